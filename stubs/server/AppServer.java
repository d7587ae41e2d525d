// Stand-in for the app's own server, which can't be had here. It answers every
// /web/dataManagerAgent.jsp?dcfid=... the app calls, computed from the request, from seed-data.txt
// beside this file and from what the app stored during this run (device registrations, push and SMS
// subscriptions, SMS members, reports, feedback; kept in memory only), and serves the WebView pages
// /web/news.html, qa.html, question.html, use.html and carControl.jsp.
// Start from the repo root: java stubs/server/AppServer.java [port [seed file]]
// (port 18090 and stubs/server/seed-data.txt by default; binds 127.0.0.1; runs until killed).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class AppServer {
    static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8);
    static final Map<String, List<Map<String, String>>> SEED = new HashMap<>();
    // State the app creates; every access happens inside agent(), which is synchronized.
    static final Map<String, String> codeByToken = new HashMap<>(), smsMembers = new HashMap<>();
    static final Set<String> authCodes = new HashSet<>();
    static final List<Map<String, String>> pushSubs = new ArrayList<>(), smsSubs = new ArrayList<>(),
            reports = new ArrayList<>(), feedback = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        load(Path.of(args.length > 1 ? args[1] : "stubs/server/seed-data.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AppServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        OUT.println("AppServer listening on http://127.0.0.1:" + port);
    }

    static void load(Path file) throws IOException {
        String[] cols = {};
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, UTF_8)) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                rows = SEED.computeIfAbsent(line.substring(1, line.indexOf(']')), k -> new ArrayList<>());
                cols = fields(line.substring(line.indexOf(']') + 1));
                continue;
            }
            String[] v = fields(line);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < cols.length; i++) row.put(cols[i], i < v.length && !v[i].equals("-") ? v[i] : "");
            rows.add(row);
        }
    }

    static String[] fields(String s) {
        return Arrays.stream(s.split("\\|")).map(String::strip).toArray(String[]::new);
    }

    static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (ex.getRequestMethod().equals("POST")) q.putAll(query(new String(ex.getRequestBody().readAllBytes(), ISO_8859_1)));
            Map<String, String> shown = new LinkedHashMap<>(q);
            shown.replaceAll((k, v) -> k.equals("password") ? "***" : v);
            OUT.println(path.endsWith("dataManagerAgent.jsp") ? shown.remove("dcfid") + " " + shown : path + " " + shown);
            int code = 200;
            String body = switch (path) {
                case "/web/dataManagerAgent.jsp" -> agent(q);
                case "/web/news.html" -> html("最新消息", rows("news").stream().map(n -> "<h3>" + esc(n.get("title"))
                        + "</h3><p>" + esc(n.get("date")) + "</p><p>" + esc(n.get("content")) + "</p>").collect(Collectors.joining()));
                case "/web/qa.html", "/web/question.html", "/web/use.html" -> page(path.substring(5, path.length() - 5));
                case "/web/carControl.jsp" -> html("車輛管理", "<p id=\"gid\">gid: " + esc(q.getOrDefault("gid", ""))
                        + "</p><p id=\"rid\">rid: " + esc(q.getOrDefault("rid", "")) + "</p>");
                default -> { code = 404; yield html("找不到網頁", "<p>" + esc(path) + "</p>"); }
            };
            byte[] bytes = body.getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            ex.sendResponseHeaders(code, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Query parameters, each decoded as UTF-8 until stable (the app encodes some values twice). */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    static String decode(String s) {
        s = new String(s.getBytes(ISO_8859_1), UTF_8); // the JDK server reads the request line as Latin-1
        while (true) {
            String d;
            try { d = URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
            if (d.equals(s)) return s;
            s = d;
        }
    }

    static synchronized String agent(Map<String, String> q) {
        String dcfid = q.getOrDefault("dcfid", ""), msg = "成功";
        List<Map<String, Object>> r = new ArrayList<>();
        try {
            switch (dcfid) {
                case "lagifQueryTowns" -> rows("town").forEach(t -> r.add(pick(t, "gid", "gname")));
                case "lagifQueryRouteByTown" -> rows("route").stream().filter(x -> gidOf(x.get("routing_id")).equals(q.get("gid")))
                        .forEach(x -> r.add(pick(x, "routing_id", "routing_name", "run_type")));
                case "lagifQueryRealtimeByRoute" -> rows("car").stream().filter(c -> c.get("routing_id").equals(q.get("routing_id")))
                        .forEach(c -> r.add(car(c)));
                case "lagifCarsNearBy1" -> rows("car").stream().filter(near(q)).forEach(c -> r.add(car(c)));
                case "lagifPoiNearByCarPos2" -> stops(q.getOrDefault("routing", ""), q.get("car_type")).stream().filter(near(q))
                        .forEach(s -> r.add(poi(s, false)));
                case "lagifQueryPoiByAddr", "lagifQueryPoiByAddr2" -> stops(null, q.get("car_type")).stream()
                        .filter(s -> !q.containsKey("lat") || near(q).test(s))
                        .filter(s -> !q.containsKey("routing_id") || s.get("routing_id").equals(q.get("routing_id")))
                        .filter(s -> !q.containsKey("poi_id") || s.get("poi_id").equals(q.get("poi_id")))
                        .forEach(s -> r.add(poi(s, "1".equals(q.get("trace")))));
                case "lagifQueryTimeTableDetailByRoute" -> stops(q.getOrDefault("routing_id", ""), q.get("car_type"))
                        .forEach(s -> r.add(poi(s, false)));
                case "poiTraceByRoute", "lagifQueryTraceByRoute" -> {
                    if (find("route", "routing_id", q.get("routing_id")) != null)
                        r.add(obj("routing_path", path(stops(q.get("routing_id"), q.get("car_type")), false)));
                }
                case "lagifQueryLocByAddr" -> {
                    String addr = q.getOrDefault("address", "").replaceAll("\\s", "");
                    rows("address").stream().filter(a -> !addr.isEmpty() && addr.startsWith(a.get("address"))).limit(1)
                            .forEach(a -> r.add(pick(a, "address", "lat", "lng")));
                }
                case "lagifRecycleStationQuery" -> rows("station").stream().filter(s -> s.get("gid").equals(q.get("gid"))).forEach(s -> {
                    Map<String, Object> m = pick(s, "gid", "recycle_name", "addr", "addr_memo", "contact_info", "lat", "lng");
                    List<Map<String, Object>> times = new ArrayList<>();
                    for (String e : s.get("schedules").split(";")) {
                        String[] w = e.strip().split(" "), t = w[1].split("-");
                        times.add(obj("date_str", w[0], "start_time", t[0], "end_time", t[1]));
                    }
                    m.put("recycle_schedules", times);
                    r.add(m);
                });
                case "lagifGuide" -> rows("guide").forEach(g -> r.add(pick(g, "title", "content", "status", "img_url")));
                case "lagifAppVersionQuery" -> {
                    String os = q.getOrDefault("os_code", "A"), newest = rows("version").stream().filter(v -> v.get("os_code").equals(os))
                            .map(v -> v.get("version")).max(AppServer::compareVersions).orElse("");
                    boolean newer = !newest.isEmpty() && compareVersions(newest, q.getOrDefault("app_version", "")) > 0;
                    Map<String, Object> m = obj("result", newer ? "1" : "0", "version", newest);
                    if (newer) m.put("update_link", find("version", "version", newest).get("update_link"));
                    r.add(m);
                }
                case "registerDeviceToken" -> {
                    String token = q.getOrDefault("device_token", "");
                    if (token.isEmpty()) msg = "缺少 device_token";
                    else {
                        String code = codeByToken.computeIfAbsent(token, t -> String.format("AC%06d", authCodes.size() + 1));
                        authCodes.add(code);
                        r.add(obj("auth_code", code));
                    }
                }
                case "setPushNotificationDeviceToken" -> {
                    String code = q.getOrDefault("auth_code", ""), token = q.getOrDefault("device_token", "");
                    boolean ok = authCodes.contains(code) && !token.isEmpty();
                    if (ok) codeByToken.put(token, code);
                    r.add(obj("IsSuccess", ok));
                }
                case "lagifPushMsgSubscribe", "lagifPushMsgSubscribeUpdate" ->
                        r.add(subscribe(pushSubs, "auth_code", authCodes.contains(q.getOrDefault("auth_code", "")), q, dcfid.endsWith("Update")));
                case "lagifSmsMsgSubscribe" -> r.add(subscribe(smsSubs, "phone", smsMembers.containsKey(q.getOrDefault("phone", "")), q, false));
                case "lagifPushMsgSubscribeQuery", "lagifSmsMsgSubscribeQuery" -> {
                    String key = dcfid.startsWith("lagifPush") ? "auth_code" : "phone";
                    for (Map<String, String> sub : key.equals("phone") ? smsSubs : pushSubs) {
                        if (!sub.get(key).equals(q.get(key))) continue;
                        Map<String, Object> m = poi(stop(sub.get("routing_id"), sub.get("poi_id")), false);
                        sub.forEach(m::put);
                        r.add(m);
                    }
                }
                case "lagifPushMsgSubscribeRemove", "lagifSmsMsgSubscribeRemove" -> {
                    boolean push = dcfid.startsWith("lagifPush");
                    Map<String, String> sub = subOf(push ? pushSubs : smsSubs, push ? "auth_code" : "phone", q);
                    if (sub != null) (push ? pushSubs : smsSubs).remove(sub);
                    r.add(obj("status", sub != null ? "1" : "0", "info", sub != null ? "已取消通知" : "查無此通知"));
                }
                case "lagifPushMsgSubscribeNotify" -> {
                    Map<String, String> sub = subOf(pushSubs, "auth_code", q);
                    String n = q.getOrDefault("notify_status", "");
                    boolean ok = sub != null && (n.equals("0") || n.equals("1"));
                    if (ok) sub.put("notify_status", n);
                    r.add(obj("status", ok ? "1" : "0", "info", ok ? "已更新通知狀態" : "查無此通知或狀態錯誤"));
                }
                case "lagifSmsMemberReg" -> {
                    String phone = q.getOrDefault("phone", ""), pw = q.getOrDefault("password", "");
                    String status = !phone.matches("[0-9]{8,15}") || pw.isEmpty() ? "0" : smsMembers.containsKey(phone) ? "2" : "1";
                    if (status.equals("1")) smsMembers.put(phone, pw);
                    r.add(obj("status", status));
                }
                case "lagifSmsMsgRestore" -> {
                    String pw = smsMembers.get(q.getOrDefault("phone", ""));
                    r.add(obj("status", pw == null ? "2" : pw.equals(q.get("password")) ? "1" : "0"));
                }
                case "malfunctionInsert1" -> {
                    String content = q.getOrDefault("mal_content", "").strip();
                    boolean known = stop(q.getOrDefault("routing_id", ""), q.getOrDefault("poi_id", "")) != null;
                    if (known && !content.isEmpty()) reports.add(new LinkedHashMap<>(q));
                    r.add(obj("status", known && !content.isEmpty() ? "1" : "0", "info", content.isEmpty() ? "回報內容不可空白"
                            : known ? "回報成功，編號 " + reports.size() + "，感謝您的協助" : "查無此站點，請稍後再試"));
                }
                case "lagifUserFeedback" -> {
                    boolean ok = !q.getOrDefault("feedback_name", "").isBlank() && !q.getOrDefault("content", "").isBlank();
                    if (ok) feedback.add(new LinkedHashMap<>(q));
                    else msg = "姓名與內容不可空白";
                    r.add(obj("msg", ok ? "成功" : msg));
                }
                case "appLogin" -> rows("user").stream().filter(u -> u.get("user").equals(q.get("user")) && u.get("password").equals(q.get("password")))
                        .forEach(u -> r.add(pick(u, "gid", "rid")));
                default -> msg = "未知的 dcfid " + dcfid;
            }
        } catch (RuntimeException e) { // missing or non-numeric parameters
            msg = "參數錯誤 " + e;
            r.clear();
        }
        return json(obj("msg", msg, "result", r));
    }

    /** Stores or updates a subscription: status 1 done, 2 already subscribed or past three, 0 bad input. */
    static Map<String, Object> subscribe(List<Map<String, String>> subs, String key, boolean knownOwner, Map<String, String> q, boolean update) {
        Map<String, String> sub = subOf(subs, key, q);
        boolean push = key.equals("auth_code");
        boolean settingsOk = !push || q.entrySet().stream().filter(e -> List.of("before_min", "before_poi", "ext", "ring").contains(e.getKey()))
                .allMatch(e -> e.getValue().matches(e.getKey().equals("ext") ? "[0-9]*" : "[0-9]+"));
        String status = !knownOwner || !settingsOk || stop(q.getOrDefault("routing_id", ""), q.getOrDefault("poi_id", "")) == null ? "0"
                : update ? (sub == null ? "0" : "1")
                : sub != null || subs.stream().filter(s -> s.get(key).equals(q.get(key))).count() >= 3 ? "2" : "1";
        if (status.equals("1")) {
            if (sub == null) {
                subs.add(sub = new LinkedHashMap<>());
                for (String k : List.of(key, "routing_id", "poi_id")) sub.put(k, q.get(k));
                if (push) sub.putAll(Map.of("before_min", "15", "before_poi", "0", "ext", "12456", "ring", "1", "notify_status", "1"));
            }
            if (push) for (String k : List.of("before_min", "before_poi", "ext", "ring")) if (q.containsKey(k)) sub.put(k, q.get(k));
        }
        return obj("status", status, "info", switch (status) {
            case "1" -> update ? "更新成功" : "訂閱成功";
            case "2" -> "已訂閱此站點或超過通知上限3筆";
            default -> "資料錯誤，訂閱失敗";
        });
    }

    static Map<String, String> subOf(List<Map<String, String>> subs, String key, Map<String, String> q) {
        return subs.stream().filter(s -> s.get(key).equals(q.get(key)) && s.get("routing_id").equals(q.get("routing_id"))
                && s.get("poi_id").equals(q.get("poi_id"))).findFirst().orElse(null);
    }

    // ---- seed lookups and record building

    static List<Map<String, String>> rows(String section) { return SEED.getOrDefault(section, List.of()); }

    static Map<String, String> find(String section, String col, String value) {
        return rows(section).stream().filter(x -> x.get(col).equals(value)).findFirst().orElse(null);
    }

    static String gidOf(String routingId) { return routingId.substring(0, Math.max(0, routingId.lastIndexOf('-'))); }

    static Map<String, String> stop(String routingId, String poiId) {
        return rows("stop").stream().filter(s -> s.get("routing_id").equals(routingId) && s.get("poi_id").equals(poiId)).findFirst().orElse(null);
    }

    /** Stops of a route (all routes for null) in seq order; car_type=recycle keeps routes with recycling days. */
    static List<Map<String, String>> stops(String routingId, String carType) {
        return rows("stop").stream().filter(s -> routingId == null || s.get("routing_id").equals(routingId))
                .filter(s -> !"recycle".equals(carType) || !recycleDays(s.get("routing_id")).isEmpty())
                .sorted(Comparator.comparing((Map<String, String> s) -> s.get("routing_id")).thenComparingInt(s -> Integer.parseInt(s.get("seq"))))
                .collect(Collectors.toList());
    }

    static String recycleDays(String routingId) {
        String runType = find("route", "routing_id", routingId).get("run_type"), days = "";
        for (int i = 0; i < runType.length(); i++) if (runType.charAt(i) == '2') days += (days.isEmpty() ? "週" : "、週") + "日一二三四五六".charAt(i);
        return days;
    }

    static Map<String, Object> poi(Map<String, String> s, boolean trace) {
        Map<String, String> route = find("route", "routing_id", s.get("routing_id"));
        String gid = gidOf(s.get("routing_id")), days = recycleDays(s.get("routing_id"));
        String at = s.get("real_time").isEmpty() ? s.get("schedule_time") : s.get("real_time");
        Map<String, Object> m = pick(s, "poi_id", "poi_name", "routing_id", "seq", "lat", "lng", "shift", "schedule_time", "real_time",
                "clean_status", "show", "memo");
        m.putAll(obj("arrive_time", at, "routing_name", route.get("routing_name"), "gid", gid, "gname", find("town", "gid", gid).get("gname"),
                "color", route.get("color"), "show_arrive_time", "垃圾車 " + at, "show_memo_time", days.isEmpty() ? "本路線無資收" : "資收日 " + days,
                "show_memo", s.get("memo"), "show_recycle_arrive_time", days.isEmpty() ? "" : "資收車 " + at,
                "show_recycle_memo_time", days.isEmpty() ? "" : "資收日 " + days));
        // With trace: the route up to this stop and from it on, as lng,lat pairs.
        List<Map<String, String>> all = stops(s.get("routing_id"), null);
        int i = all.indexOf(s);
        m.put("routing_path1", trace ? path(all.subList(0, i + 1), true) : "");
        m.put("routing_path2", trace ? path(all.subList(i, all.size()), true) : "");
        return m;
    }

    static Map<String, Object> car(Map<String, String> c) {
        Map<String, String> route = find("route", "routing_id", c.get("routing_id"));
        String gid = gidOf(c.get("routing_id"));
        Map<String, Object> m = pick(c, "car_id", "car_type", "lat", "lng", "direction", "status", "addr", "info", "color", "clean_status", "routing_id");
        int[] t = Arrays.stream(c.get("gpstime").split("[- :]")).mapToInt(Integer::parseInt).toArray();
        m.putAll(obj("gid", gid, "gname", find("town", "gid", gid).get("gname"), "routing_name", route.get("routing_name"),
                "gpstime", "{hours:" + t[3] + ",minutes:" + t[4] + ",month:" + (t[1] - 1) + ",date:" + t[2] + "}"));
        return m;
    }

    static String path(List<Map<String, String>> stops, boolean lngFirst) {
        return stops.stream().map(s -> lngFirst ? s.get("lng") + "," + s.get("lat") : s.get("lat") + "," + s.get("lng")).collect(Collectors.joining("|"));
    }

    /** Records within the request's range (metres, great-circle) of its lat/lng. */
    static Predicate<Map<String, String>> near(Map<String, String> q) {
        double lat = Double.parseDouble(q.get("lat")), lng = Double.parseDouble(q.get("lng")), range = Double.parseDouble(q.get("range"));
        return x -> distance(lat, lng, Double.parseDouble(x.get("lat")), Double.parseDouble(x.get("lng"))) <= range;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    static int num(String s) { return s.matches("[0-9]{1,9}") ? Integer.parseInt(s) : 0; }

    static Map<String, Object> pick(Map<String, String> row, String... cols) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String c : cols) m.put(c, row.get(c));
        return m;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- output

    /** One-line JSON; & < > are written as \\u escapes so the text stays plain inside an HTML body. */
    static String json(Object o) {
        if (o instanceof Map<?, ?> m)
            return m.entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        if (o instanceof List<?> l) return l.stream().map(AppServer::json).collect(Collectors.joining(",", "[", "]"));
        if (o instanceof Boolean) return o.toString();
        StringBuilder b = new StringBuilder("\"");
        for (char c : String.valueOf(o).toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20 || c == '<' || c == '>' || c == '&') b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    static String page(String name) {
        String title = Map.of("qa", "常見問題", "question", "問題反映", "use", "使用說明").get(name);
        return html(title, rows("page").stream().filter(p -> p.get("name").equals(name)).map(p -> "<p>" + esc(p.get("text")) + "</p>")
                .collect(Collectors.joining()));
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
                + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

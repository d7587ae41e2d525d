/*
 * Fetches JSON from a server by URL and turns its "result" array into app domain objects, string
 * maps or a single string. Every public method logs the URL, does a blocking HTTP GET through
 * Jsoup, cuts the JSON text out of the serialized page body with parserSubString, and walks the
 * array. Any exception is caught and printed, and the method returns whatever it had built up to
 * that point. Callers therefore get empty or partial lists, or a default string, instead of an
 * error. The only state shared between calls is the routing map that getRoute fills and
 * getRoutings returns, so getRoute must run first.
 */
package com.dratavia.lagi2.utils;

import android.app.Activity;
import android.util.Log;

import com.dratavia.lagi2.domain.Car;
import com.dratavia.lagi2.domain.Poi;
import com.dratavia.lagi2.domain.RoutingPath;
import com.dratavia.lagi2.domain.SpinnerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Apart from the routings map, each method uses only its argument and locals, so a single instance
 * can serve all requests in any order.
 */
public class JSONdataUtil {
    /**
     * Maps routing_id to run_type, using the entries of the latest getRoute response. It stays
     * null until getRoute has been called once on this instance.
     */
    Map<String, String> routings;    //緩存路線 run_type

    //截取字串
    String parserSubString(String str, String head, String tail) {
        // Both markers are found by their first occurrence in the whole string. If the head
        // appears again later, the text between the two copies is kept.
        int firstIndex = str.indexOf(head);
        int lastIndex = str.indexOf(tail);
        // A missing head, a missing tail (-1), or a tail at or before the head returns "". Passing
        // "" to the JSONObject constructor then throws, and the caller's catch returns its default
        // value.
        if (lastIndex <= firstIndex || firstIndex < 0) {
            return "";
        }

        // Skips the head itself. For "<body>{}</body>", firstIndex is 0, the head length is 6 and
        // lastIndex is 8, so substring(6, 8) gives "{}".
        return str.substring(firstIndex + head.length(), lastIndex);
    }

    /**
     * Builds one spinner entry per result element, using gid as the id and gname as the label.
     * Elements keep the server's order.
     */
    @SuppressWarnings("deprecation")
    public List<SpinnerData> getTown(String iapPath) {
        Log.d("JSON-getTown", iapPath);
        List<SpinnerData> towns = new ArrayList<SpinnerData>();
        try {
            Connection connect = Jsoup.connect(iapPath);
            // Jsoup's get() performs a blocking network request. On Android this must run off the
            // main thread, otherwise the thrown exception is swallowed below and the list comes
            // back empty.
            Document document = connect.get();
            // trim() strips the whitespace that the serialized document places around the body
            // text, leaving only the JSON object text.
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            // getJSONArray throws when "result" is missing or is not an array. In that case the
            // empty list is returned.
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                // The cast requires every element to be a JSON object. A non-object element
                // throws, which ends the loop while keeping the entries already added.
                JSONObject myjson = (JSONObject) jsonArray.get(i);
                SpinnerData town = new SpinnerData(myjson.getString("gid"), myjson.getString("gname"));
                towns.add(town);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return towns;
    }

    /**
     * Returns routing_id/routing_name spinner entries. As a side effect it refills the routings
     * cache that getRoutings exposes, so call it before reading that cache.
     */
    @SuppressWarnings("deprecation")
    public List<SpinnerData> getRoute(String iapPath) {
        Log.d("JSON-getRoute", iapPath);
        // The map is replaced before the request, so a failed request leaves getRoutings with an
        // empty or partial map rather than the previous response's data.
        routings = new HashMap<String, String>();
        List<SpinnerData> routes = new ArrayList<SpinnerData>();
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);
                // A repeated routing_id overwrites the cached run_type with the later one, while
                // the routes list still gets both entries.
                routings.put(myjson.getString("routing_id"), myjson.getString("run_type"));    //緩存

                SpinnerData route = new SpinnerData(myjson.getString("routing_id"), myjson.getString("routing_name"));
                routes.add(route);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return routes;
    }

    /**
     * Returns spinner entries only for cars whose car_type exactly equals the literal tested
     * below. Every other car type is dropped.
     */
    @SuppressWarnings("deprecation")
    public List<SpinnerData> getCar1(String iapPath) {
        Log.d("JSON-getCar1", iapPath);
        List<SpinnerData> cars = new ArrayList<SpinnerData>();
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);
                //不顯示資源回收車
                if (myjson.getString("car_type").equals("垃圾車")) {
                    // The car_id serves as both the spinner id and its visible label.
                    SpinnerData car = new SpinnerData(myjson.getString("car_id"), myjson.getString("car_id"));

                    cars.add(car);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cars;
    }

    /**
     * Returns the car1 value of the last result element. It returns "" when the array is empty or
     * the request or parse fails.
     */
    @SuppressWarnings("deprecation")
    public String getScheduleCar(String iapPath) {
        Log.d("JSON-getScheduleCar", iapPath);
        String carNum = "";
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);
                // Each pass overwrites carNum, so only the final element counts. If a later
                // element lacks car1, the value from the element before it remains.
                carNum = myjson.getString("car1");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return carNum;
    }

    //更新車牌
    @SuppressWarnings("deprecation")
    public String updateRoutingCar(String iapPath) {
        // Sends the update as a plain GET, so all request data must already be in iapPath. It
        // returns the msg of the last result element, or "".
        Log.d("JSON-updateRoutingCar", iapPath);
        String msg = "";
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);
                msg = myjson.getString("msg");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Builds a full Car for each result element, including the month, date, hour and minute parsed
     * out of the gpstime text. Every listed field is required; a missing one throws and ends
     * parsing with the earlier cars kept.
     */
    public List<Car> getRealCar(String iapPath) {
        Log.d("JSON-getRealCar", iapPath);
        List<Car> cars = new ArrayList<Car>();
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Declared per car, so a car whose gpstime lacks one of these fields gets none of
                // the previous car's values.
                String month = "", date = "", hours = "", minutes = "";
                JSONObject myjson = (JSONObject) jsonArray.get(i);
                // gpstime is read as plain text and parsed by hand below, not as a nested JSON
                // object.
                String gpstimeStr = myjson.getString("gpstime");
                Car car = new Car();

                car.setAddr(myjson.getString("addr"));
                car.setCar_id(myjson.getString("car_id"));
                car.setInfo(myjson.getString("info"));

                car.setLat(myjson.getString("lat"));
                car.setLng(myjson.getString("lng"));
                car.setGid(myjson.getString("gid"));
                car.setDirection(myjson.getString("direction"));
                car.setStatus(myjson.getString("status"));
                car.setCarType(myjson.getString("car_type"));

                car.setColor(myjson.getString("color"));

                car.setClean_status(myjson.getString("clean_status"));

                //依 "key:value" 片段取出月、日、時、分
                String[] subItem = gpstimeStr.split(",");
                // Each comma-separated piece is tested against all four key names. The value is
                // taken as everything after the piece's first colon, so a piece "hours:9" gives
                // "9". A piece matching no key is ignored.
                for (int j = 0; j < subItem.length; j++) {
                    if (subItem[j].contains("month")) {
                        month = subItem[j].substring(subItem[j].indexOf(":") + 1, subItem[j].length());
                    }
                    if (subItem[j].contains("date")) {
                        date = subItem[j].substring(subItem[j].indexOf(":") + 1, subItem[j].length());
                        // Only the date value drops a closing brace. It removes the last character
                        // whenever a brace appears anywhere in the value, so "21}" becomes "21".
                        if (date.contains("}")) {
                            date = date.substring(0, date.length() - 1);
                        }
                    }
                    if (subItem[j].contains("hours")) {
                        hours = subItem[j].substring(subItem[j].indexOf(":") + 1, subItem[j].length());
                    }
                    if (subItem[j].contains("minutes")) {
                        minutes = subItem[j].substring(subItem[j].indexOf(":") + 1, subItem[j].length());
                    }
                }
                // Adds one to the parsed month, so "3" is stored as "4". If the month is "" or not
                // bare digits, Integer.valueOf throws, which drops this car and every car after
                // it.
                month = String.valueOf(Integer.valueOf(month) + 1);    //月份 +1
                car.setMonth(month);
                car.setDate(date);
                car.setHours(hours);
                car.setMinutes(minutes);

                // A car is added only after all its fields and time parts parse, so the list never
                // holds a half-filled Car.
                cars.add(car);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cars;
    }

    /**
     * Returns nearby cars with location, direction, address, routing_name and gname. The gpstime
     * time parts are parsed with the same rules as getRealCar.
     */
    @SuppressWarnings("deprecation")
    public List<Car> getNearCars(Activity activity, String iapPath) {
        Log.d("JSON-getNearCars", iapPath);
        List<Car> nearCars = new ArrayList<Car>();
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);

                myjson.getString("status");
                String carType = myjson.getString("car_type");
                Car myCar = new Car();
                myCar.setCarType(carType);
                myCar.setLat(myjson.getString("lat"));
                myCar.setLng(myjson.getString("lng"));
                myCar.setDirection(myjson.getString("direction"));
                myCar.setCar_id(myjson.getString("car_id"));
                myCar.setAddr(myjson.getString("addr"));
                myCar.setRoutingName(myjson.getString("routing_name"));
                myCar.setGName(myjson.getString("gname"));

                String timeStr = myjson.getString("gpstime");    //抓時間字串
                // Uses the same split-and-colon parsing as getRealCar: the value is whatever
                // follows the first colon of each piece.
                String[] myTimes = timeStr.split(",");
                // Reset for every car, so a field missing from this car's gpstime stays "".
                String month = "", date = "", hours = "", minutes = "";
                for (int x = 0; x < myTimes.length; x++) {
                    if (myTimes[x].contains("month")) {
                        month = myTimes[x].substring(myTimes[x].indexOf(":") + 1, myTimes[x].length());
                    }
                    if (myTimes[x].contains("date")) {
                        date = myTimes[x].substring(myTimes[x].indexOf(":") + 1, myTimes[x].length());
                        if (date.contains("}")) {
                            date = date.substring(0, date.length() - 1);
                        }
                    }
                    if (myTimes[x].contains("hours")) {
                        hours = myTimes[x].substring(myTimes[x].indexOf(":") + 1, myTimes[x].length());
                    }
                    if (myTimes[x].contains("minutes")) {
                        minutes = myTimes[x].substring(myTimes[x].indexOf(":") + 1, myTimes[x].length());
                    }
                }
                // As in getRealCar, the month is stored one higher than parsed. An empty or
                // non-numeric month throws and ends the loop with the earlier cars kept.
                myCar.setMonth(String.valueOf((Integer.valueOf(month) + 1)));    //月份 +1
                myCar.setDate(date);
                myCar.setHours(hours);
                myCar.setMinutes(minutes);

                nearCars.add(myCar);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nearCars;
    }

    /**
     * Builds a Poi per element, with lat and lng converted to doubles and the other fields kept as
     * strings.
     */
    public List<Poi> getNearPoi(String iapPath) {
        Log.d("JSON-getNearPoi", iapPath);
        List<Poi> nearPois = new ArrayList<Poi>();
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);

                Poi poi = new Poi();

                // Double.parseDouble throws on an empty or non-numeric lat or lng. That stops the
                // loop, and only the points already added are returned.
                poi.setLat(Double.parseDouble(myjson.getString("lat")));
                poi.setLon(Double.parseDouble(myjson.getString("lng")));
                poi.setPoiName(myjson.getString("poi_name"));
                poi.setArrive_time(myjson.getString("arrive_time"));
                poi.setRouting_name(myjson.getString("routing_name"));
                poi.setMemo(myjson.getString("memo"));
                poi.setRouting_id(myjson.getString("routing_id"));

                //清運狀態
                poi.setClean_status(myjson.getString("clean_status"));
                poi.setSchedule_time(myjson.getString("schedule_time"));
                poi.setReal_time(myjson.getString("real_time"));
                poi.setShift(myjson.getString("shift"));

                nearPois.add(poi);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nearPois;
    }


    /**
     * Flattens the routing_path strings of all result elements into one list of points, so the
     * boundary between one element's path and the next is not kept.
     */
    public List<RoutingPath> getRoutingPath(String iapPath) {
        Log.d("JSON-getRoutingPath", iapPath);
        List<RoutingPath> routingPaths = new ArrayList<RoutingPath>();
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);

                String myPathString = myjson.getString("routing_path");
                // An element with an empty routing_path adds no points, and the loop moves on to
                // the next element.
                if (myPathString == null || "".equals(myPathString)) {
                    continue;
                }
                //格式: lat,lng|lat,lng|...
                String[] pathsString = myPathString.split("\\|");
                // Each "|"-separated segment becomes one RoutingPath. The pipe is escaped because
                // split takes a regular expression. A trailing "|" yields no extra segment,
                // because split drops trailing empty strings.
                for (int index = 0; index < pathsString.length; index++) {
                    RoutingPath paths = new RoutingPath();
                    String subPathString = pathsString[index];
                    // A segment ",121.5" splits into "" and "121.5". A segment "25.0," splits into
                    // just "25.0", because its trailing empty part is removed.
                    String latlng[] = subPathString.split(",");
                    if (latlng != null) {
                        // An empty lat part leads to null instead of a parsed number. A segment
                        // with no comma has no second part, so reading it throws and ends parsing
                        // with the points so far kept.
                        paths.setLat(latlng[0] != null && !"".equals(latlng[0]) ? Double.parseDouble(latlng[0]) : null);
                        paths.setLon(latlng[1] != null && !"".equals(latlng[1]) ? Double.parseDouble(latlng[1]) : null);
                        routingPaths.add(paths);
                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return routingPaths;
    }


    /**
     * Submits feedback through the GET URL and returns the msg of the last result element, or ""
     * when there is none or the call fails.
     */
    @SuppressWarnings("deprecation")
    public String feedbackSend(String iapPath) {
        Log.d("JSON-feedbackSend", iapPath);
        String isSubmit = "";
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);
                isSubmit = myjson.getString("msg");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSubmit;
    }

    /**
     * Returns the status of the last result element. It returns "0" when the array is empty or
     * anything fails, so "0" cannot be told apart from a failure.
     */
    @SuppressWarnings("deprecation")
    public String pushMsgSubscribe(String iapPath) {
        Log.d("JSON-pushMsgSubscribe", iapPath);
        String isSubmit = "0";
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);
                isSubmit = myjson.getString("status");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSubmit;
    }

    /**
     * Same contract as pushMsgSubscribe: the last element's status, or "0" when there is no result
     * or on failure.
     */
    @SuppressWarnings("deprecation")
    public String smsMsgSubscribe(String iapPath) {
        Log.d("JSON-smsMsgSubscribe", iapPath);
        String isSubmit = "0";
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);
                isSubmit = myjson.getString("status");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSubmit;
    }

    //取消訂閱
    @SuppressWarnings("deprecation")
    public String pushMsgSubscribeRemove(String iapPath) {
        // Returns the last element's status for the removal request, falling back to "0" for an
        // empty result or any failure.
        Log.d("JSON-pushSubRemove", iapPath);
        String isRemove = "0";
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);
                isRemove = myjson.getString("status");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRemove;
    }

    //取訂閱清單
    @SuppressWarnings("deprecation")
    public List<Map<String, String>> getPushMsgSubscribe(String iapPath) {
        // Builds one map per subscription with the fixed keys below. All values are kept as
        // strings.
        Log.d("JSON-getPushSubscribe", iapPath);
        List<Map<String, String>> reserves = new ArrayList<Map<String, String>>();
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            // Logs the extracted body text before parsing, so the raw response can be seen even
            // when the JSON parse then fails.
            Log.d("JSON-getPushSubscribe", jsonStr);
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);

                Map<String, String> reserve = new HashMap<String, String>();
                reserve.put("gid", myjson.getString("gid"));
                reserve.put("gname", myjson.getString("gname"));
                reserve.put("routing_id", myjson.getString("routing_id"));
                reserve.put("routing_name", myjson.getString("routing_name"));
                reserve.put("poi_id", myjson.getString("poi_id"));
                reserve.put("poi_name", myjson.getString("poi_name"));
                reserve.put("arrive_time", myjson.getString("arrive_time"));  //到站時間
                reserve.put("before_min", myjson.getString("before_min"));   //通知提早時間
                reserve.put("before_poi", myjson.getString("before_poi"));   //提前幾個點通知
                reserve.put("ext", myjson.getString("ext"));   // 延遲時間
                reserve.put("ring", myjson.getString("ring"));   // 鈴聲
                reserve.put("notify_status", myjson.getString("notify_status"));    // 是否啟用
                // The type tag separates these entries from the sms ones built by
                // getSmsMsgSubscribe, so callers can mix the two lists.
                reserve.put("type", "push");
                reserves.add(reserve);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return reserves;
    }

    //取訂閱清單
    @SuppressWarnings("deprecation")
    public List<Map<String, String>> getSmsMsgSubscribe(String iapPath) {
        // Like getPushMsgSubscribe but with fewer keys. It has no notification timing, ring or
        // status fields.
        Log.d("JSON-getSmsMsgSubscribe", iapPath);
        List<Map<String, String>> reserves = new ArrayList<Map<String, String>>();
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);

                Map<String, String> reserve = new HashMap<String, String>();
                reserve.put("gid", myjson.getString("gid"));
                reserve.put("gname", myjson.getString("gname"));
                reserve.put("routing_id", myjson.getString("routing_id"));
                reserve.put("routing_name", myjson.getString("routing_name"));
                reserve.put("poi_id", myjson.getString("poi_id"));
                reserve.put("poi_name", myjson.getString("poi_name"));
                reserve.put("arrive_time", myjson.getString("arrive_time"));  //到站時間
                // Tagged "sms" so that, once merged with the push list, each map still shows which
                // kind of subscription it is.
                reserve.put("type", "sms");

                reserves.add(reserve);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return reserves;
    }

    /**
     * Returns a Poi per element with the fields getNearPoi reads, except the clean-status and time
     * fields. It adds ids, both routing paths, color, the show flags, and the area id and name.
     * lat and lng must parse as doubles.
     */
    public List<Poi> getAddressNearPoi(String iapPath) {
        Log.d("JSON-getAddressNearPoi", iapPath);
        List<Poi> nearPois = new ArrayList<Poi>();
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);

                Poi poi = new Poi();

                poi.setLat(Double.parseDouble(myjson.getString("lat")));
                poi.setLon(Double.parseDouble(myjson.getString("lng")));
                poi.setPoiName(myjson.getString("poi_name"));
                poi.setArrive_time(myjson.getString("arrive_time"));
                poi.setRouting_name(myjson.getString("routing_name"));
                poi.setMemo(myjson.getString("memo"));
                poi.setRouting_id(myjson.getString("routing_id"));
                poi.setShift(myjson.getString("shift"));

                poi.setPoiId(myjson.getString("poi_id"));
                poi.setRoutingPath1(myjson.getString("routing_path1"));

                poi.setRoutingPath2(myjson.getString("routing_path2"));

                poi.setColor(myjson.getString("color"));  //color

                poi.setShow_arrive_time(myjson.getString("show_arrive_time"));
                poi.setShow_memo_time(myjson.getString("show_memo_time"));
                poi.setShow_memo(myjson.getString("show_memo"));
                poi.setShow_recycle_arrive_time(myjson.getString("show_recycle_arrive_time"));
                poi.setShow_recycle_memo_time(myjson.getString("show_recycle_memo_time"));
                poi.setShow(myjson.getString("show"));
                poi.setGid(myjson.getString("gid"));
                poi.setGName(myjson.getString("gname"));

                nearPois.add(poi);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nearPois;
    }

    /**
     * Returns one string map per timetable point. No value is parsed, so lat, lng and seq stay
     * text for the caller to convert.
     */
    @SuppressWarnings("deprecation")
    public List<Map<String, String>> getTimetable(String iapPath) {
        Log.d("JSON-getTimetable", iapPath);
        List<Map<String, String>> points = new ArrayList<Map<String, String>>();
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);

                Map<String, String> point = new HashMap<String, String>();
                point.put("poi_id", myjson.getString("poi_id"));
                point.put("poi_name", myjson.getString("poi_name"));
                point.put("arrive_time", myjson.getString("arrive_time"));  //到站時間
                // Coordinates are stored unparsed here, unlike getNearPoi, so a malformed value
                // does not stop parsing at this stage.
                point.put("lat", myjson.getString("lat"));
                point.put("lng", myjson.getString("lng"));
                point.put("shift", myjson.getString("shift"));    //班次

                point.put("memo", myjson.getString("memo"));    //描述
                point.put("seq", myjson.getString("seq"));    //順序
                point.put("show_arrive_time", myjson.getString("show_arrive_time"));
                point.put("show_memo_time", myjson.getString("show_memo_time"));
                point.put("show_recycle_arrive_time", myjson.getString("show_recycle_arrive_time"));
                point.put("show_recycle_memo_time", myjson.getString("show_recycle_memo_time"));
                point.put("show_memo", myjson.getString("show_memo"));


                points.add(point);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return points;
    }

    /**
     * Returns each element's routing_path as raw text in its own map. Unlike getRoutingPath, the
     * string is not split into points.
     */
    public List<Map<String, String>> getRouteTrace(String iapPath) {
        Log.d("JSON-getRouteTrace", iapPath);
        List<Map<String, String>> points = new ArrayList<Map<String, String>>();
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);

                Map<String, String> point = new HashMap<String, String>();
                point.put("routing_path", myjson.getString("routing_path"));

                points.add(point);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return points;
    }

    /* 送出 Token */
    public String sendToken(String iapPath) {
        // Registers the token through the GET URL and returns the auth_code of the last result
        // element, or "" when none is returned or the call fails.
        Log.d("JSON-sendToken", iapPath);
        String auth_code = "";
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);
                auth_code = myjson.getString("auth_code");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return auth_code;
    }

    /* 修改 Token */
    public String changeToken(String iapPath) {
        // Returns the "IsSuccess" value of the last result element. The key is matched
        // case-sensitively, so any other casing throws and "" is returned.
        Log.d("JSON-changeToken", iapPath);
        String isSuccess = "";
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);
                isSuccess = myjson.getString("IsSuccess");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /* 取得資源回收站資料 */
    public List<Map<String, String>> getRecycleStation(String iapPath) {
        // Returns one map per station with its address, contact, coordinates and name. Its
        // schedules are folded into a single "info" text.
        Log.d("JSON-getRecycleStation", iapPath);
        List<Map<String, String>> rets_List = new ArrayList<Map<String, String>>();
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);

                Map<String, String> ret = new HashMap<String, String>();
                ret.put("addr", myjson.getString("addr"));  //地址
                ret.put("addr_memo", myjson.getString("addr_memo"));  //地址補充資訊
                ret.put("contact_info", myjson.getString("contact_info"));
                ret.put("lat", myjson.getString("lat"));
                ret.put("lng", myjson.getString("lng"));
                ret.put("recycle_name", myjson.getString("recycle_name"));

                String info = "";

                // recycle_schedules must be present as an array. If it is missing, this station
                // and all later ones are dropped.
                JSONArray recycle_schedulesJsonArray = myjson.getJSONArray("recycle_schedules");
                for (int j = 0; j < recycle_schedulesJsonArray.length(); j++) {
                    JSONObject recycle_schedules = (JSONObject) recycle_schedulesJsonArray.get(j);
                    // Each schedule becomes "date_str start_time-end_time". Two schedules "A
                    // 08:00-10:00" and "B 13:00-15:00" produce "A 08:00-10:00\nB 13:00-15:00".
                    info += recycle_schedules.getString("date_str") + " " + recycle_schedules.getString("start_time") + "-" + recycle_schedules.getString("end_time");
                    // Adds the newline only between entries, so the text has no trailing line
                    // break. An empty schedule array leaves info as "".
                    if (j < recycle_schedulesJsonArray.length() - 1) {
                        info += "\n";
                    }
                }

                ret.put("info", info);


                rets_List.add(ret);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rets_List;
    }

    /**
     * Returns the info of the last result element, or "0" when the array is empty or the request
     * fails.
     */
    @SuppressWarnings("deprecation")
    public String reportPoint(String iapPath) {
        Log.d("JSON-reportPoint", iapPath);
        String isSubmit = "0";
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);
                // optString does not throw when info is absent; it returns the fixed fallback
                // message given here instead.
                isSubmit = myjson.optString("info", "請稍後再試");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSubmit;
    }

    /**
     * Returns a single map holding the lat and lng of the last result element. The map is empty
     * when there are no results or the call fails.
     */
    public Map<String, String> getlocation(String iapPath) {
        Log.d("JSON-getlocation", iapPath);
        Map<String, String> points = new HashMap<String, String>();
        try {
            Connection connect = Jsoup.connect(iapPath);
            Document document = connect.get();
            String jsonStr = parserSubString(document.toString(), "<body>", "</body>").trim();
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject myjson = (JSONObject) jsonArray.get(i);

                // The same map is overwritten on each pass. If a later element has lat but no lng,
                // the map ends up mixing that element's lat with the previous element's lng.
                points.put("lat", myjson.getString("lat"));
                points.put("lng", myjson.getString("lng"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return points;
    }

    /**
     * Returns the map object that the latest getRoute call created, or null before any call. A
     * later getRoute swaps in a new map, and references obtained earlier keep the old one.
     */
    public Map<String, String> getRoutings() {
        return routings;
    }
}

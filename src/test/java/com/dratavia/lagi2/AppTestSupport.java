package com.dratavia.lagi2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Shared steps of the job tests: the app's worker threads and the app-server stand-in
 * (stubs/server, on 127.0.0.1:18090) run for real, so tests wait for them while idling the
 * paused main looper.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Waits until the app-server stand-in that Maven starts accepts connections. */
    public static void awaitServer() {
        awaitTrue("the app-server stand-in on 127.0.0.1:18090", () -> {
            try (Socket ignored = new Socket("127.0.0.1", 18090)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    private static final ProxySelector NETWORK = ProxySelector.getDefault();

    /** Lets route choose the proxies of each request the app opens; null gives the network back. */
    public static void routeRequests(Function<URI, List<Proxy>> route) {
        ProxySelector.setDefault(route == null ? NETWORK : new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return route.apply(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** Sends the app's requests through a proxy on a closed port, as with no network; false undoes it. */
    public static void networkDown(boolean down) {
        routeRequests(down ? uri -> List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9))) : null);
    }

    /** Idles the main looper until the condition holds, failing after 20 seconds. */
    public static void awaitTrue(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every view under root (root included) that matches. */
    public static <T extends View> List<T> findViews(View root, Class<T> type, Predicate<T> match) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && match.test(type.cast(root))) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(findViews(group.getChildAt(i), type, match));
            }
        }
        return found;
    }

    /** The info window the map stand-in shows under root, or null when none shows. */
    public static View infoWindow(View root) {
        return findViews(root, View.class, v -> "info window".contentEquals(String.valueOf(v.getContentDescription())))
                .stream().findFirst().orElse(null);
    }
}

package tv.legend.player;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * A stream host for the player tests: it records the User-Agent of each stream request and answers
 * with the code, type, language and length set on it; while hold is set, answers wait. As a portal
 * it has no player_api.php (404).
 */
final class MediaHost {
    final HttpServer http;
    final List<String> agents = new CopyOnWriteArrayList<>();
    volatile int code = 200;
    volatile String type = "video/mp4";
    volatile String language;
    volatile String seconds = "600";
    volatile boolean hold;

    MediaHost() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().endsWith(".php")) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            agents.add(ex.getRequestHeaders().getFirst("User-Agent"));
            while (hold) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("X-Content-Duration", seconds);
            if (language != null) {
                ex.getResponseHeaders().set("Content-Language", language);
            }
            ex.sendResponseHeaders(code, -1);
            ex.close();
        });
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "media-host");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    String url(String path) {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + path;
    }
}

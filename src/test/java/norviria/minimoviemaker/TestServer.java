/*
 * Each test uses one instance in try-with-resources so the server stops at the end; its
 * constructor rewrites ApiClient.baseUrl, and close leaves that value in place.
 */
package norviria.minimoviemaker;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import norviria.minimoviemaker.util.ApiClient;

/**
 * A small HTTP server on a free local port that ApiClient is pointed at. It answers each path it
 * was given with the given status and body, any other path with 404, and counts the requests.
 */
class TestServer implements AutoCloseable {
    final AtomicInteger requests = new AtomicInteger();
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final HttpServer server;

    TestServer(int status) throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = bodies.get(exchange.getRequestURI().getPath());
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(body == null ? 404 : status, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
            // The count rises only after the exchange is closed, so a test waiting on it knows the
            // answer has been sent.
            requests.incrementAndGet();
        });
        server.start();
        ApiClient.baseUrl = url("");
    }

    TestServer answer(String path, byte[] body) {
        bodies.put("/" + path, body);
        return this;
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Waits up to ten seconds for the condition, which another thread makes true. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 200 times, 50 ms apart; on timeout it simply returns, leaving the test's
        // own asserts to fail.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }
}

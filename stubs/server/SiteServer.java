/*
 * Stand-in for the social sites and media servers that the downloader reads (post pages, their APIs, the files they
 * point at), which cannot be had: a small HTTP server on this machine that answers each path (or path?query) with the
 * bytes it is given, and 404 otherwise. The settings ins_api_url, ins_site_url, fb_site_url, fb_home_url,
 * twitter_api_url and tiktok_api_url point the code's hosts at it.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;

public class SiteServer implements AutoCloseable {
    private final HttpServer server;

    public SiteServer(Map<String, byte[]> files, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().toString());
            if (body == null) body = files.get(exchange.getRequestURI().getPath());
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().add("Content-Length", String.valueOf(body.length));
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}

/*
 * Stand-in for the app's content servers: a small HTTP server on this machine that answers each request with
 * the feed file kept under stubs/feeds, chosen by the request's host, path and query:
 *   GET http://HOST/PATH?QUERY  ->  stubs/feeds/HOST/PATH?QUERY   (or .../PATH when that file does not exist)
 * The app's hosts reach it as an HTTP proxy (http.proxyHost/http.proxyPort), so no URL literal changes.
 * Where it listens is decided in one place: the pom's stub.port, handed on as the system property stub.port.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class ContentServer {

    private static HttpServer server;

    /** Starts the server once per JVM, on stub.port, serving stub.feeds. */
    public static synchronized void ensureStarted() throws IOException {
        if (server != null) {
            return;
        }
        int port = Integer.parseInt(System.getProperty("stub.port", "8089"));
        File feeds = new File(System.getProperty("stub.feeds", "stubs/feeds"));
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException alreadyServed) {
            return;
        }
        server.createContext("/", exchange -> answer(exchange, feeds));
        server.start();
    }

    private static void answer(HttpExchange exchange, File feeds) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        String path = uri.getPath();
        if (path.endsWith("/")) {
            path += "index";
        }
        File file = new File(new File(feeds, String.valueOf(host)), path);
        if (uri.getRawQuery() != null) {
            File withQuery = new File(file.getPath() + "?" + uri.getRawQuery());
            if (withQuery.isFile()) {
                file = withQuery;
            }
        }
        byte[] body = file.isFile() && file.getCanonicalPath().startsWith(feeds.getCanonicalPath())
                ? Files.readAllBytes(file.toPath()) : null;
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".zip")) return "application/zip";
        return "text/plain; charset=utf-8";
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("content server on 127.0.0.1:" + System.getProperty("stub.port", "8089"));
        Thread.currentThread().join();
    }
}

package applistserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Stand-in for the maker's app-list server, which can't be had: serves the files of stubs/applist
 * (splash.json, exit.json and the icon) by name, on this machine's loopback.
 */
public class AppListServer {
    private static final File FOLDER = new File("stubs/applist");

    /**
     * Listens on the port of the given list URL and answers until the JVM ends.
     */
    public static HttpServer start(String listUrl) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(URI.create(listUrl).getHost(), URI.create(listUrl).getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(FOLDER, new File(exchange.getRequestURI().getPath()).getName());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }
}

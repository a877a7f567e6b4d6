/*
 * Stand-in for the app's API server, which can't be had here: a small JDK-only HTTP server.
 * POST control/sync and server/getData answer from sync.json and servers.json in its data folder,
 * once the form's "type" equals StringUtils.sign(expire); anything else is refused with
 * {"a": "<reason>"}. Other GET paths serve the data folder's files (the flags).
 */
package apiserver;

import com.belnotia.app.utils.StringUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ApiServer implements HttpHandler {

    private final HttpServer server;
    private final File dataFolder;

    public ApiServer(int port, File dataFolder) throws IOException {
        this.dataFolder = dataFolder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: port (8089, as the app's api_base_url), data folder (stubs/apiserver/data). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File folder = new File(args.length > 1 ? args[1] : "stubs/apiserver/data");
        new ApiServer(port, folder).start();
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/ serving " + folder);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file;
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = readForm(exchange.getRequestBody());
            String expire = form.get("expire");
            if (expire == null || !StringUtils.sign(expire).equals(form.get("type"))) {
                refuse(exchange, 403, "Invalid signature.");
                return;
            }
            file = new File(dataFolder, path.endsWith("/control/sync") ? "sync.json"
                    : path.endsWith("/server/getData") ? "servers.json" : "-");
        } else {
            file = new File(dataFolder, path);
        }
        if (path.contains("..") || !file.isFile()) {
            refuse(exchange, 404, "No data for " + path + ".");
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()), file.getName().endsWith(".png") ? "image/png" : "application/json");
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void refuse(HttpExchange exchange, int code, String reason) throws IOException {
        send(exchange, code, ("{\"a\": \"" + reason + "\"}").getBytes("UTF-8"), "application/json");
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

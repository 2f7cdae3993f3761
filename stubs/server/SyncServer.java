/*
 * Stand-in for the sync server that WebserviceCall posts to (sendtopro.php and
 * sendtopronotes.php), which cannot be had here. Written from the app's requests. A separate
 * program, not part of the app's build:
 *
 *     java stubs/server/SyncServer.java [port] [dir]
 *
 * listens on 127.0.0.1 only (port 8765 unless given) and keeps what it receives under dir
 * (target/sync unless given): dir/sendtopro/<email>.properties and
 * dir/sendtopronotes/<email>.properties, the email URL-encoded, holding the posted fields
 * email, password, json and timestamp. A later post for the same email replaces the file.
 *
 * In-process, start(port, dir) returns the running server (port 0 picks a free one; stop it with
 * server.stop(0)). The class has no package, so code in a package reaches it by reflection:
 *     Class.forName("SyncServer").getMethod("start", int.class, File.class).invoke(null, 0, dir)
 *
 * Answers, all with HTTP 200: "true" once the post is stored, "false" when email or json is
 * missing or empty or the form cannot be read, "error" when storing failed. None of the other
 * answers holds a digit, so the app maps them all to its code 3.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SyncServer {

    private static final String[] ENDPOINTS = {"sendtopro.php", "sendtopronotes.php"};
    private static final String[] FIELDS = {"email", "password", "json", "timestamp"};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dir = new File(args.length > 1 ? args[1] : "target/sync");
        HttpServer server = start(port, dir);
        System.out.println("SyncServer on http://127.0.0.1:" + server.getAddress().getPort()
                + "/ storing in " + dir.getAbsolutePath());
    }

    /**
     * Starts serving both endpoints on 127.0.0.1; each endpoint stores into its own folder under
     * dir, named after it without ".php".
     */
    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String endpoint : ENDPOINTS) {
            Path folder = dir.toPath().resolve(endpoint.replace(".php", ""));
            server.createContext("/" + endpoint, exchange -> handle(exchange, endpoint, folder));
        }
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, String endpoint, Path folder) throws IOException {
        int status = 200;
        String answer;
        String email = null;
        if (!exchange.getRequestURI().getPath().equals("/" + endpoint)) {
            status = 404;
            answer = "not found";
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            answer = "false";
        } else {
            Map<String, String> form = readForm(exchange);
            email = form.get("email");
            if (isBlank(email) || isBlank(form.get("json"))) {
                answer = "false";
            } else {
                answer = store(folder, email, form) ? "true" : "error";
            }
        }
        System.out.println(endpoint + " " + email + " -> " + answer);

        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The body read as application/x-www-form-urlencoded in UTF-8, whatever Content-Type the
     * request names; empty when it cannot be decoded.
     */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            for (String pair : body.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        } catch (IllegalArgumentException e) {
            form.clear();
        }
        return form;
    }

    /** Writes the fields to a temporary file, then moves it over the email's file. */
    private static boolean store(Path folder, String email, Map<String, String> form) {
        Path temp = null;
        try {
            Files.createDirectories(folder);
            Properties fields = new Properties();
            for (String field : FIELDS) {
                if (form.containsKey(field)) {
                    fields.setProperty(field, form.get(field));
                }
            }
            temp = Files.createTempFile(folder, "upload", ".tmp");
            try (Writer writer = Files.newBufferedWriter(temp, StandardCharsets.UTF_8)) {
                fields.store(writer, null);
            }
            Path target = folder.resolve(URLEncoder.encode(email, StandardCharsets.UTF_8) + ".properties");
            Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            return true;
        } catch (IOException | RuntimeException e) {
            System.out.println("storing for " + email + " failed: " + e);
            return false;
        } finally {
            try {
                if (temp != null) {
                    Files.deleteIfExists(temp);
                }
            } catch (IOException e) {
                // the stored answer stands; only a stray temporary file is left
            }
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.isEmpty();
    }
}

// Stands in for the app's server-list API and its translations file: a small local HTTP server
// (JDK only) serving GET /getServers from a tab-separated server table and GET /lng-app.json.
package api.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class StubApiServer {
    /** The fields ServerRepository reads from each server, in output order. */
    static final List<String> FIELDS = Arrays.asList("hostname", "ip", "score", "ping", "speed", "country",
            "country_code", "session", "uptime", "total_users", "total_traffic", "config_data");

    /** Starts the server on 127.0.0.1 (port 0: any free port); the files are read on each request. */
    public static HttpServer start(int port, Path serverTable, Path translations) throws IOException {
        serversJson(serverTable);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                boolean get = "GET".equals(exchange.getRequestMethod());
                if (get && path.equals("/getServers")) {
                    send(exchange, 200, serversJson(serverTable).getBytes(StandardCharsets.UTF_8));
                } else if (get && path.equals("/lng-app.json")) {
                    send(exchange, 200, Files.readAllBytes(translations));
                } else {
                    send(exchange, 404, "{\"status\":\"ERROR\",\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
                }
            } catch (IOException | RuntimeException e) {
                send(exchange, 500, ("{\"status\":\"ERROR\",\"error\":" + quote(String.valueOf(e.getMessage())) + "}")
                        .getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /** {"status":"OK","data":[...]}, one object per table row; the header row names the columns. */
    static String serversJson(Path serverTable) throws IOException {
        List<String> lines = Files.readAllLines(serverTable, StandardCharsets.UTF_8);
        if (lines.isEmpty()) {
            throw new IOException(serverTable + ": no header row");
        }
        List<String> header = Arrays.asList(strip(lines.get(0)).split("\t", -1));
        int[] column = new int[FIELDS.size()];
        for (int i = 0; i < column.length; i++) {
            column[i] = header.indexOf(FIELDS.get(i));
            if (column[i] < 0) {
                throw new IOException(serverTable + ": no column " + FIELDS.get(i));
            }
        }
        StringBuilder json = new StringBuilder("{\"status\":\"OK\",\"data\":[");
        boolean first = true;
        for (int row = 1; row < lines.size(); row++) {
            String line = strip(lines.get(row));
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            if (cells.length != header.size()) {
                throw new IOException(serverTable + ": line " + (row + 1) + " has " + cells.length
                        + " cells, the header " + header.size());
            }
            json.append(first ? "{" : ",{");
            first = false;
            for (int i = 0; i < column.length; i++) {
                json.append(i == 0 ? "" : ",").append(quote(FIELDS.get(i))).append(':').append(quote(cells[column[i]]));
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    private static String strip(String line) {
        return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
    }

    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Arguments: port, server table path, translations path. Prints the base URL and keeps serving. */
    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: StubApiServer <port> <servers.tsv> <lng-app.json>");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]));
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
    }
}

/*
 * Stand-in for the licence and lobby server that the game's LicenseCheck talks to. The real
 * server can't be had; this one keeps everything in memory and answers plain text:
 *   /licence                                   always refuses (HTTP 403)
 *   /register?user=&password=                  OK, or EXISTS for a name already taken
 *   /login?user=&password=                     OK, or DENIED
 *   /profile?user=&game=&version=              the game's high score table
 *   /submit?user=&game=&score=                 enters the score, answers the table
 *   /post?user=&game=&mode=&level=&score=&time= enters the score, answers OK
 * A table is one name:score line per entry, high to low, ten entries at most, one table a game id.
 * Start: java stubs/LobbyServer.java [port]   (default 8765, on the loopback address)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LobbyServer {
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, List<String>> tables = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LobbyServer lobby = new LobbyServer();
        server.createContext("/", lobby::handle);
        server.start();
        System.out.println("lobby stand-in listening on port " + port);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String path = exchange.getRequestURI().getPath();
        String user = query.getOrDefault("user", "").trim();
        int status = 200;
        String body;
        if (path.equals("/licence")) {
            status = 403;
            body = "DENIED";
        } else if (user.isEmpty()) {
            status = 400;
            body = "no user";
        } else if (path.equals("/register")) {
            body = passwords.putIfAbsent(user, query.getOrDefault("password", "")) == null ? "OK" : "EXISTS";
        } else if (path.equals("/login")) {
            body = query.getOrDefault("password", "").equals(passwords.get(user)) ? "OK" : "DENIED";
        } else if (path.equals("/profile")) {
            body = String.join("\n", table(query));
        } else if ((path.equals("/submit") || path.equals("/post")) && query.containsKey("score")) {
            enter(table(query), user, Integer.parseInt(query.get("score")));
            body = path.equals("/post") ? "OK" : String.join("\n", table(query));
        } else {
            status = 404;
            body = "unknown request";
        }
        System.out.println(path + " user=" + user + " -> " + status + " " + body.replace('\n', ' '));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private List<String> table(Map<String, String> query) {
        return tables.computeIfAbsent(query.getOrDefault("game", ""), game -> new ArrayList<>());
    }

    // A new entry goes before the first lower score, so ties rank below older entries.
    private static void enter(List<String> table, String name, int score) {
        int at = 0;
        while (at < table.size() && Integer.parseInt(table.get(at).substring(table.get(at).lastIndexOf(':') + 1)) >= score) {
            at++;
        }
        table.add(at, name + ":" + score);
        while (table.size() > 10) {
            table.remove(table.size() - 1);
        }
    }
}

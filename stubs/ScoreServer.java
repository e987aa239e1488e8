// Stand-in for the Bookie Cricket score server that ScoreWorker calls (ShowScore.asp, SubmitScore.asp),
// which is not to be had here. Plain JDK HTTP server on 127.0.0.1; scores are kept in memory for each
// game and series. Start: java -cp target/classes ScoreServer PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScoreServer {

    // "game/series" -> submitted {name, score}, best first
    static final Map<String, List<String[]>> tables = new HashMap<String, List<String[]>>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("score server on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wapsite/SubmitScore.asp", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> q = query(exchange);
                int score = Integer.parseInt(q.get("score"));
                synchronized (tables) {
                    List<String[]> table = table(q);
                    int at = 0;
                    while (at < table.size() && Integer.parseInt(table.get(at)[1]) >= score) {
                        at++;
                    }
                    table.add(at, new String[]{q.get("name"), String.valueOf(score)});
                }
                reply(exchange, "OK");
            }
        });
        server.createContext("/wapsite/ShowScore.asp", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> q = query(exchange);
                StringBuilder body = new StringBuilder();
                synchronized (tables) {
                    List<String[]> table = table(q);
                    int top = Math.min(Integer.parseInt(q.get("top")), table.size());
                    for (int i = 0; i < top; i++) {
                        body.append(table.get(i)[0]).append("~~").append(table.get(i)[1]).append("~~");
                    }
                }
                reply(exchange, body.length() == 0 ? "null~~null" : body.toString());
            }
        });
        server.start();
        return server;
    }

    static List<String[]> table(Map<String, String> q) {
        String key = q.get("game") + "/" + q.get("series");
        if (!tables.containsKey(key)) {
            tables.put(key, new ArrayList<String[]>());
        }
        return tables.get(key);
    }

    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}

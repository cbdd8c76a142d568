// Stand-in for the app's backend, which can't be had: a small working replacement on 127.0.0.1.
// The REST routes the app's jobs call (ApiService, ApiUrls) run on the JDK's HTTP server with Gson, doing the
// real work on an in-memory Store seeded from seed.json; the chat part is a socket.io server (netty-socketio)
// for ApiUrls.pPortUrl. The app is pointed here by the system properties zaltavia.server and
// zaltavia.server.10086 (the chat address).
// Start it alone: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final int HTTP_PORT = 18080;
    /** The port of ApiUrls.pPortUrl, which the setting keeps. */
    public static final int CHAT_PORT = 10086;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static StubServer running;

    public final Store store;
    public final ChatServer chat;
    private final int chatPort;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    /**
     * Starts the server once per JVM on the ports of the app's settings, zaltavia.server and zaltavia.server.10086
     * (18080 and 10086 when unset), and sets them to it; later calls return the running one.
     */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer(port("zaltavia.server", HTTP_PORT), port("zaltavia.server." + CHAT_PORT, CHAT_PORT));
            } catch (IOException e) {
                throw new IllegalStateException("stub server: " + e, e);
            }
        }
        System.setProperty("zaltavia.server", running.url());
        System.setProperty("zaltavia.server." + CHAT_PORT, "http://127.0.0.1:" + running.chatPort);
        return running;
    }

    private static int port(String setting, int unset) {
        Matcher m = Pattern.compile(":(\\d+)/*$").matcher(System.getProperty(setting, ""));
        return m.find() ? Integer.parseInt(m.group(1)) : unset;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start();
        log("listening; run the app with -Dzaltavia.server=" + server.url() + " -Dzaltavia.server." + CHAT_PORT + "=http://127.0.0.1:" + server.chatPort);
        Thread.currentThread().join();
    }

    StubServer(int httpPort, int chatPort) throws IOException {
        store = Store.seeded();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        AccountRoutes.register(this);
        NamingRoutes.register(this);
        TrademarkRoutes.register(this);
        CompanyRoutes.register(this);
        TaxRoutes.register(this);
        FindRoutes.register(this);
        MineRoutes.register(this);
        ActivityRoutes.register(this);
        CircleRoutes.register(this);
        ChatRoutes.register(this);
        SearchRoutes.register(this);
        OrderRoutes.register(this);
        HomeRoutes.register(this);
        FileRoutes.register(this);
        chat = new ChatServer(store, chatPort);
        this.chatPort = chatPort;
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ---- routing ----

    public interface Handler {
        Object handle(Request request) throws HttpError;
    }

    /** A route: method and a path pattern whose {name} parts are path parameters; matched at the end of the path. */
    void route(String method, String path, boolean signedIn, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([^}]+)\\}").matcher(path);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Route(method, Pattern.compile("(?:^|/)" + regex + "/?$"), names, signedIn, handler, path.split("/").length, path.split("/").length - names.size()));
        // The most specific pattern wins: more segments first, then more literal segments.
        routes.sort((x, y) -> x.segments != y.segments ? y.segments - x.segments : y.literals - x.literals);
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final boolean signedIn;
        final Handler handler;
        final int segments;
        final int literals;

        Route(String method, Pattern pattern, List<String> names, boolean signedIn, Handler handler, int segments, int literals) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.signedIn = signedIn;
            this.handler = handler;
            this.segments = segments;
            this.literals = literals;
        }
    }

    public static final class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] body;
        public final String contentType;
        /** The signed-in user, or null for a request with the API key. */
        public final JsonObject user;

        Request(String path, byte[] body, String contentType, JsonObject user) {
            this.path = path;
            this.body = body;
            this.contentType = contentType;
            this.user = user;
        }

        public JsonObject json() {
            if (body.length == 0) return new JsonObject();
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public String userId() {
            return user == null ? null : user.get("userId").getAsString();
        }
    }

    /** An answer of raw bytes (a downloaded file) rather than JSON. */
    public static final class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static final class HttpError extends Exception {
        final int status;
        final Object body;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            this.body = o;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        int status = 200;
        Object answer;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String token = token(exchange.getRequestHeaders().getFirst("Authorization"));
            JsonObject user = null;
            if (token != null) {
                user = store.userByToken(token);
                if (user == null) throw new HttpError(401, "登录已失效");
            }
            Route found = null;
            Matcher matcher = null;
            for (Route r : routes) {
                if (!r.method.equals(method)) continue;
                Matcher m = r.pattern.matcher(path);
                if (m.find()) {
                    found = r;
                    matcher = m;
                    break;
                }
            }
            if (found == null) throw new HttpError(404, "no route " + method + " " + path);
            if (found.signedIn && user == null) throw new HttpError(401, "请先登录");
            Request request = new Request(path, body, exchange.getRequestHeaders().getFirst("Content-Type"), user);
            for (int i = 0; i < found.names.size(); i++) {
                request.params.put(found.names.get(i), URLDecoder.decode(matcher.group(i + 1), "UTF-8"));
            }
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) request.query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            synchronized (store) {
                answer = found.handler.handle(request);
            }
        } catch (HttpError e) {
            status = e.status;
            answer = e.body;
        } catch (RuntimeException e) {
            status = 500;
            JsonObject o = new JsonObject();
            o.addProperty("message", String.valueOf(e));
            answer = o;
            e.printStackTrace();
        }
        log(method + " " + exchange.getRequestURI() + " -> " + status);
        byte[] out = answer instanceof Raw ? ((Raw) answer).bytes : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof Raw ? ((Raw) answer).type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The token of an "Authorization: TOKEN ..." header (the app's requests and chat connections); null without one. */
    static String token(String authorization) {
        return authorization != null && authorization.startsWith("TOKEN ") ? authorization.substring("TOKEN ".length()).trim() : null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

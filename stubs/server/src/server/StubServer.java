/*
 * Loads every seed file into one shared JSON tree through reset, then lets each area class add its
 * paths to a single route table that all listeners share. ensureStarted builds the server once per
 * process and binds each port to serve. For every request, read turns the body into an Exchange of
 * params, files and lower-cased headers. A matching handler's result goes out as a Reply or as
 * JSON; any path with no handler falls back to an uploaded file or a seed image. Any thrown
 * exception becomes a 500 reply. reset refills the existing arrays and objects in place, so
 * references that handlers keep stay valid.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers, for runs on this machine: one HTTP(S) program on ports 80, 83 and
 * 443 (TLS, key from the keystore keytool makes in the build) of the address the hosts file gives
 * the app's host names (stubs/server/hosts: 127.0.0.1). Data comes from the
 * seed files in stubs/server/seed; state lives in memory for the life of the process. Each area
 * of the app registers its paths in its own class (CurrentApi, ...); a path answers on any host.
 */
public class StubServer {
    /** One request, its query, form and multipart fields merged into params. */
    public static final class Exchange {
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** A reply that is not JSON: raw bytes with their content type and status. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public interface Handler {
        /** Returns a Reply, or anything else, which goes out as JSON. */
        Object handle(Exchange ex) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static StubServer running;

    /** Everything the seed files hold, one top-level key per file, changed in place by requests. */
    public final JsonObject data = new JsonObject();
    /** Files stored by uploads, served back by their key on any image host. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final File home;
    private int nextId = 100000;

    public StubServer(File home) throws IOException {
        this.home = home;
        reset();
        CurrentApi.register(this);
        OlderMainApi.register(this);
        ProductApi.register(this);
        UserApi.register(this);
        CommunityApi.register(this);
        QiniuApi.register(this);
        RecommendApi.register(this);
        PhotoApi.register(this);
        HomeApi.register(this);
    }

    /**
     * Puts the data back as the seed files hold it and forgets the uploads. The areas keep their
     * objects and arrays, refilled in place, so handlers that hold one go on working.
     */
    public synchronized void reset() throws IOException {
        File[] seeds = new File(home, "seed").listFiles();
        for (File seed : seeds == null ? new File[0] : seeds) {
            try (Reader in = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
                String name = seed.getName().replace(".json", "");
                JsonElement fresh = JsonParser.parseReader(in);
                if (data.has(name)) {
                    refill(data.get(name), fresh);
                } else {
                    data.add(name, fresh);
                }
            }
        }
        synchronized (uploads) {
            uploads.clear();
        }
    }

    private static void refill(JsonElement target, JsonElement fresh) {
        if (target.isJsonArray()) {
            JsonArray array = target.getAsJsonArray();
            synchronized (array) {
                while (array.size() > 0) {
                    array.remove(array.size() - 1);
                }
                array.addAll(fresh.getAsJsonArray());
            }
            return;
        }
        JsonObject object = target.getAsJsonObject();
        JsonObject source = fresh.getAsJsonObject();
        synchronized (object) {
            object.keySet().retainAll(source.keySet());
            for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
                JsonElement old = object.get(entry.getKey());
                if (old != null && (old.isJsonArray() && entry.getValue().isJsonArray()
                        || old.isJsonObject() && entry.getValue().isJsonObject())) {
                    refill(old, entry.getValue());
                } else {
                    object.add(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /** Registers a handler for a path, on every host and for every method. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public synchronized int nextId() {
        return nextId++;
    }

    /** The seed area of one file, e.g. area("current"). */
    public JsonObject area(String name) {
        return data.getAsJsonObject(name);
    }

    /** The time now as the seed data writes its dates ("2026-12-14 08:00"). */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The seed user (users.json) who holds the token, or null (also for no token). */
    public JsonObject userByToken(String token) {
        return token == null ? null : find(data.getAsJsonArray("users"), "Token", token);
    }

    /** The first object of the array whose field has the given value, or null. */
    public static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull()
                    && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** Page number `page` (from 1) of `size` elements of the array. */
    public static JsonArray page(JsonArray array, int page, int size) {
        JsonArray result = new JsonArray();
        int from = Math.max(page - 1, 0) * size;
        for (int i = from; i < array.size() && i < from + size; i++) {
            result.add(array.get(i));
        }
        return result;
    }

    public static synchronized StubServer ensureStarted() throws IOException {
        if (running == null) {
            File home = new File(System.getProperty("stub.server.home", "stubs/server"));
            StubServer server = new StubServer(home);
            server.listen(80, false);
            server.listen(83, false);
            server.listen(443, true);
            running = server;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("StubServer listening on " + InetAddress.getByName("api.app.example") + " ports 80, 83 and 443");
        Thread.currentThread().join();
    }

    private void listen(int port, boolean tls) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("api.app.example"), port);
        HttpServer server;
        if (tls) {
            HttpsServer https = HttpsServer.create(address, 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server = https;
        } else {
            server = HttpServer.create(address, 50);
        }
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server-" + port);
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private static SSLContext sslContext() throws IOException {
        try {
            String path = System.getProperty("javax.net.ssl.trustStore", "target/server.jks");
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyStore store = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(path)) {
                store.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private void serve(HttpExchange http) throws IOException {
        Reply reply;
        try {
            Exchange ex = read(http);
            Handler handler = routes.get(ex.path);
            if (handler != null) {
                Object result = handler.handle(ex);
                reply = result instanceof Reply ? (Reply) result
                        : new Reply(200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            } else {
                reply = file(ex.path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        http.getResponseHeaders().set("Content-Type", reply.type);
        http.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** An uploaded file by its key, else an image of stubs/server/images by its file name. */
    private Reply file(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] bytes = uploads.get(name);
        if (bytes == null) {
            File image = new File(new File(home, "images"), name);
            if (!name.isEmpty() && image.isFile()) {
                bytes = Files.readAllBytes(image.toPath());
            }
        }
        if (bytes == null) {
            return new Reply(404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, name.endsWith(".gif") ? "image/gif" : name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    private static Exchange read(HttpExchange http) throws IOException {
        Exchange ex = new Exchange();
        ex.path = http.getRequestURI().getPath();
        http.getRequestHeaders().forEach((name, values) -> ex.headers.put(name.toLowerCase(), values.get(0)));
        parseQuery(http.getRequestURI().getRawQuery(), ex.params);
        byte[] body = http.getRequestBody().readAllBytes();
        String type = ex.header("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), ex.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), ex);
        } else if (body.length > 0) {
            ex.files.put("body", body);
        }
        return ex;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Exchange ex) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
            String name = between(headers, "name=\"");
            if (headers.contains("filename=\"")) {
                ex.files.put(name, content.toByteArray());
            } else {
                ex.params.put(name, content.toString(StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String between(String text, String prefix) {
        int from = text.indexOf(prefix) + prefix.length();
        return text.substring(from, text.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

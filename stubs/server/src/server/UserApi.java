package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The current version's account paths (login, third-party login, register with an SMS code,
 * profile, messages, advice, favourites lists) and Qiniu's side of the avatar upload: the upload
 * token, the zone query (uc.qbox.me /v2/query) and the form upload (POST / on the up host), which
 * checks the token, stores the file by its key and answers {hash, key} as Qiniu does.
 * Users are in seed/users.json; messages, advice, issued codes and the Qiniu keys in
 * seed/personal.json.
 */
public class UserApi {
    static void register(final StubServer server) {
        final JsonArray users = server.data.getAsJsonArray("users");
        final JsonObject personal = server.area("personal");
        final Random random = new Random();

        server.route("/api/user/login", ex -> {
            JsonObject user = StubServer.find(users, "Phone", ex.param("phone"));
            if (user == null || !user.get("Password").getAsString().equals(ex.param("password"))) {
                return refuse(401, "手机号或密码错误");
            }
            return CurrentApi.ok(profile(user));
        });
        server.route("/api/user/thirdLogin", ex -> {
            String authId = ex.param("authId");
            if (authId == null || authId.isEmpty()) {
                return refuse(400, "授权信息不全");
            }
            JsonObject user;
            synchronized (users) {
                user = StubServer.find(users, "AuthId", ex.param("code") + ":" + authId);
                if (user == null) {
                    user = newUser(server, "", "");
                    user.addProperty("AuthId", ex.param("code") + ":" + authId);
                    user.addProperty("Nickname", ex.param("nickName"));
                    user.addProperty("Avatar", ex.param("avatar"));
                    user.addProperty("Sex", ex.param("sex"));
                    users.add(user);
                }
            }
            return CurrentApi.ok(profile(user));
        });
        server.route("/api/user/code", ex -> {
            String phone = ex.param("phone");
            if (phone == null || phone.isEmpty()) {
                return refuse(400, "手机号不能为空");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            synchronized (personal) {
                personal.getAsJsonObject("codes").addProperty(phone, code);
            }
            return CurrentApi.ok(null);
        });
        // The register screen reads code 0 as success and shows the description otherwise.
        server.route("/api/user/register", ex -> {
            String phone = ex.param("phone");
            synchronized (users) {
                JsonObject codes = personal.getAsJsonObject("codes");
                if (StubServer.find(users, "Phone", phone) != null) {
                    return CurrentApi.reply(1, "该手机号已注册", null);
                }
                if (!codes.has(phone) || !codes.get(phone).getAsString().equals(ex.param("code"))) {
                    return CurrentApi.reply(1, "验证码错误", null);
                }
                codes.remove(phone);
                users.add(newUser(server, phone, ex.param("password")));
            }
            return CurrentApi.reply(0, "注册成功", null);
        });
        server.route("/api/user/info", ex -> {
            JsonObject user = CurrentApi.user(server, ex);
            return user == null ? refuse(401, "请先登录") : CurrentApi.ok(profile(user));
        });
        // The personal tab reloads the profile when the description reads 操作成功.
        server.route("/api/user/update", ex -> {
            JsonObject user = CurrentApi.user(server, ex);
            if (user == null) {
                return refuse(401, "请先登录");
            }
            if (!empty(ex.param("avatar"))) {
                user.addProperty("Avatar", ex.param("avatar"));
            }
            if (!empty(ex.param("nickName"))) {
                user.addProperty("Nickname", ex.param("nickName"));
            }
            return CurrentApi.reply(200, "操作成功", profile(user));
        });
        server.route("/api/message/list", ex -> {
            JsonObject user = CurrentApi.user(server, ex);
            if (user == null) {
                return refuse(401, "请先登录");
            }
            JsonArray mine = new JsonArray();
            for (JsonElement message : personal.getAsJsonArray("messages")) {
                String to = message.getAsJsonObject().get("ToAccountId").getAsString();
                if (to.equals("0") || to.equals(user.get("AccountId").getAsString())) {
                    mine.add(message);
                }
            }
            return CurrentApi.ok(StubServer.page(mine, ex.intParam("page", 1), ex.intParam("size", 10)));
        });
        server.route("/api/advice", ex -> {
            if (empty(ex.param("contact")) || empty(ex.param("content"))) {
                return refuse(400, "请填写反馈信息和联系方式");
            }
            JsonObject user = CurrentApi.user(server, ex);
            JsonObject advice = new JsonObject();
            advice.addProperty("AccountId", user == null ? "0" : user.get("AccountId").getAsString());
            advice.addProperty("Contact", ex.param("contact"));
            advice.addProperty("Content", ex.param("content"));
            advice.addProperty("CreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            synchronized (personal) {
                personal.getAsJsonArray("advice").add(advice);
            }
            return CurrentApi.reply(200, "感谢您的反馈", null);
        });
        // type 1: the topics of TopicCollects as {TopicList}; 2: the products of ProductCollects
        // as {ProductList}; both read from the home and products areas.
        server.route("/api/collect/list", ex -> {
            JsonObject user = CurrentApi.user(server, ex);
            if (user == null) {
                return refuse(401, "请先登录");
            }
            boolean topics = ex.intParam("type", 1) == 1;
            JsonArray records = records(server, topics ? "home" : "products", topics ? "topics" : "products");
            JsonArray ids = user.has(topics ? "TopicCollects" : "ProductCollects")
                    ? user.getAsJsonArray(topics ? "TopicCollects" : "ProductCollects") : new JsonArray();
            JsonArray list = new JsonArray();
            for (JsonElement id : ids) {
                JsonObject record = StubServer.find(records, "ID", id.getAsString());
                if (record == null) {
                    continue;
                }
                JsonObject row = record.deepCopy();
                if (topics) {
                    row.addProperty("SpecialId", id.getAsInt());
                } else {
                    row.addProperty("ProductId", id.getAsInt());
                    row.addProperty("IsLike", true);
                }
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add(topics ? "TopicList" : "ProductList",
                    StubServer.page(list, ex.intParam("page", 1), ex.intParam("size", 10)));
            return CurrentApi.ok(data);
        });

        // Qiniu: an upload token for the avatar bucket, signed with the secret key.
        final JsonObject qiniu = personal.getAsJsonObject("qiniu");
        server.route("/api/qiniu/token", ex -> {
            if (CurrentApi.user(server, ex) == null) {
                return refuse(401, "请先登录");
            }
            JsonObject reply = CurrentApi.ok(null);
            reply.addProperty("uptoken", uploadToken(server));
            return reply;
        });
        server.route("/v2/query", ex -> {
            if (!qiniu.get("AccessKey").getAsString().equals(ex.param("ak"))
                    || !qiniu.get("Bucket").getAsString().equals(ex.param("bucket"))) {
                return qiniuError(612, "no such bucket");
            }
            JsonArray hosts = new JsonArray();
            hosts.add(qiniu.get("UpHost").getAsString());
            JsonObject main = new JsonObject();
            main.add("main", hosts);
            JsonObject up = new JsonObject();
            for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
                up.add(kind, main);
            }
            JsonObject zone = new JsonObject();
            zone.addProperty("ttl", 86400);
            zone.add("up", up);
            return zone;
        });
        server.route("/", ex -> {
            String token = ex.param("token");
            byte[] file = ex.files.get("file");
            String[] parts = token == null ? new String[0] : token.split(":");
            if (parts.length != 3 || !parts[0].equals(qiniu.get("AccessKey").getAsString())
                    || !parts[1].equals(sign(qiniu, parts[2]))) {
                return qiniuError(401, "bad token");
            }
            JsonObject policy = StubServer.GSON.fromJson(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8), JsonObject.class);
            if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
                return qiniuError(401, "token out of date");
            }
            if (file == null) {
                return qiniuError(400, "file is empty");
            }
            CRC32 crc = new CRC32();
            crc.update(file);
            if (ex.param("crc32") != null && !ex.param("crc32").equals(String.valueOf(crc.getValue()))) {
                return qiniuError(406, "crc32 not match");
            }
            String key = ex.param("key") != null ? ex.param("key") : etag(file);
            synchronized (server.uploads) {
                server.uploads.put(key, file);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("hash", etag(file));
            reply.addProperty("key", key);
            return reply;
        });
    }

    /** A Qiniu upload token for the bucket of personal.json's "qiniu", good for an hour. */
    static String uploadToken(StubServer server) throws Exception {
        JsonObject qiniu = server.area("personal").getAsJsonObject("qiniu");
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", qiniu.get("Bucket").getAsString());
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return qiniu.get("AccessKey").getAsString() + ":" + sign(qiniu, encoded) + ":" + encoded;
    }

    /** The user as the app reads it: everything but the password, the sign-in id and favourites. */
    static JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("Password");
        profile.remove("AuthId");
        profile.remove("TopicCollects");
        profile.remove("ProductCollects");
        return profile;
    }

    private static JsonObject newUser(StubServer server, String phone, String password) {
        String id = String.valueOf(server.nextId());
        JsonObject user = new JsonObject();
        user.addProperty("AccountId", id);
        user.addProperty("PushId", id);
        user.addProperty("Phone", phone);
        user.addProperty("Password", password);
        user.addProperty("Nickname", phone.isEmpty() ? "" : "用户" + phone.substring(Math.max(phone.length() - 4, 0)));
        user.addProperty("Avatar", "");
        user.addProperty("Token", UUID.randomUUID().toString());
        user.addProperty("IsNew", true);
        user.addProperty("Sex", "0");
        user.add("TopicCollects", new JsonArray());
        user.add("ProductCollects", new JsonArray());
        return user;
    }

    /** The records of an area: the area itself when it is an array, else its array `key`. */
    private static JsonArray records(StubServer server, String area, String key) {
        JsonElement data = server.data.get(area);
        if (data != null && data.isJsonArray()) {
            return data.getAsJsonArray();
        }
        if (data != null && data.getAsJsonObject().has(key)) {
            return data.getAsJsonObject().getAsJsonArray(key);
        }
        return new JsonArray();
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A refusal with an HTTP error status, carrying the envelope with the reason. */
    static StubServer.Reply refuse(int status, String description) {
        return new StubServer.Reply(status, "application/json; charset=utf-8",
                StubServer.GSON.toJson(CurrentApi.reply(status, description, null)).getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Reply qiniuError(int status, String error) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        return new StubServer.Reply(status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String sign(JsonObject qiniu, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(qiniu.get("SecretKey").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return base64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** Qiniu's hash of a file up to 4 MB: 0x16 and the SHA-1, URL-safe base64. */
    private static String etag(byte[] file) throws Exception {
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file);
        byte[] tag = new byte[sha1.length + 1];
        tag[0] = 0x16;
        System.arraycopy(sha1, 0, tag, 1, sha1.length);
        return base64(tag);
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}

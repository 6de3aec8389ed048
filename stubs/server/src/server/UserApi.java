package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

/**
 * The current version's account paths (login, third-party login, register with an SMS code,
 * profile, messages, advice, favourites lists) and the avatar's Qiniu upload token (QiniuApi
 * answers the upload itself). Users are in seed/users.json; messages, advice, issued codes and the
 * avatar bucket in seed/personal.json.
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
            // The code is only stored in the personal area's codes and never sent by SMS; register
            // then checks the phone's code against it and removes it once used.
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
            advice.addProperty("CreateDate", StubServer.now());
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
            JsonArray records = server.area(topics ? "home" : "products").getAsJsonArray(topics ? "topics" : "products");
            JsonArray ids = collects(user, topics ? "TopicCollects" : "ProductCollects");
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

        // Qiniu: an upload token for the avatar bucket (QiniuApi answers the SDK's zone query and upload).
        final JsonObject qiniu = personal.getAsJsonObject("qiniu");
        server.route("/api/qiniu/token", ex -> {
            if (CurrentApi.user(server, ex) == null) {
                return refuse(401, "请先登录");
            }
            JsonObject reply = CurrentApi.ok(null);
            reply.addProperty("uptoken", QiniuApi.token(qiniu.get("Bucket").getAsString()));
            return reply;
        });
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

    /** The user's favourites list `key` (TopicCollects, ProductCollects), created on the user when it has none. */
    static JsonArray collects(JsonObject user, String key) {
        if (!user.has(key)) {
            user.add(key, new JsonArray());
        }
        return user.getAsJsonArray(key);
    }

    /** Puts the id on the user's favourites list `key` (on) or takes it off. */
    static void collect(JsonObject user, String key, JsonElement id, boolean on) {
        synchronized (user) {
            JsonArray collects = collects(user, key);
            collects.remove(id);
            if (on) {
                collects.add(id);
            }
        }
    }

    /** Whether a form value is missing or blank. */
    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A refusal with an HTTP error status, carrying the envelope with the reason. */
    static StubServer.Reply refuse(int status, String description) {
        return new StubServer.Reply(status, "application/json; charset=utf-8",
                StubServer.GSON.toJson(CurrentApi.reply(status, description, null)).getBytes(StandardCharsets.UTF_8));
    }
}

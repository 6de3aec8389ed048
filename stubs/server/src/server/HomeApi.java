package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;

/**
 * The current version's home tab and topics (its RestApi): the home page (banners, latest goods,
 * paged topics), search hot words and search, topic detail and the topic favourites, from
 * seed/home.json; the goods (the ids "goods" lists) are the products area's (ProductApi). A user's
 * favourite topics are kept on the user as "TopicCollects" (topic ids).
 */
public class HomeApi {
    static void register(final StubServer server) {
        final JsonObject home = server.area("home");
        server.route("/api/homepage", ex -> {
            JsonArray topics = new JsonArray();
            for (JsonElement topic : home.getAsJsonArray("topics")) {
                topics.add(summary(topic.getAsJsonObject(), false));
            }
            JsonArray banners = new JsonArray();
            for (JsonElement banner : home.getAsJsonArray("banners")) {
                if (!banner.getAsJsonObject().get("IsDelete").getAsBoolean()) {
                    banners.add(banner);
                }
            }
            JsonArray goods = new JsonArray();
            for (JsonElement product : goods(server, home)) {
                goods.add(ProductApi.summary(server, ex, product.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.add("BannerList", banners);
            data.add("GoodsList", goods);
            data.add("TopicList", StubServer.page(topics, ex.intParam("page", 1), ex.intParam("size", 10)));
            return CurrentApi.ok(data);
        });
        server.route("/api/search/hot", ex -> CurrentApi.ok(home.getAsJsonArray("hotWords")));
        server.route("/api/search", ex -> {
            String key = ex.param("key") == null ? "" : ex.param("key").trim().toLowerCase(Locale.ROOT);
            JsonArray results = new JsonArray();
            if (key.isEmpty()) {
                return CurrentApi.reply(400, "请输入搜索内容", results);
            }
            for (JsonElement element : home.getAsJsonArray("topics")) {
                JsonObject topic = element.getAsJsonObject();
                if (matches(key, topic, "Title", "SubTitle", "TagName")) {
                    results.add(result(1, topic, "Title", "SubTitle", "CoverImage", "TagName", key));
                }
            }
            for (JsonElement element : goods(server, home)) {
                JsonObject product = element.getAsJsonObject();
                if (matches(key, product, "Name", "SubName", "KeyWords")) {
                    results.add(result(2, product, "Name", "SubName", "CoverImage", "Brands", key));
                }
            }
            return CurrentApi.ok(results);
        });
        server.route("/api/topic/detail", ex -> {
            JsonObject topic = StubServer.find(home.getAsJsonArray("topics"), "ID", ex.param("topicId"));
            if (topic == null) {
                return CurrentApi.reply(404, "专题不存在", null);
            }
            JsonObject user = CurrentApi.user(server, ex);
            if (user == null) {
                user = StubServer.find(server.data.getAsJsonArray("users"), "PushId", ex.param("accountId"));
            }
            synchronized (topic) {
                topic.addProperty("ReadCount", topic.get("ReadCount").getAsInt() + 1);
            }
            JsonObject data = summary(topic, user != null && collects(user).contains(topic.get("ID")));
            data.remove("IsVideo");
            JsonArray images = new JsonArray();
            for (JsonElement image : topic.getAsJsonArray("ImageList")) {
                JsonObject seed = image.getAsJsonObject();
                images.add(image(topic.get("ID").getAsInt() * 10 + images.size(), seed.get("Images").getAsString(),
                        text(seed, "Videos", ""), 0, topic.get("ID").getAsInt()));
            }
            data.add("ImageList", images);
            JsonArray modules = new JsonArray();
            int index = 0;
            for (JsonElement module : topic.getAsJsonArray("TopicList")) {
                modules.add(module(server, ex, module.getAsJsonObject(), topic.get("ID").getAsInt() * 100 + ++index));
            }
            data.add("TopicList", modules);
            JsonArray related = new JsonArray();
            for (JsonElement id : topic.getAsJsonArray("Related")) {
                JsonObject other = StubServer.find(home.getAsJsonArray("topics"), "ID", id.getAsString());
                related.add(summary(other, user != null && collects(user).contains(other.get("ID"))));
            }
            data.add("RelatedList", related);
            return CurrentApi.ok(data);
        });
        server.route("/api/collect/topic", ex -> {
            JsonObject user = CurrentApi.user(server, ex);
            if (user == null) {
                return CurrentApi.reply(401, "请先登录", null);
            }
            JsonObject topic = StubServer.find(home.getAsJsonArray("topics"), "ID", ex.param("topicId"));
            if (topic == null) {
                return CurrentApi.reply(404, "专题不存在", null);
            }
            UserApi.collect(user, "TopicCollects", topic.get("ID"), ex.intParam("type", 1) == 1);
            return CurrentApi.reply(200, "操作成功", null);
        });
    }

    /** The user's favourite topic ids, the array created on the user when it has none. */
    public static JsonArray collects(JsonObject user) {
        return UserApi.collects(user, "TopicCollects");
    }

    /** A topic as the lists show it: its own fields, share fields defaulting to its page, no lists. */
    static JsonObject summary(JsonObject topic, boolean collected) {
        JsonObject summary = new JsonObject();
        for (String field : new String[]{"ID", "Title", "SubTitle", "CoverImage", "ReadCount", "TagName"}) {
            summary.add(field, topic.get(field));
        }
        String page = "https://wap.shop-media.example/topic/" + topic.get("ID").getAsString() + ".html";
        summary.addProperty("Content", text(topic, "Content", topic.get("SubTitle").getAsString()));
        summary.addProperty("SkipUrl", text(topic, "SkipUrl", page));
        summary.addProperty("ThemeType", topic.has("ThemeType") ? topic.get("ThemeType").getAsInt() : 1);
        summary.addProperty("ShareImage", text(topic, "ShareImage", topic.get("CoverImage").getAsString()));
        summary.addProperty("ShareText", text(topic, "ShareText", topic.get("SubTitle").getAsString()));
        summary.addProperty("ShareUrl", text(topic, "ShareUrl", page));
        summary.addProperty("IsRecommend", topic.has("IsRecommend") ? topic.get("IsRecommend").getAsInt() : 0);
        summary.addProperty("CreateDate", text(topic, "CreateDate", "2026-12-01"));
        summary.addProperty("IsCollect", collected);
        summary.addProperty("IsVideo", topic.has("IsVideo") && topic.get("IsVideo").getAsBoolean());
        summary.add("TopicList", JsonNull.INSTANCE);
        summary.add("RelatedList", JsonNull.INSTANCE);
        summary.add("ImageList", JsonNull.INSTANCE);
        return summary;
    }

    /** The latest goods: the products (products area) whose ids "goods" lists. */
    private static JsonArray goods(StubServer server, JsonObject home) {
        JsonArray products = server.area("products").getAsJsonArray("products");
        JsonArray goods = new JsonArray();
        for (JsonElement id : home.getAsJsonArray("goods")) {
            goods.add(StubServer.find(products, "ID", id.getAsString()));
        }
        return goods;
    }

    /** One module of a topic's body, with its pictures and the product it shows (Glist). */
    private static JsonObject module(StubServer server, StubServer.Exchange ex, JsonObject seed, int id) {
        JsonObject module = new JsonObject();
        module.addProperty("ID", id);
        int productId = seed.has("ProductId") ? seed.get("ProductId").getAsInt() : 0;
        module.addProperty("ProductId", productId);
        for (String field : new String[]{"ModuleTitle", "ModuleContentOne", "ModuleContentTwo", "ModuleContentThree", "ModuleImage"}) {
            module.addProperty(field, text(seed, field, ""));
        }
        module.addProperty("ModuleStyle", 1);
        module.addProperty("ImageWidth", seed.has("ImageWidth") ? seed.get("ImageWidth").getAsInt() : 0);
        module.addProperty("ImageHeight", seed.has("ImageHeight") ? seed.get("ImageHeight").getAsInt() : 0);
        JsonArray images = new JsonArray();
        if (seed.has("ImageList")) {
            for (JsonElement name : seed.getAsJsonArray("ImageList")) {
                images.add(image(id * 10 + images.size(), name.getAsString(), "", productId, 0));
            }
        }
        module.add("ImageList", images);
        JsonArray goods = new JsonArray();
        JsonObject product = StubServer.find(server.area("products").getAsJsonArray("products"), "ID", String.valueOf(productId));
        if (product != null) {
            goods.add(ProductApi.summary(server, ex, product));
        }
        module.add("Glist", goods);
        return module;
    }

    private static JsonObject image(int id, String images, String videos, int productId, int specialId) {
        JsonObject image = new JsonObject();
        image.addProperty("ID", id);
        image.addProperty("Images", images);
        image.addProperty("Videos", videos);
        image.addProperty("ProductId", productId);
        image.addProperty("SpecialId", specialId);
        image.addProperty("CreateDate", "2026-12-01");
        image.addProperty("IsDelete", false);
        image.add("DeleteDate", JsonNull.INSTANCE);
        return image;
    }

    /** A search hit: type 1 a topic, 2 a product, its title, subtitle, picture and tag. */
    private static JsonObject result(int type, JsonObject item, String title, String subTitle, String image, String tag, String key) {
        JsonObject result = new JsonObject();
        result.add("ID", item.get("ID"));
        result.addProperty("Type", type);
        result.add("Title", item.get(title));
        result.add("SubTitle", item.get(subTitle));
        result.add("Images", item.get(image));
        result.add("ReadCount", item.get("ReadCount"));
        result.add("TagName", item.get(tag));
        result.add("KeyWords", new JsonPrimitive(key));
        return result;
    }

    private static boolean matches(String key, JsonObject item, String... fields) {
        for (String field : fields) {
            if (item.has(field) && item.get(field).getAsString().toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject object, String field, String fallback) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : fallback;
    }
}

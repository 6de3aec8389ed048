package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The current version's single-product paths (its RestApi): the product list with the category
 * header, a category's products, a product's detail and the favourite toggle, from seed/products.json.
 * Favourites are kept per user on the user object ("ProductCollects", product ids) of the user
 * whose token came with the request; IsCollect in every reply reflects them.
 */
public class ProductApi {
    static void register(final StubServer server) {
        final JsonObject area = server.area("products");
        final JsonArray products = area.getAsJsonArray("products");
        server.route("/api/product/list", ex -> {
            JsonObject data = new JsonObject();
            data.add("LikeList", summaries(server, ex, StubServer.page(products,
                    ex.intParam("page", 1), ex.intParam("size", 10))));
            data.add("view", area.getAsJsonArray("categories"));
            return CurrentApi.ok(data);
        });
        server.route("/api/product/category", ex -> {
            JsonArray inCategory = new JsonArray();
            for (JsonElement product : products) {
                if (product.getAsJsonObject().get("CategoryId").getAsString().equals(ex.param("id"))) {
                    inCategory.add(product);
                }
            }
            return CurrentApi.ok(summaries(server, ex, StubServer.page(inCategory,
                    ex.intParam("page", 1), ex.intParam("size", 10))));
        });
        server.route("/api/product/detail", ex -> {
            JsonObject product = StubServer.find(products, "ID", ex.param("productId"));
            if (product == null) {
                return CurrentApi.reply(404, "商品不存在", null);
            }
            JsonObject detail = product.deepCopy();
            detail.addProperty("IsCollect", collected(server, ex, product));
            JsonArray related = new JsonArray();
            for (JsonElement id : product.getAsJsonArray("RelatedList")) {
                related.add(summary(server, ex, StubServer.find(products, "ID", id.getAsString())));
            }
            detail.add("RelatedList", related);
            return CurrentApi.ok(detail);
        });
        server.route("/api/collect/product", ex -> {
            JsonObject user = CurrentApi.user(server, ex);
            if (user == null) {
                return CurrentApi.reply(401, "请先登录", null);
            }
            JsonObject product = StubServer.find(products, "ID", ex.param("productId"));
            if (product == null) {
                return CurrentApi.reply(404, "商品不存在", null);
            }
            int type = ex.intParam("type", 0);
            if (type != 1 && type != 2) {
                return CurrentApi.reply(400, "参数错误", null);
            }
            UserApi.collect(user, "ProductCollects", product.get("ID"), type == 1);
            return CurrentApi.reply(200, "操作成功", null);
        });
    }

    /** Whether the product is among the favourites of the request's user (none without a token). */
    static boolean collected(StubServer server, StubServer.Exchange ex, JsonObject product) {
        JsonObject user = CurrentApi.user(server, ex);
        if (user == null) {
            return false;
        }
        synchronized (user) {
            return UserApi.collects(user, "ProductCollects").contains(product.get("ID"));
        }
    }

    /** A product's card: its plain fields (no lists: the list beans read those keys as strings). */
    static JsonObject summary(StubServer server, StubServer.Exchange ex, JsonObject product) {
        JsonObject card = new JsonObject();
        for (Map.Entry<String, JsonElement> field : product.entrySet()) {
            if (!field.getValue().isJsonArray()) {
                card.add(field.getKey(), field.getValue());
            }
        }
        card.addProperty("IsCollect", collected(server, ex, product));
        return card;
    }

    private static JsonArray summaries(StubServer server, StubServer.Exchange ex, JsonArray page) {
        JsonArray cards = new JsonArray();
        for (JsonElement product : page) {
            cards.add(summary(server, ex, product.getAsJsonObject()));
        }
        return cards;
    }
}

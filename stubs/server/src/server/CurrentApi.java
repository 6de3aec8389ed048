package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The current version's paths (its RestApi): adverts and the census counters. Every reply has the
 * {code, description, data} envelope its beans read; code 200 is success.
 */
public class CurrentApi {
    static void register(final StubServer server) {
        final JsonObject current = server.area("current");
        server.route("/api/advert", ex -> {
            int type = ex.intParam("type", 0);
            JsonArray adverts = new JsonArray();
            for (JsonElement advert : current.getAsJsonArray("adverts")) {
                JsonObject object = advert.getAsJsonObject();
                if (object.get("IsAfter").getAsInt() == type && object.get("IsOpen").getAsInt() == 1) {
                    adverts.add(object);
                }
            }
            return ok(adverts);
        });
        for (final String counter : new String[]{"share", "product", "special", "banner"}) {
            server.route("/api/census/" + counter, ex -> {
                JsonObject census = current.getAsJsonObject("census");
                synchronized (census) {
                    int count = census.has(counter) ? census.get(counter).getAsInt() : 0;
                    census.addProperty(counter, count + 1);
                }
                return ok(null);
            });
        }
    }

    /** The user whose token came in the "token" header, or null. */
    public static JsonObject user(StubServer server, StubServer.Exchange ex) {
        return server.userByToken(ex.header("token"));
    }

    public static JsonObject ok(JsonElement data) {
        return reply(200, "成功", data);
    }

    public static JsonObject reply(int code, String description, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("description", description);
        reply.add("data", data);
        return reply;
    }
}

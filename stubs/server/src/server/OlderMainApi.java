package server;

import com.google.gson.JsonObject;

/**
 * The paths the older version's MainActivity calls: the float promo (GetAfterFloat) from the seed
 * area "older", for the user whose token comes in X-DevComs-Auth; without one the answer is
 * 401, which xUtils reports through onFailure.
 */
public class OlderMainApi {
    static void register(final StubServer server) {
        server.route("/keywords/GetAfterFloat", ex -> {
            if (OlderApi.user(server, ex) == null) {
                return OlderApi.refuse(401, "未登录");
            }
            JsonObject data = new JsonObject();
            data.add("AFloat", server.area("older").get("AFloat"));
            return OlderApi.data(data);
        });
    }
}

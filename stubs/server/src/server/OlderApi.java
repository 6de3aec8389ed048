package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Helpers of the older version's paths (its xUtils calls with the URLs written in the code): the
 * {"data": ..., "description": ...} envelope its callers read, the refusal with an error status,
 * and the user of the token that comes in the X-DevComs-Auth header.
 */
public class OlderApi {
    /** The seed user (users.json) whose Token came in X-DevComs-Auth, or null. */
    public static JsonObject user(StubServer server, StubServer.Exchange ex) {
        return server.userByToken(ex.header("X-DevComs-Auth"));
    }

    /** A refusal with an HTTP error status, carrying the envelope with no data and the reason. */
    public static StubServer.Reply refuse(int status, String description) {
        return new StubServer.Reply(status, "application/json; charset=utf-8",
                StubServer.GSON.toJson(envelope(JsonNull.INSTANCE, description)).getBytes(StandardCharsets.UTF_8));
    }

    public static JsonObject data(JsonElement data) {
        return envelope(data, "成功");
    }

    public static JsonObject envelope(JsonElement data, String description) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        reply.addProperty("description", description);
        return reply;
    }
}

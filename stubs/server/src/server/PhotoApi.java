package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The photo editor's paths (its Retrofit 1 RestApi on api.photoapp.example): the sticker lists and
 * publishing an uploaded picture, for the users.json user whose token comes in X-DevComs-Auth (its
 * upload token, /qiniu/token, is QiniuApi's). Stickers and sticker packages are in seed/photo.json
 * ("stickers", images in stubs/server/images). A published picture goes to the end of the community
 * feed, area "community" array "pictures", as
 * {PictureId, AccountId, Image (the upload's key), Type, Content, TopicId,
 * Tags [{Name, X, Y}], IsRecommend, CreateDate, Likes [], Replies []}.
 */
public class PhotoApi {
    static void register(final StubServer server) {
        final JsonObject photo = server.area("photo");

        // type 0: every sticker and package; else those of that StickerType.
        server.route("/sticker/list", ex -> {
            int type = ex.intParam("type", 0);
            JsonArray matching = new JsonArray();
            for (JsonElement sticker : photo.getAsJsonArray("stickers")) {
                if (type == 0 || sticker.getAsJsonObject().get("StickerType").getAsInt() == type) {
                    matching.add(sticker);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("Data", StubServer.page(matching, ex.intParam("page", 1), ex.intParam("size", 20)));
            return reply;
        });
        // Body: {Image: the upload's key, Type: 1 picture or 2 gif, Content, TagStr:
        // "name_x_y|...", TopicId (absent for none), gifSticker (gifs only)}.
        server.route("/picture/publish", ex -> {
            JsonObject user = OlderApi.user(server, ex);
            if (user == null) {
                return OlderApi.refuse(401, "未登录");
            }
            byte[] body = ex.files.get("body");
            JsonObject request = body == null ? new JsonObject()
                    : StubServer.GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            String image = request.has("Image") ? request.get("Image").getAsString() : "";
            synchronized (server.uploads) {
                if (!server.uploads.containsKey(image)) {
                    return OlderApi.refuse(400, "图片不存在");
                }
            }
            JsonObject picture = new JsonObject();
            picture.addProperty("PictureId", server.nextId());
            picture.add("AccountId", user.get("AccountId"));
            picture.addProperty("Image", image);
            picture.addProperty("Type", request.has("Type") ? request.get("Type").getAsInt() : 1);
            picture.addProperty("Content", request.has("Content") ? request.get("Content").getAsString() : "");
            picture.addProperty("TopicId", request.has("TopicId") ? request.get("TopicId").getAsInt() : 0);
            picture.add("Tags", tags(request.has("TagStr") ? request.get("TagStr").getAsString() : ""));
            if (request.has("gifSticker")) {
                picture.add("gifSticker", request.get("gifSticker"));
            }
            picture.addProperty("IsRecommend", false);
            picture.addProperty("CreateDate", StubServer.now());
            picture.add("Likes", new JsonArray());
            picture.add("Replies", new JsonArray());
            JsonObject feed = server.area("community");
            synchronized (feed) {
                feed.getAsJsonArray("pictures").add(picture);
            }
            return OlderApi.data(picture);
        });
    }

    /** "name_x_y|..." as [{Name, X, Y}]; a place the app could not work out (Infinity) is 0. */
    private static JsonArray tags(String tagStr) {
        JsonArray tags = new JsonArray();
        for (String part : tagStr.split("\\|")) {
            int y = part.lastIndexOf('_');
            int x = y < 0 ? -1 : part.lastIndexOf('_', y - 1);
            if (x < 0) {
                continue;
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("Name", part.substring(0, x));
            tag.addProperty("X", place(part.substring(x + 1, y)));
            tag.addProperty("Y", place(part.substring(y + 1)));
            tags.add(tag);
        }
        return tags;
    }

    private static float place(String value) {
        try {
            float place = Float.parseFloat(value);
            return Float.isInfinite(place) || Float.isNaN(place) ? 0 : place;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}

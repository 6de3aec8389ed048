package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The older version's recommend and video tabs and what hangs off them (seed/recommend.json):
 * cities, merchants and articles by city (Merchants/GetMerchList type 1 / 2), one article or
 * merchant, videos, the comments of a merchant (type 1), article (2) or video (3) with replies,
 * deletes and likes, the user's collected videos, the pictures a user liked (the community area's
 * pictures, as CommunityApi shows them) and the find page's accounts and topics. The X-DevComs-Auth token is checked where sent: one no user holds is
 * refused; writes need a user.
 */
public class RecommendApi {
    private static final String AVATAR_HOST = "http://images.cdn.example/";

    static void register(StubServer server) {
        JsonObject area = server.area("recommend");
        JsonArray comments = area.getAsJsonArray("comments");

        server.route("/Area/GetCityList", ex -> {
            if (badToken(server, ex)) {
                return OlderApi.refuse(401, "请先登录");
            }
            return OlderApi.data(StubServer.page(area.getAsJsonArray("cities"), ex.intParam("page", 1), ex.intParam("size", 20)));
        });
        server.route("/Merchants/GetMerchList", ex -> {
            if (badToken(server, ex)) {
                return OlderApi.refuse(401, "请先登录");
            }
            boolean articles = "2".equals(ex.param("type"));
            String city = ex.param("cityname");
            JsonArray list = new JsonArray();
            for (JsonElement element : area.getAsJsonArray(articles ? "articles" : "merchants")) {
                JsonObject record = element.getAsJsonObject();
                if (city == null || city.equals(record.get("CityName").getAsString())) {
                    list.add(articles ? article(area, record) : merchant(area, record));
                }
            }
            JsonObject data = new JsonObject();
            data.add(articles ? "ArticleList" : "MerchList", StubServer.page(list, ex.intParam("page", 1), ex.intParam("size", 10)));
            return OlderApi.data(data);
        });
        server.route("/article/GetThemeById", ex -> view(server, ex, area, "articles"));
        server.route("/Merchants/GetMerchById", ex -> view(server, ex, area, "merchants"));
        server.route("/Videos/GetVideoList", ex -> {
            if (badToken(server, ex)) {
                return OlderApi.refuse(401, "请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonElement video : area.getAsJsonArray("videos")) {
                list.add(video(area, server, ex, video.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.add("VideoList", StubServer.page(list, ex.intParam("page", 1), ex.intParam("size", 5)));
            return OlderApi.data(data);
        });
        server.route("/Videos/GetVideoById", ex -> view(server, ex, area, "videos"));
        server.route("/Merchants/MyCollect", ex -> {
            JsonObject user = OlderApi.user(server, ex);
            if (user == null) {
                return OlderApi.refuse(401, "请先登录");
            }
            JsonArray list = new JsonArray();
            JsonArray ids = area.getAsJsonObject("videoCollects").getAsJsonArray(String.valueOf(ex.param("Id")));
            if ("3".equals(ex.param("type")) && ids != null) {
                for (JsonElement id : ids) {
                    JsonObject video = StubServer.find(area.getAsJsonArray("videos"), "ID", id.getAsString());
                    if (video != null) {
                        list.add(video(area, server, ex, video));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("view", StubServer.page(list, ex.intParam("page", 1), ex.intParam("size", 10)));
            return OlderApi.data(data);
        });

        // Comments: newest first, of one target of a type (1 merchant, 2 article, 3 video).
        server.route("/Merchants/Comments", ex -> {
            if (badToken(server, ex)) {
                return OlderApi.refuse(401, "请先登录");
            }
            JsonObject user = OlderApi.user(server, ex);
            List<JsonObject> list = new ArrayList<>();
            synchronized (comments) {
                for (JsonElement element : comments) {
                    JsonObject comment = element.getAsJsonObject();
                    if (comment.get("Type").getAsString().equals(ex.param("type"))
                            && comment.get("TargetId").getAsString().equals(ex.param("id"))) {
                        list.add(reply(comment, user));
                    }
                }
            }
            list.sort((a, b) -> Integer.compare(b.get("ID").getAsInt(), a.get("ID").getAsInt()));
            JsonArray sorted = new JsonArray();
            list.forEach(sorted::add);
            JsonObject data = new JsonObject();
            data.add("ReplyList", StubServer.page(sorted, ex.intParam("page", 1), ex.intParam("size", 10)));
            return OlderApi.data(data);
        });
        server.route("/Merchants/ReplyMerch", ex -> {
            JsonObject user = OlderApi.user(server, ex);
            if (user == null) {
                return OlderApi.refuse(401, "请先登录");
            }
            String type = ex.param("type");
            if (target(area, type, ex.param("Id")) == null) {
                return OlderApi.refuse(404, "没有这条内容");
            }
            JsonObject comment = comment(server, comments, user, type, ex.param("Id"), ex.param("Content"), ex.param("image"));
            return OlderApi.data(reply(comment, user));
        });
        server.route("/Merchants/ReplyMerchComment", ex -> {
            JsonObject user = OlderApi.user(server, ex);
            if (user == null) {
                return OlderApi.refuse(401, "请先登录");
            }
            JsonObject parent;
            synchronized (comments) {
                parent = StubServer.find(comments, "ID", String.valueOf(ex.param("id")));
            }
            if (parent == null) {
                return OlderApi.refuse(404, "评论已删除");
            }
            JsonObject comment = comment(server, comments, user, parent.get("Type").getAsString(),
                    parent.get("TargetId").getAsString(), ex.param("content"), ex.param("image"));
            comment.addProperty("BeCommentId", parent.get("ID").getAsString());
            comment.addProperty("BeAccountId", parent.get("AccountId").getAsString());
            comment.addProperty("ToNickName", parent.get("Nickname").getAsString());
            comment.addProperty("HandleType", "2");
            return OlderApi.data(reply(comment, user));
        });
        server.route("/Merchants/DeleteComment", ex -> {
            JsonObject user = OlderApi.user(server, ex);
            if (user == null) {
                return OlderApi.refuse(401, "请先登录");
            }
            synchronized (comments) {
                JsonObject comment = StubServer.find(comments, "ID", String.valueOf(ex.param("Id")));
                if (comment == null) {
                    return OlderApi.refuse(404, "评论已删除");
                }
                if (!comment.get("AccountId").getAsString().equals(user.get("AccountId").getAsString())) {
                    return OlderApi.refuse(403, "只能删除自己的评论");
                }
                comments.remove(comment);
            }
            return OlderApi.data(JsonNull.INSTANCE);
        });
        StubServer.Handler like = ex -> {
            JsonObject user = OlderApi.user(server, ex);
            if (user == null) {
                return OlderApi.refuse(401, "请先登录");
            }
            synchronized (comments) {
                JsonObject comment = StubServer.find(comments, "ID", String.valueOf(ex.param("Id")));
                if (comment == null) {
                    return OlderApi.refuse(404, "评论已删除");
                }
                JsonArray likedBy = comment.getAsJsonArray("LikedBy");
                likedBy.remove(user.get("AccountId"));
                if ("1".equals(ex.param("type"))) {
                    likedBy.add(user.get("AccountId"));
                }
                return OlderApi.data(reply(comment, user));
            }
        };
        server.route("/Merchants/LikeMerchReply", like);
        server.route("/Videos/LikeVideoReply", like);

        // The community pictures whose likes hold account "id", newest first, as the feed shows them.
        server.route("/picture/like/pic", ex -> {
            if (badToken(server, ex)) {
                return OlderApi.refuse(401, "请先登录");
            }
            JsonObject user = OlderApi.user(server, ex);
            String me = user == null ? null : user.get("AccountId").getAsString();
            JsonObject community = server.area("community");
            JsonArray list = new JsonArray();
            synchronized (community) {
                JsonArray pictures = community.getAsJsonArray("pictures");
                for (int i = pictures.size() - 1; i >= 0; i--) {
                    JsonObject picture = pictures.get(i).getAsJsonObject();
                    if (StubServer.find(picture.getAsJsonArray("Likes"), "AccountId", String.valueOf(ex.param("id"))) != null) {
                        list.add(CommunityApi.picture(community, picture, me));
                    }
                }
            }
            return OlderApi.data(StubServer.page(list, ex.intParam("page", 1), ex.intParam("size", 10)));
        });
    }

    /** One article, merchant or video by its id under data.view. */
    private static Object view(StubServer server, StubServer.Exchange ex, JsonObject area, String kind) {
        if (badToken(server, ex)) {
            return OlderApi.refuse(401, "请先登录");
        }
        JsonObject record = StubServer.find(area.getAsJsonArray(kind), "ID", String.valueOf(ex.param("id")));
        if (record == null) {
            return OlderApi.refuse(404, "没有这条内容");
        }
        JsonObject data = new JsonObject();
        data.add("view", kind.equals("articles") ? article(area, record)
                : kind.equals("merchants") ? merchant(area, record) : video(area, server, ex, record));
        return OlderApi.data(data);
    }

    private static JsonObject article(JsonObject area, JsonObject record) {
        JsonObject article = record.deepCopy();
        String count = String.valueOf(count(area, "2", record.get("ID").getAsString()));
        article.addProperty("CommentCount", count);
        article.addProperty("CommentsCount", count);
        return article;
    }

    private static JsonObject merchant(JsonObject area, JsonObject record) {
        JsonObject merchant = record.deepCopy();
        merchant.addProperty("CommentsCount", String.valueOf(count(area, "1", record.get("ID").getAsString())));
        merchant.addProperty("IsCollect", false);
        return merchant;
    }

    private static JsonObject video(JsonObject area, StubServer server, StubServer.Exchange ex, JsonObject record) {
        JsonObject video = record.deepCopy();
        JsonObject user = OlderApi.user(server, ex);
        JsonArray collected = user == null ? null : area.getAsJsonObject("videoCollects").getAsJsonArray(user.get("AccountId").getAsString());
        video.addProperty("IsCollect", collected != null && collected.contains(record.get("ID")));
        return video;
    }

    private static JsonObject target(JsonObject area, String type, String id) {
        String kind = "1".equals(type) ? "merchants" : "2".equals(type) ? "articles" : "3".equals(type) ? "videos" : null;
        return kind == null || id == null ? null : StubServer.find(area.getAsJsonArray(kind), "ID", id);
    }

    private static int count(JsonObject area, String type, String id) {
        int count = 0;
        JsonArray comments = area.getAsJsonArray("comments");
        synchronized (comments) {
            for (JsonElement element : comments) {
                JsonObject comment = element.getAsJsonObject();
                if (comment.get("Type").getAsString().equals(type) && comment.get("TargetId").getAsString().equals(id)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Stores a new comment of the user on a target; its floor follows the target's last one. */
    private static JsonObject comment(StubServer server, JsonArray comments, JsonObject user, String type, String targetId,
                                      String content, String image) {
        JsonObject comment = new JsonObject();
        comment.addProperty("ID", String.valueOf(server.nextId()));
        comment.addProperty("Type", type);
        comment.addProperty("TargetId", targetId);
        comment.addProperty("AccountId", user.get("AccountId").getAsString());
        comment.addProperty("Nickname", user.get("Nickname").getAsString());
        comment.addProperty("Avatar", user.get("Avatar").getAsString());
        comment.addProperty("BeAccountId", "0");
        comment.addProperty("BeCommentId", "0");
        comment.add("ToNickName", JsonNull.INSTANCE);
        comment.addProperty("CommentContent", content == null ? "" : content);
        comment.addProperty("CommentImage", image == null ? "" : image);
        comment.addProperty("HandleType", "0");
        comment.addProperty("CreateDate", StubServer.now());
        comment.add("LikedBy", new JsonArray());
        synchronized (comments) {
            int floor = 0;
            for (JsonElement element : comments) {
                JsonObject other = element.getAsJsonObject();
                if (other.get("Type").getAsString().equals(type) && other.get("TargetId").getAsString().equals(targetId)) {
                    floor = Math.max(floor, other.get("Builds").getAsInt());
                }
            }
            comment.addProperty("Builds", String.valueOf(floor + 1));
            comments.add(comment);
        }
        return comment;
    }

    /** A stored comment as the lists read it: likes counted for the user, avatar as a full address. */
    private static JsonObject reply(JsonObject comment, JsonObject user) {
        JsonObject reply = comment.deepCopy();
        JsonArray likedBy = (JsonArray) reply.remove("LikedBy");
        boolean video = comment.get("Type").getAsString().equals("3");
        reply.addProperty("IsLike", user != null && likedBy.contains(user.get("AccountId")));
        reply.addProperty("LikeCount", String.valueOf(likedBy.size()));
        String avatar = comment.get("Avatar").getAsString();
        reply.addProperty("Avatar", avatar.contains("http") ? avatar : AVATAR_HOST + avatar);
        reply.addProperty("MerchantsId", video ? "0" : comment.get("TargetId").getAsString());
        reply.addProperty("VideoId", video ? comment.get("TargetId").getAsString() : "0");
        return reply;
    }

    /** The token check: a token came that no user holds. */
    private static boolean badToken(StubServer server, StubServer.Exchange ex) {
        String token = ex.header("X-DevComs-Auth");
        return token != null && !token.isEmpty() && server.userByToken(token) == null;
    }

}

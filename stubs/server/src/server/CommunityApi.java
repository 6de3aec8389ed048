/*
 * Registers the community routes on the given StubServer, and every handler works on the one
 * shared "community" JSON object, locking on it while it reads or changes the pictures, accounts,
 * follows, notices and collections arrays in place, so a like, reply, edit or follow shows up in
 * later answers. Except for the hot-topic list, each handler first resolves the caller's account
 * id through viewer and returns the 401 reply when that gives null. Lists are built by walking the
 * arrays from the end, newest first, then shaped by the user and picture helpers and cut by
 * StubServer.page.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;


/**
 * The older version's community paths (its xUtils calls, URLs as written in the code): the picture
 * feed, likes, comments, topics and tags, profiles, follows, fans, collections, notices and search,
 * from seed/community.json. Every answer has the {"data": ..., "description": ...} envelope; where
 * the code sends X-DevComs-Auth, an unknown token is refused with 401. The signed-in user is the
 * users.json user of that token; profiles, follows, likes and collections (ids of recommend.json
 * merchants and articles) are kept per account id.
 * The feed lists "pictures" from the end of the array (the newest last).
 */
public class CommunityApi {
    private static final int LAST_LIKES = 8;

    static void register(final StubServer server) {
        final JsonObject area = server.area("community");

        server.route("/picture/homewish", ex -> {
            String me = viewer(server, ex);
            if (me == null) {
                return refuse();
            }
            synchronized (area) {
                JsonArray all = new JsonArray();
                JsonArray pictures = area.getAsJsonArray("pictures");
                for (int i = pictures.size() - 1; i >= 0; i--) {
                    all.add(picture(area, pictures.get(i).getAsJsonObject(), me));
                }
                return OlderApi.data(StubServer.page(all, ex.intParam("page", 1), ex.intParam("size", 20)));
            }
        });
        server.route("/picture/detail", ex -> {
            String me = viewer(server, ex);
            if (me == null) {
                return refuse();
            }
            synchronized (area) {
                JsonObject picture = StubServer.find(area.getAsJsonArray("pictures"), "PictureId", ex.param("Id"));
                return picture == null ? OlderApi.refuse(404, "图片不存在") : OlderApi.data(picture(area, picture, me));
            }
        });
        server.route("/picture/topic", ex -> pictures(server, area, ex, "topic"));
        server.route("/picture/tag", ex -> pictures(server, area, ex, "name"));
        server.route("/picture/like", ex -> {
            String me = viewer(server, ex);
            if (me == null) {
                return refuse();
            }
            synchronized (area) {
                JsonObject picture = StubServer.find(area.getAsJsonArray("pictures"), "PictureId", ex.param("Id"));
                if (picture == null) {
                    return OlderApi.refuse(404, "图片不存在");
                }
                JsonArray likes = picture.getAsJsonArray("Likes");
                JsonObject mine = StubServer.find(likes, "AccountId", me);
                if ("1".equals(ex.param("Type")) && mine == null) {
                    JsonObject like = new JsonObject();
                    like.addProperty("AccountId", me);
                    like.addProperty("CreateDate", StubServer.now());
                    likes.add(like);
                } else if ("2".equals(ex.param("Type")) && mine != null) {
                    likes.remove(mine);
                }
                return OlderApi.data(new JsonPrimitive(likes.size()));
            }
        });
        server.route("/picture/like/list", ex -> {
            if (viewer(server, ex) == null) {
                return refuse();
            }
            synchronized (area) {
                JsonObject picture = StubServer.find(area.getAsJsonArray("pictures"), "PictureId", ex.param("id"));
                JsonArray users = new JsonArray();
                if (picture != null) {
                    JsonArray likes = picture.getAsJsonArray("Likes");
                    for (int i = likes.size() - 1; i >= 0; i--) {
                        JsonObject like = likes.get(i).getAsJsonObject();
                        JsonObject user = user(area, like.get("AccountId").getAsString());
                        user.add("CreateDate", like.get("CreateDate"));
                        users.add(user);
                    }
                }
                return OlderApi.data(StubServer.page(users, ex.intParam("page", 1), ex.intParam("size", 20)));
            }
        });
        server.route("/picture/reply", ex -> {
            String me = viewer(server, ex);
            if (me == null) {
                return refuse();
            }
            String content = ex.param("Content");
            if (content == null || content.trim().isEmpty()) {
                return OlderApi.refuse(400, "评论内容不能为空");
            }
            synchronized (area) {
                JsonObject picture = StubServer.find(area.getAsJsonArray("pictures"), "PictureId", ex.param("Id"));
                if (picture == null) {
                    return OlderApi.refuse(404, "图片不存在");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("AccountId", me);
                reply.add("ToAccountId", JsonNull.INSTANCE);
                reply.addProperty("Content", content);
                reply.addProperty("CreateDate", StubServer.now());
                picture.getAsJsonArray("Replies").add(reply);
                return OlderApi.data(picture(area, picture, me));
            }
        });

        // A profile with its pictures: the personal tab (no paging), and another user's or my share page.
        server.route("/Merchants/Personal", ex -> profile(server, area, ex, false));
        server.route("/picture/account", ex -> profile(server, area, ex, true));
        server.route("/user/edit", ex -> {
            String me = viewer(server, ex);
            if (me == null) {
                return refuse();
            }
            String nickname = ex.param("Nickname");
            if (nickname == null || nickname.trim().isEmpty()) {
                return OlderApi.refuse(400, "昵称不能为空");
            }
            synchronized (area) {
                JsonObject account = StubServer.find(area.getAsJsonArray("accounts"), "AccountId", me);
                account.addProperty("Nickname", nickname);
                account.addProperty("Explain", ex.param("Explain"));
                return OlderApi.data(user(area, me));
            }
        });
        server.route("/wish/save", ex -> follow(server, area, ex, true));
        server.route("/wish/dele", ex -> follow(server, area, ex, false));
        server.route("/wish/fans", ex -> follows(server, area, ex, "To", "From"));
        server.route("/wish/list", ex -> follows(server, area, ex, "From", "To"));

        server.route("/Merchants/MyCollectMerchList", ex -> collection(server, area, ex, "merchants"));
        server.route("/Merchants/MyCollectArticleList", ex -> collection(server, area, ex, "articles"));

        server.route("/notice/list", ex -> {
            String me = viewer(server, ex);
            if (me == null) {
                return refuse();
            }
            synchronized (area) {
                JsonArray list = "1".equals(ex.param("type")) ? likesOfMine(area, me) : notices(area, me);
                return OlderApi.data(StubServer.page(list, ex.intParam("page", 1), ex.intParam("size", 20)));
            }
        });
        server.route("/notice/read", ex -> {
            String me = viewer(server, ex);
            if (me == null) {
                return refuse();
            }
            synchronized (area) {
                for (JsonElement element : area.getAsJsonArray("notices")) {
                    if (element.getAsJsonObject().get("To").getAsString().equals(me)) {
                        element.getAsJsonObject().addProperty("Read", "true");
                    }
                }
                return OlderApi.data(JsonNull.INSTANCE);
            }
        });

        // Topics (hot list, and the topic list of the find page whose tags the #tag# links check).
        server.route("/topic/GetHotTopic", ex -> {
            synchronized (area) {
                return OlderApi.data(area.getAsJsonArray("topics").deepCopy());
            }
        });
        server.route("/recommend/find", ex -> {
            if (viewer(server, ex) == null) {
                return refuse();
            }
            synchronized (area) {
                JsonArray accounts = new JsonArray();
                for (JsonElement element : area.getAsJsonArray("accounts")) {
                    accounts.add(user(area, element.getAsJsonObject().get("AccountId").getAsString()));
                }
                JsonObject data = new JsonObject();
                data.add("TopicList", StubServer.page(area.getAsJsonArray("topics"), ex.intParam("page", 1), ex.intParam("size", 20)));
                data.add("AccountList", StubServer.page(accounts, ex.intParam("page", 1), ex.intParam("size", 20)));
                return OlderApi.data(data);
            }
        });
        // Search: tags on pictures whose name holds the key, with their picture counts; users by nickname.
        server.route("/picture/tag/list", ex -> {
            if (viewer(server, ex) == null) {
                return refuse();
            }
            String key = ex.param("key") == null ? "" : ex.param("key").trim();
            synchronized (area) {
                JsonObject counts = new JsonObject();
                for (JsonElement element : area.getAsJsonArray("pictures")) {
                    for (JsonElement tag : element.getAsJsonObject().getAsJsonArray("Tags")) {
                        String name = tag.getAsJsonObject().get("Name").getAsString();
                        if (!key.isEmpty() && name.contains(key)) {
                            counts.addProperty(name, counts.has(name) ? counts.get(name).getAsInt() + 1 : 1);
                        }
                    }
                }
                JsonArray tags = new JsonArray();
                for (String name : counts.keySet()) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("TagName", name);
                    tag.addProperty("Count", counts.get(name).getAsInt());
                    tags.add(tag);
                }
                return OlderApi.data(StubServer.page(tags, ex.intParam("page", 1), ex.intParam("size", 20)));
            }
        });
        server.route("/user/sear", ex -> {
            if (viewer(server, ex) == null) {
                return refuse();
            }
            String key = ex.param("key") == null ? "" : ex.param("key").trim();
            synchronized (area) {
                JsonArray users = new JsonArray();
                for (JsonElement element : area.getAsJsonArray("accounts")) {
                    String id = element.getAsJsonObject().get("AccountId").getAsString();
                    if (!key.isEmpty() && element.getAsJsonObject().get("Nickname").getAsString().contains(key)) {
                        JsonObject user = user(area, id);
                        user.addProperty("FansCount", count(area.getAsJsonArray("follows"), "To", id));
                        user.addProperty("PictureCount", count(area.getAsJsonArray("pictures"), "AccountId", id));
                        users.add(user);
                    }
                }
                return OlderApi.data(StubServer.page(users, ex.intParam("page", 1), ex.intParam("size", 20)));
            }
        });
    }

    /** The signed-in account id (of the X-DevComs-Auth token), or null. */
    private static String viewer(StubServer server, StubServer.Exchange ex) {
        JsonObject user = OlderApi.user(server, ex);
        return user == null ? null : user.get("AccountId").getAsString();
    }

    private static StubServer.Reply refuse() {
        return OlderApi.refuse(401, "请先登录");
    }


    private static int count(JsonArray array, String field, String value) {
        int count = 0;
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                count++;
            }
        }
        return count;
    }

    private static boolean follows(JsonObject area, String from, String to) {
        for (JsonElement element : area.getAsJsonArray("follows")) {
            JsonObject follow = element.getAsJsonObject();
            if (follow.get("From").getAsString().equals(from) && follow.get("To").getAsString().equals(to)) {
                return true;
            }
        }
        return false;
    }

    /** An account as the user lists read it (AccountId, names, place, avatar, gender). */
    private static JsonObject user(JsonObject area, String id) {
        JsonObject account = StubServer.find(area.getAsJsonArray("accounts"), "AccountId", id);
        JsonObject user = new JsonObject();
        for (String field : new String[]{"AccountId", "Nickname", "Avatar", "Gender", "ProvId", "ProvName", "AreaId", "AreaName"}) {
            user.add(field, account == null ? JsonNull.INSTANCE : account.get(field));
        }
        return user;
    }

    /** One picture as the feed's Data bean reads it, seen by the account `me`. */
    static JsonObject picture(JsonObject area, JsonObject seed, String me) {
        String author = seed.get("AccountId").getAsString();
        JsonObject account = StubServer.find(area.getAsJsonArray("accounts"), "AccountId", author);
        JsonObject topic = StubServer.find(area.getAsJsonArray("topics"), "TopicId", seed.get("TopicId").getAsString());
        JsonArray likes = seed.getAsJsonArray("Likes");
        JsonArray replies = seed.getAsJsonArray("Replies");
        JsonObject data = new JsonObject();
        data.addProperty("PictureId", seed.get("PictureId").getAsInt());
        data.addProperty("AccountId", Integer.parseInt(author));
        data.add("Nickname", account.get("Nickname"));
        data.add("Avatar", account.get("Avatar"));
        data.addProperty("Gender", Integer.parseInt(account.get("Gender").getAsString()));
        data.add("TopicId", seed.get("TopicId"));
        data.add("TopicName", topic == null ? JsonNull.INSTANCE : topic.get("Name"));
        data.add("Image", seed.get("Image"));
        data.add("Content", seed.get("Content"));
        data.add("Type", seed.get("Type"));
        data.add("Tags", seed.get("Tags"));
        data.add("CreateDate", seed.get("CreateDate"));
        data.addProperty("Time", seed.get("CreateDate").getAsString().substring(5, 10));
        data.addProperty("LikeCount", likes.size());
        data.addProperty("ReplyCount", replies.size());
        data.addProperty("IsLike", StubServer.find(likes, "AccountId", me) != null);
        data.addProperty("IsWish", follows(area, me, author));
        data.add("IsRecommend", seed.get("IsRecommend"));
        JsonArray lastLike = new JsonArray();
        for (int i = likes.size() - 1; i >= 0 && lastLike.size() < LAST_LIKES; i--) {
            JsonObject user = user(area, likes.get(i).getAsJsonObject().get("AccountId").getAsString());
            JsonObject like = new JsonObject();
            like.addProperty("AccountId", Integer.parseInt(user.get("AccountId").getAsString()));
            like.add("Nickname", user.get("Nickname"));
            like.add("Avatar", user.get("Avatar"));
            lastLike.add(like);
        }
        data.add("LastLike", lastLike);
        int oldest = Math.max(replies.size() - 3, 0);
        for (int slot = 1; slot <= 3; slot++) {
            int index = oldest + slot - 1;
            JsonObject last = null;
            if (index >= 0 && index < replies.size()) {
                JsonObject reply = replies.get(index).getAsJsonObject();
                last = new JsonObject();
                last.add("Nickname", user(area, reply.get("AccountId").getAsString()).get("Nickname"));
                last.add("ToNickname", reply.get("ToAccountId").isJsonNull() ? JsonNull.INSTANCE
                        : user(area, reply.get("ToAccountId").getAsString()).get("Nickname"));
                last.add("Content", reply.get("Content"));
            }
            data.add("LastReply" + slot, last == null ? JsonNull.INSTANCE : last);
        }
        return data;
    }

    /** Pictures of a topic (its tag in "topic") or a tag ("name"): tagged so, or #named# in the text. */
    private static Object pictures(StubServer server, JsonObject area, StubServer.Exchange ex, String param) {
        String me = viewer(server, ex);
        if (me == null) {
            return refuse();
        }
        String name = ex.param(param) == null ? "" : ex.param(param);
        synchronized (area) {
            JsonArray list = new JsonArray();
            JsonArray pictures = area.getAsJsonArray("pictures");
            for (int i = pictures.size() - 1; i >= 0; i--) {
                JsonObject picture = pictures.get(i).getAsJsonObject();
                boolean tagged = StubServer.find(picture.getAsJsonArray("Tags"), "Name", name) != null;
                if (!name.isEmpty() && (tagged || picture.get("Content").getAsString().contains("#" + name + "#"))) {
                    list.add(picture(area, picture, me));
                }
            }
            return OlderApi.data(StubServer.page(list, ex.intParam("page", 1), ex.intParam("size", 20)));
        }
    }

    /** A profile ("id") with its pictures under PicList, paged if `paged`; IsWish: whether I follow it. */
    private static Object profile(StubServer server, JsonObject area, StubServer.Exchange ex, boolean paged) {
        String me = viewer(server, ex);
        if (me == null) {
            return refuse();
        }
        String id = ex.param("id");
        synchronized (area) {
            JsonObject account = StubServer.find(area.getAsJsonArray("accounts"), "AccountId", id);
            if (account == null) {
                return OlderApi.refuse(404, "用户不存在");
            }
            JsonObject data = user(area, id);
            data.add("Explain", account.get("Explain"));
            data.add("BgImage", account.get("BgImage"));
            JsonArray list = new JsonArray();
            int likeCount = 0;
            JsonArray pictures = area.getAsJsonArray("pictures");
            for (int i = pictures.size() - 1; i >= 0; i--) {
                JsonObject picture = pictures.get(i).getAsJsonObject();
                if (picture.get("AccountId").getAsString().equals(id)) {
                    likeCount += picture.getAsJsonArray("Likes").size();
                    JsonObject row = new JsonObject();
                    row.addProperty("PicId", picture.get("PictureId").getAsInt());
                    row.add("Image", picture.get("Image"));
                    row.add("Content", picture.get("Content"));
                    row.add("Type", picture.get("Type"));
                    row.addProperty("LikeCount", picture.getAsJsonArray("Likes").size());
                    row.add("Avatar", account.get("Avatar"));
                    row.add("Nickname", account.get("Nickname"));
                    list.add(row);
                }
            }
            int unread = 0;
            for (JsonElement element : notices(area, id)) {
                if (!"true".equals(element.getAsJsonObject().get("Read").getAsString())) {
                    unread++;
                }
            }
            data.addProperty("LikeCount", likeCount);
            data.addProperty("PicCount", list.size());
            data.addProperty("FansCount", count(area.getAsJsonArray("follows"), "To", id));
            data.addProperty("WishCount", count(area.getAsJsonArray("follows"), "From", id));
            data.addProperty("MessageCount", id.equals(me) ? unread : 0);
            data.addProperty("IsWish", follows(area, me, id));
            data.add("PicList", paged ? StubServer.page(list, ex.intParam("page", 1), ex.intParam("size", 20)) : list);
            return OlderApi.data(data);
        }
    }

    /** Follows (`on`) or unfollows the account "WishId" for the signed-in user. */
    private static Object follow(StubServer server, JsonObject area, StubServer.Exchange ex, boolean on) {
        String me = viewer(server, ex);
        if (me == null) {
            return refuse();
        }
        String id = ex.param("WishId");
        synchronized (area) {
            if (StubServer.find(area.getAsJsonArray("accounts"), "AccountId", id) == null || id.equals(me)) {
                return OlderApi.refuse(400, "不能关注");
            }
            JsonArray follows = area.getAsJsonArray("follows");
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject follow = follows.get(i).getAsJsonObject();
                if (follow.get("From").getAsString().equals(me) && follow.get("To").getAsString().equals(id)) {
                    follows.remove(i);
                }
            }
            if (on) {
                JsonObject follow = new JsonObject();
                follow.addProperty("From", me);
                follow.addProperty("To", id);
                follow.addProperty("CreateDate", StubServer.now());
                follows.add(follow);
            }
            return OlderApi.data(new JsonPrimitive(on));
        }
    }

    /** The fans (mine "To", theirs "From") or the followed users of "id"; IsSync when it goes both ways. */
    private static Object follows(StubServer server, JsonObject area, StubServer.Exchange ex, String mine, String theirs) {
        if (viewer(server, ex) == null) {
            return refuse();
        }
        String id = ex.param("id");
        synchronized (area) {
            JsonArray users = new JsonArray();
            JsonArray follows = area.getAsJsonArray("follows");
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject follow = follows.get(i).getAsJsonObject();
                if (follow.get(mine).getAsString().equals(id)) {
                    String other = follow.get(theirs).getAsString();
                    JsonObject user = user(area, other);
                    user.addProperty("IsSync", "To".equals(mine) ? follows(area, id, other) : follows(area, other, id));
                    user.add("CreateDate", follow.get("CreateDate"));
                    users.add(user);
                }
            }
            return OlderApi.data(StubServer.page(users, ex.intParam("page", 1), ex.intParam("size", 20)));
        }
    }

    /**
     * The collected merchants or articles of account "id" under data.view: the ids kept in
     * "collections", resolved from the recommend area into the rows the collection lists read.
     */
    private static Object collection(StubServer server, JsonObject area, StubServer.Exchange ex, String kind) {
        if (viewer(server, ex) == null) {
            return refuse();
        }
        String id = String.valueOf(ex.param("id"));
        JsonArray records = server.area("recommend").getAsJsonArray(kind);
        synchronized (area) {
            JsonObject mine = area.getAsJsonObject("collections").getAsJsonObject(id);
            JsonArray all = new JsonArray();
            for (JsonElement recordId : mine == null ? new JsonArray() : mine.getAsJsonArray(kind)) {
                JsonObject record = StubServer.find(records, "ID", recordId.getAsString());
                if (record != null) {
                    boolean merchant = kind.equals("merchants");
                    JsonObject row = new JsonObject();
                    row.add("ID", record.get("ID"));
                    row.addProperty("AccountId", id);
                    row.add(merchant ? "MerchantsId" : "ArticleId", record.get("ID"));
                    for (String field : merchant ? new String[]{"Image", "Title", "Subtitle", "MerchName", "MerchRoad"}
                            : new String[]{"AuthorID", "Title", "SubTitle", "Content", "SmallImage", "ReadCount", "ZanCount"}) {
                        row.add(field, record.get(field));
                    }
                    all.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("view", StubServer.page(all, ex.intParam("page", 1), ex.intParam("size", 10)));
            return OlderApi.data(data);
        }
    }

    /** The notices sent to `me`, newest first. */
    private static JsonArray notices(JsonObject area, String me) {
        JsonArray list = new JsonArray();
        for (JsonElement element : area.getAsJsonArray("notices")) {
            if (element.getAsJsonObject().get("To").getAsString().equals(me)) {
                list.add(element.getAsJsonObject().deepCopy());
            }
        }
        return list;
    }

    /** The "bo" notices: each like others gave a picture of `me`, newest first. */
    private static JsonArray likesOfMine(JsonObject area, String me) {
        JsonArray list = new JsonArray();
        JsonArray pictures = area.getAsJsonArray("pictures");
        for (int i = pictures.size() - 1; i >= 0; i--) {
            JsonObject picture = pictures.get(i).getAsJsonObject();
            if (!picture.get("AccountId").getAsString().equals(me)) {
                continue;
            }
            JsonArray likes = picture.getAsJsonArray("Likes");
            for (int j = likes.size() - 1; j >= 0; j--) {
                JsonObject like = likes.get(j).getAsJsonObject();
                JsonObject user = user(area, like.get("AccountId").getAsString());
                JsonObject notice = new JsonObject();
                notice.addProperty("NoticeId", picture.get("PictureId").getAsString() + "-" + j);
                notice.addProperty("Type", "2");
                notice.addProperty("Name", "啵了你的照片");
                notice.add("Message", JsonNull.INSTANCE);
                notice.add("AccountId", user.get("AccountId"));
                notice.add("Nickname", user.get("Nickname"));
                notice.add("Avatar", user.get("Avatar"));
                notice.addProperty("PictureId", picture.get("PictureId").getAsString());
                notice.add("Image", picture.get("Image"));
                notice.add("Content", picture.get("Content"));
                notice.addProperty("PicType", "0");
                notice.add("CreateDate", like.get("CreateDate"));
                notice.addProperty("Read", "true");
                notice.addProperty("Tag", "0");
                notice.add("Url", JsonNull.INSTANCE);
                list.add(notice);
            }
        }
        return list;
    }
}

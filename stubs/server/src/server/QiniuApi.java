package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Qiniu's side of an upload, for every area that uploads through the Qiniu SDK: the upload token
 * the older version and the photo editor ask for (/qiniu/token, signed-in user by X-DevComs-Auth;
 * {"uptoken": ...}), the zone query the SDK makes first (uc.qbox.me /v2/query) and the form upload
 * (POST / on the up host the query names): it checks the token, stores the file in
 * StubServer.uploads by its key (served back on any image host) and answers {hash, key} as Qiniu
 * does. Tokens are "accessKey:sign:policy", signed with the stand-in secret key.
 */
public class QiniuApi {
    static final String ACCESS_KEY = "stand-in-access-key";
    static final String SECRET_KEY = "stand-in-secret-key";
    static final String BUCKET = "melvalix";
    static final String UP_HOST = "up.qiniup.com";

    static void register(StubServer server) {
        server.route("/qiniu/token", ex -> {
            if (OlderApi.user(server, ex) == null) {
                return error(401, "bad token");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("uptoken", token(BUCKET));
            return reply;
        });
        server.route("/v2/query", ex -> {
            if (!ACCESS_KEY.equals(ex.param("ak")) || ex.param("bucket") == null) {
                return error(612, "no such bucket");
            }
            JsonArray hosts = new JsonArray();
            hosts.add(UP_HOST);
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
            if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(sign(parts[2]))) {
                return error(401, "bad token");
            }
            JsonObject policy = StubServer.GSON.fromJson(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8), JsonObject.class);
            if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
                return error(401, "token out of date");
            }
            if (file == null || file.length == 0) {
                return error(400, "file is empty");
            }
            CRC32 crc = new CRC32();
            crc.update(file);
            if (ex.param("crc32") != null && !ex.param("crc32").equals(String.valueOf(crc.getValue()))) {
                return error(406, "crc32 not match");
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

    /** An upload token for the bucket, good for an hour. */
    public static String token(String bucket) throws Exception {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    private static StubServer.Reply error(int status, String error) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        return new StubServer.Reply(status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return base64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** Qiniu's hash of a file up to 4 MB: 0x16 and the SHA-1, URL-safe base64. */
    private static String etag(byte[] file) throws Exception {
        // For a file over 4 MB this stub still takes one SHA-1 of the whole file behind 0x16,
        // unlike Qiniu, which hashes the file in 4 MB blocks, takes the SHA-1 of those block
        // hashes and puts 0x96 in front.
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

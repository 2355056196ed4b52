// Stand-in server (see Server): cloud sync. The backend side (temporary COS credentials, the
// member's synced document list, used storage) and the object storage the Tencent COS stand-in
// stores, lists and pulls files through (/cos/<bucket>/<key>, with the session token of the
// temporary credentials in the x-cos-security-token header).
package server;

import static server.Http.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CloudSync {
    private static final long CREDENTIAL_LIFETIME = 30 * 60;

    private static final class Blob {
        final int owner;
        final byte[] bytes;

        Blob(int owner, byte[] bytes) {
            this.owner = owner;
            this.bytes = bytes;
        }
    }

    /** bucket + "/" + key -> object. */
    private static final Map<String, Blob> OBJECTS = new ConcurrentHashMap<>();
    /** session token -> {member id, expiry in seconds}. */
    private static final Map<String, long[]> SESSIONS = new ConcurrentHashMap<>();
    /** member id -> synced document list (CosSyncBean). */
    private static final Map<Integer, JsonObject> DOC_LISTS = new ConcurrentHashMap<>();

    private CloudSync() {
    }

    static void routes() {
        Server.route("/scan/api/cos/getCosTempSecret", CloudSync::credentials);
        Server.route("/scan/api/member/doc/sync", CloudSync::sync);
        Server.route("/scan/api/member/doc/query", r -> Http.ok(docList(Accounts.require(r).id)));
        Server.route("/scan/api/member/doc/getMemberStorage", r -> Http.ok(obj("size", used(Accounts.require(r).id))));
        Server.route("/cos/([^/]+)/(.+)", CloudSync::object);
        Server.route("/cos/([^/]+)/?", CloudSync::list);
    }

    private static Object credentials(Http.Request r) {
        Accounts.Account account = Accounts.require(r);
        String bucket = r.require("bucketName");
        long now = System.currentTimeMillis() / 1000;
        String session = Accounts.random(20);
        SESSIONS.put(session, new long[]{account.id, now + CREDENTIAL_LIFETIME});
        return Http.ok(obj("credentials", obj("tmpSecretId", "AKID" + Accounts.random(8),
                        "tmpSecretKey", Accounts.random(16), "sessionToken", session),
                "startTime", now, "expiredTime", now + CREDENTIAL_LIFETIME, "bucket", bucket, "region", "ap-local"));
    }

    private static JsonObject docList(int member) {
        JsonObject list = DOC_LISTS.get(member);
        if (list == null) {
            list = new JsonObject();
            list.addProperty("docVersion", 0);
            list.add("docList", new JsonArray());
            list.add("delDocList", new JsonArray());
        }
        return list;
    }

    /** Keeps the posted list; each sync raises the version past both the stored and the posted one. */
    private static Object sync(Http.Request r) {
        Accounts.Account account = Accounts.require(r);
        if (r.json == null || !r.json.has("docList")) {
            throw new Http.Failure(400, "missing field: docList");
        }
        synchronized (DOC_LISTS) {
            JsonObject list = r.json.deepCopy();
            long posted = list.has("docVersion") ? list.get("docVersion").getAsLong() : 0;
            list.addProperty("docVersion", Math.max(posted, docList(account.id).get("docVersion").getAsLong()) + 1);
            if (!list.has("delDocList")) {
                list.add("delDocList", new JsonArray());
            }
            DOC_LISTS.put(account.id, list);
            return Http.ok(list);
        }
    }

    private static long used(int member) {
        long size = 0;
        for (Blob blob : OBJECTS.values()) {
            size += blob.owner == member ? blob.bytes.length : 0;
        }
        return size;
    }

    /** The member of a valid session token; COS answers 403 otherwise. */
    private static Integer member(Http.Request r) {
        long[] session = SESSIONS.get(String.valueOf(r.header("x-cos-security-token")));
        if (session == null || session[1] < System.currentTimeMillis() / 1000 || !Accounts.ACCOUNTS.containsKey((int) session[0])) {
            return null;
        }
        return (int) session[0];
    }

    private static Http.Raw status(int status, String message) {
        // Error bodies here are JSON, while Tencent COS answers errors with an XML body.
        return new Http.Raw(status, "application/json", Http.GSON.toJson(Http.error(status, message)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static Object object(Http.Request r) {
        Integer member = member(r);
        if (member == null) {
            return status(403, "invalid security token");
        }
        String name = r.match.group(1) + "/" + r.match.group(2);
        switch (r.method) {
            case "PUT":
            case "POST":
                byte[] bytes = r.files.containsKey("file") ? r.files.get("file").bytes : r.body;
                OBJECTS.put(name, new Blob(member, bytes));
                return Http.ok(info(r.match.group(2), bytes));
            case "DELETE":
                OBJECTS.remove(name);
                return Http.ok(obj("key", r.match.group(2)));
            default:
                Blob blob = OBJECTS.get(name);
                return blob == null ? status(404, "no such key") : new Http.Raw(200, Store.type(name), blob.bytes);
        }
    }

    private static Object list(Http.Request r) {
        if (member(r) == null) {
            return status(403, "invalid security token");
        }
        String prefix = r.match.group(1) + "/" + (r.param("prefix") == null ? "" : r.param("prefix"));
        List<Object> keys = new ArrayList<>();
        for (Map.Entry<String, Blob> entry : OBJECTS.entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                keys.add(info(entry.getKey().substring(r.match.group(1).length() + 1), entry.getValue().bytes));
            }
        }
        // Keys come back as a JSON array of key, size and md5 entries. Tencent COS instead lists a
        // bucket as an XML ListBucketResult document.
        return Http.ok(keys);
    }

    private static Map<String, Object> info(String key, byte[] bytes) {
        return obj("key", key, "size", bytes.length, "md5", Accounts.md5(bytes));
    }
}

// Stand-in server (see Server): a member's messages (made from what happens to the account:
// sign-up, orders) and the feedback form.
package server;

import static server.Http.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Messages {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /** Every feedback received: content, contact files, member. */
    static final List<Map<String, Object>> FEEDBACK = new CopyOnWriteArrayList<>();

    private Messages() {
    }

    static void routes() {
        Server.route("/scan/api/member/getMemberRoundPayMessage", r -> Http.ok(Accounts.require(r).messages));
        Server.route("/scan/api/member/setMemberRoundPayMessageRead/(\\d+)", Messages::setRead);
        Server.route("/scan/open/memberSuggest/add", Messages::feedback);
    }

    /** A new unread message (status 0; read ones have status 1). */
    static void add(Accounts.Account account, String text) {
        account.messages.add(obj("id", NEXT_ID.getAndIncrement(), "message", text,
                "createTime", System.currentTimeMillis(), "status", 0));
    }

    private static Object setRead(Http.Request r) {
        Accounts.Account account = Accounts.require(r);
        int id = Integer.parseInt(r.match.group(1));
        for (Map<String, Object> message : account.messages) {
            if (message.get("id").equals(id)) {
                message.put("status", 1);
                return Http.ok(message);
            }
        }
        throw new Http.Failure(404, "no message " + id);
    }

    private static Object feedback(Http.Request r) {
        String content = r.require("suggestContent");
        List<String> files = new ArrayList<>();
        for (Http.Upload upload : r.files.values()) {
            files.add(Store.save(upload.bytes, upload.fileName).get("name").toString());
        }
        String token = r.token();
        Map<String, Object> entry = obj("id", FEEDBACK.size() + 1, "suggestContent", content, "files", files,
                "token", token, "createTime", System.currentTimeMillis());
        FEEDBACK.add(entry);
        return Http.ok(obj("id", entry.get("id")));
    }
}

// Stand-in server (see Server): the app's version check (LibBaseMainActivity.checkVersion asks it
// through XUpdate with the installed versionCode and appKey = the package name; CustomUpdateParser
// reads the answer as AppVersion).
package server;

import static server.Http.obj;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Updates {
    /** The newest release published per appKey; an app with none published is on release 1 ("1.0"). */
    static final Map<String, Map<String, Object>> RELEASES = new ConcurrentHashMap<>();

    private Updates() {
    }

    static void routes() {
        Server.route("/scan/api/app/version", request -> latest(request.require("appKey")));
        // Publishes a release (tests and tries): appKey, version_code, version_name, msg, force.
        Server.route("/_release", request -> {
            String appKey = request.require("appKey");
            int code = Integer.parseInt(request.require("version_code"));
            RELEASES.put(appKey, release(code, request.require("version_name"), request.param("msg"),
                    request.base() + "/files/release/" + appKey + "-" + code + ".apk", "true".equals(request.param("force"))));
            return latest(appKey);
        });
    }

    static Map<String, Object> latest(String appKey) {
        Map<String, Object> release = RELEASES.get(appKey);
        return release != null ? release : release(1, "1.0", "", "", false);
    }

    private static Map<String, Object> release(int code, String name, String msg, String url, boolean force) {
        return obj("version_code", code, "version_name", name, "msg", msg == null ? "" : msg, "url", url,
                "title", name, "type", "apk", "force", force, "force_upload_version", "");
    }
}

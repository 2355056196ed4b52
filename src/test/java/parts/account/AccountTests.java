package parts.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;

import com.camera.scanner.imagetotext.pdfcreator.R;

import com.obmeren.publicklib.model.UserResultData;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MyActivity;

/** What the part's tests share: the server's answers, waiting, the next screen. */
final class AccountTests {
    private AccountTests() {
    }

    /** The My tab of MainActivity (default tabs), as the user opens it. */
    static MyActivity my() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.a9t).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MyActivity) ((ActivityGroup) main.getLocalActivityManager().getCurrentActivity())
                .getLocalActivityManager().getCurrentActivity();
    }

    /** A GET on the server stand-in, as the logged-in member when there is one. */
    static JSONObject get(String path) throws Exception {
        Request.Builder request = new Request.Builder().url(server.TestServer.url() + path);
        String token = UserResultData.getToken();
        if (token != null && !token.isEmpty()) {
            request.header("token", token);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** The code the server last texted to phone (its inbox). */
    static String smsCode(String phone) throws Exception {
        return get("/_sms?phone=" + phone).getString("code");
    }

    /** Runs the main looper until cond holds (server calls on OkHttp's threads), at most 30 s. */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** The screen from's last startActivity opened, started as the system starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

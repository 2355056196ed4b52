package parts.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.camera.scanner.imagetotext.pdfcreator.R;

import com.obmeren.publicklib.model.UserResultData;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import parts.docs.DocsTests;
import parts.start.MainScreenTest;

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
        return (MyActivity) MainScreenTest.tab(main);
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

    static void waitFor(Callable<Boolean> cond) throws Exception {
        DocsTests.waitFor(cond);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return DocsTests.next(from, type);
    }
}

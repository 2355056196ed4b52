package parts.docs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.util.ApiRequests;
import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.model.UserResultData;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import parts.start.MainScreenTest;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;

/**
 * What the part's tests share: the main screen and its tabs, saved documents, dialogs, waiting;
 * the other parts' tests log in and wait through it too.
 */
public final class DocsTests {
    private DocsTests() {
    }

    /**
     * MainActivity as the splash opens it (after making the data folders), with the default (v1)
     * tabs, once the device login it makes at start has landed (so no later login races it).
     */
    static MainActivity main() throws Exception {
        MainActivity main = MainScreenTest.start(null);
        waitFor(UserResultData::isLogin);
        return main;
    }

    /** A saved document (one page) in folder dir ("" for the top list), as the camera saves one. */
    static String doc(String dir, String name) throws Exception {
        ImageFileUtils.initDirs(RuntimeEnvironment.getApplication());
        String id = ImageFileUtils.generateId();
        Bitmap page = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        ImageFileUtils.saveBitmap100(ImageFileUtils.getJsonImagePath(id), page);
        String path = ImageFileUtils.getJsonDataPath(dir.isEmpty() ? name : dir + "/" + name);
        ImageFileUtils.writeFileData(path, new JSONObject().put("img", new JSONArray().put(id)).put("type", 2)
                .put("text", new JSONObject()).toString());
        return path;
    }

    /**
     * Logs the device in through the app's own UUID login. paid makes the member VIP in the
     * answer before the app stores it: the billing stand-in never does, so only tests may.
     */
    public static void login(Activity activity, boolean paid) throws Exception {
        boolean[] done = {false};
        ApiRequests.loginByUuid(activity, "docs-" + System.nanoTime(), (response, error) -> {
            try {
                JSONObject answer = new JSONObject(response);
                if (paid) {
                    answer.getJSONObject("data").put("isVip", 1)
                            .put("expirationDateMillis", "" + (System.currentTimeMillis() + 86400000L));
                }
                UserResultData.handLoginResult(activity, answer.toString());
                done[0] = true;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        waitFor(() -> done[0]);
    }

    /** Presses OK on the confirm dialog that shows. */
    static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks entry i of the menu dialog that shows (its list is yo). */
    public static void pick(int i) {
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.yo)).performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the values into the input dialog that shows and presses its OK button. */
    public static void answer(String... values) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout rows = dialog.findViewById(R.id.va);
        for (int i = 0; i < values.length; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.uz)).setText(values[i]);
        }
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for cond as waitFor(cond, seconds) does, at most 60 s. */
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        waitFor(cond, 60);
    }

    /**
     * Runs the main looper until cond holds (background work and server calls), at most the given
     * seconds; a document read while the app is writing it counts as not yet.
     */
    public static void waitFor(Callable<Boolean> cond, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (cond.call()) {
                    return;
                }
            } catch (JSONException beingWritten) {
                // a document read while the app writes it: not yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** The screen from's last startActivity opened, started as the system starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

package parts.ocr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;


import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import parts.docs.DocsTests;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;

/** What the part's tests share: a member, pictures with printed words, documents, waiting. */
final class OcrTests {
    private OcrTests() {
    }

    /**
     * Logs the device in through the app's own UUID login. paid makes the member VIP in the
     * answer before the app stores it: the billing stand-in never does, so only tests may.
     */
    static void login(boolean paid) throws Exception {
        DocsTests.login(Robolectric.buildActivity(Activity.class).get(), paid);
    }

    /** A white page with black lines of text, large and clear enough for OCR. */
    static Bitmap page(String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(1000, 160 + 110 * lines.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 60, 140 + 110 * i, paint);
        }
        return bitmap;
    }

    /** A saved document of the given type holding the pages, opened as the lists open one. */
    static String openDoc(String name, int type, Bitmap... pages) throws Exception {
        ImageFileUtils.initDirs(RuntimeEnvironment.getApplication());
        JSONArray img = new JSONArray();
        for (Bitmap page : pages) {
            String id = ImageFileUtils.generateId() + img.length();
            ImageFileUtils.saveBitmap100(ImageFileUtils.getJsonImagePath(id), page);
            img.put(id);
        }
        String path = ImageFileUtils.getJsonDataPath(name);
        ImageFileUtils.writeFileData(path, new JSONObject().put("img", img).put("type", type).toString());
        params().put("open_list_path", path);
        return path;
    }

    /** The clip screen on the open document, as a tool opens it, sent on with its button once the page shows. */
    static ImageClipBlackActivity clipped() throws Exception {
        ImageClipBlackActivity clip = Robolectric.buildActivity(ImageClipBlackActivity.class).setup().get();
        waitFor(() -> clip.imageLayout.getBitmap() != null);
        clip.findViewById(R.id.jn).performClick();
        waitFor(clip::isFinishing);
        return clip;
    }

    /** The screens' shared params, as any screen reaches them. */
    static Map<String, Object> params() {
        return MainActivity.getParams(Robolectric.buildActivity(Activity.class).get());
    }

    static JSONObject doc(String path) throws Exception {
        return new JSONObject(ImageFileUtils.readFileText(path));
    }

    /** Runs the main looper until cond holds, as DocsTests.waitFor does, at most 90 s. */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        DocsTests.waitFor(cond, 90);
    }

    /** The screen from's last startActivity opened, started as the system starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return DocsTests.next(from, type);
    }
}

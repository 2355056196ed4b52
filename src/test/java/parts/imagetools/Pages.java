package parts.imagetools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.util.ImageFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import parts.docs.DocsTests;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;

/** Pages drawn in code, the document list that names them, a paid user and the waits the screens need. */
final class Pages {
    private Pages() {
    }

    /** A white w x h page with a black bar across its middle, saved as JPEG at path. */
    static String page(String path, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        c.drawRect(w / 10f, h * 0.45f, w * 0.9f, h * 0.55f, p);
        try {
            new File(path).getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(path)) {
                b.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return path;
    }

    /** A document {"img":[names]} whose pages are drawn at their JSON image paths; it is the open list. */
    static String doc(String... names) throws Exception {
        JSONArray img = new JSONArray();
        for (String name : names) {
            page(ImageFileUtils.getJsonImagePath(name), 600, 800);
            img.put(name);
        }
        String list = ImageFileUtils.getJsonDataPath("doc" + SystemClock.uptimeMillis());
        new File(list).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(list)) {
            out.write(new JSONObject().put("img", img).toString().getBytes("UTF-8"));
        }
        params().put("open_list_path", list);
        return list;
    }

    /** The app's folders, as the splash makes them before any screen opens. */
    static void splash() {
        ImageFileUtils.initDirs(RuntimeEnvironment.getApplication());
    }

    /** The shared screen parameters, as any screen reaches them (MainActivity.getParams). */
    static java.util.Map<String, Object> params() {
        return MainActivity.getParams(Robolectric.buildActivity(Activity.class).get());
    }

    /** A signed-in user whose VIP runs until tomorrow (test code only: the app's billing answers unpaid). */
    static void paid() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_settings", Context.MODE_PRIVATE).edit()
                .putString("token", "test").putInt("isvip", 1)
                .putString("end_time", String.valueOf(System.currentTimeMillis() + 86_400_000L)).commit();
    }

    /** Runs the main looper until done() holds (work threads post back to it), at most 20 s. */
    static void until(Callable<Boolean> done) throws Exception {
        DocsTests.waitFor(done, 20);
    }

    /** A finger drawn from (x0,y0) to (x1,y1) in ten steps over the view. */
    static void stroke(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** One frame of the view drawn, as the display would draw it (Robolectric draws none by itself). */
    static void frame(View v) {
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    static Bitmap read(String path) {
        return BitmapFactory.decodeFile(path);
    }
}

package parts.scanpdf;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.ImageFileUtils;


import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import parts.docs.DocsTests;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;

/** What the part's tests share: a camera device, pages drawn in code, documents, waiting. */
final class ScanTests {
    private ScanTests() {
    }

    /**
     * The app's folders (the splash makes them), camera and storage permissions granted, and the
     * device's back camera: 1600x1200 stills and previews, sensor turned 90 degrees.
     */
    static void installCamera() {
        Context app = RuntimeEnvironment.getApplication();
        ImageFileUtils.initDirs(app);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21 /* HAL blob: JPEG */, new Size(1600, 1200))
                .addOutputSize(new Size(1600, 1200)).build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    /** A white sheet with dark text lines on a grey desk, as a photo of a page looks. */
    static Bitmap photo(String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(90, 90, 90));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(150, 200, 750, 1000, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 200, 300 + 60 * i, paint);
        }
        return bitmap;
    }

    /** Logs the device in (paid: as a VIP member) as the docs tests do. */
    static void login(Activity activity, boolean paid) throws Exception {
        DocsTests.login(activity, paid);
    }

    /** Page pictures saved where a document keeps them; their paths. */
    static ArrayList<String> pages(Bitmap... pictures) {
        ImageFileUtils.initDirs(RuntimeEnvironment.getApplication());
        ArrayList<String> paths = new ArrayList<>();
        for (Bitmap picture : pictures) {
            String path = ImageFileUtils.getJsonImagePath(ImageFileUtils.generateId() + paths.size());
            ImageFileUtils.saveBitmap100(path, picture);
            paths.add(path);
        }
        return paths;
    }

    /** The device's photo store (MediaStore) holding the given pictures, saved as JPEG files. */
    static List<File> album(Bitmap... pictures) throws Exception {
        List<File> files = new ArrayList<>();
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < pictures.length; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                pictures[i].compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            files.add(file);
            rows.add(new Object[]{i + 1, file.getName(), file.getPath(), 1000 - i, pictures[i].getWidth(),
                    pictures[i].getHeight(), file.length(), "image/jpeg"});
        }
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name",
                        "_data", "date_modified", "width", "height", "_size", "mime_type"});
                rows.forEach(cursor::addRow);
                return cursor;
            }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        return files;
    }

    /** The first view of the given class in the screen, depth first (with text starting so, if given). */
    static <V extends View> V find(View root, Class<V> type, String... text) {
        if (type.isInstance(root) && (text.length == 0 || root instanceof TextView
                && ((TextView) root).getText().toString().startsWith(text[0]))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An app on the device that takes files of the type sent to it (e.g. a mail app). */
    static void installShareTarget(String type) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.mail";
        info.activityInfo.name = "com.example.mail.Compose";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.mail";
        info.nonLocalizedLabel = "Mail";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), info);
    }

    /** The picker's "file system" row chosen once the list shows, and the system's file picker answering file; its request. */
    static Intent pickFile(PdfSelectInterfaceActivity select, File file) throws Exception {
        waitFor(() -> !select.displayItems.isEmpty());
        int row = 0;
        while (!select.displayItems.get(row).getString("path").equals("file system")) {
            row++;
        }
        select.listView.performItemClick(null, row, row);
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return pick;
    }

    /** Writes file as a PDF of count pages, each the picture at page. */
    static void writePdf(File file, String page, int count) throws Exception {
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 0; i < count; i++) {
            document.add(Image.getInstance(page));
            document.newPage();
        }
        document.close();
    }

    static JSONObject doc(String path) throws Exception {
        return new JSONObject(ImageFileUtils.readFileText(path));
    }

    /** The map the screens share (MainActivity.getParams), as any activity sees it. */
    static Map<String, Object> params() {
        return MainActivity.getParams(Robolectric.buildActivity(Activity.class).get());
    }

    /** Runs the main looper until cond holds (background threads), at most 60 s. */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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
        return DocsTests.next(from, type);
    }
}

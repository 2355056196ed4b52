/*
 * Runs the page and picture tools under Robolectric. ImageResizeActivity puts a page on A4, the
 * list screen hands a single page to resize and annotate, ImageDpiActivity writes a JPEG's
 * density, and PicCompressActivity compresses by size or skips small files. Pictures reach the
 * tool screens by calling the album's pendingCallback directly with Photo entries built by photos.
 * Outputs are found in the tools' folders or in the intents the screens start, and are read back
 * as bitmaps or as raw JPEG bytes.
 */
package parts.imagetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageFileUtils;
import app.util.Permissions;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageAnnotActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageDpiActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageResizeActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PicCompressActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PicCompressResultActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PicPreviewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotPageView;

/** A page put on A4 paper, pictures written at a chosen DPI, and pictures compressed (by quality or to a size). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {
    @Before
    public void splash() {
        // Only the folders are made; no test in this class stores the paid user.
        Pages.splash();
    }


    /**
     * Makes one Photo per path, with the file name, a file Uri and the byte length; the other
     * numbers are 0.
     */
    private static ArrayList<Photo> photos(String... paths) {
        ArrayList<Photo> list = new ArrayList<>();
        for (String p : paths) {
            list.add(new Photo(new File(p).getName(), Uri.fromFile(new File(p)), p, 0, 0, 0, 0, new File(p).length(), 0, "image/jpeg"));
        }
        return list;
    }

    @Test
    public void pageIsPutOnA4Paper() throws Exception {
        Pages.doc("r1");
        // The open list has one page, and image_list_current 0 selects it.
        Pages.params().put("image_list_current", 0);
        ImageResizeActivity screen = Robolectric.buildActivity(ImageResizeActivity.class).setup().get();
        Pages.until(() -> screen.viewPager.getChildCount() == 1);
        // dz is clicked before f4, which saves and finishes the screen.
        screen.findViewById(R.id.dz).performClick();
        screen.findViewById(R.id.f4).performClick();
        Pages.until(screen::isFinishing);
        // 210 x 297 mm at 5.9 px/mm; the 600 x 800 page is fitted by width, white above and below.
        Bitmap paper = Pages.read(ImageFileUtils.getTempPath(ImageFileUtils.getJsonImagePath("r1")));
        // 210 x 5.9 = 1239 and 297 x 5.9 = 1752.3, giving 1752. The 600-wide page scaled to 1239
        // is 1652 rows tall, leaving 50 white rows above and below. So row 20 is paper, and row
        // 876, the centre, falls on the bar, which now spans rows 793 to 959.
        assertEquals(1239, paper.getWidth());
        assertEquals(1752, paper.getHeight());
        assertEquals(0xFFFFFFFF, paper.getPixel(600, 20) | 0x0F0F0F);
        assertEquals(0xFF000000, paper.getPixel(600, 876) & 0xFFC0C0C0);
    }

    @Test
    public void resizeAndAnnotateOpenedOnPageTwoCountTheOnePageTheyGet() throws Exception {
        Pages.doc("c1", "c2");
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class).setup().get();
        // the pager holds both pages once the load's main-thread step has counted them
        Pages.until(() -> "1/2".equals(((TextView) list.findViewById(R.id.aa9)).getText().toString()));
        // Page two is shown before iy is clicked. The resize screen built from the started intent
        // must count 1/1 and hold only c2.
        list.imagePager.setCurrentItem(1);
        list.findViewById(R.id.iy).performClick();
        ImageResizeActivity resize = Robolectric.buildActivity(ImageResizeActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("1/1", ((TextView) resize.findViewById(R.id.aa9)).getText().toString());
        assertEquals(ImageFileUtils.getJsonImagePath("c2"), resize.items.get(0).path);
        // Clicking ed does the same for the annotate screen; its single page path starts with c2's
        // path.
        list.findViewById(R.id.ed).performClick();
        ImageAnnotActivity annotate = Robolectric.buildActivity(ImageAnnotActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("1/1", ((TextView) annotate.findViewById(R.id.aa9)).getText().toString());
        assertTrue(((AnnotPageView.PageModel) annotate.pageItems.get(0)).imagePath.startsWith(ImageFileUtils.getJsonImagePath("c2")));
    }

    @Test
    public void picturesAreWrittenAtTheChosenDpi() throws Exception {
        // Grants write-storage to the application before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.writeStoragePermission);
        String picture = Pages.page(ImageFileUtils.getTempFilePath("dpi.jpg"), 300, 400);
        ImageDpiActivity screen = Robolectric.buildActivity(ImageDpiActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.a6x);
        // Waits for the grid's one cell. Its a6d view is clicked, and the album callback is
        // answered with the 300 x 400 picture.
        Pages.until(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.a6d).performClick();
        EasyPhotosActivity.pendingCallback.onResult(photos(picture), 0, false);
        screen.findViewById(R.id.zg).performClick();
        // zg opens a popup window; row 2 of its list must set 150 dpi, as dpiText then shows.
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.a0x);
        options.performItemClick(null, 2, 2);
        assertEquals("150dpi", screen.dpiText.getText().toString());

        File dir = new File(ImageFileUtils.getJsonImagePath(""));
        dir.mkdirs();
        // Counts the image folder's entries before j_ is clicked; a new entry means the write has
        // begun.
        int before = dir.list().length;
        screen.findViewById(R.id.j_).performClick();
        Pages.until(() -> dir.list().length > before);
        File[] written = dir.listFiles((d, n) -> n.endsWith(".jpg"));
        // Sorted newest first, so written[0] is the file just made.
        Arrays.sort(written, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // The file appears before its bytes are written.
        Pages.until(() -> written[0].length() > 17);
        // In a JFIF file the APP0 segment starts at byte 2. Byte 13 holds the density units, and
        // bytes 14-15 and 16-17 hold the X and Y densities, big-endian. The wait above makes sure
        // all 18 bytes are present.
        byte[] head = new byte[18];
        try (FileInputStream in = new FileInputStream(written[0])) {
            in.read(head);
        }
        // JFIF: units 1 (dots per inch), X and Y density 150.
        assertEquals(1, head[13]);
        assertEquals(150, ((head[14] & 0xFF) << 8) | (head[15] & 0xFF));
        assertEquals(150, ((head[16] & 0xFF) << 8) | (head[17] & 0xFF));
    }

    /** An 800 x 600 picture of noise saved at JPEG quality 100 (about 1 MB); its path. */
    private static String noise() throws Exception {
        // The Random seeded with 1 gives the same pixels on every run. Each pixel is opaque with
        // random RGB, and noise like this barely shrinks under JPEG.
        Bitmap noise = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Random r = new Random(1);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 800; x++) {
                noise.setPixel(x, y, 0xFF000000 | r.nextInt(0xFFFFFF));
            }
        }
        String big = ImageFileUtils.getTempFilePath("big.jpg");
        new File(big).getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(big)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return big;
    }

    @Test
    public void aPictureIsCompressedToTheSizeChosen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.writeStoragePermission);
        PicCompressActivity screen = Robolectric.buildActivity(PicCompressActivity.class).setup().get();
        EasyPhotosActivity.pendingCallback.onResult(photos(noise()), 0, false);
        // Tab index 1 selects compression to a size. The 200 typed into a4x is checked as KB: the
        // output must be at most 200 x 1024 bytes.
        screen.modeTabs.setTabIndex(1);
        ((EditText) screen.sizeSeekBar.findViewById(R.id.a4x)).setText("200");
        screen.findViewById(R.id.cq).performClick();
        Pages.until(screen::isFinishing);
        // The output paths arrive in the started activity's result extra; the first is the
        // compressed picture.
        String done = shadowOf(screen).getNextStartedActivity().getStringArrayListExtra("result").get(0);
        assertTrue(new File(done).length() <= 200 * 1024);
    }

    @Test
    public void largePicturesAreCompressedAndSmallOnesSkipped() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.writeStoragePermission);
        // Noise does not compress: about 1 MB at quality 100; the plain page stays under 50 KB.
        String big = noise();
        String small = Pages.page(ImageFileUtils.getTempFilePath("small.jpg"), 200, 200);
        // The test needs one file above 50 x 1024 bytes and one at or below it. It then expects
        // the tool to list the small one under skip and compress only the big one.
        assertTrue(new File(big).length() > 50 * 1024 && new File(small).length() <= 50 * 1024);

        PicCompressActivity screen = Robolectric.buildActivity(PicCompressActivity.class).setup().get();
        EasyPhotosActivity.pendingCallback.onResult(photos(big, small), 0, false);
        // cq is clicked without choosing a tab, so the screen's default mode runs.
        screen.findViewById(R.id.cq).performClick();
        Pages.until(() -> screen.isFinishing());
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(PicCompressResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Arrays.asList(small), result.getStringArrayListExtra("skip"));
        ArrayList<String> done = result.getStringArrayListExtra("result");
        assertEquals(1, done.size());
        // The one output must be under scannerDir, smaller than the source, and still 800 pixels
        // wide.
        assertTrue(done.get(0).startsWith(ImageFileUtils.scannerDir));
        assertTrue(new File(done.get(0)).length() < new File(big).length());
        assertEquals(800, Pages.read(done.get(0)).getWidth());

        PicCompressResultActivity shown = Robolectric.buildActivity(PicCompressResultActivity.class, result).setup().get();
        RecyclerView grid = shown.findViewById(R.id.a0y);
        // The result grid shows one cell, for the compressed file. Clicking it must open the
        // preview with the same result list.
        Pages.until(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        Intent preview = shadowOf(shown).getNextStartedActivity();
        assertEquals(PicPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(done, preview.getStringArrayListExtra("extra_photos"));
        PicPreviewActivity picture = Robolectric.buildActivity(PicPreviewActivity.class, preview).setup().get();
        Pages.until(() -> picture.findViewById(R.id.afd) != null);
        // The preview's afd text must end with the picture's size, 800 x 600.
        assertTrue(((TextView) picture.findViewById(R.id.afd)).getText().toString().endsWith(" 800 x 600"));
    }
}

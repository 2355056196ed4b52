/*
 * Runs the signing screens under Robolectric over pages drawn by Pages, checking that a sign
 * reaches both the saved page and a sign folder. A sign comes from the hand-drawn pad, from a
 * cut-out photo, or from a PNG written into a sign folder and tapped in the sign strip.
 * SignActivity gets its page through the sign_image param; SignPageActivity gets its pages through
 * the data and current extras. Saved pages are read back from getEditPath of the page path. They
 * are checked with marked, or, for the cross-page stamp, by colour down the right edge.
 */
package parts.imagetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import app.dialogs.PopupListDialog;
import app.util.ImageFileUtils;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipSignActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MakeSignActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignPageActivity;

/** A signature drawn by hand is kept among the signs and placed on the page, which is saved signed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignTest {
    /**
     * Makes the folders and stores a signed-in VIP user before any screen in this class is built.
     */
    @Before
    public void splash() {
        Pages.splash();
        Pages.paid();
    }

    /** Pixels darker than the paper in the band of rows [y0, y1) around the page's middle column. */
    private static int marked(Bitmap b, int y0, int y1) {
        // Scans the middle third of the width over rows y0 to y1 - 1, with the same below-0xE0
        // blue-byte test. For example, on a 600-wide page, rows 250 to 349 give 100 rows of x 200
        // to 399, at most 20000 pixels.
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = b.getWidth() / 3; x < b.getWidth() * 2 / 3; x++) {
                n += (b.getPixel(x, y) & 0xFF) < 0xE0 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void drawnSignatureIsPlacedOnThePage() throws Exception {
        String image = Pages.page(ImageFileUtils.getJsonImagePath("s1"), 600, 800);
        // The page path goes into the shared params under sign_image before the screen is built,
        // since no intent is passed.
        Pages.params().put("sign_image", image);
        SignActivity screen = Robolectric.buildActivity(SignActivity.class).setup().get();
        Pages.until(() -> screen.annotPageView.pageBitmap != null);

        // Row 0 of the dialog that e7 opens must start MakeSignActivity for a result.
        screen.findViewById(R.id.e7).performClick();
        ((PopupListDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 0, 0);
        Intent make = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MakeSignActivity.class.getName(), make.getComponent().getClassName());
        MakeSignActivity pad = Robolectric.buildActivity(MakeSignActivity.class, make).setup().get();
        // Waits until the pad's bitmap exists at the view's width, so the stroke lands on a buffer
        // of its final size.
        Pages.until(() -> pad.drawView.bitmap != null && pad.drawView.bitmap.getWidth() == pad.drawView.getWidth());
        // A diagonal stroke, so the signature is as high as it is wide.
        Pages.stroke(pad.drawView, 40, 20, 140, 120);
        Pages.frame(pad.drawView);
        // f4 on the pad must set RESULT_OK, with the saved file's path in the signPath extra.
        pad.findViewById(R.id.f4).performClick();
        Intent signed = shadowOf(pad).getResultIntent();
        String signPath = signed.getStringExtra("signPath");
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        // Kept in the sign folder too, where the sign strip lists it.
        assertTrue(new File(ImageFileUtils.getSignFilePath(new File(signPath).getName())).exists());

        // Robolectric does not route a result back to the caller, so it is delivered by hand. The
        // signing screen then has exactly one item in itemContainer.
        shadowOf(screen).receiveResult(make, Activity.RESULT_OK, signed);
        assertEquals(1, screen.annotPageView.itemContainer.getChildCount());
        // Saved once it shows: the save thread reads where it lies on the page.
        Pages.until(() -> screen.annotPageView.itemContainer.getChildAt(0).getWidth() > 0);
        screen.findViewById(R.id.f4).performClick();
        Pages.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The signed copy is read from getEditPath of the page path.
        Bitmap page = Pages.read(ImageFileUtils.getEditPath(image));
        // The page was white above its middle bar; the signature now crosses it there.
        assertEquals(0, marked(Pages.read(image), 250, 350));
        assertTrue(marked(page, 250, 350) > 50);
    }

    @Test
    public void signaturePhotoIsCutOutAndPlaced() throws Exception {
        String image = Pages.page(ImageFileUtils.getJsonImagePath("s2"), 600, 800);
        Pages.params().put("sign_image", image);
        SignActivity screen = Robolectric.buildActivity(SignActivity.class).setup().get();
        Pages.until(() -> screen.annotPageView.pageBitmap != null);
        // Row 2 of the same dialog opens ImageClipSignActivity with a plain start, not for a
        // result.
        screen.findViewById(R.id.e7).performClick();
        ((PopupListDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 2, 2);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageClipSignActivity.class.getName(), open.getComponent().getClassName());
        ImageClipSignActivity clip = Robolectric.buildActivity(ImageClipSignActivity.class, open).setup().get();
        // The album (opened by the clip screen) hands back a photo of a signature on paper.
        String photo = Pages.page(ImageFileUtils.getTempFilePath("signature.jpg"), 400, 300);
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(new Photo("signature.jpg", null, photo, 0, 400, 300, 0, new File(photo).length(), 0, "image/jpeg"));
        // The album request is answered by calling its pending callback directly, with that single
        // photo.
        EasyPhotosActivity.pendingCallback.onResult(picked, 0, false);
        // Waits until the clip layout has its points, then fh cuts the photo and finishes the clip
        // screen.
        Pages.until(() -> clip.clipLayout.getPointArray() != null);
        clip.findViewById(R.id.fh).performClick();
        Pages.until(clip::isFinishing);
        assertEquals(1, screen.annotPageView.itemContainer.getChildCount());
        // The cut image's name is in clip.imagePaths, and a file of the same name must exist in
        // the sign folder.
        String cut = ImageFileUtils.getJsonImagePath(clip.imagePaths.get(0));
        assertTrue(new File(ImageFileUtils.getSignFilePath(new File(cut).getName())).exists());
    }

    /** The document's pages opened for signing as the image list opens them, with one sign or stamp kept in folder dir. */
    private static SignPageActivity signPages(String dir, String... names) throws Exception {
        // doc writes the pages and the open list. The same page paths are also passed as the data
        // extra, with current 0.
        Pages.doc(names);
        String[] pages = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            pages[i] = ImageFileUtils.getJsonImagePath(names[i]);
        }
        // Red on its left half, blue on its right half.
        Bitmap stamp = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        stamp.eraseColor(0xFFD03030);
        android.graphics.Canvas right = new android.graphics.Canvas(stamp);
        right.clipRect(100, 0, 200, 120);
        right.drawColor(0xFF3030D0);
        // The stamp is saved as stamp.png in dir before the screen opens, so the strip can list it
        // on load.
        ImageFileUtils.saveBitmapPng(dir + "/stamp.png", stamp);
        SignPageActivity screen = Robolectric.buildActivity(SignPageActivity.class,
                new Intent().putExtra("data", pages).putExtra("current", 0)).setup().get();
        Pages.until(() -> screen.pageView != null && screen.pageView.pageBitmap != null);
        return screen;
    }

    /** Taps the kept stamp in the strip of signs once the strip shows it. */
    private static void pickStamp(SignPageActivity screen) throws Exception {
        // Strip items are looked up by a tag equal to the file's path. Both folders' paths are
        // tried, because the caller may have saved the stamp in either.
        Pages.until(() -> screen.signListLayout.findViewWithTag(ImageFileUtils.getSignFilePath("stamp.png")) != null
                || screen.signListLayout.findViewWithTag(ImageFileUtils.getSignQfzPath() + "/stamp.png") != null);
        View stamp = screen.signListLayout.findViewWithTag(ImageFileUtils.getSignFilePath("stamp.png"));
        (stamp != null ? stamp : screen.signListLayout.findViewWithTag(ImageFileUtils.getSignQfzPath() + "/stamp.png")).performClick();
        // Waits until the last item on the page view has a width, which is the stamp just placed.
        Pages.until(() -> screen.pageView.itemContainer.getChildAt(screen.pageView.itemContainer.getChildCount() - 1).getWidth() > 0);
    }

    @Test
    public void keptSignIsPlacedOnTheCurrentPageOnly() throws Exception {
        // Two pages, with the stamp in the plain sign folder.
        SignPageActivity screen = signPages(ImageFileUtils.getSignFilePath(""), "p1", "p2");
        // The page paths are cloned before the save, so the checks use the paths the screen opened
        // with.
        String[] pages = screen.imagePaths.clone();
        pickStamp(screen);
        screen.findViewById(R.id.f4).performClick();
        Pages.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The first page must carry marks in rows 250 to 349 of its middle third. The second page
        // must have no edited file at all.
        assertTrue(marked(Pages.read(ImageFileUtils.getEditPath(pages[0])), 250, 350) > 50);
        assertTrue(!new File(ImageFileUtils.getEditPath(pages[1])).exists());
    }

    @Test
    public void crossPageStampIsSplitOverThePagesWhereDecimalsUseAComma() throws Exception {
        // Repeats the cross-page test under the German default locale, which writes decimals with
        // a comma. The finally block restores the old locale even if the test fails, so later
        // tests keep their own.
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            crossPageStampIsSplitOverThePages();
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void crossPageStampIsSplitOverThePages() throws Exception {
        // The stamp goes in the getSignQfzPath folder. Tab 3 is selected before the stamp is
        // tapped, and isQfzPending must then be set.
        SignPageActivity screen = signPages(ImageFileUtils.getSignQfzPath(), "q1", "q2");
        String[] pages = screen.imagePaths.clone();
        TabLayout tabs = screen.findViewById(R.id.a9y);
        tabs.selectTab(tabs.getTabAt(3));
        pickStamp(screen);
        assertTrue(screen.isQfzPending);
        screen.findViewById(R.id.f4).performClick();
        Pages.until(screen::isFinishing);
        // The first page carries the stamp's red half at its right edge, the second its blue half.
        for (int i = 0; i < 2; i++) {
            Bitmap page = Pages.read(ImageFileUtils.getEditPath(pages[i]));
            int red = 0, blue = 0;
            for (int y = 0; y < page.getHeight(); y++) {
                int c = page.getPixel(page.getWidth() - 3, y);
                // A pixel counts as red when its red byte is above 0xA0 and its blue byte below
                // 0x80, and as blue the other way round. 0xFFD03030 has red 0xD0 and blue 0x30, so
                // it counts as red.
                red += ((c >> 16) & 0xFF) > 0xA0 && (c & 0xFF) < 0x80 ? 1 : 0;
                blue += ((c >> 16) & 0xFF) < 0x80 && (c & 0xFF) > 0xA0 ? 1 : 0;
            }
            // Page 1 needs more than 20 red pixels and no blue; page 2 needs the reverse.
            assertTrue(i == 0 ? red > 20 && blue == 0 : blue > 20 && red == 0);
        }
    }
}

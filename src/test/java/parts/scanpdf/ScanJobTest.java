/*
 * Follows one page from camera to PDF under Robolectric: a fake back camera, a drawn photo fed to
 * the camera helper, the crop screen, and then the page list that writes the filtered "_edit"
 * file. The single-page screen then opens the PDF preview, which saves a one-page PDF. Each step
 * waits on state the next screen needs and uses next() to start the screen the previous one
 * launched.
 */
package parts.scanpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static parts.scanpdf.ScanTests.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.Message;

import app.util.BitmapHandler;
import app.util.ImageFileUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageOnlyOneActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;

/** A page photographed with the camera is cropped, filtered, kept as a document and made a PDF. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobTest {
    @Test
    public void photographedPageBecomesDocumentAndPdf() throws Exception {
        installCamera();
        params().put("camera_format", new JSONObject().put("id", 0).put("type", 2).put("more", 0));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Robolectric gives the TextureView no surface, so the test sets one and fires the
        // availability callback itself to make the activity open the camera.
        SurfaceTexture surface = new SurfaceTexture(false);
        camera.textureView.setSurfaceTexture(surface);
        camera.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1080, 1440);
        waitFor(() -> camera.cameraHelper.captureSession != null);

        camera.findViewById(R.id.ey).performClick();
        // The drawn photo travels as the message's obj to a BitmapHandler on the camera helper,
        // which carries it on to the crop screen.
        Message frame = Message.obtain();
        frame.obj = photo("SCANNED PAGE");
        new BitmapHandler(camera.cameraHelper).sendMessage(frame);
        waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);

        ImageClipActivity clip = next(camera, ImageClipActivity.class);
        // The crop screen loads the bitmap and finds the page edges in the background, so the crop
        // is confirmed only once both are done.
        waitFor(() -> clip.imageLayout.bitmap != null && !clip.imageLayout.scanning);
        clip.findViewById(R.id.fh).performClick();
        waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);
        String docPath = (String) params().get("open_list_path");
        String page = doc(docPath).getJSONArray("img").getString(0);
        Bitmap cropped = BitmapFactory.decodeFile(ImageFileUtils.getJsonImagePath(page + "_crop"));
        // The photo's white sheet spans x 150 to 750 and y 200 to 1000, so a crop at the sheet is
        // 600x800; the delta of 20 allows for the detected edges.
        assertEquals(600, cropped.getWidth(), 20);
        assertEquals(800, cropped.getHeight(), 20);

        ImageListActivity list = next(camera, ImageListActivity.class);
        waitFor(() -> list.imageList.size() == 1 && list.currentBitmap != null);
        list.findViewById(com.me.maccount.R.id.btn_done).performClick();
        waitFor(list::isFinishing);
        // The "_edit" file sits beside the "_crop" file under the same page name and must exist
        // once the list finishes.
        assertTrue(new File(ImageFileUtils.getJsonImagePath(page + "_edit")).exists());

        ImageOnlyOneActivity one = next(list, ImageOnlyOneActivity.class);
        // The false flag logs in without a paid membership, the path the PDF button then has to
        // handle.
        login(one, false);
        one.findViewById(R.id.kc).performClick();
        PDFPreviewRecycleActivity preview = next(one, PDFPreviewRecycleActivity.class);
        waitFor(() -> preview.previewAdapter != null);
        preview.findViewById(com.me.maccount.R.id.btn_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.me.maccount.R.id.btn_ok2).performClick();
        File pdf = new File(ImageFileUtils.getExportPath(preview.pdfName + ".pdf"));
        // The file may exist before it is written, so both the saving flag and a non-zero length
        // are awaited.
        waitFor(() -> !preview.saving && pdf.length() > 0);
        assertEquals(1, new PdfReader(pdf.getPath()).getNumberOfPages());
    }
}

/*
 * Drives the object-count feature end to end under Robolectric. Picking the first kind in the type
 * list must start the camera and leave that kind's camera_format in the shared params. A saved
 * document holding a picture of five drawn circles is then previewed and sent on to the count
 * screen. The shown total is checked before and after a count is added and one is removed by hand.
 * coins builds the picture, and the OcrTests helpers supply the login, the saved document and the
 * waiting on the main looper.
 */
package parts.ocr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static parts.ocr.OcrTests.login;
import static parts.ocr.OcrTests.next;
import static parts.ocr.OcrTests.openDoc;
import static parts.ocr.OcrTests.waitFor;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.scanner.imagetotext.pdfcreator.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageCountActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageCountPreviewActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageCountSelectTypeActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.CountData;

/** A chosen kind of object is counted on a photo and the count is shown over it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CountJobTest {
    /**
     * Draws n filled brown circles of radius 60 on a white 900 by 300 bitmap, centred on y 150 and
     * 170 px apart from x 100. For n = 5 the centres are 100, 270, 440, 610 and 780, so the last
     * reaches x 840, and each pair of neighbours is 50 px apart.
     */
    static Bitmap coins(int n) {
        Bitmap bitmap = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(120, 80, 20));
        for (int i = 0; i < n; i++) {
            canvas.drawCircle(100 + 170 * i, 150, 60, paint);
        }
        return bitmap;
    }

    @Test
    public void aKindIsChosenAndItsObjectsCounted() throws Exception {
        // The permissions are granted to the application before the type screen is built, so the
        // flow runs as for a user who has already allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageCountSelectTypeActivity types = Robolectric.buildActivity(ImageCountSelectTypeActivity.class).setup().get();
        RecyclerView list = types.findViewById(R.id.a6x);
        // The list fills after setup, so the test waits for at least one item before laying it
        // out.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // A RecyclerView binds no view holders until it is measured and laid out; the 1080 by 1920
        // layout gives position 0 a holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap must start the camera screen and must leave a camera_format object whose
        // app_type is 270 in the shared params.
        Intent camera = shadowOf(types).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        JSONObject format = (JSONObject) MainActivity.getParams(types).get("camera_format");
        assertEquals(270, format.getInt("app_type"));

        // login(false) logs in without the VIP mark. openDoc saves a type 2 document holding the
        // five-circle picture and points open_list_path at it, which is what the preview then
        // opens.
        login(false);
        openDoc("coins", 2, coins(5));
        ImageCountPreviewActivity preview = Robolectric.buildActivity(ImageCountPreviewActivity.class).setup().get();
        // The preview's bitmap appears only after setup, and the jn tap is made once a picture is
        // shown.
        waitFor(() -> preview.imageLayout.getBitmap() != null);
        preview.findViewById(R.id.jn).performClick();
        // Waiting for the preview to finish ensures its startActivity has run before next looks
        // for the count screen.
        waitFor(preview::isFinishing);
        ImageCountActivity count = next(preview, ImageCountActivity.class);
        TextView shown = count.findViewById(R.id.ad6);
        // All five circles must be found and shown as the text 5 in ad6.
        assertEquals("5", shown.getText().toString());

        // The user adds a missed object and takes one away; the number follows.
        count.findViewById(R.id.yz).performClick();
        // After the yz tap, toggling at (5, 5) near the top-left corner, away from every circle,
        // adds one count and raises the total to 6.
        count.paintView.toggleCountAt(5, 5);
        assertEquals("6", shown.getText().toString());
        count.findViewById(R.id.a03).performClick();
        // After the a03 tap, toggling at the stored position of the first result removes that
        // count. The position is read from resultData so that it matches where the count screen
        // placed it, and the total falls back to 5.
        CountData first = count.paintView.wrapData.resultData.get(0);
        count.paintView.toggleCountAt(first.x, first.y);
        assertEquals("5", shown.getText().toString());
    }
}

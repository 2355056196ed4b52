/*
 * RelativeLayout that inflates its content through SkinUtils when it is built, then keeps public
 * references to the scroll view, text field, image, button and overlay view from that layout.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.SkinUtils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.camera.scanner.imagetotext.pdfcreator.R;

public class TextLayout extends RelativeLayout {


    public ScrollView scrollView;
    public EditText editText;
    public ImageView imageView;
    public Button button;
    public View overlayView;

    public TextLayout(Context context) {
        super(context);

        // The views can only be found after inflation, and findViewById returns null for any id
        // the inflated layout lacks.
        SkinUtils.inflateSkinView(this, R.layout.hq, getContext());

        scrollView = findViewById(R.id.a7t);
        imageView = findViewById(R.id.a7q);
        editText = findViewById(R.id.aav);
        button = findViewById(R.id.kd);
        overlayView = findViewById(R.id.aa_);
    }
}

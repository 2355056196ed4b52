/*
 * A full-width dialog for the translation preview offers two actions: share the translated text,
 * or save the translated image. onClick reaches the ImageTransPreviewActivity through the
 * listener, which must be a ShareTransListener. The share button calls shareText with the
 * activity's textTransData. The export button shows the activity's loading view and starts
 * ImageTransSaveThread, which reports back through an ImageTransHandler. Taps outside the content
 * or on the close control dismiss the dialog.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.dialog;

import app.async.ImageTransHandler;
import app.async.ImageTransSaveThread;
import app.async.ShareTransListener;

import app.util.SkinUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageTransPreviewActivity;

import com.obmeren.publicklib.model.PubDevice;
import com.yalantis.ucrop.R;

public class DialogShareTrans extends AlertDialog implements View.OnClickListener {

    public final Context context;

    /**
     * Declares no methods; onClick casts it to ShareTransListener to reach its activity field, so
     * any other implementation fails at that cast.
     */
    public interface TransShareCallback {
    }

    public TransShareCallback listener = null;

    public DialogShareTrans(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            final int id = v.getId();
            final ImageTransPreviewActivity activity = ((ShareTransListener) listener).activity;
            // Only the share button is checked by id; the export button, the only other view using
            // this listener, takes the else branch.
            if (id == com.camera.scanner.imagetotext.pdfcreator.R.id.jg) {
                activity.shareText("\u62cd\u7167\u7ffb\u8bd1", activity.textTransData);
            } else {
                // save the translated image in the background while a loading view is shown
                final ImageTransHandler handler = new ImageTransHandler(activity);
                activity.showLoading();
                new ImageTransSaveThread(activity, handler).start();
            }
        }
        // The dialog closes after either action, and also when no listener is set.
        this.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.d0, context));
        this.setCanceledOnTouchOutside(true);

        final RelativeLayout parentView = findViewById(R.id.parent);
        // A touch anywhere on the full-screen parent dismisses the dialog and is consumed.
        parentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });


        final TextView countText = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a81);

        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.na).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShareTrans.this.dismiss();
            }
        });

        final View shareBtn = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jg);
        final View exportBtn = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jf);

        shareBtn.setOnClickListener(this);
        exportBtn.setOnClickListener(this);

    }

    @Override
    public final void show() {
        super.show();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = PubDevice.width(this.context);
        this.getWindow().setAttributes(params);
    }

}

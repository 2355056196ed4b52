/*
 * A small dialog offers copy and share buttons. onClick matches the tapped view id against each
 * button and calls onCopy or onShare on the listener if one is set. It then always dismisses the
 * dialog, so each choice closes it.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.dialog;

import app.util.SkinUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;

import com.yalantis.ucrop.R;

public class DialogShareText extends AlertDialog implements View.OnClickListener {

    public final Context context;

    public interface ShareTextListener {
        void onShare();
        void onCopy();
    }

    public ShareTextListener listener = null;

    public DialogShareText(BaseActivity context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The two id checks are independent ifs, but a view has only one id, so at most one
        // callback fires.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.g7) {
            if (listener != null) listener.onCopy();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.g8) {
            if (listener != null) listener.onShare();
        }
        // Dismisses after any registered click, including when no listener is set.
        this.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.cz, context));
        final TextView titleView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aad);
        final TextView descView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aae);

        final View btnCopy = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.g7);
        final View btnShare = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.g8);

        btnCopy.setOnClickListener(this);
        btnShare.setOnClickListener(this);

    }

}

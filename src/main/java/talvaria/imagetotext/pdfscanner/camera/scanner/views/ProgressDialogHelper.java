/*
 * Shows a non-cancelable progress dialog and updates its percent text, count text and bar. show2
 * must be called first to create the views. Until then, updateProgress skips the null views and
 * dismiss does nothing.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.SkinUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.math.BigDecimal;

/**
 * 标准进度dialog帮助类
 */
public final class ProgressDialogHelper {

    public AlertDialog dialog;
    public TextView percentText;
    public TextView countText;
    public ProgressBar progressBar;

    public final void dismiss() {
        Dialog current = dialog;
        if (current != null) {
            current.dismiss();
        }
    }

    public final void show2(Context ctx) {


        View view = SkinUtils.inflateSkinView(null,  R.layout.ea, ctx);
        percentText = view.findViewById(R.id.aen);
        countText = view.findViewById(R.id.afq);
        progressBar = view.findViewById(R.id.a4j);
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.BLUE));


        // Cancelable is off, so the dialog stays until dismiss is called.
        final AlertDialog alertBuilder = new AlertDialog.Builder(ctx, com.yalantis.ucrop.R.style.CustomAlertDialog).setCancelable(false)
                .setView(view)
                .show();
        // Each show2 call replaces the stored dialog and views, so a dialog from an earlier call
        // can no longer be closed through dismiss.
        dialog = alertBuilder;
    }

    public final void updateProgress(int position, int max) {
        int index = position;
        int count = max;
        String prefix = "";
        String indexValue = prefix + index;
        String countValue = prefix + count;
        // Calculate percentage
        double doubleValue = new BigDecimal(indexValue).divide(new BigDecimal(countValue), 2, 4).doubleValue();
        double p = 100.0d;
        doubleValue *= p;
        int percent = (int) doubleValue;

        // Update percent text
        if (percentText != null) {
            percentText.setText(percent + "%");
        }

        // Update countText
        if (countText != null) {
            countText.setText(index + "/" + count);
        }

        // Update progressbar
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
    }
}

/*
 * Click listener for the tool list. The tapped adapter item is stored in the activity's
 * selectedTool, and launchToolWithLogin is called after it.
 */
package app.async;

import android.view.View;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfV5Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class PdfV5ItemClickListener implements OnItemClickListener {
    public final PdfV5Activity activity;

    public PdfV5ItemClickListener(PdfV5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The adapter item must be a ToolBean, or the assignment throws ClassCastException.
        activity.selectedTool = activity.toolAdapter.getItem(position);
        activity.launchToolWithLogin();
    }
}

/*
 * Handles a tap on a tool in the grid of AppsV5Activity. The tapped ToolBean is read from the
 * activity's adapter and kept as its selectedTool. It is then handed to
 * ToolNavigator.handleToolClick with the shared PubBaseMainActivity.activity and an
 * AppsV5LoginCallback for the same activity, which shows the login dialog when the navigator needs
 * one.
 */
package app.async;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util.ToolNavigator;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsV5Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmeren.publicklib.model.PubBaseMainActivity;

public final class AppsV5ItemClickListener implements OnItemClickListener {
    public final AppsV5Activity activity;

    public AppsV5ItemClickListener(AppsV5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        AppsV5Activity self = activity;
        // The lookup uses the activity's adapter, not the adapter argument. selectedTool is
        // overwritten before the null check, so a null item clears the earlier selection.
        self.selectedTool = self.adapter.getItem(position);
        if (self.selectedTool != null) {
            ToolNavigator.handleToolClick(self.selectedTool, PubBaseMainActivity.activity, new AppsV5LoginCallback(self));
        }
    }
}

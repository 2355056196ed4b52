/*
 * Handles a tap on a tool in the grid of AppsV2Activity. The tapped ToolBean is read from the
 * activity's adapter and stored in the activity's selectedTool field. It is then passed to
 * ToolNavigator.handleToolClick, together with the shared PubBaseMainActivity.activity and an
 * AppsV2LoginCallback bound to the same activity, which opens the login dialog when the navigator
 * asks for one.
 */
package app.async;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util.ToolNavigator;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.AppsV2Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmeren.publicklib.model.PubBaseMainActivity;

public final class AppsV2ItemClickListener implements OnItemClickListener {
    public final AppsV2Activity activity;

    public AppsV2ItemClickListener(AppsV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        AppsV2Activity self = activity;
        // The item comes from the activity's own adapter, not the adapter argument. selectedTool
        // is assigned before the null check, so a null item still replaces the previous selection.
        self.selectedTool = self.adapter.getItem(position);
        if (self.selectedTool != null) {
            ToolNavigator.handleToolClick(self.selectedTool, PubBaseMainActivity.activity, new AppsV2LoginCallback(self));
        }
    }
}

/*
 * Responds to a tap in the count-type list. It logs the custom-count event, stores the tapped
 * item's type under "count_type" in the shared params, then opens the camera with arguments 2 and
 * 270.
 */
package app.async;

import android.view.View;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageCountSelectTypeActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ImageCountTypeBean;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.me.maccount.PaySEventUtils;

public final class ImageCountItemClickListener implements OnItemClickListener {
    public final ImageCountSelectTypeActivity activity;

    public ImageCountItemClickListener(ImageCountSelectTypeActivity imageCountSelectTypeActivity) {
        this.activity = imageCountSelectTypeActivity;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        ImageCountSelectTypeActivity imageCountSelectTypeActivity = this.activity;
        // The position comes straight from the adapter callback, so the item is the one that was
        // tapped.
        ImageCountTypeBean imageCountTypeBean = imageCountSelectTypeActivity.typeAdapter.getItem(position);
        PaySEventUtils.onEvent("HOME_Custom_count");
        // The type is put into the params before openCamera is called.
        MainActivity.getParams(imageCountSelectTypeActivity).put("count_type", imageCountTypeBean.type);
        imageCountSelectTypeActivity.openCamera(2, 270);
    }
}

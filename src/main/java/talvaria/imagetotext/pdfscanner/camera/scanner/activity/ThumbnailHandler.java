/*
 * Receives ThumbnailLoaderThread's results on the handler's thread and turns them into camera
 * screen updates. Each ordinary message carries a map with an image name and its bitmap and adds
 * one thumbnail; a message with what 1 marks the end of loading. Because one thread sends all of
 * these in order, the end marker arrives after every thumbnail. It then sets control visibility
 * from the number of captured paths and clears isLoadingThumbs.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ChannelUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.util.Map;

public final class ThumbnailHandler extends Handler {
    public final CameraActivity activity;
    public final LinearLayout.LayoutParams layoutParams;

    public ThumbnailHandler(final CameraActivity activity,
                     final LinearLayout.LayoutParams layoutParams) {
        this.activity = activity;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void handleMessage(@NonNull final Message msg) {
        if (msg.what == 1) {
            // The scroll shown is pictureScroll when anything was captured, formScroll when
            // nothing was captured and cameraType is 3, and none otherwise.
            HorizontalScrollView scroll = null;
            if (activity.cameraType == 3) {
                scroll = activity.formScroll;
            }
            activity.showScrollView(activity.capturedPaths.size() != 0 ? activity.pictureScroll : scroll);
            ((TextView) activity.findViewById(R.id.a_x)).setText("" + activity.capturedPaths.size());
            // With 3 captured paths the counter reads 3, next and a6l show, and back and z1 hide;
            // with no captures the reverse holds.
            activity.findViewById(cn.smssdk.gui.R.id.btn_next).setVisibility(activity.capturedPaths.size() > 0 ? View.VISIBLE : View.GONE);
            activity.findViewById(cn.smssdk.gui.R.id.ll_back).setVisibility(activity.capturedPaths.size() > 0 ? View.GONE : View.VISIBLE);
            activity.findViewById(R.id.a6l).setVisibility(activity.capturedPaths.size() > 0 ? View.VISIBLE : View.GONE);
            activity.findViewById(R.id.z1).setVisibility(activity.capturedPaths.size() > 0 ? View.GONE : View.VISIBLE);
            if (!ChannelUtils.isV5Channel(activity.mActivity) && activity.cardBagType == -1) {
                activity.findViewById(R.id.zo).setVisibility(activity.capturedPaths.size() > 0 ? View.GONE : View.VISIBLE);
            }
            if (ChannelUtils.isV5Channel(activity.mActivity)) {
                activity.modeLayout.setVisibility(View.GONE);
            } else {
                activity.modeLayout.setVisibility(activity.capturedPaths.size() == 0 && (activity.cameraType != 3 && activity.cameraType != 3) ? View.VISIBLE : View.GONE);
            }
            if (activity.cameraType == 3 && activity.selectedType != null) {
                // The current index points one past the last capture, so with 2 captures it is 2;
                // with no captures and a cardBagType of -1 it is -1.
                activity.currentImageIndex = activity.capturedPaths.size();
                if (activity.capturedPaths.size() == 0 && activity.cardBagType == -1) {
                    activity.currentImageIndex = -1;
                }
                activity.showCurrentThumb(activity.currentImageIndex);
            }
            activity.isLoadingThumbs = false;
            return;
        }
        Map<String, Object> dto = (Map<String, Object>) msg.obj;
        String name = (String) dto.get("name");
        Bitmap bitmap = (Bitmap) dto.get("bitmap");
        // On the V5 channel each message overwrites a single image view, so that view ends up
        // showing the last thumbnail delivered.
        if (ChannelUtils.isV5Channel(activity.mActivity)) {
            ImageView thumbView = activity.findViewById(R.id.rp);
            thumbView.setTag(name);
            thumbView.setImageBitmap(bitmap);
            return;
        }
        View view = View.inflate(activity, R.layout.gn, null);
        // The name is tagged on the row, the image and the ve child so the activity's click
        // handler can tell which capture was tapped.
        view.setTag(name);
        view.setLayoutParams(layoutParams);
        ImageView image = view.findViewById(R.id.v_);
        image.setTag(name);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(activity);
        view.findViewById(R.id.ve).setTag(name);
        view.findViewById(R.id.ve).setOnClickListener(activity);
        activity.thumbnailContainer.addView(view);

        // moreIcon always shows the most recently added thumbnail.
        activity.moreIcon.setImageBitmap(bitmap);
    }
}

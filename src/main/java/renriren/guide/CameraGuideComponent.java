/*
 * Guide-view component that reports fixed placement values and inflates the camera guide layout.
 * It has no listener field, so callers cannot react to taps on this guide.
 */
package renriren.guide;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renriren.R;

public final class CameraGuideComponent implements com.binioter.guideview.Component {
    @Override // com.binioter.guideview.Component
    public final int getWidth() {
        return -2;
    }

    @Override // com.binioter.guideview.Component
    public final int getXOffset() {
        return 0;
    }

    @Override // com.binioter.guideview.Component
    public final int getAnchor() {
        return 2;
    }

    @Override // com.binioter.guideview.Component
    public final int getYOffset() {
        return -10;
    }

    @Override // com.binioter.guideview.Component
    public final int getFitPosition() {
        return 48;
    }

    @Override // com.binioter.guideview.Component
    public final LinearLayout getView(LayoutInflater layoutInflater) {
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.guide_camera, null);
        // Setting even an empty listener makes the layout clickable, so a tap on it is handled
        // there and does nothing else.
        linearLayout.setOnClickListener(v -> { });
        return linearLayout;
    }
}

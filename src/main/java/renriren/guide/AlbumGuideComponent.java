/*
 * Guide-view component that reports fixed placement values and inflates the album guide layout. A
 * tap anywhere on that layout is forwarded to clickListener; the lambda reads the field at tap
 * time, so the listener may be set or replaced after getView returns, and while it is null the tap
 * does nothing.
 */
package renriren.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renriren.R;

public final class AlbumGuideComponent implements com.binioter.guideview.Component {
    public View.OnClickListener clickListener;

    @Override // com.binioter.guideview.Component
    public final int getWidth() {
        return -1;
    }

    @Override // com.binioter.guideview.Component
    public final int getXOffset() {
        return 20;
    }

    @Override // com.binioter.guideview.Component
    public final int getAnchor() {
        return 4;
    }

    @Override // com.binioter.guideview.Component
    public final int getYOffset() {
        return -60;
    }

    @Override // com.binioter.guideview.Component
    public final int getFitPosition() {
        return 16;
    }

    @Override // com.binioter.guideview.Component
    public final LinearLayout getView(LayoutInflater layoutInflater) {
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.guide_album, null);
        linearLayout.setOnClickListener(v -> { if (clickListener != null) clickListener.onClick(v); });
        return linearLayout;
    }
}

package renriren.guide;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renriren.R;

public final class CameraGuideComponent implements com.binioter.guideview.OooO0O0 {
    @Override // com.binioter.guideview.OooO0O0
    public final int getWidth() {
        return -2;
    }

    @Override // com.binioter.guideview.OooO0O0
    public final int OooO0O0() {
        return 0;
    }

    @Override // com.binioter.guideview.OooO0O0
    public final int OooO00o() {
        return 2;
    }

    @Override // com.binioter.guideview.OooO0O0
    public final int OooO0OO() {
        return -10;
    }

    @Override // com.binioter.guideview.OooO0O0
    public final int OooO0o0() {
        return 48;
    }

    @Override // com.binioter.guideview.OooO0O0
    public final LinearLayout OooO0Oo(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the root's layout params are not applied. The listener
        // built from this component handles a tap anywhere on the guide.
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.guide_camera, null);
        linearLayout.setOnClickListener(new ClickCameraComponent$1(this));
        return linearLayout;
    }
}

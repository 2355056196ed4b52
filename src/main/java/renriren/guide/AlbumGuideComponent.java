package renriren.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renriren.R;

public final class AlbumGuideComponent implements com.binioter.guideview.OooO0O0 {
    public View.OnClickListener clickListener;

    @Override // com.binioter.guideview.OooO0O0
    public final int getWidth() {
        return -1;
    }

    @Override // com.binioter.guideview.OooO0O0
    public final int OooO0O0() {
        return 20;
    }

    @Override // com.binioter.guideview.OooO0O0
    public final int OooO00o() {
        return 4;
    }

    @Override // com.binioter.guideview.OooO0O0
    public final int OooO0OO() {
        return -60;
    }

    @Override // com.binioter.guideview.OooO0O0
    public final int OooO0o0() {
        return 16;
    }

    @Override // com.binioter.guideview.OooO0O0
    public final LinearLayout OooO0Oo(LayoutInflater layoutInflater) {
        // Inflated without a parent. The listener is given this component, so it can reach
        // clickListener when the guide is tapped.
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.guide_album, null);
        linearLayout.setOnClickListener(new SelectAlbumComponent$1(this));
        return linearLayout;
    }
}

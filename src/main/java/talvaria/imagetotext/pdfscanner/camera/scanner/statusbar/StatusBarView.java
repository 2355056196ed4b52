package talvaria.imagetotext.pdfscanner.camera.scanner.statusbar;

import android.content.Context;
import android.view.View;

/**
 * The stand-in status bar that ModernStatusBarSetter puts at the top of the decor view: as wide as
 * its parent and exactly as tall as the system status bar.
 */
public final class StatusBarView extends View {

    public StatusBarView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}

package talvaria.imagetotext.pdfscanner.camera.scanner.appout;

import android.content.Context;
import android.view.animation.Animation;

import com.camera.scanner.imagetotext.pdfcreator.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.OooO0O0;
import razerdp.util.animation.OooO0o_2;

/**
 * Popup over layout j7, with the same animation pair as the other popups in this package.
 */
public class MergePopup extends BasePopupWindow {

    public MergePopup(Context context) {
        super(context);

        OooOO0o(R.layout.j7);
    }

    @Override
    public final Animation OooO0o0() {
        OooO0O0 builder = new OooO0O0();
        builder.OooO00o(OooO0o_2.OooOOo);
        return builder.OooO0O0();
    }

    @Override
    public final Animation OooO0oO() {
        OooO0O0 builder = new OooO0O0();
        builder.OooO00o(OooO0o_2.OooOOo0);
        return builder.OooO0OO();
    }


}

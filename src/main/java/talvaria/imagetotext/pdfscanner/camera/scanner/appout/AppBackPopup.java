package talvaria.imagetotext.pdfscanner.camera.scanner.appout;

import app.util.SkinUtils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.camera.scanner.imagetotext.pdfcreator.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.OooOO0_2;
import razerdp.util.animation.OooO0O0;
import razerdp.util.animation.OooO0o_2;

public class AppBackPopup extends BasePopupWindow {


    public AppBackPopup(Context context) {
        super(context);
        // OooO0o0 here is the inherited field, not the animation method of the same name. Both the
        // inflate call and the null check below read that field.
        View contentView = SkinUtils.inflateSkinView(null, R.layout.d3, OooO0o0);
        // keep the init task and run it at once when a context is available
        OooOO0_2 initTask = OooOOO0 = new OooOO0_2(this, contentView);
        // While the field is null, the task is only kept in OooOOO0 and is not run here.
        if (OooO0o0 != null) {
            initTask.run();
        }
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

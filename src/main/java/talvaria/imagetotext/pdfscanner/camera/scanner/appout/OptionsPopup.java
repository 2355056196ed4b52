/*
 * Minimal popup showing layout j8; it overrides no animation hooks, so BasePopupWindow's defaults
 * apply.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.appout;

import android.content.Context;

import com.camera.scanner.imagetotext.pdfcreator.R;

import razerdp.basepopup.BasePopupWindow;

public class OptionsPopup extends BasePopupWindow {


    public OptionsPopup(Context context) {
        super(context);
        setContentView(R.layout.j8);
    }

}

/*
 * Launches the mini program from the home screen for a chosen dialog item: one id passes an empty
 * argument and the other passes "pdf"; any other id does nothing.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogSelectWxType;

import com.camera.scanner.imagetotext.pdfcreator.R;

import miniprogram.MiniProgramLauncher;

public final class WxTypeSelectListener2 implements DialogSelectWxType.WxTypeListener {
    public final HomeV2Activity activity;

    public WxTypeSelectListener2(HomeV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int type) {
        HomeV2Activity a = activity;
        if (type == R.id.e5) {
            MiniProgramLauncher.launch(a, "");
        } else if (type == R.id.id) {
            MiniProgramLauncher.launch(a, "pdf");
        }
    }
}

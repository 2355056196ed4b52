package talvaria.imagetotext.pdfscanner.camera.scanner.appout;

import android.content.Context;
import android.view.animation.Animation;

import com.camera.scanner.imagetotext.pdfcreator.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * Popup over layout j5. Its paired animations are built like its siblings': in from the bottom
 * on show, out to the bottom on dismiss.
 */
public class CameraAllFuncPopup extends BasePopupWindow {


    public CameraAllFuncPopup(Context context) {
        super(context);

        setContentView(R.layout.j5);
    }

    @Override
    public final Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    public final Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

}

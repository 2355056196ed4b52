/*
 * Popup that shows layout j7 as a sliding panel. It comes in from the bottom edge on show and
 * leaves to the bottom on dismiss, with no listeners or state of its own.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.appout;

import android.content.Context;
import android.view.animation.Animation;

import com.camera.scanner.imagetotext.pdfcreator.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class MergePopup extends BasePopupWindow {

    public MergePopup(Context context) {
        super(context);

        setContentView(R.layout.j7);
    }

    @Override
    public final Animation onCreateShowAnimation() {
        // Both animation hooks are final, so subclasses cannot change the slide direction.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    public final Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }


}

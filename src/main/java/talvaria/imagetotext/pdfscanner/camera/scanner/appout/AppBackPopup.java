/*
 * Bottom-sheet popup whose content comes from layout d3, inflated through SkinUtils instead of
 * being set by id. It slides up from the bottom edge when shown and back down when dismissed.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.appout;

import app.util.SkinUtils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.camera.scanner.imagetotext.pdfcreator.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class AppBackPopup extends BasePopupWindow {


    public AppBackPopup(Context context) {
        super(context);
        // The view is inflated with a null parent and then handed to setContentView.
        View contentView = SkinUtils.inflateSkinView(null, R.layout.d3, getContext());
        setContentView(contentView);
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

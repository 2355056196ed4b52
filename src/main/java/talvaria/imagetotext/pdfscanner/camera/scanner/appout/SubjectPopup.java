/*
 * Popup with a wheel of string items, a cancel control that dismisses, and a confirm control. When
 * an activity was given, confirm builds a WrongQuestionSaveHandler for the wheel's current item
 * and shows the activity's loading state. It then starts an ImageCropThread3 that is given that
 * handler.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.appout;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import app.async.WrongQuestionSaveHandler;
import app.async.ImageCropThread3;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SelectWrongQuestionActivity;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.cncoderx.wheelview.WheelView;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class SubjectPopup extends BasePopupWindow {


    public SubjectPopup(Context context, SelectWrongQuestionActivity listener) {
        super(context);
        setContentView(R.layout.jb);
        WheelView view = (WheelView) findViewById(R.id.ai5);
        // The attached listener has an empty body, so turning the wheel triggers nothing here.
        view.setOnWheelChangedListener(new PopupCallback());


        findViewById(R.id.na).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
        findViewById(R.id.fh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The cast assumes the wheel holds String items; any other item type throws
                    // ClassCastException.
                    String item = (String) view.getCurrentItem();
                    SelectWrongQuestionActivity activity = listener;


                    WrongQuestionSaveHandler handler2 = new WrongQuestionSaveHandler(activity, item);
                    // Loading is shown before the thread starts, and the popup stays open because
                    // nothing here dismisses it on confirm.
                    activity.showLoading();
                    new ImageCropThread3(activity, handler2).start();
                }
            }
        });
    }

    @Override
    public final Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    public final Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }


    public interface OnSubjectConfirmListener {

    }

}

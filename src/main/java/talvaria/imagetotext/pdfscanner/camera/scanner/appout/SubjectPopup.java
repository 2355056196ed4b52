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
import razerdp.util.animation.OooO0O0;
import razerdp.util.animation.OooO0o_2;

public class SubjectPopup extends BasePopupWindow {


    public SubjectPopup(Context context, SelectWrongQuestionActivity listener) {
        super(context);
        OooOO0o(R.layout.jb);
        WheelView view = (WheelView) OooO0OO(R.id.ai5);
        // The wheel's listener is an empty PopupCallback, so turning the wheel starts nothing.
        // Work begins only on the fh click.
        view.setOnWheelChangedListener(new PopupCallback());


        OooO0OO(R.id.na).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OooO0O0(true);
            }
        });
        OooO0OO(R.id.fh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, the fh button does nothing.
                if (listener != null) {
                    // The wheel must hold String items, or this cast fails.
                    String item = (String) view.getCurrentItem();
                    SelectWrongQuestionActivity activity = listener;
                    int i = SelectWrongQuestionActivity.DEFAULT_INDEX;


                    WrongQuestionSaveHandler handler2 = new WrongQuestionSaveHandler(activity, item);
                    // Loading is shown before the thread starts, so the indicator is already up
                    // when the background work runs.
                    activity.showLoading();
                    new ImageCropThread3(activity, handler2).start();
                }
            }
        });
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


    public interface OnSubjectConfirmListener {

    }

}

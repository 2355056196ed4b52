/*
 * Builds and shows a star-rating AlertDialog with a skinned content view holding a
 * SimpleRatingBar, a five-star positive button, and a cancel button that dismisses. Click handling
 * for the positive button is attached only after show. It hands the dialog, the activity and the
 * rating bar's id to RateUtil.RatingClickListener.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.appout;

import app.dialog.DismissClickListener;

import app.util.SkinUtils;

import ui.DialogStyler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.me.maccount.R;

import app.log.LogFacade;

public final class RateDialog {

    public static void showRateDialog(final Activity activity) {
        LogFacade.debugObject("showRateDialog");
        String title = activity.getString(R.string.star_title);
        activity.getString(R.string.star_message);
        final String five_star = activity.getString(R.string.five_star);

        final View contentView = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.je, activity);
        AlertDialog dialog = new AlertDialog.Builder(activity, com.yalantis.ucrop.R.style.CustomAlertDialog)
                .setTitle(title)
                .setView(contentView)
                .setPositiveButton(five_star, null)
                .setNegativeButton(activity.getString(com.yalantis.ucrop.R.string.btn_cancle), new DismissClickListener())
                .create();

        DialogStyler.applyStyle(dialog, activity);
        dialog.show();
        SimpleRatingBar simpleRatingBar = (SimpleRatingBar) dialog.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a57);
        // getButton returns the button only once the dialog has been shown, so this lookup must
        // follow show().
        Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);

        // Replacing the positive button's own click listener bypasses AlertDialog's automatic
        // dismiss on click. The listener receives the rating bar's id rather than the bar itself.
        positiveButton.setOnClickListener(new RateUtil.RatingClickListener(dialog, activity, com.camera.scanner.imagetotext.pdfcreator.R.id.a57));
    }


}

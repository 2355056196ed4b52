/*
 * Asks the user to rate the app in a star-rating dialog, and remembers in shared preferences once
 * a rating has been given. showRatingDialogIfNeeded reads the "review_finish" flag and opens the
 * dialog only while that flag is false. showRatingDialog builds and shows the dialog, then
 * attaches RatingClickListener to its positive button. On any nonzero rating the listener closes
 * the dialog and sets the same flag, so later checks return false.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.appout;

import app.dialog.DismissClickListener;
import app.util.PrefsHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.obmeren.publicklib.PubBaseApplication;
import com.yalantis.ucrop.R;

public class RateUtil {


    public static void showRatingDialog(Activity activity, DialogInterface.OnDismissListener dismissListener) {
        final String title = activity.getString(R.string.star_title);
        final String message = activity.getString(R.string.star_message);
        final String positiveText = activity.getString(R.string.five_star);
        final String cancelText = activity.getString(R.string.btn_cancle);
        View view = View.inflate(activity, com.camera.scanner.imagetotext.pdfcreator.R.layout.h7, null);
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.CustomAlertDialog)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(positiveText, null)
                .setNegativeButton(cancelText, new DismissClickListener())
                .create();
        // The listener may be null, as when called from showRatingDialogIfNeeded; it runs on
        // cancel and on non-5-star ratings, since the 5-star path clears it before dismissing.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        final SimpleRatingBar ratingBar = (SimpleRatingBar) dialog.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a0x);
        // The button is fetched only after show() because AlertDialog creates its buttons then;
        // setting its click listener directly replaces the dialog's auto-dismiss, which lets a
        // 0-star click keep it open.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new RatingClickListener(dialog, activity, com.camera.scanner.imagetotext.pdfcreator.R.id.a0x));
    }


    public static boolean showRatingDialogIfNeeded(Activity activity) {

        // A missing key reads as false, so the dialog appears until a rating has been stored.
        boolean isShow = PrefsHelper.getInstance(PubBaseApplication.instance).prefs.getBoolean("review_finish", false);
        if (!isShow) {
            showRatingDialog(activity, null);
            // True means the dialog was shown, not that the user rated.
            return true;
        }
        return false;
    }

    /**
     * The rating dialog's positive button: 0 stars shakes the bar and keeps the dialog, 5 stars
     * opens the store page, any other rating thanks the user; both close it and mark the review
     * as done. The dialog is shown before this is set, and ratingBarId is its rating bar.
     */
    public static final class RatingClickListener implements View.OnClickListener {
        public final Dialog dialog;
        public final Activity activity;
        public final int ratingBarId;

        public RatingClickListener(Dialog dialog, Activity activity, int ratingBarId) {
            this.dialog = dialog;
            this.activity = activity;
            this.ratingBarId = ratingBarId;
        }

        @Override
        public void onClick(View v) {
            // The bar is looked up on each click so the current rating is read, not the one at
            // creation.
            SimpleRatingBar ratingBar1 = (SimpleRatingBar) dialog.findViewById(ratingBarId);
            float rating = ratingBar1.getRating();
            // Exact float comparisons: only 0 and 5 get special handling, and any other value,
            // such as 3, falls to the toast branch.
            if (rating == 0f) {
                //0星抖动一下
                Animation shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake_review);
                ratingBar1.startAnimation(shakeAnim);
            } else if (rating == 5f) {
                //5星去应用商店评论
                dialog.setOnDismissListener(null);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                // With no app to handle the market URI, nothing is launched, yet the dialog still
                // closes and the flag is still set.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
                dialog.dismiss();
                // apply() writes the flag asynchronously, so it is set for later reads in this
                // process even before the disk write finishes.
                PrefsHelper.getInstance(PubBaseApplication.instance).prefs.edit().putBoolean("review_finish", true).apply();
            } else {
                //其他吐Toast
                Toast.makeText(activity, R.string.thank_star, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                PrefsHelper.getInstance(PubBaseApplication.instance).prefs.edit().putBoolean("review_finish", true).apply();
            }
        }
    }
}

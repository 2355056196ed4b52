package app.async;

import android.text.TextUtils;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageLongActivity2;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.util.ArrayList;

/**
 * Handles the logic for confirming a new name for the long image file.
 * It validates that the name field is not empty before updating the
 * displayed title and dismissing the input dialog.
 */
public final class LongImageNameListener implements DialogInputMore.OnConfirmListener{

    /** The parent activity instance, used for Toast messages and view access. */
    public final ImageLongActivity2 activity;
    /** The dialog instance, used to dismiss it upon successful confirmation. */
    public final DialogInputMore dialog;

    /**
     * Constructs a new listener.
     * @param activity The parent {@link ImageLongActivity2} instance.
     * @param dialog The dialog instance.
     */
    public LongImageNameListener(ImageLongActivity2 activity, DialogInputMore dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList<String> args) {
        // Only the first entry is read.
        String input = args.get(0);
        
        // Simple validation to ensure the name field is not empty
        if (TextUtils.isEmpty(input)){
            // TextUtils.isEmpty treats both null and "" as empty; a name made only of spaces
            // passes.
            Toast.makeText(activity, R.string.input_hint_file_name, Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Name accepted
        Toast.makeText(activity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
        // The dialog closes only after a non-empty name. Only the title view changes, and no file
        // is renamed here.
        dialog.dismiss();
        
        // Update the title TextView.
        activity.titleView.setText(input);
    }
}

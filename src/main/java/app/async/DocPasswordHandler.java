/*
 * Asks for a password twice and, when both entries match, stores it for every document selected in
 * the card bag list. It then leaves edit mode. The dialog stays open after a mismatch so the user
 * can correct it.
 */
package app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.Toast;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

import java.util.ArrayList;

import app.util.PrefsUtils;

public final class DocPasswordHandler extends Handler {
    public final DocListMoreCardBagActivity activity;

    public DocPasswordHandler(DocListMoreCardBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        final DialogInputMore dialog = new DialogInputMore((Context) activity);
        dialog.titleText = activity.getString(R.string.input_title_password);
        dialog.contentText = activity.getString(R.string.input_content_password);
        // Both fields are masked text inputs that start empty; params comes back in the same
        // order, first entry then repeat.
        dialog.addItem(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                activity.getString(R.string.input_hint_password), "");
        dialog.addItem(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                activity.getString(R.string.input_hint_re_password),
                "");
        dialog.listener = new DialogInputMore.OnConfirmListener() {
            @Override
            public void onConfirm(ArrayList params) {
                // On a mismatch only a toast is shown; the return keeps the dialog open and stores
                // nothing.
                if (!((String) params.get(0)).equals(params.get(1))) {
                    Toast.makeText(activity,
                            R.string.input_error_password_confirm,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                for (Object path : activity.selectedPaths) {
                    // The same password is stored under each selected path, so selecting 3
                    // documents writes 3 entries.
                    PrefsUtils.putPassword(activity, (String) path, (String) params.get(0));
                }
                activity.setEditMode(false);
                dialog.dismiss();
            }
        };
        dialog.show();
    }
}

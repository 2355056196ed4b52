/*
 * Opens the share dialog for the activity's selected documents, passing true and the name taken
 * from the chosen document's last path segment, then leaves edit mode. The menu listener creates
 * this handler with that segment and posts it through the activity.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;

public final class CardBagOpenHandler extends Handler {
    public final DocListMoreCardBagActivity activity;
    public final String name;

    public CardBagOpenHandler(DocListMoreCardBagActivity docListMoreCardBagActivity, String displayName) {
        this.activity = docListMoreCardBagActivity;
        this.name = displayName;
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        DocListMoreCardBagActivity docListMoreCardBagActivity = this.activity;
        docListMoreCardBagActivity.showShareDialog(docListMoreCardBagActivity.selectedPaths, true, this.name);
        docListMoreCardBagActivity.setEditMode(false);
    }
}

/*
 * On any message, opens the tag-adding screen for the first selected path of the card-bag list,
 * passing it through the shared params under "open_list_path", then leaves edit mode.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TagAddActivity;

public final class CardBagTagAddHandler extends Handler {
    public final DocListMoreCardBagActivity activity;

    public CardBagTagAddHandler(DocListMoreCardBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        DocListMoreCardBagActivity a = activity;
        // selectedPaths must hold at least one entry, or get(0) throws.
        MainActivity.getParams(a).put("open_list_path", a.selectedPaths.get(0));
        a.startActivity(new Intent(a, TagAddActivity.class));
        a.setEditMode(false);
    }
}

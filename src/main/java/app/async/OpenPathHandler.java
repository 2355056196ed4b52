/*
 * Opens an entry picked in the card-bag document list. A directory reopens the same list activity
 * on that folder. A file is published as "open_list_path" and opened either in ZjzSaveActivity or
 * in ImagePintuActivity, depending on the folder being listed.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePintuActivity;

import com.module.zjz.R;
import com.module.zjz.ZjzSaveActivity;

import java.io.File;

public final class OpenPathHandler extends Handler {
    public final DocListMoreCardBagActivity activity;
    public final String path;

    public OpenPathHandler(DocListMoreCardBagActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Intent intent;
        String pathItem = this.path;
        if (new File(pathItem).isDirectory()) {
            // The folder is passed through the shared params map, and a new instance of this list
            // activity is stacked on top to show it.
            MainActivity.getParams(this.activity).put("open_list_path", pathItem);
            this.activity.startActivity(new Intent(this.activity, DocListMoreCardBagActivity.class));
            return;
        }
        MainActivity.getParams(this.activity).put("open_list_path", pathItem);
        // The target depends on the folder being listed, not on the file: only a currentDir
        // ending in the doc_zjz string leads to ZjzSaveActivity.
        if (this.activity.currentDir.endsWith(this.activity.getString(R.string.doc_zjz))) {
            Intent zjzIntent = new Intent(this.activity, ZjzSaveActivity.class);
            // ZjzSaveActivity gets the path twice: in the params map set above and as an intent
            // extra under the same key.
            zjzIntent.putExtra("open_list_path", pathItem);
            this.activity.startActivity(zjzIntent);
            return;
        }
        intent = new Intent(this.activity, ImagePintuActivity.class);
        // ImagePintuActivity gets the current card-bag type as an extra and finds the file only
        // through the params map.
        intent.putExtra("cardBagType", this.activity.cardBagType);
        this.activity.startActivity(intent);
    }
}

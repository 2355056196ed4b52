/*
 * Handles long presses on the note list by asking for confirmation before deleting that note's
 * file. The row id indexes activity.filteredDocs as in the tap handler. The file path goes to a
 * NoteDeleteConfirmListener, which deletes the file and refreshes the list when the dialog is
 * confirmed.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.view.View;
import android.widget.AdapterView;

import com.me.maccount.R;
import com.obmeren.publicklib.dialog.DialogCheck;

import org.json.JSONObject;

public final class HtmlLongClickListener implements AdapterView.OnItemLongClickListener {

    public final HtmlListActivity activity;

    public HtmlLongClickListener(HtmlListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // The size check skips the placeholder row shown for an empty list.
        if(activity.filteredDocs != null && activity.filteredDocs.size() != 0) {
            try {
                JSONObject model = (JSONObject) (activity.filteredDocs.get((int) id));
                String path = model.getString("path");
                DialogCheck dialogCheck = new DialogCheck(activity.mActivity);
                dialogCheck.setDialogTitle(activity.getString(R.string.pop_doc_remove_title));
                dialogCheck.setContent(activity.getString(R.string.pop_doc_remove_content));

                dialogCheck.listener = new NoteDeleteConfirmListener(this, path);

                dialogCheck.show();
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Always returning true consumes the long press, so no tap follows, even on the
        // placeholder or after a failed lookup.
        return true;
    }

}

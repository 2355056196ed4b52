/*
 * Deletes a note's file once the confirm dialog is accepted, then refreshes the list through the
 * HtmlListActivity held by the long-click listener.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.util.ImageFileUtils;

import com.obmeren.publicklib.dialog.DialogCheck;

public final class NoteDeleteConfirmListener implements DialogCheck.ButtonListener {

    public final String path;
    public final HtmlLongClickListener longClickListener;

    public NoteDeleteConfirmListener(HtmlLongClickListener longClickListener, String path) {
        this.longClickListener = longClickListener;
        this.path = path;
    }

    @Override
    public void onDone() {
        ImageFileUtils.deleteFile(path);
        // Reload first so the deleted file leaves allDocs; filtering then rebuilds filteredDocs
        // with the current search text and redraws.
        longClickListener.activity.loadDocuments();
        longClickListener.activity.filterDocuments();
    }

    @Override
    public void onCancle() {

    }

}

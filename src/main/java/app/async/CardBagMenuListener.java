/*
 * Maps the position chosen in a document's options dialog to an action on the card bag activity.
 * The path is first stored as the activity's currentPath, and then the matching handler is posted
 * through the activity. The shown open, export, move, refresh and delete handlers act on the
 * activity's selected paths. Rename receives this path itself. Indices outside 0 to 8 post nothing
 * and only set currentPath.
 */
package app.async;

import app.dialogs.OptionsDialog;
import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;

public final class CardBagMenuListener implements OptionsDialog.OnOptionSelectListener {
    public final DocListMoreCardBagActivity activity;
    public final String path;

    public CardBagMenuListener(DocListMoreCardBagActivity docListMoreCardBagActivity, String docPath) {
        this.activity = docListMoreCardBagActivity;
        this.path = docPath;
    }

    @Override
    public final void onSelect(int index) {
        DocListMoreCardBagActivity docListMoreCardBagActivity = this.activity;
        String docPath = this.path;
        docListMoreCardBagActivity.currentPath = docPath;
        // Index 0 passes only the last path segment, which the open handler uses as the name for
        // the share dialog.
        if (index == 0) {
            String lastSegment = ImageFileUtils.getLastSegment(docPath);
            docListMoreCardBagActivity.postHandler(new CardBagOpenHandler(docListMoreCardBagActivity, lastSegment));
        }
        if (index == 1) {
            docListMoreCardBagActivity.postHandler(new CardBagExportStartHandler(docListMoreCardBagActivity));
        }
        if (index == 2) {
            docListMoreCardBagActivity.postHandler(new DocPasswordHandler(docListMoreCardBagActivity));
        }
        if (index == 3) {
            docListMoreCardBagActivity.postHandler(new CardBagTagAddHandler(docListMoreCardBagActivity));
        }
        if (index == 4) {
            docListMoreCardBagActivity.postHandler(new CardBagRefreshHandler(docListMoreCardBagActivity));
        }
        if (index == 5) {
            docListMoreCardBagActivity.postHandler(new RenameFileHandler(docListMoreCardBagActivity, docPath));
        }
        if (index == 6) {
            docListMoreCardBagActivity.postHandler(new CardBagMoveHandler2(docListMoreCardBagActivity));
        }
        // Index 7 posts the move handler that marks the operation as a copy; index 6 posts the
        // separate CardBagMoveHandler2.
        if (index == 7) {
            docListMoreCardBagActivity.postHandler(new CardBagMoveHandler(docListMoreCardBagActivity));
        }
        if (index == 8) {
            docListMoreCardBagActivity.postHandler(new CardBagDeleteHandler(docListMoreCardBagActivity));
        }
    }
}

package app.async;

import app.dialogs.OptionsDialog;
import app.util.ImageFileUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;

/**
 * Maps the option index of the card-bag options dialog to an action. The order of the options must
 * match these indices.
 */
public final class CardBagMenuListener implements OptionsDialog.OnOptionSelectListener {
    public final DocListMoreCardBagActivity activity;
    public final String path;

    public CardBagMenuListener(DocListMoreCardBagActivity docListMoreCardBagActivity, String str) {
        this.activity = docListMoreCardBagActivity;
        this.path = str;
    }

    @Override
    public final void onSelect(int i) {
        DocListMoreCardBagActivity docListMoreCardBagActivity = this.activity;
        String str = this.path;
        // Every branch relies on currentPath, so it is set first. An index outside 0 to 8 changes
        // nothing else.
        docListMoreCardBagActivity.currentPath = str;
        if (i == 0) {
            // The open handler gets only the last path segment as a display name. The full path is
            // kept in currentPath.
            String lastSegment = ImageFileUtils.getLastSegment(str);
            docListMoreCardBagActivity.postHandler(new CardBagOpenHandler(docListMoreCardBagActivity, lastSegment));
        }
        if (i == 1) {
            docListMoreCardBagActivity.postHandler(new CardBagExportStartHandler(docListMoreCardBagActivity));
        }
        if (i == 2) {
            docListMoreCardBagActivity.postHandler(new DocPasswordHandler(docListMoreCardBagActivity));
        }
        if (i == 3) {
            docListMoreCardBagActivity.postHandler(new CardBagTagAddHandler(docListMoreCardBagActivity));
        }
        if (i == 4) {
            docListMoreCardBagActivity.postHandler(new CardBagRefreshHandler(docListMoreCardBagActivity));
        }
        if (i == 5) {
            docListMoreCardBagActivity.postHandler(new RenameFileHandler(docListMoreCardBagActivity, str));
        }
        if (i == 6) {
            docListMoreCardBagActivity.postHandler(new CardBagMoveHandler2(docListMoreCardBagActivity));
        }
        if (i == 7) {
            docListMoreCardBagActivity.postHandler(new CardBagMoveHandler(docListMoreCardBagActivity));
        }
        if (i == 8) {
            docListMoreCardBagActivity.postHandler(new CardBagDeleteHandler(docListMoreCardBagActivity));
        }
    }
}

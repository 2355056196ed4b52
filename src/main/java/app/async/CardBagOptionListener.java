/*
 * Maps positions in a card bag entry's popup list to actions. Each choice first records the path
 * as currentPath. Positions 0 to 3 then post a handler through the activity, while 4 and 5 call
 * the static exportAs with codes 2 and 3. Of the handlers, only rename receives the path directly.
 * Any other position changes only currentPath.
 */
package app.async;

import app.dialogs.PopupListDialog;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListMoreCardBagActivity;

public final class CardBagOptionListener implements PopupListDialog.ItemSelectListener {
    public final DocListMoreCardBagActivity activity;
    public final String path;

    public CardBagOptionListener(DocListMoreCardBagActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onSelect(int i) {
        DocListMoreCardBagActivity activity = this.activity;
        String string = this.path;
        activity.currentPath = string;
        if (i == 0) {
            activity.postHandler(new RenameFileHandler(activity, string));
        }
        if (i == 1) {
            activity.postHandler(new CardBagDeleteHandler(activity));
        }
        if (i == 2) {
            activity.postHandler(new CardBagMoveHandler2(activity));
        }
        if (i == 3) {
            activity.postHandler(new DocPasswordHandler(activity));
        }
        if (i == 4) {
            DocListMoreCardBagActivity.exportAs(activity, 2);
        }
        if (i == 5) {
            DocListMoreCardBagActivity.exportAs(activity, 3);
        }
    }
}

/*
 * Holds the recycle list activity and the file path that an action dialog acts on. The class body
 * adds no methods.
 */
package app.async;

import app.dialogs.RecycleActionDialog;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.RecycleListActivity;

public final class RecycleItemCallback implements RecycleActionDialog.ActionCallback {
    public final RecycleListActivity activity;
    public final String path;

    public RecycleItemCallback(RecycleListActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
}

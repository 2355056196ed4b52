/*
 * Maps a choice in the item options dialog on the home screen to an action on the given path. It
 * first stores the path as the activity's currentPath. Index 1 then starts the scan action
 * directly. Each other index from 0 to 8 runs its handler only after checkPasswordsThen.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HomeV2Activity;

import app.dialogs.OptionsDialog;

import app.util.ImageFileUtils;

public final class ItemActionListener implements OptionsDialog.OnOptionSelectListener {
    public final HomeV2Activity activity;
    public final String path;

    public ItemActionListener(HomeV2Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onSelect(int which) {
        HomeV2Activity activity = this.activity;
        String path = this.path;
        // This is set before any handler is built, because most of the handlers below receive only
        // the activity and not the path.
        activity.currentPath = path;
        String name;
        // Only option 0 passes the last path segment. An index outside 0 to 8 matches no branch
        // and does nothing beyond setting currentPath.
        if (which == 0) {
            name = ImageFileUtils.getLastSegment(path);
            activity.checkPasswordsThen(new ListRefreshHandler2(activity, name));
        }

        if (which == 1) {
            activity.runScanAction();
        }

        if (which == 2) {
            activity.checkPasswordsThen(new PasswordSetHandler2(activity));
        }

        if (which == 3) {
            activity.checkPasswordsThen(new HomeTagAddHandler(activity));
        }

        if (which == 4) {
            activity.checkPasswordsThen(new RefreshHandler3(activity));
        }

        if (which == 5) {
            activity.checkPasswordsThen(new RenameHandler2(activity, path));
        }

        if (which == 6) {
            activity.checkPasswordsThen(new HomeMoveHandler(activity));
        }

        if (which == 7) {
            activity.checkPasswordsThen(new MoveHandler(activity));
        }

        if (which == 8) {
            activity.checkPasswordsThen(new DeleteConfirmHandler(activity));
        }

    }
}

/*
 * Maps a popup choice for one export-list file to an activity action, after storing the file's
 * path as pendingPath. Image files get a menu of five actions, the last of which exports that
 * single image as a PDF. Any other file gets four actions, the last of which sends the file to the
 * system print service. The same position means different actions in the two menus, so positions
 * must follow the item order of the menu that was shown. Positions past the end of either menu do
 * nothing.
 */
package app.async;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;

import app.dialogs.PopupListDialog;
import app.log.LogFacade;
import app.util.ImageUtils;
import app.util.PdfPrintAdapter;

import java.util.ArrayList;

public final class ExportMenuListener implements PopupListDialog.ItemSelectListener {
    public final ExportListActivity activity;
    public final String path;

    public ExportMenuListener(ExportListActivity exportListActivity, String path) {
        this.activity = exportListActivity;
        this.path = path;
    }

    @Override
    public final void onSelect(int position) {
        // This is stored before the branch is chosen. The type check, the PDF export and the print
        // branch all read the path back from pendingPath.
        this.activity.pendingPath = this.path;
        // ImageUtils.isImageFile decides which of the two position layouts applies.
        if (ImageUtils.isImageFile(this.activity.pendingPath)) {
            if (position == 0) {
                this.activity.convertSelected();
            }
            if (position == 1) {
                this.activity.removeSelected();
            }
            if (position == 2) {
                ExportListActivity.renameFile(this.activity);
            }
            if (position == 3) {
                this.activity.confirmRemove();
            }
            if (position == 4) {
                // exportAsPdf takes a list, so the single image path is wrapped in one.
                ArrayList paths = new ArrayList<>();
                paths.add(this.activity.pendingPath);
                this.activity.exportAsPdf(paths);
            }
        } else {
            if (position == 0) {
                this.activity.convertSelected();
            }
            if (position == 1) {
                ExportListActivity.renameFile(this.activity);
            }
            if (position == 2) {
                this.activity.confirmRemove();
            }
            if (position == 3) {
                // A path that is not an image reaches this branch and is printed as a PDF through
                // PdfPrintAdapter.
                String pdfPath = this.activity.pendingPath;
                LogFacade.debugObject("print: " + pdfPath);
                PrintManager printManager = (PrintManager) this.activity.getSystemService(Context.PRINT_SERVICE);
                PrintAttributes.Builder builder = new PrintAttributes.Builder();
                builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
                // Colour mode is the only print attribute set here. The job is submitted under the
                // fixed name "test pdf print".
                printManager.print("test pdf print", new PdfPrintAdapter(this.activity, pdfPath), builder.build());
            }
        }
    }
}

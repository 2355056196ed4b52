/*
 * Inserts the link typed into an input dialog into the rich HTML editor by running JavaScript
 * through the editor, then closes the dialog.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HtmlEditorActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.RichEditor;

import java.util.ArrayList;

public final class HtmlLinkInsertListener implements DialogInputMore.InputCallback {
    public final HtmlEditorActivity activity;

    public final DialogInputMore dialog;

    public HtmlLinkInsertListener(HtmlEditorActivity activity, DialogInputMore dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(ArrayList list) {
        RichEditor editor = this.activity.richEditor;
        // Escape the link so it stays inside the JavaScript string literal
        String link = ((String) list.get(0)).replace("\\", "\\\\").replace("'", "\\'");
        editor.exec("javascript:RE.prepareInsert();");
        editor.exec("javascript:RE.insertLink('" + link + "', '');");
        this.dialog.dismiss();
    }
}

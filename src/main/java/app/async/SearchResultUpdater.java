/*
 * Runnable that lays out the search screen's tag flow layout. It shows the tags wrapper only when
 * the given list is non-empty, and for an empty list sets it to GONE so it takes no space.
 */
package app.async;

import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocSearchActivity;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultUpdater implements Runnable {
    public final DocSearchActivity activity;
    public final List list;

    public SearchResultUpdater(DocSearchActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void run() {
        DocSearchActivity v = this.activity;
        DocSearchActivity.layoutFlowChildren(v, v.tagsLayout);
        v.tagsWrapperLayout.setVisibility(this.list.size() > 0 ? View.VISIBLE : View.GONE);
    }
}

/*
 * Sizes the empty view to fill the list area below the header. Its height is the list height minus
 * the header height, for example 1200 − 300 = 900, and its width matches the list. Heights read 0
 * before layout, so the result depends on running after layout.
 */
package app.async;

import android.view.View;
import android.widget.AbsListView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.HtmlListActivity;

public final class ListPaddingRunnable implements Runnable {
    public final HtmlListActivity activity;

    public ListPaddingRunnable(HtmlListActivity htmlListActivity) {
        this.activity = htmlListActivity;
    }

    @Override
    public final void run() {
        HtmlListActivity htmlListActivity = this.activity;
        int height = htmlListActivity.listView.getHeight();
        View view = htmlListActivity.headerView;
        if (view != null) {
            height -= view.getHeight();
        }
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(htmlListActivity.listView.getWidth(), height);
        htmlListActivity.emptyView.setLayoutParams(layoutParams);
    }
}

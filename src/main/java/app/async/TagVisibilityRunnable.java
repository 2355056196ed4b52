/*
 * Arranges the selected tag views in their layout and only then makes the layout visible. It must
 * run on the UI thread because it changes views.
 */
package app.async;

import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TagAddActivity;

// ── TagAddActivity: lays out and shows the selected tags ──
public final class TagVisibilityRunnable implements Runnable {

    public final TagAddActivity activity;

    public TagVisibilityRunnable(TagAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TagAddActivity activity = this.activity;
        TagAddActivity.arrangeTagViews(activity, activity.selectedTagsLayout);
        activity.selectedTagsLayout.setVisibility(View.VISIBLE);
    }
}

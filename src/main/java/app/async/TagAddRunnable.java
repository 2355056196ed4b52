/*
 * Lays out the activity's suggested tags and then makes their container visible, so the tags are
 * arranged before they appear.
 */
package app.async;

import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TagAddActivity;

public final class TagAddRunnable
        implements Runnable {
    public final TagAddActivity activity;

    public TagAddRunnable(TagAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TagAddActivity.arrangeTagViews(activity, activity.suggestedTagsLayout);
        activity.suggestedTagsLayout.setVisibility(View.VISIBLE);
    }
}

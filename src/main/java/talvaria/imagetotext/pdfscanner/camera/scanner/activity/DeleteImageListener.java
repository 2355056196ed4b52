/*
 * Handles the two buttons of a delete dialog for one image in the ImageViewActivity pager. Confirm
 * deletes the file and drops its path from the adapter's list. If the list is then empty, it
 * finishes the activity. It then builds a new pager adapter on that same list and moves the pager
 * back one page.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.util.ImageFileUtils;

import com.obmeren.publicklib.dialog.DialogCheck;

import java.util.List;

public final class DeleteImageListener implements DialogCheck.ButtonListener {
    public final ImageViewActivity activity;
    public final String path;

    public DeleteImageListener(ImageViewActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onCancle() {
    }

    @Override
    public final void onDone() {
        ImageViewActivity activity = this.activity;
        String path = this.path;
        // The index steps back one page because the list is about to shrink. Deleting page 3 of 3
        // (index 2) shows index 1, while index 0 stays at 0.
        int currentIndex = activity.viewPager.getCurrentItem();
        if (currentIndex > 0) {
            currentIndex--;
        }

        ImageFileUtils.deleteFile(path);

        List<String> paths = activity.pagerAdapter.paths;
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).equals(path)) {
                paths.remove(i);
            }
        }

        if (paths.size() == 0) {
            activity.finish();
        }

        ImageViewActivity.ImageListAdapter adapter = new ImageViewActivity.ImageListAdapter(paths);
        activity.pagerAdapter = adapter;

        activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.viewPager.setCurrentItem(currentIndex);
        activity.pageChangeListener.onPageSelected(currentIndex);
    }
}

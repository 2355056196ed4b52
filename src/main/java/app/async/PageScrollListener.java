/*
 * Keeps the page indicator of ImageWordOneActivity in step with a RecyclerView. Whenever the
 * scroll state changes, the last visible position is stored in the activity's count field and
 * shown as a one-based "current/total" label.
 */
package app.async;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageWordOneActivity;

/**
 * 页码监听滑动翻页
 */
public final class PageScrollListener extends RecyclerView.OnScrollListener {

    public final ImageWordOneActivity activity;

    public PageScrollListener(ImageWordOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // With a linear manager, a last visible position of 2 among 10 items yields "3/10";
            // with no visible item the position is -1, so the label starts at 0. Other managers
            // leave both count and the label untouched.
            activity.count = linearLayoutManager.findLastVisibleItemPosition();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            StringBuilder sb = new StringBuilder();
            sb.append(activity.count + 1);
            sb.append("/");
            sb.append(activity.previewAdapter.getItemCount());
            String string = sb.toString();
            activity.imgIndex.setText(string);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

}

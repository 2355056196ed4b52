/*
 * Lays out and fills the image pager in one step. It sets margins from the pager width and
 * marginRatio, installs a fresh ImagePagerAdapter over the pager's images, selects the given page
 * and reports that page to the page-change listener.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class PagerSetupRunnable implements Runnable {

    public final HackyViewPager pager;
    public final int position;

    public PagerSetupRunnable(final HackyViewPager pager, final int i) {
        this.pager = pager;
        this.position = i;
    }

    @Override
    public final void run() {
        int length = pager.images.length;
        float marginRatio = pager.marginRatio;
        // With several pages the gap is half the ratio: width 1000 and ratio 0.1 give a page
        // margin of 50. One page, or none, instead gets 100 of layout margin on each side and no
        // page margin or padding.
        if (length > 1) { // pages.length greater than 1
            pager.setPageMargin((int) ((float) pager.getWidth() * marginRatio * 0.5f));
        } else {
            // Set margins when there's only one page
            ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
            // The pager must sit in a RelativeLayout, or this cast fails.
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
            float width = (float) pager.getWidth();
            float scaledRatio = 1.0f * marginRatio;
            int margin = (int) (width * scaledRatio);
            relativeParams.rightMargin = (int) (width * scaledRatio);
            relativeParams.leftMargin = margin;
            pager.setLayoutParams(relativeParams);
            pager.setPageMargin(0);
            pager.setPadding(0, 0, 0, 0);
        }


        // Set the adapter
        this.pager.setAdapter(pager.new ImagePagerAdapter(pager.images));
        final int position = this.position;

        pager.setCurrentItem(position);

        pager.pageChangeListener.onPageSelected(position);
    }
}

/*
 * Builds a PageAdapter over pager.images, installs it on the pager and moves to index. If a
 * listener was given, it then finds the activity's page view by the activity's currentIndex tag
 * and attaches a SignPageListener to it.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.async.SignPageListener;
import app.async.SignViewPagerListener;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignPageActivity;

public final class SignPageSetupRunnable implements Runnable {
    public final int index;
    public final SignViewPager pager;
    public final SignViewPager.PageItemListener pageListener;

    public SignPageSetupRunnable(SignViewPager pager, int index, SignViewPagerListener pageListener) {
        this.pager = pager;
        this.index = index;
        this.pageListener = pageListener;
    }

    @Override
    public final void run() {
        SignViewPager pager = this.pager;
        SignViewPager.PageAdapter adapter = pager.new PageAdapter(pager.images);
        pager.adapter = adapter;
        pager.setAdapter(adapter);
        pager.setCurrentItem(this.index);

        SignViewPager.PageItemListener pageItemListener = this.pageListener;

        if (pageItemListener != null) {
            // The cast holds because the constructor accepts only a SignViewPagerListener.
            SignViewPagerListener viewPagerListener = (SignViewPagerListener)pageItemListener;
            SignPageActivity activity = viewPagerListener.activity;
            activity.pageView = (AnnotPageView)activity.signPager.findViewWithTag(activity.currentIndex);
            activity.pageView.setOnQfzListener(new SignPageListener(activity));
        }

    }
}

/*
 * Empty ViewPager.OnPageChangeListener, for a pager that must be given a listener but ignores page
 * selection, scrolling and scroll-state changes.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * @Description: 空实现
 */
public final class NoOpPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}

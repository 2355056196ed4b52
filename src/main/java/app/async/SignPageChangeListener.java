/*
 * Keeps SignPageActivity in step with its pager. On each page selection it stores the index and
 * updates the page counter. It then looks up that page's AnnotPageView by tag and gives it a new
 * SignPageListener. The scroll callbacks do nothing.
 */
package app.async;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignPageActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotPageView;

import com.camera.scanner.imagetotext.pdfcreator.R;

public final class SignPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SignPageActivity activity;

    public SignPageChangeListener(SignPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        StringUtils.logWithValue("onPageSelected: ", position);
        this.activity.currentIndex = position;
        ((TextView)this.activity.findViewById(R.id.aeg)).setText((position + 1) + "/" + this.activity.imageCount);
        this.activity.pageView =
                (AnnotPageView)this.activity.signPager.findViewWithTag(Integer.valueOf(position));
        this.activity.pageView.setOnQfzListener(new SignPageListener(this.activity));
    }
}

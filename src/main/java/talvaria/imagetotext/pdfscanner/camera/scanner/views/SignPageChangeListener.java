/*
 * Page-change listener whose scroll, state and selection callbacks have empty bodies and whose
 * Handler only reads the message code; SignViewPager registers one instance of it.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public final class SignPageChangeListener implements ViewPager.OnPageChangeListener {

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
        }
    };


    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public void onPageSelected(final int position) {

    }

}

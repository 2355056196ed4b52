/*
 * ViewPager that shows one AnnotPageView per image path, reuses page views, draws the current page
 * above its neighbours and ignores swipes unless canMove is set. setupPages stores the paths,
 * configures drawing and paging, and posts a SignPageSetupRunnable with the start index and
 * listener. The adapter tags each page with its position, and getChildDrawingOrder reads that tag
 * to find the current page.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.async.SignViewPagerListener;
import app.async.StringUtils;

import app.base2.VipConfig;

import app.log.LogFacade;

import app.util.ImageFileUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * @describe 签名  自己复写一个pageview
 */
public class SignViewPager extends ViewPager {
    public String[] images = null;
    public SignViewPager.PageAdapter adapter;
    /**
     * When false, onInterceptTouchEvent never takes the gesture, so the pager cannot be swiped.
     */
    public boolean canMove = false;
    public boolean listenerAdded;
    public final SignPageChangeListener pageChangeListener = new SignPageChangeListener();
    /**
     * Holders whose views destroyItem removed; instantiateItem takes the first one before it
     * creates a new view.
     */
    public final ArrayList<PageHolder> recycledHolders = new ArrayList<>();


    public SignViewPager(Context context) {
        super(context);
    }

    public SignViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupPages(String[] imgs, final int mCurrentIndex, SignViewPagerListener l) {

        setChildrenDrawingOrderEnabled(true);
        setClipToPadding(false);
        // Keeps up to 100 pages on each side of the current one attached.
        setOffscreenPageLimit(100);
        setHorizontalScrollBarEnabled(false);
        this.images = imgs;

        post(new SignPageSetupRunnable(this, mCurrentIndex, l));

        // Registering only once prevents duplicate listeners when setupPages runs again.
        if (!listenerAdded) {
            addOnPageChangeListener(pageChangeListener);
        }

        listenerAdded = true;


    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        int selectedIndex = -1;
        for (int j = 0; j < getChildCount(); j++) {
            int viewIndex = (Integer) getChildAt(j).getTag();
            if (viewIndex == getCurrentItem()) {
                selectedIndex = j;
            }
        }
        if (selectedIndex >= 0) {
            if (i == childCount - 1) {
                i = selectedIndex;
            } else if (i == selectedIndex) {
                i = childCount - 1;
            }
        }
        return i;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (!canMove) return false;
        // An IllegalArgumentException from the framework's touch handling is treated as not
        // intercepting.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public interface PageItemListener {
    }

    public static final class PageHolder {
        public final AnnotPageView view;

        public PageHolder(AnnotPageView view) {
            this.view = view;
        }
    }

    public final class PageAdapter extends PagerAdapter {
        public final String[] images;

        public PageAdapter(String[] images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == ((PageHolder) object).view;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            boolean mFlag = VipConfig.isFlagUnused;

            Log.d("pdfscanner", position + " - destroyItem");
            PageHolder holder = (PageHolder) object;
            container.removeView(holder.view);
            // The holder is kept so instantiateItem can reuse it.
            recycledHolders.add(holder);
            container.removeView(holder.view);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            boolean mFlag = VipConfig.isFlagUnused;
            Log.d("pdfscanner", position + " - instantiateItem");


            PageHolder holder;
            if (SignViewPager.this.recycledHolders.size() > 0) {
                holder = SignViewPager.this.recycledHolders.get(0);
                SignViewPager.this.recycledHolders.remove(0);
                LogFacade.debugObject("复用 == " + position);
            } else {
                AnnotPageView pageView = new AnnotPageView(container.getContext());
                holder = new PageHolder(pageView);

            }

            String image = images[position];
            int count = images.length;
            Log.d("pdfscanner", position + " - " + image);
            // prefer the derived file when it is valid, otherwise show the original image
            String resultPath = ImageFileUtils.getEditPath(image);
            String path = StringUtils.isValid(resultPath) ? resultPath : image;
            AnnotPageView.PageModel model = new AnnotPageView.PageModel(path);
            AnnotPageView view = holder.view;
            view.setModel(model);
            view.setTotalCount(count);
            // getChildDrawingOrder compares this position tag with getCurrentItem().
            view.setTag(position);

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The holder is the page's key object; isViewFromObject matches it to its view.
            return holder;
        }

    }

}

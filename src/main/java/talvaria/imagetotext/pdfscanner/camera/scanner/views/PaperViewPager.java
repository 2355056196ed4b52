/*
 * Shows a list of paper items as swipeable SjView pages, each built from the image at its item's
 * path. setPages stores the list, turns on custom drawing order and posts a
 * PaperPagerSetupRunnable, and adds the page-change listener only on its first call. The adapter
 * tags every page view with its Integer position, and getChildDrawingOrder and the listener find
 * pages by that tag. canMove decides whether the pager may take a swipe away from its pages.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.FileUtils;
import app.util.ImageFileUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base2.VipConfig;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePaperActivity;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager that draws the current page in front of its neighbours and can block swiping.
 */
public class PaperViewPager extends ViewPager {
    /**
     * Null until setPages runs; the posted setup reads it later on the UI thread.
     */
    public List<ImagePaperActivity.PaperItem> pages = null;
    /**
     * When false, onInterceptTouchEvent returns false, so touches stay with the page views and the
     * pager never starts a swipe.
     */
    public boolean canMove = true;
    public PaperPagerAdapter adapter;

    public PaperViewPager(Context context) {
        super(context);
    }

    public PaperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPages(int position, ArrayList pages) {
        // Without this flag the framework never calls getChildDrawingOrder, and neighbouring pages
        // could be drawn over the current one.
        setChildrenDrawingOrderEnabled(true);
        setClipToPadding(false);

        // Keeps only the current page and one page on each side as children, so there are at most
        // three children.
        setOffscreenPageLimit(1);

        setHorizontalScrollBarEnabled(false);
        this.pages = pages;
        // The setup runs later from the UI thread's message queue, not within this call.
        post(new PaperPagerSetupRunnable(this, position));
        // Repeated setPages calls must not add the listener again, or onPageSelected would run
        // once for each time it was added.
        if (!listenerAdded) {
            addOnPageChangeListener(pageChangeListener);
        }
        listenerAdded = true;
    }

    public void refresh() {
        // Before the posted setup has built the adapter there is nothing to redraw yet; the
        // adapter, once built, shows the pages as they are then.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public boolean listenerAdded = false;

    // draw the current page last so it stays in front of the pages beside it
    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // Finds the child whose tag equals the current item and swaps its slot with the last one.
        // Example: three children tagged 4, 5, 6 with item 5 current give currentIndex 1, so draw
        // step 2 returns 1 and step 1 returns 2. If no tag matches, child 0 is the one swapped.
        int currentIndex = 0;
        for (int j = 0; j < getChildCount(); j++) {
            if ((Integer) getChildAt(j).getTag() == getCurrentItem()) {
                currentIndex = j;
            }
        }
        if (currentIndex >= 0) {
            if (i == childCount - 1) {
                i = currentIndex;
            } else if (i == currentIndex) {
                i = childCount - 1;
            }
        }
        return i;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canMove) return false;
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    /**
     * Any message sets all four paddings to zero. A message whose what is -1 also sets the current
     * page's photo view back to a vertical scale of 1.
     */
    private Handler layoutHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int position = msg.what;
            if (position == -1) {
                SjView selectedPaperView2 = findViewWithTag(getCurrentItem());
                selectedPaperView2.photoView.setScaleY(1.0f);
            }
            setPadding(0, 0, Math.abs(0), 0);
        }
    };

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // retries the selection until the page view has been created
        private Handler handler = new Handler() {
            public void handleMessage(@NonNull Message msg) {
                int position = msg.what;
                onPageSelected(position);
            }
        };

        @Override
        public void onPageSelected(int position) {
            // The Integer position, autoboxed, is compared with the tag that instantiateItem set.
            SjView selectedPaperView = (SjView) findViewWithTag(position);
            if (selectedPaperView == null) {
                // The page is not built yet, so the position travels in msg.what and this method
                // runs again after 100 ms, repeating until the view exists.
                handler.sendEmptyMessageDelayed(position, 100);
                return;
            }
            for (int i = 0; i < getChildCount(); i++) {
                SjView paperView = (SjView) getChildAt(i);
                // Every page's zoom returns to 1, and only the selected page stays enabled.
                paperView.photoView.setScale(1.0f);
                paperView.setEnabled(paperView == selectedPaperView);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    /**
     * The key object that instantiateItem returns; isViewFromObject matches a child by comparing
     * it with the held view.
     */
    public static final class PageHolder {
        public final SjView view;

        public PageHolder(SjView pageView) {
            this.view = pageView;
        }
    }

    public final class PaperPagerAdapter extends PagerAdapter {

        public final List<ImagePaperActivity.PaperItem> pageItems;

        public PaperPagerAdapter(List<ImagePaperActivity.PaperItem> paperItems) {
            this.pageItems = paperItems;
        }

        @Override
        public int getItemPosition(Object object) {
            // Because of POSITION_NONE, notifyDataSetChanged from refresh destroys every page and
            // builds it again, decoding its image again.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            PageHolder pageHolder = (PageHolder) object;
            View contentView = pageHolder.view;
            return view == contentView;
        }

        @Override
        public int getCount() {
            return pageItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            boolean flag = VipConfig.isFlagUnused;
            Log.d("pdfscanner", position + " - instantiateItem");
            // gets the page displayed by pagerView at the give position
            SjView pageView = new SjView(container.getContext());
            PageHolder holder = new PageHolder(pageView);
            String path = pageItems.get(position).path;
            Log.d("pdfscanner", position + " - " + path);
            holder.view.photoView.viewId = R.id.nt;
            holder.view.setClipToOutline(false);
            // set bitmap
            Bitmap bitmap = ImageFileUtils.decodeLimited(path);
            pageView.photoView.setImageBitmap(bitmap);
            // This tag is the lookup key for the drawing order, for page selection and for
            // findViewWithTag callers.
            pageView.setTag(position);

            // set show
            String sjPath = ImageFileUtils.getSjPath(path);
            // The loading indicator shows while getSjPath gives no valid string for this image.
            if (!FileUtils.isValidString(sjPath)) {
                pageView.showLoading();
            } else {
                pageView.hideLoading();
            }
            container.addView(holder.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return holder;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            boolean flag = VipConfig.isFlagUnused;
            Log.d("pdfscanner", position + " - destroyItem");
            PageHolder holder = (PageHolder) object;
            container.removeView(holder.view);
            container.removeView(holder.view);
        }
    }
}

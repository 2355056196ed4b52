/*
 * Shows a set of image paths as PhotoView pages that keep each image's aspect ratio at full pager
 * height, with the width capped at the pager width minus marginRatio on each side. setImages
 * configures the pager and then posts a runnable that sets margins, installs ImagePagerAdapter and
 * selects the first page. On each selection, pageChangeListener starts a background thread that
 * steps scrollOffset toward a target. scrollHandler turns each step into padding on the handler's
 * thread. A page transformer shrinks the vertical scale of pages away from the current one, and
 * the adapter reuses page views through recycledHolders.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.config.AppConfig;
import app.storage.StorageUtils;

import app.log.LogFacade;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import talvaria.imagetotext.pdfscanner.camera.scanner.photoview.PhotoView;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager showing image pages that may be narrower than the pager. The current
 * page is drawn on top, and IllegalArgumentException thrown while intercepting
 * touch events is caught and ignored.
 */
public class HackyViewPager extends ViewPager {
    /**
     * Set once setImages has run, so later setImages calls don't register pageChangeListener a
     * second time.
     */
    public boolean pageListenerAdded;
    public String[] images=null;
    /**
     * Fraction of the pager width kept free on each side of a page; with a width of 1000 and 0.1,
     * a page is at most 800 wide.
     */
    public float marginRatio=0.1f;
    /**
     * When false, onInterceptTouchEvent returns false, so the pager never takes over a drag.
     */
    public boolean canMove=true;
    /**
     * Current left padding, with the right padding always set to its negation; written by the
     * scroll thread and read in scrollHandler.
     */
    public int scrollOffset=0;
    /**
     * Refers to the newest animation thread; an older thread sees it no longer matches and stops.
     */
    private volatile Thread scrollThread;
    /**
     * Runs on the looper of the thread that built the pager. Any message applies the current
     * padding, and what == -1 marks the final step, which first resets the current page's vertical
     * scale to 1.
     */
    public Handler scrollHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==-1) {
                PhotoView page = findViewWithTag(getCurrentItem());
                if (page!=null) {
                    page.setScaleY(1f);
                }
            }
                // Both branches give a right padding of -scrollOffset, e.g. 100 gives (100, -100)
                // and -50 gives (-50, 50).
                setPadding(scrollOffset, 0, scrollOffset>0?-scrollOffset:Math.abs(scrollOffset), 0);
        }
    };
    public OnPageChangeListener pageChangeListener=new OnPageChangeListener() {
        // Re-runs onPageSelected for the position carried in msg.what.
        public Handler handler=new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    onPageSelected(msg.what);
                }
            };
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
    
            @Override
            public void onPageScrollStateChanged(int state) {
            }
    
            @Override
            public void onPageSelected(final int pos) {
                // Pages are tagged with their Integer position in instantiateItem, so the position
                // autoboxes to match the tag.
                PhotoView page = HackyViewPager.this.findViewWithTag(pos);
                if (page==null) {
                    // page not created yet, try again later
                    handler.sendEmptyMessageDelayed(pos, 100);
                    return;
                }
                // Every child is cast to PhotoView; each one's zoom is reset and only the selected
                // page stays enabled.
                for (int i=0; i<getChildCount(); i++) {
                    PhotoView photoView=(PhotoView)getChildAt(i);
                    photoView.setScale(1f);
                    photoView.setEnabled(photoView==page);
                }
                // Without a known image size the page width can't be computed, so no offset
                // animation runs.
                Size size=page.imageSize;
                if (size==null) {
                    return;
                }
                // Example: for a 1000x1500 pager and a 1000x2000 image, the factor is 0.75 and the
                // width is 750 (under the max of 800), so finalTarget is 125. A 2000x1000 image
                // would be 3000 wide, capped to 800, giving 100.
                float max=getWidth()*(1f-marginRatio*2f);
                float _f=(float)getHeight()/size.getHeight();
                float width=size.getWidth()*_f;
                if (width>max)
                    width=max;
                final int finalTarget=(int)(getWidth()-width)/2;
                final int offset;
                // The last of several pages uses the negated offset. A single image returns here
                // instead, because setImages already zeroed its padding and used layout margins.
                if (pos==images.length-1&&images.length>1)
                    offset=-finalTarget;
                else if (images.length==1)
                    return;
                else
                    offset=finalTarget;
                // Step is a tenth of the distance, at least 1; moving from 0 to 125 uses steps of
                // 12, and the eleventh step clamps to 125.
                final int stepSize=Math.max(1, (Math.max(offset, scrollOffset)-Math.min(offset, scrollOffset))/10);
                // move the padding offset towards the target in small steps
                scrollThread=new Thread() {
                    @Override
                    public void run() {
                        // scrollOffset is updated off the main thread. Each step is clamped so it
                        // lands exactly on offset, and the loop ends there or when a newer
                        // animation takes over.
                        while (true) {
                            if (scrollThread!=this)
                                break;
                            if (scrollOffset>offset) {
                                scrollOffset-=stepSize;
                                if (scrollOffset<offset)
                                    scrollOffset=offset;
                            }
                            else if (scrollOffset<offset) {
                                scrollOffset+=stepSize;
                                if (scrollOffset>offset)
                                    scrollOffset=offset;
                            }
                            // Each step posts pos, which only applies the padding; the thread
                            // never touches the view directly.
                            scrollHandler.sendEmptyMessage(pos);
                            if (scrollOffset==offset) {
                                scrollHandler.sendEmptyMessage(-1);
                                break;
                            }
                            try {
                                // Steps are 10 ms apart; an interrupt is only printed, and the
                                // loop carries on.
                                sleep(10);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                scrollThread.start();
            }
        };

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout params are cast to RelativeLayout.LayoutParams in the single-image case, so the
     * pager must sit in a RelativeLayout.
     */
    public void setImages(String[] images, final int firstPos) {
        //固定写法
        setChildrenDrawingOrderEnabled(true);
        // Neighbouring pages stay visible inside the padding area instead of being clipped.
        setClipToPadding(false);
        int configValue=AppConfig.configValue;
        setOffscreenPageLimit(1);
        setHorizontalScrollBarEnabled(false);

        this.images=images;
        // Deferred with post so that getWidth() reflects a laid-out size when the margins and page
        // widths are computed.
        post(new Runnable() {
            @Override
            public void run() {
                if (HackyViewPager.this.images.length>1) {
                    // With several pages, the gap between pages is half the side ratio, e.g. 1000
                    // * 0.1 * 0.5 = 50.
                    setPageMargin((int)(getWidth()*marginRatio*0.5f));
                }
                else {
                    // A single page is narrowed with layout margins, e.g. 100 on each side for a
                    // width of 1000, and its padding is cleared.
                    RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)getLayoutParams();
                    layoutParams.rightMargin=layoutParams.leftMargin=(int)(getWidth()*marginRatio*1f);
                    setLayoutParams(layoutParams);
                    setPageMargin(0);
                    setPadding(0, 0, 0, 0);
                }

                setAdapter(new ImagePagerAdapter(HackyViewPager.this.images));
                setCurrentItem(firstPos);

                // Called directly so that the first page also gets its offset and its retry when
                // the page isn't yet built.
                pageChangeListener.onPageSelected(firstPos);
            }
        });

        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                PhotoView photoView=(PhotoView)page;

                for (int i=0; i<getChildCount(); i++) {
                    getChildAt(i);
                }
                Size size=photoView.imageSize;
                if (size==null) {
                    return;
                }
                float max=getWidth()*(1f-marginRatio*2f);
                float _f=(float)getHeight()/size.getHeight();
                float width=size.getWidth()*_f;
                if (width>max)
                    width=max;
                // Same width math as onPageSelected, but finalTarget is a fraction of the width
                // here, e.g. 125 / 1000 = 0.125.
                float finalTarget=(getWidth()-width)/2f/getWidth();
                // Scale falls by half the distance between position and finalTarget, e.g. position
                // 1 gives 0.5625, clamped to 0.9; position 0 always gets 1.
                float scale=1f-(Math.max(position, finalTarget)-Math.min(position, finalTarget))*0.5f;
                photoView.setScaleY(position==0.0f?1.0f:(scale<0.9f?0.9f:scale));
            }
        });
        if (!pageListenerAdded)
            addOnPageChangeListener(pageChangeListener);
        pageListenerAdded=true;
    }

    // draw the current item last so it stays on top
    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // Every child's tag is cast to Integer. The child showing the current item swaps slots
        // with the last draw slot, e.g. with 3 children and the current item at index 0, the order
        // becomes 2, 1, 0.
        int dragItem=-1;

        for (int j=0; j<getChildCount(); j++) {
            View child=getChildAt(j);
            if (((Integer)child.getTag())==this.getCurrentItem()) {
                dragItem=j;
            }
        }

        if (dragItem>=0) {
            if (i==childCount-1)
                return dragItem;

            if (i==dragItem)
                return childCount-1;
        }
        return i;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (!canMove)
            return false;

        try {
            return super.onInterceptTouchEvent(ev);
        }
        catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Pool of page holders, filled by destroyItem and drained by instantiateItem.
     */
    public List<PhotoHolder> recycledHolders=new ArrayList<PhotoHolder>();

    public class ImagePagerAdapter extends PagerAdapter {

        public String[] pageImages;

        public ImagePagerAdapter(String[] pageImages) {
            this.pageImages=pageImages;
        }

        @Override
        public int getCount() {
            return this.pageImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            boolean debug=LogFacade.enabled;
            Log.d("pdfscanner", position + " - instantiateItem");
            PhotoHolder holder;

            // Reuses the first pooled holder and only builds a new PhotoView when the pool is
            // empty.
            if (recycledHolders.size()>0) {
                holder=recycledHolders.get(0);
                recycledHolders.remove(0);
                LogFacade.log("复用 == "+position);
            }
            else {
                holder=new PhotoHolder(new PhotoView(container.getContext()));
            }

            String imagePath=pageImages[position];
            Log.d("pdfscanner", position + " - " + imagePath);
            PhotoView photoView=holder.photoView;
            photoView.viewId=R.id.lq;
            photoView.setClipToOutline(false);
            // The bitmap is decoded again each time a page is instantiated, on the thread that
            // calls the adapter.
            Bitmap bitmap=StorageUtils.decodeScaledBitmap(imagePath);
            holder.photoView.setImageBitmap(bitmap);
            // The position tag is what findViewWithTag, getPageWidth and getChildDrawingOrder look
            // up.
            holder.photoView.setTag(Integer.valueOf(position));

            container.addView(holder.photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            return holder;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on a data set change, so
            // each page is rebuilt.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==((PhotoHolder)object).photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            boolean debug=LogFacade.enabled;
            Log.d("pdfscanner", position + " - destroyItem");
            PhotoHolder holder=(PhotoHolder)object;
            container.removeView(holder.photoView);
            // The holder goes back into the pool so a later instantiateItem can reuse its
            // PhotoView.
            recycledHolders.add(holder);
            container.removeView(holder.photoView);
        }

        @Override
        public float getPageWidth(int position) {
            // Returns the page width as a fraction of the pager width, e.g. 750 / 1000 = 0.75. A
            // single image always gets full width, and a page that isn't built yet or has no image
            // size gets 0.
            if (pageImages==null||pageImages.length==1) {
                return 1f;
            }
            PhotoView page=findViewWithTag(position);
            if (page==null) {
                return 0f;
            }
            Size size=page.imageSize;
            if (size==null) {
                return 0f;
            }
            float max=getWidth()*(1f-marginRatio*2f);
            float _f=(float)getHeight()/size.getHeight();
            float width=size.getWidth()*_f;
            if (width>max)
                width=max;
            return width/getWidth();
        }
    }

    /**
     * Object the pager keeps for each page; isViewFromObject matches it to its PhotoView.
     */
    public static class PhotoHolder {
        public PhotoView photoView;

        public PhotoHolder(PhotoView photoView) {
            this.photoView=photoView;
        }
    }

    /**
     * Toggles whether onInterceptTouchEvent may hand touch events to the ViewPager.
     */
    public void setCanMove(boolean canMove) {
        this.canMove=canMove;
    }
}

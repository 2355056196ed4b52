package com.hitomi.tilibrary.transfer;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for transferee's com.hitomi.tilibrary.transfer.Transferee (not served by the
 * registry): a swipeable pager of the configured images in transLayout, starting at the set
 * index and telling the page listener which page is shown.
 */
public class Transferee implements DialogInterface.OnShowListener {
    public final TransferLayout transLayout;
    private final Context context;
    private TransferConfig config;
    private TransferLayout.OnPageChangeListener pageListener;

    private Transferee(Context context) {
        this.context = context;
        transLayout = new TransferLayout(context);
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    /** Sets the listener told which page is shown. */
    public void setOnPageChangeListener(TransferLayout.OnPageChangeListener listener) {
        pageListener = listener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        transLayout.removeAllViews();
        if (config == null) {
            return;
        }
        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return config.sourceUrlList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a plain ImageView that cannot be zoomed, unlike the library's
                // pages, which also animate in from and out to the thumbnail.
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (config.imageLoader != null) {
                    config.imageLoader.showImage(config.sourceUrlList.get(position), image);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    pageListener.onPageChanged(position);
                }
            }
        });
        pager.setCurrentItem(config.nowThumbnailIndex, false);
        transLayout.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}

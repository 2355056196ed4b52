/*
 * Supplies MZBanner with page views for BannerBean slides. Each createViewHolder call returns a
 * new holder. createView must run before onBind, because it builds the page and stores the picture
 * and the two text views in fields that onBind then fills for each slide.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.BannerBean;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * Makes the home banner's pages: the slide's picture filling the page, its title and description
 * over it on the left.
 */
public final class BannerHolderCreator implements MZHolderCreator<BannerHolderCreator.BannerViewHolder> {

    @Override
    public BannerViewHolder createViewHolder() {
        return new BannerViewHolder();
    }

    public static final class BannerViewHolder implements MZViewHolder<BannerBean> {
        public ImageView image;
        public TextView title;
        public TextView des;

        @Override
        public View createView(Context context) {
            FrameLayout page = new FrameLayout(context);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            // Converts 16 dp to pixels. At a density of 2.0 this is 32 px of padding on every
            // side.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            texts.setPadding(pad, pad, pad, pad);
            title = text(context, 18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            des = text(context, 13);
            texts.addView(title);
            texts.addView(des);
            // The text column wraps its content and is centred vertically at the start edge, so it
            // sits over the left part of the picture.
            page.addView(texts, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
            return page;
        }

        /**
         * The one-argument setTextSize takes sp, so the 18 and 13 passed in scale with the user's
         * font size setting.
         */
        public static TextView text(Context context, int sp) {
            TextView view = new TextView(context);
            view.setTextSize(sp);
            view.setTextColor(Color.WHITE);
            // A dark halo keeps the white text readable on light pictures too.
            view.setShadowLayer(4f, 0f, 1f, Color.BLACK);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerBean data) {
            // data.bg is used as a drawable resource id.
            image.setImageResource(data.bg);
            title.setText(data.title);
            des.setText(data.des);
        }
    }
}

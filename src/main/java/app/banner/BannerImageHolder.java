package app.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * A banner page that shows one image resource (the VIP page's pay banners).
 */
public final class BannerImageHolder implements MZViewHolder<Integer> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, Integer resId) {
        imageView.setImageResource(resId);
    }
}

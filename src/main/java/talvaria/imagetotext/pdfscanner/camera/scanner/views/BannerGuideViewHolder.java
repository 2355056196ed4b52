/*
 * Supplies pages for an MZBanner-style pager. createView inflates one of two layouts, chosen by
 * viewType, and caches its child views in untyped fields. onBind later casts those fields back and
 * fills them from the item. viewType 0 shows a BannerBean and every other viewType shows a
 * GuideBean. createView must run on the same holder before onBind, because onBind reads the cached
 * views and fails on null fields otherwise.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.ChannelUtils;
import app.util.ImageUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.BannerBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.GuideBean;

import com.camera.scanner.imagetotext.pdfcreator.R;

import com.zhouwei.mzbanner.holder.MZViewHolder;

public final class BannerGuideViewHolder implements MZViewHolder {

    public final int viewType;
    public Object extraView;
    /**
     * Views cached by createView. Their concrete types differ by viewType: rootLayout is a
     * LinearLayout for guides and a ConstraintLayout for banners, so each use must cast to the
     * matching type.
     */
    public Object imageView, rootLayout, desView, titleView, contentView;

    public BannerGuideViewHolder(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final void onBind(Context context, int position, Object item) {
        switch (viewType) {
            // Guide pages never touch rootLayout or extraView, which the guide layout stores as
            // LinearLayouts.
            default: {
                GuideBean data = (GuideBean) item;
                // The channel name is read through the image view's context. On channel "v1"
                // contentView is left unset; on any other channel it gets data.content.
                if (ChannelUtils.getChannelName((((ImageView) imageView).getContext())).equals("v1")) {
                    ImageUtils.loadResourceImage(data.bg, (ImageView) imageView);
                    ((TextView) titleView).setText(data.title);
                    ((TextView) desView).setText(data.des);
                } else {
                    ImageUtils.loadResourceImage(data.bg, (ImageView) imageView);
                    ((TextView) titleView).setText(data.title);
                    ((TextView) desView).setText(data.des);
                    ((TextView) contentView).setText(data.content);
                }
                break;
            }
            case 0: {
                BannerBean data = (BannerBean) item;
                ImageUtils.loadResourceImage(data.bg, (ImageView) imageView);
                ((TextView) titleView).setText(data.title);
                ((TextView) desView).setText(data.des);
                ((TextView) contentView).setText(data.title);
                ((TextView) extraView).setText(data.des);
                ((ConstraintLayout) rootLayout).setVisibility(data.isOther ? View.VISIBLE : View.GONE);
                ((TextView) desView).setVisibility(data.isOther ? View.GONE : View.VISIBLE);
                ((TextView) titleView).setVisibility(data.isOther ? View.GONE : View.VISIBLE);

                break;
            }
        }
    }

    @Override
    public final View createView(Context ctx) {
        switch (viewType) {
            default: {
                View rootView = LayoutInflater.from(ctx).inflate(R.layout.er, null);
                imageView = (ImageView) rootView.findViewById(R.id.vw);
                rootLayout = (LinearLayout) rootView.findViewById(com.yalantis.ucrop.R.id.ll_root);
                extraView = (LinearLayout) rootView.findViewById(R.id.zx);
                titleView = (TextView) rootView.findViewById(cn.smssdk.gui.R.id.tv_title);
                desView = (TextView) rootView.findViewById(R.id.ad_);
                contentView = (TextView) rootView.findViewById(R.id.ad5);
                return rootView;
            }
            case 0: {
                View rootView = LayoutInflater.from(ctx).inflate(R.layout.da, null);
                imageView = (ImageView) rootView.findViewById(R.id.vw);
                rootLayout = (ConstraintLayout) rootView.findViewById(R.id.mz);
                titleView = (TextView) rootView.findViewById(cn.smssdk.gui.R.id.tv_title);
                desView = (TextView) rootView.findViewById(R.id.ad_);
                contentView = (TextView) rootView.findViewById(R.id.afo);
                extraView = (TextView) rootView.findViewById(R.id.ada);
                return rootView;
            }
        }
    }
}

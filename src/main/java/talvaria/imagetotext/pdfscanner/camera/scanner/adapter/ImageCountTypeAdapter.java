/*
 * Binds ImageCountTypeBean items to cards showing an icon looked up by name, the item's title, and
 * a description built from a fixed format string with the title inserted.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.ImageCountTypeBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class ImageCountTypeAdapter extends BaseQuickAdapter<ImageCountTypeBean, BaseViewHolder> {

    public ImageCountTypeAdapter(@Nullable ArrayList<ImageCountTypeBean> data) {
        super(R.layout.fj, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, ImageCountTypeBean item) {

        ImageView iv_fun_bg = helper.getView(R.id.wn);
        // logo is a mipmap name resolved at each bind; getIdentifier returns 0 when no mipmap has
        // that name.
        iv_fun_bg.setImageResource(getContext().getResources().getIdentifier(item.logo, "mipmap", getContext().getPackageName()));

        helper.setText(cn.smssdk.gui.R.id.tv_title, item.title);
        // The same title fills the %s placeholder, so each description differs only in that word.
        helper.setText(R.id.ad_, String.format("统计常见的%s数量", item.title));
    }

}

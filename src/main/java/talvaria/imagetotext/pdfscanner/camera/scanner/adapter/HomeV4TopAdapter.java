/*
 * Binds HomeV4Bean items to cards of layout fh, showing title and des as text, loading the res
 * drawable into an image and setting the bg drawable as the background of a separate view.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.util.ImageUtils;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeV4Bean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HomeV4TopAdapter extends BaseQuickAdapter<HomeV4Bean, BaseViewHolder> {

    public HomeV4TopAdapter(@Nullable List<HomeV4Bean> data) {
        super(R.layout.fh, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, HomeV4Bean item) {

        helper.setText(cn.smssdk.gui.R.id.tv_title, item.title);
        helper.setText(R.id.ad_, item.des);

        ImageView iv = helper.getView(R.id.wl);
        ImageUtils.loadResourceImage(item.res, iv);

        // The background is set on every bind, including the cleared case, so a recycled card
        // never keeps the previous item's background.
        View background = helper.getView(R.id.zp);
        // A bg of 0 is never a valid resource id and means "none", so in that case the view's
        // background is cleared.
        background.setBackground(item.bg != 0 ? background.getResources().getDrawable(item.bg) : null);
    }

}

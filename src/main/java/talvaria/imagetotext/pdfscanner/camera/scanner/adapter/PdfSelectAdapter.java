/*
 * Shows each PdfSelectBean as a row with its title and a radio-style check icon chosen from the
 * item's isSelect flag.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.PdfSelectBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PdfSelectAdapter extends BaseQuickAdapter<PdfSelectBean, BaseViewHolder> {
    public PdfSelectAdapter(@Nullable List<PdfSelectBean> data) {
        super(R.layout.fr, data);

    }

    @Override
    public final void convert(BaseViewHolder helper, PdfSelectBean item) {
        ImageView imageView=helper.getView(R.id.x_);
       // The icon follows isSelect only when the row is bound, so toggling an item needs the flag
       // changed and that row rebound.
       imageView.setImageResource(item.isSelect?com.me.maccount.R.drawable.draw_check_radio_func_selected:com.me.maccount.R.drawable.draw_check_radio_func_unselected);
        helper.setText(cn.smssdk.gui.R.id.tv_title,item.title);
    }
}

/*
 * Lists wrong-question books, each showing its title, its question count with a "题" suffix and an
 * image loaded from a resource.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.util.ImageUtils;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.ErrorBookBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ErrorBookAdapter extends BaseQuickAdapter<ErrorBookBean, BaseViewHolder> {

    public ErrorBookAdapter(@Nullable List<ErrorBookBean> data) {
        super(R.layout.f7, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ErrorBookBean item) {
        helper.setText(cn.smssdk.gui.R.id.tv_title, item.title);
        // A null questions list counts as zero, so the label reads "0题" instead of failing.
        helper.setText(R.id.ad6, (item.questions != null ? item.questions.size() : 0) + "题");
        ImageView image = helper.getView(R.id.wl);
        ImageUtils.loadResourceImage(item.res, image);
    }
}

/*
 * Binds HomeFunctionBean items to cards, loading the bean's bg drawable resource into an image and
 * its title and des into two text views.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.util.ImageUtils;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeFunctionBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HomeFunctionAdapter extends BaseQuickAdapter<HomeFunctionBean, BaseViewHolder> {

    public HomeFunctionAdapter(@Nullable List<HomeFunctionBean> data) {
        super(R.layout.fc, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, HomeFunctionBean item) {
        ImageView iv_fun_bg = helper.getView(R.id.vw);
        ImageUtils.loadResourceImage(item.bg, iv_fun_bg);
        // The title view id is taken from cn.smssdk.gui.R rather than the app's R, so the inflated
        // layout must define a view with that id.
        helper.setText(cn.smssdk.gui.R.id.tv_title, item.title);
        helper.setText(R.id.ad_, item.des);
    }

}

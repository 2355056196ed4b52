/*
 * Binds HomeV4Bean items to cells of layout ff, putting the bean's title into a text view and
 * loading its res drawable resource into an image.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.util.ImageUtils;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeV4Bean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HomeV4FuncAdapter  extends BaseQuickAdapter<HomeV4Bean, BaseViewHolder> {

    public HomeV4FuncAdapter(@Nullable List<HomeV4Bean> data) {
        super(R.layout.ff, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, HomeV4Bean item) {

        // The title id is resolved from cn.smssdk.gui.R; layout ff must contain a view with it.
        helper.setText(cn.smssdk.gui.R.id.tv_title, item.title);

        ImageView iv = helper.getView(R.id.wl);
        ImageUtils.loadResourceImage(item.res, iv);
    }

}

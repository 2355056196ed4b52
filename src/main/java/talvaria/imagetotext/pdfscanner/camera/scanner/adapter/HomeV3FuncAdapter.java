/*
 * Binds HomeV3Bean items to cells of layout fd, putting the bean's title into a text view and
 * loading its res drawable resource into an image.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.util.ImageUtils;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeV3Bean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HomeV3FuncAdapter extends BaseQuickAdapter<HomeV3Bean, BaseViewHolder> {

    public HomeV3FuncAdapter(@Nullable List<HomeV3Bean> data) {
        super(R.layout.fd, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, HomeV3Bean item) {

        // The title id comes from cn.smssdk.gui.R, not the app's own R class.
        helper.setText(cn.smssdk.gui.R.id.tv_title, item.title);

        ImageView iv = helper.getView(R.id.wl);
        ImageUtils.loadResourceImage(item.res, iv);
    }

}

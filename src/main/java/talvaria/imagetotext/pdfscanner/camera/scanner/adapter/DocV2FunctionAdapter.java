/*
 * Fills each document function card from layout f6, loading the item's background resource into
 * view vw and setting its title text.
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

/*
 * Adapter for the document function cards.
 */
public class DocV2FunctionAdapter extends BaseQuickAdapter {
    public DocV2FunctionAdapter(@Nullable List<HomeFunctionBean> list) {
        // The list passed in becomes the adapter's data, and each card is built from layout f6.
        super(R.layout.f6, list);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        // Each item must be a HomeFunctionBean, or this cast throws ClassCastException.
        HomeFunctionBean homeFunctionBean = (HomeFunctionBean) item;
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.vw);
        // Uses the bean's bg resource, which fills the vw view behind the title.
        ImageUtils.loadResourceImage(homeFunctionBean.bg, imageView);
        baseViewHolder.setText(cn.smssdk.gui.R.id.tv_title, homeFunctionBean.title);
    }
}

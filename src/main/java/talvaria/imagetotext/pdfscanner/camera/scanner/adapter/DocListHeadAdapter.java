/*
 * Fills each header row from layout f5 with its title text and an image resource loaded into view
 * wl.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.util.ImageUtils;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.DocListHeadBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/*
 * Adapter for the header of the document list.
 */
public class DocListHeadAdapter extends BaseQuickAdapter {

    public DocListHeadAdapter(@Nullable List<DocListHeadBean> list) {
        // The list is the adapter's data, and every row uses layout f5.
        super(R.layout.f5, list);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        // Each item must be a DocListHeadBean, or this cast throws ClassCastException.
        DocListHeadBean docListHeadBean = (DocListHeadBean) item;
        baseViewHolder.setText(cn.smssdk.gui.R.id.tv_title, docListHeadBean.title);
        ImageUtils.loadResourceImage(docListHeadBean.res, (ImageView) baseViewHolder.getView(R.id.wl));
    }
}

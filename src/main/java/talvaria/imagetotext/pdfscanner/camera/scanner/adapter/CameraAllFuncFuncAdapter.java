/*
 * Binds each camera function entry into layout ez, setting its title text and loading its image
 * resource into view wl.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.util.ImageUtils;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.CameraFuncBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/*
 * Adapter for function cards on the camera screen.
 */
public class CameraAllFuncFuncAdapter extends BaseQuickAdapter {

    public CameraAllFuncFuncAdapter(@Nullable List<CameraFuncBean> list) {
        // The given list becomes the adapter's data, and each item is drawn from layout ez.
        super(R.layout.ez, list);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        // Every item must be a CameraFuncBean, or this cast throws ClassCastException.
        CameraFuncBean cameraFuncBean = (CameraFuncBean) item;
        baseViewHolder.setText(cn.smssdk.gui.R.id.tv_title, cameraFuncBean.title);
        ImageUtils.loadResourceImage(cameraFuncBean.res, (ImageView) baseViewHolder.getView(R.id.wl));
    }
}

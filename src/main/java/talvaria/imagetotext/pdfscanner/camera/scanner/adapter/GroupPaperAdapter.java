/*
 * Binds a list of image file paths to cards, each showing the image and an optional numbered label
 * built from its position.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.util.ImageUtils;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class GroupPaperAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public boolean showNumber = true;

    public GroupPaperAdapter(@Nullable ArrayList data) {
        super(R.layout.fb, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        // Items must be String paths, since each is cast here.
        String path = (String) item;
        ImageView imageView = helper.getView(R.id.vz);
        ImageUtils.loadImageWithSignature(getContext(), path, imageView);
        helper.setGone(R.id.aeb, !showNumber);
        // The label uses the adapter position plus one, so the first card shows 1; a change to
        // showNumber appears only when cards are bound again.
        helper.setText(R.id.aeb, "第" + (helper.getAdapterPosition() + 1) + "题");
    }
}

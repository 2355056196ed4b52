/*
 * Shows each string in the list as an image, passing it as given to Glide, which accepts a file
 * path or a URL.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PicAdapter(@Nullable ArrayList<String> data) {
        super(R.layout.fs, data);
    }

    @Override
    public final void convert(BaseViewHolder holder, String item) {
        ImageView mImg = holder.getView(R.id.x0);
        // The request is tied to the image view's context, so Glide follows that context's
        // lifecycle.
        Glide.with(mImg.getContext()).load(item).into(mImg);
    }

}

/*
 * Shows one image per file path in a RecyclerView, choosing at bind time among the path itself and
 * sibling files with the suffix _edit or _crop. onBindViewHolder makes the choice with existence
 * checks and loads the result; onCreateViewHolder inflates layout ew for every position.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.util.ImageUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;
import java.util.List;

public class ImagePreviewAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Must be assigned before the RecyclerView first asks for the item count, because getItemCount
     * reads it directly.
     */
    public List<String> paths;

    public ImagePreviewAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return paths.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PreviewViewHolder previewViewHolder = (PreviewViewHolder) holder;
        String imgUrl = paths.get(position);
        // Prefer the edited version of the image, then the cropped one
        String newImageUrl = imgUrl + "_edit";
        // For /x/a.jpg the order is /x/a.jpg_edit, then /x/a.jpg_crop, then the path itself; a
        // path ending in _edit skips the first test and checks /x/a.jpg_edit_crop.
        if (!imgUrl.endsWith("_edit") && new File(newImageUrl).exists()) {
            imgUrl = newImageUrl;
        } else {
            String cropImageUrl = imgUrl + "_crop";
            // A path already ending in _crop is loaded as given when no _edit file exists for it.
            if (!imgUrl.endsWith("_crop") && new File(cropImageUrl).exists()) {
                imgUrl = cropImageUrl;
            }
        }
        ImageUtils.loadImageIfExists(context, imgUrl, previewViewHolder.imageView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout's root parameters are not applied to the item view.
        View item_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ew, null);
        return new PreviewViewHolder(item_view);
    }

    public final class PreviewViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;

        public PreviewViewHolder(View item_view) {
            super(item_view);
            imageView = item_view.findViewById(R.id.rb);
        }
    }
}

/*
 * Shows one image per file path in a RecyclerView, loading the path with the suffix _edit added in
 * its place whenever that file exists on disk.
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

public class ImagePreview2Adapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Must be assigned before the RecyclerView first asks for the item count, because getItemCount
     * reads it directly.
     */
    public List<String> paths;

    public ImagePreview2Adapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return paths.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Returning the position makes each position its own view type, so a holder is only reused
        // for the same position.
        return position;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PreviewViewHolder previewViewHolder = (PreviewViewHolder) holder;
        String imgUrl = paths.get(position);
        // Prefer the edited version of the image when one exists
        if (imgUrl.endsWith("_edit")) {
        } else {
            // For a path such as /x/a.jpg this checks /x/a.jpg_edit; a path already ending in
            // _edit is loaded as given.
            String newImageUrl = imgUrl + "_edit";
            File file = new File(newImageUrl);
            if (file.exists()) {
                imgUrl = newImageUrl;
            }
        }
        ImageUtils.loadImageIfExists(context, imgUrl, previewViewHolder.imageView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout's root parameters are not applied, as the inflate call
        // does when no root is given.
        View item_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ex, null);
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

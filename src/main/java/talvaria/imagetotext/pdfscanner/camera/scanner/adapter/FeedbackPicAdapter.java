/*
 * Shows picked photos followed by one add slot while fewer than nine are held. getItemViewType
 * marks the position just past the last photo as the add slot, onCreateViewHolder inflates a
 * matching holder for each type, and onBindViewHolder loads the photo's path or wires the add
 * slot. Taps are passed to the OnPicActionListener given at construction. The pictures list is
 * held by reference, so the caller's changes appear once it notifies the adapter.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.util.ImageUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import app.log.LogFacade;

public class FeedbackPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Every entry is cast to Photo when bound, so only Photo objects may be stored here.
     */
    public final ArrayList<Object> pictures;
    /**
     * Photos use this type; the add slot uses TYPE_PICTURE + 1, that is 1.
     */
    private static final int TYPE_PICTURE = 0;
    public final LayoutInflater inflater;
    public final OnPicActionListener listener;

    public FeedbackPicAdapter(Context context, ArrayList<Object> pictures, OnPicActionListener listener) {
        super();
        this.pictures = pictures;
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemCount() {
        // Below 9 pictures an extra slot for adding one is shown
        return pictures.size() < 9 ? pictures.size() + 1 : pictures.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder) {
            // Photo holders only exist at positions below pictures.size(), so this index is always
            // in range.
            Photo photo = (Photo) pictures.get(position);
            LogFacade.debugObject(photo.toString());
            String url = photo.path;
            ImageUtils.loadImageIfExists(context, url, ((PhotoViewHolder) holder).imageView);
            ((PhotoViewHolder)holder).clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays right after items shift.
                    listener.onPhotoClick(holder.getAdapterPosition());
                }
            });
        }
        if (holder instanceof AddViewHolder) {
            ((AddViewHolder) holder).addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddClick();
                }
            });
        }

    }

    @Override
    public final int getItemViewType(int position) {
        // With 3 pictures the positions run 0 to 3 and only 3 is the add slot; with 9 the first
        // test fails and all positions are photos.
        if (pictures.size() < 9 && position == pictures.size()) {
            return TYPE_PICTURE + 1;
        } else {
            return TYPE_PICTURE;
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PICTURE + 1) {
            View v = inflater.inflate(R.layout.f9, parent, false);

            return new AddViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.f_, parent, false);
            return new PhotoViewHolder(v);
        }


    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ImageView clickView;

        public PhotoViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.x0);
            clickView = view.findViewById(R.id.x5);
        }
    }

    public final static class AddViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout addLayout;

        public AddViewHolder(View view) {
            super(view);
            addLayout = view.findViewById(R.id.a6d);
        }
    }

    public interface OnPicActionListener {
        void onAddClick();
        void onPhotoClick(int position);
    }

}

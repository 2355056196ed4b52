/*
 * Adapter for ImageListOne's image list: each image row loads the page's "_edit" copy when that
 * file exists, and taps reach the activity through the listener field. Outside the V2 channel, one
 * extra trailing cell follows the images and opens the file-type dialog. Tapping an image records
 * its position in the activity's params and starts the next activity, chosen by list type, UI
 * version and channel. A long press goes to ListOneLongClickListener. The listener is always cast
 * to ListOneSelectListener, so it must be that type.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.async.ListOneSelectListener;

import app.miteza.GuideClickListener;

import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.ChannelUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwo;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV2;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListTwoV5;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImagePaperActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ImageBean;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListOneListRecyclerViewAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final JSONObject settings;
    /**
     * Stays null until set from outside; every click handler checks it first and does nothing
     * while it is null.
     */
    public ListOneItemClickListener listener;
    public List<ImageBean> images;

    public ListOneListRecyclerViewAdapter(Activity act, ArrayList<ImageBean> images, JSONObject json) {

        this.context = act;
        this.images = images;
        this.settings = json;
    }

    /**
     * Outside the V2 channel an extra trailing item follows the images.
     */
    @Override
    public final int getItemCount() {
        if (app.util.ChannelUtils.isV2Channel(context)) {
            return images.size();
        } else {
            // Example: with 3 images the count is 4, and position 3 is the trailing cell.
            return images.size() + 1;
        }
    }

    /**
     * Type 1 is an image item, type 0 the extra trailing item.
     */
    @Override
    public final int getItemViewType(int position) {
        // In the V2 channel the count equals the image count, so every position is an image.
        if (app.util.ChannelUtils.isV2Channel(context)) {
            return 1;
        }
        if (position >= images.size()) {
            return 0;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderItem, int position) {
        DragHolder holder = (DragHolder) holderItem;
        // The holder's current adapter position is used instead of the position argument, and the
        // view type is recomputed from it.
        int pos = holder.getAdapterPosition();
        int type = getItemViewType(pos);
        View view = holder.contentView;
        if (type == 1) {
            String path = images.get(pos).path;
            // A path that already ends in "_edit" is used as is. Otherwise "a.jpg" becomes
            // "a.jpg_edit" only when that file exists on disk.
            if (!path.endsWith("_edit") && new File(path + "_edit").exists()) {
                path = path + "_edit";
            }
            ImageUtils.loadImageIfExists(context, path, holder.thumbnail);
        }
        if (type == 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at tap time, not bind time, so it stays correct
                        // after items move.
                        int adapterPosition = holder.getAdapterPosition();
                        ImageListOne one = ((ListOneSelectListener) listener).activity;
                        // The position is stored before any activity starts, so it is already
                        // recorded when the chosen activity launches.
                        MainActivity.getParams(one).put("open_list_current", adapterPosition);
                        try {
                            // The checks run in priority order: list type 8 wins over the v5 UI,
                            // which wins over the V2 channel, which wins over the default screen.
                            if (one.listJson.getInt("type") == 8) {
                                one.startActivity(new Intent(one, ImagePaperActivity.class));
                            } else if (one.uiVersion.equals("v5")) {
                                one.startActivity(new Intent(one, ImageListTwoV5.class));
                            } else if (ChannelUtils.isV2Channel(one)) {
                                one.startActivity(new Intent(one, ImageListTwoV2.class));
                            } else {
                                one.startActivity(new Intent(one, ImageListTwo.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            view.setOnLongClickListener(new ListOneLongClickListener(this, holder));

            // Visibility comes from the position argument and the settings JSON. The button is
            // shown only when AppUtils.hasTranslatedText reports true.
            holder.moreButton.setVisibility(AppUtils.hasTranslatedText(position, settings) ? View.VISIBLE : View.GONE);
            holder.moreButton.setOnClickListener(new GuideClickListener(this, holder, 2));
        } else {
            // The trailing cell opens the activity's file-type dialog instead of a page.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        ((ListOneSelectListener) listener).activity.showFileTypeDialog();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Both layouts are inflated on every call, but only the one matching viewType is wrapped.
        // Type 1 uses layout fm, and any other type uses fo.
        View view = layoutInflater.inflate(R.layout.fm, parent, false);
        View viewAd = layoutInflater.inflate(R.layout.fo, parent, false);
        return new DragHolder(viewType == 1 ? view : viewAd);
    }

    public interface ListOneItemClickListener {
    }

    /**
     * One holder class serves both layouts. Binding touches thumbnail and moreButton only for
     * type-1 rows, because findViewById returns null for an id that is absent from the inflated
     * layout.
     */
    public static class DragHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbnail;

        public final ImageView moreButton;

        public final View contentView;

        public DragHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.rb);

            moreButton = itemView.findViewById(R.id.xd);

            contentView = itemView.findViewById(R.id.a6k);
        }
    }
}

/*
 * Drag-sortable adapter for file records held as JSONObjects. As an ItemTouchCallback, it enlarges
 * the row while it is dragged and moves entries within the backing list. Binding reads the keys
 * "img", "type_string", "path", "title", "count" and "date". A record with no image gets a PDF
 * first-page thumbnail or a fixed Word, Excel or PowerPoint icon.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.miteza.ItemTouchCallback;

import app.util.ImageUtils;
import app.util.FileUtils;
import app.util.SkinUtils;
import app.util.ImageFileUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

import com.me.maccount.R;
import com.obmeren.publicklib.PubBaseApplication;

import java.io.File;
import java.util.List;

import app.log.LogFacade;

import org.json.JSONException;
import org.json.JSONObject;

public class MergeSortAdapter extends RecyclerView.Adapter implements ItemTouchCallback {
    public final Context context;
    /**
     * The caller's list is stored without copying, so drag moves reorder it in place and the
     * caller sees the new order.
     */
    public final List<JSONObject> items;

    public MergeSortAdapter(Context context, List<JSONObject> list) {
        this.context = context;
        this.items = list;
    }


    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onItemSelected(RecyclerView.ViewHolder source) {
        // The dragged row is drawn at 120% size until onItemClear restores it to 100%.
        source.itemView.setScaleX(1.2f);
        source.itemView.setScaleY(1.2f);
    }

    @Override
    public final void onItemClear(RecyclerView.ViewHolder source) {
        source.itemView.setScaleX(1.0f);
        source.itemView.setScaleY(1.0f);
    }


    @Override
    public final void onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder tarHolder) {
        final int from = srcHolder.getAdapterPosition();
        final int to = tarHolder.getAdapterPosition();
        // A move happens only when both positions are below the size. Example: for [A,B,C], moving
        // from 0 to 2 removes A to give [B,C], then inserts it at 2 to give [B,C,A].
        if (from < items.size() && to < items.size()) {
            JSONObject selectItem = items.get(from);
            items.remove(from);
            items.add(to, selectItem);
            notifyItemMoved(from, to);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderItem, int position1) {
        DragHolder holder = (DragHolder) holderItem;
        int position = holder.getAdapterPosition();
        TextView selectMenuTv = holder.countView;
        // The image path prefers an "_edit" sibling file. The emptiness test below reads the
        // original "img" value, not the adjusted path.
        JSONObject json = items.get(position);
        String imagepath;
        boolean imgEmpty;
        try {
            imagepath = json.getString("img");
            File editFile = new File(imagepath + "_edit");
            if (editFile.exists()) {
                imagepath = imagepath + "_edit";
            }
            imgEmpty=json.getString("img").equals("");
        } catch (JSONException e) {
            e.printStackTrace();
            // If "img" is missing, the row is left with whatever the recycled view last showed.
            return;
        }
        ImageView icon = holder.thumbnail;
        try {
            if(!imgEmpty){
                ImageUtils.loadImageWithSignature(context, imagepath, icon);
            }
            // For a PDF without an image, a valid cached thumbnail path is loaded. Otherwise the
            // first page is rendered with PdfBitmapUtils during binding.
            if (json.getString("type_string").equals("PDF") && json.getString("img").equals("")) {
                final String pdf_name = json.getString("path");
                final String thumbpath= ImageFileUtils .getThumbPath(ImageFileUtils.getLastSegment(pdf_name));
                LogFacade.debugObject("thumbpath:"+thumbpath+", "+FileUtils.isValidString(thumbpath));

                if(FileUtils.isValidString(thumbpath)){
                    ImageUtils.loadImageIfExists(PubBaseApplication.instance, thumbpath, icon);
                }else {
                    Bitmap firstPage=PdfBitmapUtils.renderFirstPage(json.getString("path"));
                    icon.setImageBitmap(firstPage);
                }
            }
            if (json.getString("type_string").equals("DOC") && json.getString("img").equals("")) {
                // Drawables come from com.me.maccount.R, while the layout and view ids come from
                // the pdfcreator R.
                icon.setImageResource(R.drawable.ic_fm_word);
            }

            if ((json.getString("type_string").equals("XLS")) && json.getString("img").equals("")) {
                // The thumbnail's own id is m7, and View.findViewById matches the view itself, so
                // this call makes the thumbnail visible.
                icon.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.m7).setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.ic_fm_excel);
            }
            if (json.getString("type_string").equals("PPT") && json.getString("img").equals("")) {
                icon.setImageResource(R.drawable.ic_fm_ppt);
            }

            holder.titleView.setText(json.getString("title"));

            String img_name = json.getString("count");
            // The text is cut at the last dot, so "12.0" shows as "12" and "5" stays "5".
            if (img_name.contains(".")) {
                selectMenuTv.setText(img_name.substring(0, img_name.lastIndexOf(".")));
            } else {
                selectMenuTv.setText(img_name);
            }
            // A count of 0 hides the label. Any JSONException in this block stops the remaining
            // setters, so the fields set before it keep their new values.
            selectMenuTv.setVisibility(json.getInt("count") == 0 ?View.GONE:View.VISIBLE);
            holder.dateView.setText(json.getString("date"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(com.camera.scanner.imagetotext.pdfcreator.R.layout.fp, parent, false);
        // The skin is applied to the fresh view before the holder caches its child views.
        SkinUtils.applySkin(context, view);
        return new DragHolder(view);

    }

    public static class DragHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView dateView;
        public final TextView countView;
        public final ImageView thumbnail;

        public DragHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.mb);
            dateView = itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.m4);
            countView = itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.m3);
            thumbnail = itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.m7);
            ImageView menu = itemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ho);
        }
    }
}

/*
 * Displays share targets as a grid of icon-and-label cells and launches the one the user taps. The
 * constructor copies the intent list, keeps the label and icon lists as given, and computes one
 * cell width that every bind applies. A click first dismisses the dialog held in the public field,
 * if one was assigned. It then moves the tapped label to the front of the stored recent-share
 * names and saves them as JSON under the "_recent_share_" key of the "user_settings" preferences.
 * Last, it starts the intent at that position.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.utils.share;

import app.util.SkinUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.me.utils.R;

import java.util.ArrayList;
import java.util.List;

import share.recent.RecentShareStore;

public final class ShareAdapter extends RecyclerView.Adapter {
    /**
     * Null until the caller assigns it after construction; while it stays null, a click starts the
     * target without dismissing anything.
     */
    public AlertDialog dialog;
    /**
     * Copied with the ArrayList copy constructor, so later changes to the caller's list do not
     * change the item count; index i here must describe the same target as index i in labels and
     * icons.
     */
    public final ArrayList<Intent> intents;
    /**
     * Labels and icons are kept by reference, so additions to the caller's lists show up here.
     */
    public final ArrayList<String> labels;
    public final ArrayList<Drawable> icons;
    public final Context context;
    public final int itemWidth;

    public ShareAdapter(Activity context, ArrayList<Intent> intents, ArrayList<String> labels, ArrayList<Drawable> icons) {
        this.intents = new ArrayList<Intent>(intents);
        this.context = context;
        this.labels = labels;
        this.icons = icons;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Converts 46dp to pixels, rounding to nearest; for example, a 1080px wide screen at
        // density 3.0 gives paddingX 138, offsetX 942 and itemWidth 314.
        int paddingX = (int) (46 * dm.density + 0.5f);
        int offsetX = screenWidth - paddingX;
        // three columns share the screen width minus 46dp of padding
        this.itemWidth = offsetX / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching gives the root RecyclerView layout params,
        // whose width onBindViewHolder then overwrites.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item_layout, parent, false);

        SkinUtils.applySkin(context,view);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        ViewHolder holder = (ViewHolder) h;
        // Width is set on every bind because recycled cells may come from any position.
        ViewGroup.LayoutParams params = holder.root.getLayoutParams();
        params.width = itemWidth;
        holder.root.setLayoutParams(params);
        // A null icon clears whatever drawable the ImageView already had.
        if (icons.get(position) != null) {
            Drawable icon = icons.get(position);
            holder.icon.setImageDrawable(icon);
        } else {
            holder.icon.setImageDrawable(null);
        }
        // Forced visible on each bind so a recycled cell cannot keep another visibility state.
        holder.appName.setVisibility(View.VISIBLE);
        holder.appName.setText(labels.get(position));

        // The listener captures the position passed to this bind; a cell rebound to another
        // position gets a fresh listener.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();

                // move the chosen app to the front of the recent shares, keeping at most three
                String labelName = labels.get(position);
                // The stored list may come back null, which is treated as no recent shares.
                List<String> list= RecentShareStore.loadRecentShares(context);
                if(list==null) list=new ArrayList<>();

                boolean isRepeat=false;
                for(String name:list){
                    if(name.equals(labelName)){
                        isRepeat=true;
                        break;
                    }
                }
                // Removing an existing copy keeps the label from appearing twice; for example,
                // tapping B with [A, B, C] stored gives [A, C] and then [B, A, C].
                if(isRepeat)  list.remove(labelName);
                int iMaxNum=2;
                if (list.size() > iMaxNum) {
                    // Trimming to two before the insert below caps the result at three; for
                    // example, tapping D with [A, B, C] gives [A, B] and then [D, A, B].
                    list = list.subList(0, iMaxNum);
                }

                list.add(0, labelName);
                Gson gson = new Gson();
                String json = gson.toJson(list);
                try {
                    // commit writes synchronously; any failure is only printed, and the share
                    // still starts.
                    context.getSharedPreferences("user_settings",
                            Context.MODE_PRIVATE).edit()
                            .putString("_recent_share_",
                                    json).commit();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Uses the same position as the label, so the copied intents must line up with
                // labels.
                context.startActivity(intents.get(position));
            }
        });
    }

    /**
     * Caches the cell's root, name and icon views so binds avoid repeated lookups.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView appName;
        public final ImageView icon;
        public ViewHolder(View view) {
            super(view);
            root = view;
            appName = (TextView) view.findViewById(R.id.appname_tv);
            icon = (ImageView) view.findViewById(R.id.icon);
            RelativeLayout second = (RelativeLayout) view.findViewById(R.id.second);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from intents alone; labels and icons need at least this many entries or
        // binding throws.
        return intents.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow a target if the lists are reordered.
        return position;
    }
}

/*
 * Shows a full-screen action menu for one document entry described by a JSONObject. A preview
 * header is filled from the object's img, title, count, date, type_string, tag and path fields,
 * with a list of nine actions below it. The constructor builds the labels, ids and icons arrays,
 * which are read at the same index. The adapter renders labels and icons. A tap reports the ids
 * entry at that row to the listener, then dismisses. show resizes the window after the dialog is
 * shown.
 */
package app.dialogs;

import app.base2.VipConfig;
import app.util.ChannelUtils;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmeren.publicklib.model.PubDevice;
import com.yalantis.ucrop.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class OptionsDialog extends AlertDialog {

    /**
     * Menu text in display order. Its length sets the row count, and the third entry switches
     * between unlock and lock depending on whether the entry's path has a stored password.
     */
    public final String[] labels;
    /**
     * Action codes 0 to 8, matched to labels by position. The listener receives these codes, not
     * the label text, so reordering labels needs a matching change here.
     */
    public final int[] ids;
    /**
     * Drawable for each row, read at the same position as labels.
     */
    public final Integer[] icons;
    public final Context hostContext;
    /**
     * Entry data, read for path in the constructor and read again for the whole preview in
     * onCreate.
     */
    public final JSONObject item;
    public ListView listView;
    public interface OnOptionSelectListener {
        void onSelect(int id);
    }

    /**
     * Optional; while it is null, a tap only dismisses the dialog.
     */
    public OnOptionSelectListener listener = null;

    public OptionsDialog(Activity activity, JSONObject jsonObject) {
        super(activity, R.style.Dialog_Fullscreen);
        hostContext = activity;
        item = jsonObject;

        // If reading path throws a JSONException, hasPassword stays false and the menu offers
        // lock.
        boolean hasPassword = false;
        try {
            // Any non-empty stored password for the path selects the unlock label.
            hasPassword = !PrefsUtils.getPassword(hostContext,
                    item.getString("path")).equals("");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        labels = new String[]{
                hostContext.getString(com.me.maccount.R.string.image_list_share),
                hostContext.getString(com.me.maccount.R.string.text_save_photo),
                hostContext.getString(hasPassword ? com.me.maccount.R.string.str_unlock : com.me.maccount.R.string.text_lock),
                hostContext.getString(com.me.maccount.R.string.text_add_tag),
                hostContext.getString(com.me.maccount.R.string.text_print),
                hostContext.getString(com.me.maccount.R.string.text_rename),
                hostContext.getString(com.me.maccount.R.string.text_move),
                hostContext.getString(com.me.maccount.R.string.text_copy),
                hostContext.getString(com.me.maccount.R.string.btn_remove)
        };

        ids = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        icons = new Integer[]{ com.me.maccount.R.drawable.ic_image_list_share, com.me.maccount.R.drawable.ic_save, com.me.maccount.R.drawable.ic_lock,
        com.me.maccount.R.drawable.ic_image_list_text, com.me.maccount.R.drawable.ic_print, com.me.maccount.R.drawable.ic_image_list_annot, com.me.maccount.R.drawable.ic_move,
        com.me.maccount.R.drawable.ic_my_cloud, com.me.maccount.R.drawable.ic_my_recycle};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before the findViewById lookups below can find the list.
        View dialogView = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.cj, hostContext);
        setContentView(dialogView);
        setCanceledOnTouchOutside(true);

        listView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.yo);
        OptionsAdapter adapter = new OptionsAdapter();
        listView.setAdapter(adapter);
        AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    // getItemId returns the position, so l indexes ids directly; tapping the
                    // fourth row passes ids[3], which is 3.
                    listener.onSelect(ids[(int) l]);
                }
                // Dismissed on every tap, whether or not a listener is set.
                dismiss();
            }
        };
        listView.setOnItemClickListener(onItemClick);

        // A JSONException stops the rest of the header setup and is only printed. The list and the
        // parent touch handler set up outside this block still work when the entry lacks a field.
        try {
            final JSONObject dialogData = item;
            View preViewItemView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.m8);
            SkinUtils.applySkin(getContext(), preViewItemView);
            String imgname = dialogData.getString("img");
            // An edited copy next to the image, named with the _edit suffix, is preferred when it
            // exists; img /x/a.jpg shows /x/a.jpg_edit if that file is present.
            if (new File(imgname + "_edit").exists())
                imgname = imgname + "_edit";
            Bitmap bmImg = ImageFileUtils.decodeSampled(400, imgname);
            ((ImageView) preViewItemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.m7)).setImageBitmap(bmImg);
            ((TextView) preViewItemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.mb)).setText(dialogData.getString("title"));
            ((TextView) preViewItemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.m3)).setText(dialogData.getString("count"));
            ((TextView) preViewItemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.m4)).setText(dialogData.getString("date"));
            ((TextView) preViewItemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.mc)).setText(dialogData.getString("type_string"));
            preViewItemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ho).setVisibility(View.GONE);
            preViewItemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ry).setVisibility(View.GONE);
            String tag = "";
            // Tags are joined with single spaces and no leading space; for tags [a, b] the loop
            // gives "a", then "a b". The array is fetched again on each pass.
            for (int i = 0; i < dialogData.getJSONArray("tag").length(); i++) {
                String spTag = " ";
                if (tag.equals("")) spTag = "";
                tag += spTag + dialogData.getJSONArray("tag").getString(i);
            }
            // Both tag views hide when the joined string is empty, which includes an empty tag
            // array.
            preViewItemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.m6).setVisibility(tag.equals("") ? View.GONE : View.VISIBLE);
            preViewItemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.m_).setVisibility(tag.equals("") ? View.GONE : View.VISIBLE);
            ((TextView) preViewItemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.m_)).setText(tag);
            // The password is read again here to toggle the rw marker, separately from the
            // constructor's check.
            String pwd = PrefsUtils.getPassword(getContext(), dialogData.getString("path"));
            preViewItemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.rw)
                    .setVisibility(pwd.equals("") ? View.GONE : View.VISIBLE);
            preViewItemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.m5).setVisibility(View.GONE);
            // The j_ view is shown only on the V5 channel, and there it carries the whole entry
            // object as its tag.
            if (ChannelUtils.isV5Channel(getContext())) {
                preViewItemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j_).setVisibility(View.VISIBLE);
                preViewItemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j_).setTag(dialogData);
            } else {
                preViewItemView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j_).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Any touch that reaches the outer parent layout closes the dialog and is consumed.
        RelativeLayout parent = findViewById(R.id.parent);
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Attributes are changed after super.show() has set up the window. Width becomes the
        // device width, and height the device height less the result of dip2px for 30. If that
        // result is 90 on a 2000-pixel-high screen, the height is 1910.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = PubDevice.width(getContext());
        layoutParams.height = PubDevice.height(getContext())
                - PubDevice.dip2px(getContext(), 30);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Adapter over labels; the position doubles as the item id, which the click handler relies on
     * to index ids.
     */
    public final class OptionsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int i) {
            return labels[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled row views are only rebound, so every per-row visibility must be set on each
            // call, not just after inflating.
            if(view == null){
                view = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.di, hostContext);
            }

            ((TextView)view.findViewById(R.id.text_title))
                    .setText(labels[i]);

            // The sq badge shows only on the row whose text equals the save-photo string, and only
            // while VipConfig.vipEnabled is set. The row is matched by text, not by index.
            boolean isSharePro = labels[i].equals(hostContext.getString(com.me.maccount.R.string.text_save_photo)) &&
                    VipConfig.vipEnabled;
            view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.sq).setVisibility(isSharePro ?
                    View.VISIBLE : View.GONE);

            ImageView icon = view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.wl);
            // Icons are visible only on the V2 channel, but the resource is set on every row
            // either way.
            icon.setVisibility(ChannelUtils.isV2Channel(getContext()) ?
                    View.VISIBLE : View.GONE);
            // icons needs at least as many entries as labels, or this throws
            // ArrayIndexOutOfBoundsException; both arrays hold nine entries.
            icon.setImageResource(icons[i]);
            return view;
        }
    }
}

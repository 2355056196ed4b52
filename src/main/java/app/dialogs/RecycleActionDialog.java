/*
 * Popup menu for one recycle-bin entry, placed next to the screen point anchorX/anchorY and
 * listing beans through BeanAdapter. Tapping row 0 restores the entry when activity.checkVip() is
 * true: it copies the document JSON back, moves its image, text and pdf files from the recycle
 * location to the document location, asks BelveNorManager to restore the id and reloads the list;
 * row 1 opens the activity's delete confirmation. The click handler reaches the activity and path
 * through the listener, which must be a RecycleItemCallback. show() sizes the window to the device
 * and positions the panel once its size is known.
 */
package app.dialogs;

import app.async.RecycleItemCallback;

import app.util.ImageFileUtils;
import app.util.SkinUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.RecycleListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.DialogBean;

import cloud.belvenor.BelveNorManager;

import com.bumptech.glide.Glide;
import com.me.maccount.R;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回收站操作 dialog
 *
 */
public final class RecycleActionDialog extends AlertDialog {

    public final Context context;
    public ListView listView;
    /**
     * Stays null unless a caller assigns it; with no listener a tap only dismisses the dialog.
     */
    public ActionCallback listener = null;

    /**
     * Rows in display order; a row's position doubles as its action code in the click handler.
     */
    public final List<DialogBean> beans;
    /**
     * Screen coordinates of the point the menu is shown against, read by show() when placing the
     * panel.
     */
    public final int anchorX;
    public final int anchorY;

    public RecycleActionDialog(Context context, ArrayList<DialogBean> beans, int anchorX, int anchorY) {
        super(context, R.style.Dialog_Fullscreen_Transparent);
        this.context = context;
        this.beans = beans;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.cq, context));
        setCanceledOnTouchOutside(true);
        listView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.yo);
        BeanAdapter adapter = new BeanAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // getItemId returns the position, so the action is the row index: 0 restores,
                    // 1 asks to delete, any other row only dismisses.
                    int action = (int) id;
                    // Precondition: listener is a RecycleItemCallback, whose activity and path
                    // identify the list screen and the recycled JSON file this menu acts on.
                    RecycleItemCallback itemCallback = (RecycleItemCallback) listener;
                    RecycleListActivity activity = itemCallback.activity;
                    activity.currentPath = itemCallback.path;
                    // 0: 还原文档
                    if (action == 0 && activity.checkVip()) {
                        // The recycled JSON is copied to the document location under its own last
                        // path segment before anything is parsed, so the document record comes
                        // back even if the JSON below fails to parse.
                        String targetPath = ImageFileUtils.getJsonDataPath(ImageFileUtils.getLastSegment(activity.currentPath));
                        String recyclePath = activity.currentPath;
                        ImageFileUtils.copyFile(recyclePath, targetPath);
                        String content = ImageFileUtils.readFileText(recyclePath);
                        try {
                            JSONObject object = new JSONObject(content);
                            if (object.has("img")) {
                                JSONArray jsonArray = object.getJSONArray("img");
                                // Each listed image has a plain and an _edit file; each one
                                // present in the recycle location is copied to the document
                                // location and then deleted, and a missing one is skipped.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String name = jsonArray.getString(i);
                                    String recycledImage = ImageFileUtils.getRecycleImagePath(name);
                                    String recycledEdit = ImageFileUtils.getRecycleImagePath(name + "_edit");
                                    String restoredImage = ImageFileUtils.getJsonImagePath(name);
                                    String restoredEdit = ImageFileUtils.getJsonImagePath(name + "_edit");
                                    File imageFile = new File(recycledImage);
                                    File editFile = new File(recycledEdit);
                                    if (imageFile.exists()) {
                                        ImageFileUtils.copyFile(recycledImage, restoredImage);
                                        imageFile.delete();
                                    }
                                    if (editFile.exists()) {
                                        ImageFileUtils.copyFile(recycledEdit, restoredEdit);
                                        editFile.delete();
                                    }
                                }
                            }
                            // With an id, the document is also restored remotely through
                            // BelveNorManager, passing the current user token.
                            if (object.has("id")) {
                                String docId = object.getString("id");
                                BelveNorManager manager = BelveNorManager.Holder.INSTANCE;
                                manager.restoreDocFromDelete(docId, UserResultData.getToken());
                            }
                            // Text files are moved only for type 4, whose text is an object
                            // keyed by image name, each value a file name or "". If "text" is
                            // present but "type" is absent, getInt throws, so the text and pdf
                            // steps are skipped.
                            if (object.has("text") && object.getInt("type") == 4) {
                                JSONObject texts = object.getJSONObject("text");
                                JSONArray jsonArray = texts.names();
                                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                    String name = texts.getString(jsonArray.getString(i));
                                    if (name.equals("")) {
                                        continue;
                                    }
                                    String recycledText = ImageFileUtils.getRecycleImagePath(name);
                                    String restoredText = ImageFileUtils.getJsonImagePath(name);
                                    File textFile = new File(recycledText);
                                    if (textFile.exists()) {
                                        ImageFileUtils.copyFile(recycledText, restoredText);
                                        textFile.delete();
                                    }
                                }
                            }
                            // The pdf entry names a single file, moved the same way as the images.
                            if (object.has("pdf")) {
                                String name = object.getString("pdf");
                                String recycledPdf = ImageFileUtils.getRecycleImagePath(name);
                                String restoredPdf = ImageFileUtils.getJsonImagePath(name);
                                File pdfFile = new File(recycledPdf);
                                if (pdfFile.exists()) {
                                    ImageFileUtils.copyFile(recycledPdf, restoredPdf);
                                    pdfFile.delete();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Outside the try, so the recycled JSON is removed once a restore has been
                        // attempted; the copy made above remains.
                        File recycleFile = new File(recyclePath);
                        if (recycleFile.exists()) {
                            recycleFile.delete();
                        }
                        // Refreshes the activity's recycle list after the recycled file is gone.
                        activity.loadRecycleFiles();
                    }
                    if (action == 1) {
                        activity.showDeleteConfirm();
                    }
                }
                // Every tap closes the menu, whatever the row and whether or not a listener is
                // set.
                dismiss();
            }
        });

        LinearLayout root = (LinearLayout) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.va);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // 点击外部区域关闭
        RelativeLayout parent = findViewById(com.yalantis.ucrop.R.id.parent);
        // Any touch event delivered to the full-screen parent dismisses the dialog and is
        // consumed, so touching the area around the panel closes it.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    public final void show() {
        super.show();
        // The window is sized to the PubDevice width and height, the same screen size the runnable
        // below uses when placing the panel by its margins.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PubDevice.width(context);
        params.height = PubDevice.height(context);
        getWindow().setAttributes(params);
        final LinearLayout layout = (LinearLayout) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.va);
        // Hidden but still laid out: the posted runnable runs after layout, when getWidth and
        // getHeight hold real sizes, and the panel only appears once it has been moved into place.
        layout.setVisibility(View.INVISIBLE);
        layout.post(new Runnable() {
            @Override
            public final void run() {
                final View view = layout;
                int height = view.getHeight();
                int width = view.getWidth();


                int screenWidth = PubDevice.width(getContext());
                int screenHeight = PubDevice.height(getContext());

                int maxHeight;
                int midY;
                // If the panel would run past the screen bottom it goes above the anchor;
                // otherwise it starts 20dp above the anchor. Example with 20dp = 60px, a 2000px
                // screen and a 600px panel: anchorY 1600 gives maxHeight 1540 and top 940, while
                // anchorY 500 gives maxHeight 1440 and top 440.
                if (anchorY + height > screenHeight) {
                    maxHeight = anchorY - PubDevice.dip2px(context, 20);
                    midY = anchorY - Math.min(maxHeight, height) - PubDevice.dip2px(context, 20);
                } else {
                    maxHeight = screenHeight - anchorY - PubDevice.dip2px(context, 20);
                    midY = anchorY - PubDevice.dip2px(context, 20);
                }

                int midX = anchorX;
                // Right-aligns the panel to anchorX when it would overflow the right edge: width
                // 400 on a 1080px screen with anchorX 900 gives left 500; otherwise its left edge
                // sits at anchorX.
                if (anchorX + width > screenWidth) {
                    midX = anchorX - width;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Height is capped at the space computed for the chosen side, so a tall list is
                // shortened to fit.
                layoutParams.height = Math.min(maxHeight, height);
                layoutParams.leftMargin = midX;
                layoutParams.topMargin = midY;
                view.setLayoutParams(layoutParams);
                view.setVisibility(View.VISIBLE);
            }
        });
    }


    public final class BeanAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            return beans.size();
        }

        @Override
        public final Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the ListView passes one in, inflating the row layout only
            // for new rows.
            if (convertView == null) {
                convertView = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.gk, context);
            }
            DialogBean bean = beans.get(position);
            TextView textView = convertView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aa4);
            textView.setText(bean.title);
            ImageView imageView = convertView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.v9);
            // A res of 0 hides the icon but keeps its space, so titles stay aligned; Glide is
            // still asked to load the value.
            imageView.setVisibility(bean.res == 0 ? View.INVISIBLE : View.VISIBLE);
            Glide.with(context).load(bean.res).into(imageView);
            return convertView;
        }
    }

    /**
     * Has no methods: the click handler casts listener to RecycleItemCallback to reach the
     * activity and path.
     */
    public interface ActionCallback {

    }
}

/*
 * Screen listing the recycle folder. Each entry on disk becomes a JSON row that feeds a
 * DocListReloadListView adapter. loadRecycleFiles rebuilds the rows on every resume and after
 * deletions. Folders get a child count, while document files are parsed as JSON for their image
 * list, dates, type, exported file names, recognized text and tags. Clicks drive edit mode,
 * select-all, sharing, saving to the gallery and deletion, and getSelectedPaths decides which
 * paths an action applies to. A per-row menu offers recovery or delete through
 * RecycleActionDialog.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.RecycleItemCallback;
import app.async.RecycleMenuListener;
import app.dialogs.PopupListDialog;
import app.dialogs.RecycleActionDialog;
import app.util.ImageFileUtils;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.DialogBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.DocListReloadListView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ReloadListView;

import com.me.maccount.R;
import com.obmeren.publicklib.dialog.DialogCheck;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecycleListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index of the image in a document's "img" array that serves as its cover and picks its
     * preview text.
     */
    public final static int DEFAULT_INDEX = 0;
    /**
     * Flipped by the select-all button. It is applied only to document rows and never to folders.
     */
    public boolean selectAll = false;
    /**
     * Path acted on when the list is not in edit mode; getSelectedPaths returns it as the only
     * entry then.
     */
    public String currentPath;
    public DocListReloadListView docListView;
    /**
     * Each row's view carries its JSON row as a tag. This listener reads "path" from it and opens
     * that row's menu; if the tag has no "path", it only logs the error.
     */
    public final View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                JSONObject json = (JSONObject) view.getTag();
                String path = json.getString("path");
                RecycleListActivity.showItemMenu(RecycleListActivity.this, view, path);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.l);
        ImageFileUtils.getRecyclePath("");
        docListView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.yp);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecycleListActivity.this.checkVip();
            }
        });
        // Pulling to refresh just ends the animation without rereading the folder, and load-more
        // does nothing, since the whole list is built at once.
        docListView.setonRefreshListener(new ReloadListView.RefreshListener() {
            @Override
            public void onRefresh() {
                docListView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
            }
        });
        docListView.setMoreClickListner(moreClickListener);

        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        // The button that triggers checkVip is hidden for VIP users.
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ic).setVisibility(this.isVipUser() ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onBackPressed() {
        // In edit mode, back only leaves selection and stays on the screen; a second back closes
        // it.
        if (docListView.getEditMode()) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading here picks up files that were recovered or removed while another screen was in
        // front.
        loadRecycleFiles();
    }

    /**
     * Builds folder rows into array and document rows into flist, then joins them with folders
     * first. Every row starts from the same defaults, so the adapter can rely on each key being
     * present.
     */
    public final void loadRecycleFiles() {
        String folder = "";
        SimpleDateFormat formateDate = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        JSONArray array = new JSONArray();
        JSONArray flist = new JSONArray();
        String path = ImageFileUtils.getRecyclePath(folder);
        ImageFileUtils.getJsonImagePath(folder);
        File recycleDir = new File(path);
        File[] fileArray = recycleDir.listFiles();
        // listFiles returns null when the folder is missing or unreadable; the list is then
        // cleared and left empty.
        if (fileArray == null) {
            array = null;
        } else {
            for (File f : fileArray) {
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("img", "");
                    entry.put("path", f.getPath());
                    entry.put("title", f.getName());
                    entry.put("type", 1);
                    entry.put("type_string", getString(R.string.camera_type_0));
                    entry.put("pdf", "");
                    entry.put("excel", "");
                    entry.put("word", "");
                    entry.put("date_edit", f.lastModified());
                    entry.put("count", 0);
                    entry.put("is_folder", f.isDirectory() ? 1 : 0);
                    entry.put("content", "");
                    entry.put("tag", new JSONArray());
                    entry.put("text", "text");
                    entry.put("selected", 0);
                    if (f.isDirectory()) {
                        System.out.println("folder:" + f.getName());
                        // Counts direct children only, not files inside nested folders.
                        entry.put("count", f.list().length);
                        array.put(entry);
                    } else {
                        // A document file holds JSON with at least "img" and "type". A missing key
                        // or an empty image list throws JSONException at the lines below and sends
                        // the file to the catch.
                        String fileStr = ImageFileUtils.readFileText(f.getPath());
                        System.out.println("file:" + fileStr);
                        JSONObject fileJSON = new JSONObject(fileStr);
                        JSONArray imgArray = fileJSON.getJSONArray("img");
                        String currentImage = imgArray.getString(DEFAULT_INDEX);
                        entry.put("count", imgArray.length());
                        // The creation time fills both the raw date_create and the "yyyy/MM/dd
                        // HH:mm" text shown in the row.
                        long createTime = ImageFileUtils.getCreateTime(fileJSON, f);
                        entry.put("date_create", createTime);
                        entry.put("date", formateDate.format(new Date(createTime)));
                        entry.put("img", ImageFileUtils.getRecycleImagePath(currentImage));
                        entry.put("type", fileJSON.getInt("type"));
                        entry.put("type_string", ImageFileUtils.getCameraTypeName(fileJSON.getInt("type"), this));
                        if (fileJSON.has("pdf")) {
                            entry.put("pdf", fileJSON.getString("pdf"));
                        }
                        if (fileJSON.has("excel")) {
                            entry.put("excel", fileJSON.getString("excel"));
                        }
                        if (fileJSON.has("word")) {
                            entry.put("word", fileJSON.getString("word"));
                        }
                        if (fileJSON.has("text")) {
                            // For type 4, content reports how many images have non-empty text. For
                            // example, img [a,b,c] with text {a:"x", b:""} gives totalNum 1, which
                            // replaces "%@".
                            if (fileJSON.getInt("type") == 4) {
                                JSONObject textObj = fileJSON.getJSONObject("text");
                                int totalNum = 0;
                                for (int i = 0; i < imgArray.length(); i++) {
                                    String imgStr = imgArray.getString(i);
                                    if (textObj.has(imgStr) && !textObj.getString(imgStr).equals("")) {
                                        totalNum++;
                                    }
                                }
                                entry.put("content", getString(R.string.shibie_excel_string).replace("%@", "" + totalNum));
                                entry.put("text", textObj);
                            } else {
                                // Other types preview only the cover image's text. If the cover
                                // has no entry, content stays "" and text keeps its default.
                                JSONObject textObj = fileJSON.getJSONObject("text");
                                if (textObj.has(currentImage)) {
                                    entry.put("content", textObj.getString(currentImage));
                                    entry.put("text", textObj);
                                }
                            }
                        }
                        if (fileJSON.has("tag")) {
                            entry.put("tag", fileJSON.getJSONArray("tag"));
                        }
                        flist.put(entry);
                    }
                } catch (JSONException e) {
                    // Besides malformed JSON, a missing "img" or "type" key or an empty image
                    // array also ends here, so such a file is removed from the recycle folder on
                    // load.
                    e.printStackTrace();
                    f.delete(); // 删除无法打开的文件
                }
            }
            // documents are appended after the folders
            try {
                int i = 0;
                while (i < flist.length()) {
                    array.put(flist.getJSONObject(i));
                    i++;
                }
            } catch (JSONException e) {
            }
        }

        // Cleared first so that rows do not pile up across repeated reloads.
        docListView.items.clear();

        try {
            for (int i = 0; array != null && i < array.length(); i++) {
                // Inserting each row at index 0 reverses the order. For example, array [F1, D1,
                // D2] becomes items [D2, D1, F1], so documents show above folders, newest-listed
                // first.
                docListView.items.add(0, array.getJSONObject(i));
            }
            // A new adapter is built on every load rather than refreshing the old one.
            docListView.setAdapter(docListView.adapter = docListView.new DocListAdapter());
        } catch (Throwable err) {
            err.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // The ids are tested in separate if statements, but each view has one id, so only one
        // branch runs per click.
        if (view.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }
        // Opens a popup of seven format and selection options, centred on the button;
        // RecycleMenuListener handles the chosen item.
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ki) {
            ArrayList<String> list = new ArrayList<String>();
            list.add(getString(R.string.format_all));
            list.add(getString(R.string.format_jpg));
            list.add(getString(R.string.format_pdf));
            list.add(getString(R.string.format_word));
            list.add(getString(R.string.format_excel));
            list.add(getString(R.string.format_ppt));
            list.add(getString(R.string.image_to_text_select_one));
            Point pos = ImageFileUtils.getViewCenter(findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ki));
            PopupListDialog listDialog = new PopupListDialog(this, list, -1, pos.x, pos.y);
            listDialog.listener = new RecycleMenuListener(this);
            listDialog.show();
        }
        if (view.getId() == com.yalantis.ucrop.R.id.btn_cancle) {
            setEditMode(false);
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j8) {
            // Only document rows are marked. The checkbox icon and the selection bar are then
            // redrawn to match.
            selectAll = !selectAll;
            ImageView imageView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.si);
            imageView.setImageResource(selectAll ? R.drawable.ic_check_radio_se : R.drawable.ic_check_radio);
            try {
                for (JSONObject json : docListView.items) {
                    if (json.getInt("is_folder") == 0) {
                        json.put("selected", selectAll ? 1 : 0);
                    }
                }
                docListView.refreshAdapter();
                updateSelectionBar();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c4) {
            // getSelectedPaths must run before edit mode is switched off; outside edit mode it
            // would return currentPath instead of the checked rows.
            shareFiles(getSelectedPaths());
            setEditMode(false);
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c2) {
            showDeleteConfirm();
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c3) {
            List<String> paths = getSelectedPaths();
            // Each path is saved in turn, and the success toast is shown without checking the
            // results.
            for (String path : paths) {
                ImageFileUtils.saveToGallery(this, path);
            }
            Toast.makeText(this, R.string.alert_succ, Toast.LENGTH_SHORT).show();
            setEditMode(false);
        }


    }


    /**
     * The selection is captured when the dialog opens, so the DeleteConfirmListener acts on those
     * paths even if the list changes before the user confirms.
     */
    public final void showDeleteConfirm() {
        ArrayList<String> paths = getSelectedPaths();
        DialogCheck check = new DialogCheck((Context) this);
        check.setDialogTitle(getString(R.string.pop_doc_remove_title));
        check.setContent(getString(R.string.pop_doc_remove_content));
        check.listener = new RecycleListActivity$DeleteConfirmListener(this, paths);
        check.show();
    }

    /**
     * Outside edit mode, returns just currentPath. In edit mode, returns the paths of document
     * rows whose "selected" is 1, in list order. A JSONException stops the scan and returns what
     * was gathered so far.
     */
    public final ArrayList<String> getSelectedPaths() {
        ArrayList<String> list = new ArrayList<String>();
        if (!docListView.getEditMode()) {
            list.add(currentPath);
        } else if (docListView.getEditMode()) {
            try {
                ArrayList<JSONObject> objects = docListView.items;
                for (JSONObject json : objects) {
                    if (json.getInt("is_folder") == 0 && json.getInt("selected") == 1) {
                        list.add(json.getString("path"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public final void setEditMode(boolean mode) {
        docListView.setEditMode(mode);
    }

    /**
     * Counts the checked document rows and writes the number into the label by replacing "%t"; 3
     * checked rows gives "3". With zero, the bottom action bar is dimmed to 0.3 alpha and
     * disabled.
     */
    public final void updateSelectionBar() {
        int selectionCount = 0;
        try {
            for (JSONObject json : docListView.items) {
                if (json.getInt("is_folder") == 0 && json.getInt("selected") == 1) {
                    selectionCount += 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String selectionText = getString(R.string.image_to_text_select).replace("%t", "" + selectionCount);
        ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aab)).setText(selectionText);
        findViewById(R.id.bot_layout).setAlpha(selectionCount > 0 ? 1.0f : 0.3f);
        ImageFileUtils.setViewGroupEnabled((ViewGroup) findViewById(R.id.bot_layout), selectionCount > 0);
    }

    /**
     * Builds a two-entry menu, recover (with the VIP tag icon) and delete, placed at the centre of
     * the tapped view. RecycleItemCallback receives the row's path to act on.
     */
    public static void showItemMenu(RecycleListActivity activity, View view, String path) {
        ArrayList<DialogBean> beans = new ArrayList<DialogBean>();
        beans.add(new DialogBean(activity.getString(R.string.recylce_recovery), R.drawable.ic_vip_tag));
        beans.add(new DialogBean(activity.getString(R.string.recylce_delete), 0));
        Point pos = ImageFileUtils.getViewCenter(view);
        RecycleActionDialog actionDialog = new RecycleActionDialog(activity, beans, pos.x, pos.y);
        actionDialog.listener = new RecycleItemCallback(activity, path);
        actionDialog.show();
    }
}

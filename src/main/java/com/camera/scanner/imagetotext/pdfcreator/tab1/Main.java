/*
 * Shows one scrollable list of JSON records from three data directories, chosen by tab (0 image, 1
 * doc, 2 excel), under a header with tab, search, sort and new-folder buttons. onResume reloads
 * all three lists from disk and starts a sync, onPause stops it, and onSyncFinished reloads again.
 * ItemAdapter reads whichever list currentTab selects on every call, so changing the tab only
 * needs a data-set notification. Tapping a row opens a viewer chosen by the record's folder flag
 * and type; tapping a row's line view opens a menu to rename, scan, move or delete it. Paths for
 * other screens are passed through the shared data map.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.InputDialog;
import com.camera.scanner.imagetotext.pdfcreator.ItemActionDialog;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.SortDialog;
import com.camera.scanner.imagetotext.pdfcreator.utils.AppInitializer;
import com.camera.scanner.imagetotext.pdfcreator.utils.DisplayUtils;
import com.camera.scanner.imagetotext.pdfcreator.utils.DocRepository;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.views.ReloadListView;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * currentTab is state shared by selectTab, the adapter, the click handlers and the dialog
 * callbacks; each callback reads it when it runs, not when it was created.
 */
public class Main extends BaseActivity implements View.OnClickListener, AppInitializer.SyncListener {

    ReloadListView listView;

    Button imageTab;
    Button docTab;
    Button excelTab;
    TextView emptyView;
    View headerView;

    ItemAdapter listAdapter;
    List<JSONObject> imageItems;
    List<JSONObject> docItems;
    List<JSONObject> excelItems;

    /**
     * Square thumbnail edge in pixels, set once in onCreate and applied to each newly inflated
     * row.
     */
    int thumbSize;

    SortDialog sortDialog;
    InputDialog nameDialog;
    ItemActionDialog menuDialog;

    // 0 image; 1 doc; 2 excel
    int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 15% of screen width, truncated; for a 1080 px wide screen this is 162 px.
        thumbSize = (int) (DisplayUtils.getScreenWidth(this) * 0.15f);

        // init header
        headerView = View.inflate(this, R.layout.main_header, null);

        imageTab = headerView.findViewById(R.id.image_tab);
        docTab = headerView.findViewById(R.id.doc_tab);
        excelTab = headerView.findViewById(R.id.excel_tab);

        headerView.findViewById(R.id.search).setOnClickListener(this);
        headerView.findViewById(R.id.sort).setOnClickListener(this);
        headerView.findViewById(R.id.folder).setOnClickListener(this);

        imageTab.setOnClickListener(this);
        docTab.setOnClickListener(this);
        excelTab.setOnClickListener(this);

        // init items
        imageItems = new ArrayList<>();
        docItems = new ArrayList<>();
        excelItems = new ArrayList<>();

        // init listview
        listView = findViewById(R.id.list);
        // The header is the first row of the list, so the list's first item is not backed by the
        // adapter.
        listView.addHeaderView(headerView);

        // Pull-to-refresh only starts another sync; the list is reloaded when that sync reports
        // back through onSyncFinished.
        listView.setonRefreshListener(new ReloadListView.RefreshListener() {
            @Override
            public void onRefresh() {
                AppInitializer.startSync(Main.this);
            }

            @Override
            public void onLoadMore() {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A negative id marks a row with no adapter item, such as the header; otherwise
                // the id equals the adapter position, because getItemId returns the position.
                if (id < 0) return;

                JSONObject item = (JSONObject) listAdapter.getItem((int) id);
                // getItem returns null when the tab's list is empty, so tapping the "no data" row
                // does nothing.
                if (item == null) return;

                // Data directory of the current tab, handed to the folder screen as its move
                // target.
                String dataPath = FileHelper.getDataPath("" + currentTab);

                try {
                    // Folders open ContentListActivity; files dispatch on "type": 0 and 3 open the
                    // text list, 1 the image list, 2 the PDF viewer, and any other type does
                    // nothing. A missing key throws and is only logged, so nothing opens.
                    if (item.getInt("is_folder") == 1) {
                        MainActivity.getDataMap(Main.this).put("content_list_path", item.getString("path"));
                        MainActivity.getDataMap(Main.this).put("content_list_movepath", dataPath);

                        navigationActivity.startActivity(ContentListActivity.class, null);
                    } else {
                        String path = item.getString("path");
                        if (item.getInt("type") == 0 || item.getInt("type") == 3) {
                            MainActivity.getDataMap(Main.this).put("open_list_path", path);
                            startActivity(new Intent(Main.this, TextListActivity.class));
                        } else if (item.getInt("type") == 1) {
                            MainActivity.getDataMap(Main.this).put("open_list_path", path);
                            startActivity(new Intent(Main.this, ImageListActivity.class));
                        } else if (item.getInt("type") == 2) {
                            System.out.println(item.toString());
                            // The "pdf" field is stored unresolved and goes through resolvePath
                            // before the viewer gets it.
                            MainActivity.getDataMap(Main.this).put("doc_view_path", FileHelper.resolvePath(item.getString("pdf")));
                            startActivity(new Intent(Main.this, DocViewActivity.class));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        listAdapter = new ItemAdapter();
        listView.setAdapter(listAdapter);

        // init dialog
        nameDialog = new InputDialog(navigationActivity);
        menuDialog = new ItemActionDialog(navigationActivity);
        sortDialog = new SortDialog(navigationActivity);
        // Restores the order saved by sortItems, so the first loadItems in onResume sorts the way
        // the user last chose.
        int lastOrder = DocRepository.loadInt(this, "last_order");
        sortDialog.setCurrentOrder(lastOrder);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sync stops whenever the screen leaves the foreground; onResume starts it again.
        AppInitializer.stopSync(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up records created or changed by the screens opened from
        // here.
        loadItems();

        // The three data directories are put into the shared data map under fixed keys, refreshed
        // on each resume.
        MainActivity.getDataMap(this).put("dataPathImage", FileHelper.getDataPath("0"));
        MainActivity.getDataMap(this).put("dataPathDoc", FileHelper.getDataPath("1"));
        MainActivity.getDataMap(this).put("dataPathExcel", FileHelper.getDataPath("2"));

        // Sync is set up and then started with this activity as listener, so completion reaches
        // onSyncFinished.
        AppInitializer.init(this);
        AppInitializer.startSync(this);
    }

    /**
     * Maps the dialog order to a key and direction: 0 date_edit ascending, 1 date_edit descending,
     * 2 title ascending, 3 title descending; any other value falls back to date_edit ascending.
     * The raw value is saved first, so it is restored on the next launch.
     */
    private void sortItems(int mOrder) {
        DocRepository.saveInt(this, "last_order", mOrder);

        int order = 0;
        String key = "date_edit";
        if (mOrder == 1) order = 1;
        if (mOrder == 2) {
            order = 0;
            key = "title";
        }
        if (mOrder == 3) {
            order = 1;
            key = "title";
        }

        // All three lists are sorted at once, so switching tabs needs no new sort.
        ItemComparator cmp = new ItemComparator();
        cmp.sortOrder = order;
        cmp.sortKey = key;
        Collections.sort(imageItems, cmp);
        Collections.sort(docItems, cmp);
        Collections.sort(excelItems, cmp);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Only changes the shown list and the header styling: the active tab gets dark 16 sp text, the
     * others grey 14 sp.
     */
    private void selectTab(int tab) {
        currentTab = tab;

        imageTab.setTextColor(currentTab == 0 ? 0xff333333 : 0xff999999);
        docTab.setTextColor(currentTab == 1 ? 0xff333333 : 0xff999999);
        excelTab.setTextColor(currentTab == 2 ? 0xff333333 : 0xff999999);

        imageTab.setTextSize(currentTab == 0 ? 16 : 14);
        docTab.setTextSize(currentTab == 1 ? 16 : 14);
        excelTab.setTextSize(currentTab == 2 ? 16 : 14);

        listAdapter.notifyDataSetChanged();
    }

    /**
     * Built once and then reused; its size is fixed at creation from the list size minus the
     * header, e.g. a 1600 px list with a 400 px header gives a 1200 px tall view.
     */
    private TextView getEmptyView() {
        if (emptyView == null) {
            emptyView = new TextView(this);
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setBackgroundColor(Color.WHITE);
            emptyView.setTextSize(14);
            emptyView.setTextColor(0xff999999);
            emptyView.setText(R.string.no_data);

            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(listView.getWidth(),
                    (listView.getHeight() - headerView.getHeight()));
            emptyView.setLayoutParams(p);
        }

        return emptyView;
    }

    /**
     * Replaces the contents of the three lists rather than the list objects, so the adapter's
     * references stay valid. If a JSONException occurs partway, the lists keep the records read up
     * to that point and are still sorted and shown.
     */
    private void loadItems() {
        JSONArray imageArray = FileHelper.readJsonArray(this, FileHelper.getDataPath("0"));
        JSONArray docArray = FileHelper.readJsonArray(this, FileHelper.getDataPath("1"));
        JSONArray excelArray = FileHelper.readJsonArray(this, FileHelper.getDataPath("2"));

        imageItems.clear();
        docItems.clear();
        excelItems.clear();

        try {
            for (int i = 0; i < imageArray.length(); i++) {
                imageItems.add(imageArray.getJSONObject(i));
            }
            for (int i = 0; i < docArray.length(); i++) {
                docItems.add(docArray.getJSONObject(i));
            }
            for (int i = 0; i < excelArray.length(); i++) {
                excelItems.add(excelArray.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the dialog's current order, so records added by a reload land in the right place.
        sortItems(sortDialog.getCurrentOrder());
        listAdapter.notifyDataSetChanged();
    }


    /**
     * One handler serves the header buttons and every row's line view (registered in getView); the
     * checks are separate ifs, and each view matches at most one of them.
     */
    @Override
    public void onClick(View v) {
        if (v == imageTab) {
            selectTab(0);
        }
        if (v == docTab) {
            selectTab(1);
        }
        if (v == excelTab) {
            selectTab(2);
        }
        if (v.getId() == R.id.sort) {
            // The listener is set again before each show, so the dialog always calls back into
            // this activity's sortItems.
            sortDialog.setListener(new SortDialog.OnSortOrderListener() {
                @Override
                public void onSortOrderChanged(int order) {
                    sortItems(order);
                }
            });
            sortDialog.show();
        }
        if (v.getId() == R.id.folder) {
            // The dialog is reset to an empty name and no tags on every open, since it is shared
            // with the rename action.
            nameDialog.setTitle(getString(R.string.add_folder));
            nameDialog.setInput("");
            nameDialog.setTags(new ArrayList<String>());
            nameDialog.setCallback(new InputDialog.Callback() {
                @Override
                public void onConfirm(String name, List<String> tags) {
                    // The target directory follows the tab active at confirm time, not when the
                    // dialog opened.
                    String path = FileHelper.getDataPath("0");
                    if (currentTab == 1) path = FileHelper.getDataPath("1");
                    if (currentTab == 2) path = FileHelper.getDataPath("2");

                    // On an empty or already used name a toast is shown and the dialog stays open;
                    // it is dismissed only after the folder is created.
                    if (name.equals("")) {
                        Toast.makeText(Main.this, R.string.name_empty, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (FileHelper.folderExists(path, name)) {
                        Toast.makeText(Main.this, R.string.name_exists, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    File file = new File(path + "/" + name);
                    file.mkdirs();
                    Toast.makeText(Main.this, R.string.succ, Toast.LENGTH_SHORT).show();
                    nameDialog.dismiss();
                    loadItems();
                }

                @Override
                public void onCancel() {
                }
            });
            nameDialog.show();
        }
        if (v.getId() == R.id.search) {
            startActivity(new Intent(this, SearchActivity.class));
        }
        if (v.getId() == R.id.line) {
            // getView tags every line view with its row's JSON record, which is what this menu
            // acts on.
            final JSONObject item = (JSONObject) v.getTag();
            try {
                menuDialog.setTitle(item.getString("title"));
                // Menu positions: 0 rename, 1 pass the item path to handleScanResult, 2 move
                // through FolderListActivity, 3 delete.
                menuDialog.setListener(new ItemActionDialog.ItemMenuListener() {
                    @Override
                    public void onItemSelected(int mOrder) {
                        try {
                            if (mOrder == 0) {
                                {
                                    menuDialog.dismiss();

                                    // The rename dialog is prefilled with the title and the "tag"
                                    // array; a record without "tag" throws here, is logged by the
                                    // outer catch, and no dialog appears even though the menu is
                                    // already closed.
                                    nameDialog.setTitle(getString(R.string.rename));
                                    nameDialog.setInput(item.getString("title"));
                                    JSONArray jsonTag = item.getJSONArray("tag");
                                    List<String> mTags = new ArrayList<>();
                                    for (int i = 0; i < jsonTag.length(); i++) mTags.add(jsonTag.getString(i));
                                    nameDialog.setTags(mTags);

                                    nameDialog.setCallback(new InputDialog.Callback() {
                                        @Override
                                        public void onConfirm(String name, List<String> tags) {
                                            // Old and new paths are the tab directory plus the
                                            // title and the new name; the same empty-name and
                                            // existing-name checks as folder creation apply.
                                            String path = FileHelper.getDataPath("0");
                                            if (currentTab == 1) path = FileHelper.getDataPath("1");
                                            if (currentTab == 2) path = FileHelper.getDataPath("2");

                                            if (name.equals("")) {
                                                Toast.makeText(Main.this, R.string.rename_empty, Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                            if (FileHelper.folderExists(path, name)) {
                                                Toast.makeText(Main.this, R.string.rename_exists, Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                            try {
                                                String oldF = path + "/" + item.getString("title");
                                                String newF = path + "/" + name;

                                                // Folders are moved whole and keep their tags; a
                                                // file is rewritten as JSON with the edited tags
                                                // under the new name.
                                                if (new File(oldF).isDirectory()) {
                                                    FileHelper.moveFolder(oldF, newF);
                                                } else {
                                                    JSONArray jsonTag = new JSONArray();
                                                    for (String tag : tags) jsonTag.put(tag);

                                                    JSONObject data = new JSONObject(FileHelper.readFile(oldF));
                                                    data.put("tag", jsonTag);
                                                    // The old file is deleted only after the new one is
                                                    // written, so a failed write leaves the original in
                                                    // place.
                                                    if (FileHelper.writeFile(newF, data.toString())) {
                                                        FileHelper.deleteFile(oldF);
                                                    }
                                                }
                                                Toast.makeText(Main.this, R.string.succ, Toast.LENGTH_SHORT).show();
                                                nameDialog.dismiss();
                                                loadItems();
                                                // The sync side is told about the old path after the
                                                // list reload.
                                                AppInitializer.syncPath(Main.this, oldF);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });

                                    nameDialog.show();
                                }
                            }
                            if (mOrder == 1) {
                                menuDialog.dismiss();
                                handleScanResult(item.getString("path"));
                            }
                            if (mOrder == 2) {
                                // The source directory follows the current tab, and both paths
                                // reach FolderListActivity through the shared data map.
                                String folderPath = "0";
                                if (currentTab == 1) folderPath = "1";
                                if (currentTab == 2) folderPath = "2";

                                String sourcePath = FileHelper.getDataPath(folderPath);
                                String movePath = item.getString("path");

                                MainActivity.getDataMap(Main.this).put("folder_list_path", sourcePath);
                                MainActivity.getDataMap(Main.this).put("folder_list_movepath", movePath);
                                startActivity(new Intent(Main.this, FolderListActivity.class));
                            }
                            if (mOrder == 3) {
                                menuDialog.dismiss();

                                // Folders have no record file, so an empty object skips the three
                                // companion-file blocks below and only the folder path itself is
                                // handled.
                                JSONObject data = item.getInt("is_folder") == 1 ? new JSONObject() : new JSONObject(FileHelper.readFile(item.getString("path")));

                                // Every image in "img" has an "_edit" variant path; both resolved
                                // paths go to syncPath.
                                if (data.has("img")) {
                                    JSONArray jsonImg = data.getJSONArray("img");
                                    for (int j = 0; j < jsonImg.length(); j++) {
                                        String imgPy = jsonImg.getString(j);

                                        String orgPath = FileHelper.resolvePath(imgPy);
                                        String editPath = FileHelper.resolvePath(imgPy + "_edit");

                                        AppInitializer.syncPath(Main.this, orgPath);
                                        AppInitializer.syncPath(Main.this, editPath);
                                    }
                                }

                                if (data.has("text")) {
                                    int type = data.getInt("type");
                                    // Only type 3 keeps "text" as an object whose values are file
                                    // paths; for any other type the field is ignored.
                                    if (type == 3) {
                                        JSONObject jsonImg = data.getJSONObject("text");
                                        for (java.util.Iterator<String> it = jsonImg.keys(); it.hasNext(); ) {
                                            String imgPy = jsonImg.getString(it.next());
                                            String orgPath = FileHelper.resolvePath(imgPy);
                                            AppInitializer.syncPath(Main.this, orgPath);
                                        }
                                    }
                                }

                                if (data.has("pdf")) {
                                    String pdfPath = FileHelper.resolvePath(data.getString("pdf"));
                                    AppInitializer.syncPath(Main.this, pdfPath);
                                }

                                // The record's own path is deleted and then handed to syncPath,
                                // the same as its companion files above.
                                FileHelper.deletePath(item.getString("path"));
                                AppInitializer.syncPath(Main.this, item.getString("path"));

                                Toast.makeText(Main.this, R.string.succ, Toast.LENGTH_SHORT).show();
                                loadItems();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                menuDialog.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloading after each sync refreshes the sync checkmarks drawn from isSynced.
     */
    @Override
    public void onSyncFinished() {
        System.out.println("synManagerHandle:main");
        listView.reset();
        loadItems();
    }

    /**
     * Each method picks the list for currentTab on every call. An empty list is reported as one
     * row: getCount gives 1, getItem gives null and getView gives the placeholder, e.g. an empty
     * doc tab shows a single "no data" row.
     */
    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            List<JSONObject> items = imageItems;
            if (currentTab == 1) items = docItems;
            if (currentTab == 2) items = excelItems;

            if (items.size() == 0) return 1;
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            List<JSONObject> items = imageItems;
            if (currentTab == 1) items = docItems;
            if (currentTab == 2) items = excelItems;

            if (items.size() == 0) return null;
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            List<JSONObject> items = imageItems;
            if (currentTab == 1) items = docItems;
            if (currentTab == 2) items = excelItems;

            if (items.size() == 0) return getEmptyView();

            // A recycled view can be the placeholder TextView, which has no row children, so a
            // fresh row is inflated in that case as well as when none is given.
            if ((convertView == null) || (convertView == emptyView)) {
                convertView = View.inflate(Main.this, R.layout.item_main, null);

                View coverView = convertView.findViewById(R.id.thumbnail);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverView.getLayoutParams();
                // The thumbnail becomes a square of thumbSize on each side.
                params.height = params.width = thumbSize;
                convertView.findViewById(R.id.thumbnail).setLayoutParams(params);

                convertView.findViewById(R.id.line).setOnClickListener(Main.this);
            }

            // The optional area is cleared on every bind because rows are reused; then whatever
            // findOptionalView returns for this position is added.
            LinearLayout mOptionalWrap = convertView.findViewById(R.id.optional_wrap);
            mOptionalWrap.removeAllViews();
            View mOptionalView = findOptionalView(position);
            if (mOptionalView != null) mOptionalWrap.addView(mOptionalView);

            ImageView thumbnail = convertView.findViewById(R.id.thumbnail);
            TextView title = convertView.findViewById(R.id.title);
            TextView content = convertView.findViewById(R.id.content);
            TextView date = convertView.findViewById(R.id.date);
            TextView tag = convertView.findViewById(R.id.tag);
            View line = convertView.findViewById(R.id.line);
            ImageView check = convertView.findViewById(R.id.check);

            // Content text appears on every tab except images, and thumbnails only on images; the
            // bitmap is cleared first so a reused row never shows the previous image.
            content.setVisibility(currentTab == 0 ? View.GONE : View.VISIBLE);
            thumbnail.setVisibility(currentTab == 0 ? View.VISIBLE : View.GONE);
            thumbnail.setImageBitmap(null);

            try {
                JSONObject item = items.get(position);
                line.setTag(item);

                // Folders have no sync checkbox.
                check.setVisibility(item.getInt("is_folder") == 1 ? View.GONE : View.VISIBLE);

                if (currentTab == 0) {
                    if (item.getInt("is_folder") == 1) {
                        thumbnail.setImageResource(R.drawable.rtd_folder_file);
                    } else {
                        // The "_edit" image is shown when it exists, otherwise the image named by
                        // "img".
                        String editFile = item.getString("img") + "_edit";
                        if (new File(editFile).exists()) {
                            thumbnail.setImageBitmap(BitmapFactory.decodeFile(editFile));
                        } else {
                            thumbnail.setImageBitmap(BitmapFactory.decodeFile(item.getString("img")));
                        }
                    }
                }

                if (item.getInt("is_folder") == 0) {
                    // Files show a filled checkbox when their path is synced and an empty one when
                    // it is not.
                    boolean isSynced = AppInitializer.isSynced(Main.this, item.getString("path"));
                    check.setImageResource(isSynced ? R.drawable.rtd_checkbox_fill : R.drawable.rtd_checkbox);
                }

                title.setText(item.getString("title"));
                content.setText(item.getString("content"));
                date.setText(item.getString("date"));
                // The tag view shows the record's "count" field.
                tag.setText(item.getString("count"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }

    /**
     * Folders always sort before files, whatever the order; two folders or two files are compared
     * by date_edit as longs or by title with a collator for Locale.CHINA, with the arguments
     * swapped when sortOrder is 1. The collator is created on first use. A JSONException leaves
     * val at 0, so such records count as equal.
     */
    class ItemComparator implements Comparator {
        Collator collator = null;
        public String sortKey = "date_edit";
        public int sortOrder = 0;

        @Override
        public int compare(Object o1, Object o2) {
            if (collator == null) collator = Collator.getInstance(Locale.CHINA);
            // 0 - ASC; 1 - DESC

            JSONObject item1 = (JSONObject) o1;
            JSONObject item2 = (JSONObject) o2;

            int val = 0;
            try {
                // Both folders or both files are compared by the key; otherwise the folder wins,
                // e.g. folder against file gives -1, which sorts the folder first.
                if ((item1.getInt("is_folder") == 1 && item2.getInt("is_folder") == 1) ||
                        (item1.getInt("is_folder") == 0 && item2.getInt("is_folder") == 0)) {
                    if (sortKey.equals("date_edit")) {
                        if (sortOrder == 0) {
                            val = Long.compare(item1.getLong("date_edit"), item2.getLong("date_edit"));
                        } else {
                            val = Long.compare(item2.getLong("date_edit"), item1.getLong("date_edit"));
                        }
                    } else {
                        String s1 = item1.getString("title");
                        String s2 = item2.getString("title");

                        if (sortOrder == 0) val = collator.compare(s1, s2);
                        else val = collator.compare(s2, s1);
                    }
                } else if (item1.getInt("is_folder") == 1) {
                    val = -1;
                } else if (item2.getInt("is_folder") == 1) {
                    val = 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return val;
        }
    }

}

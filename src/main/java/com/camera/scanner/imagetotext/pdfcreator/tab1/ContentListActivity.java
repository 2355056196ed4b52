/*
 * Lists the folders and JSON document files in one directory and lets the user sort, open, create
 * folders in, rename, move and delete them. The directory comes from the shared MainActivity data
 * map when the screen is created. loadItems copies entries from FileHelper into items, sorts them
 * with ItemComparator through sortItems and refreshes ItemAdapter, which draws either document
 * rows or a single empty-state view. Tapping a row opens a nested ContentListActivity,
 * ImageListActivity or TextListActivity by passing paths through the data map. Each row's menu
 * button carries its item as a view tag, so onClick can run the ItemActionDialog actions on it,
 * and onResume reloads the list so changes made in other screens appear on return.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.ItemActionDialog;
import com.camera.scanner.imagetotext.pdfcreator.InputDialog;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.SortDialog;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.utils.DocRepository;
import com.camera.scanner.imagetotext.pdfcreator.utils.DisplayUtils;
import com.camera.scanner.imagetotext.pdfcreator.utils.AppInitializer;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The three dialogs are created once in onCreate and reused; each use sets its title, input
     * text and callback again before showing.
     */
    ItemActionDialog actionDialog;
    ItemAdapter adapter;
    /**
     * Directory shown by this screen; child paths are built as currentPath + "/" + title.
     */
    String currentPath;
    InputDialog editDialog;
    /**
     * Built lazily by createEmptyView and shared across getView calls; getView compares recycled
     * rows against it.
     */
    TextView emptyView = null;
    /**
     * Entries from FileHelper.listItems; the code reads the keys is_folder, type, title, path,
     * img, content, date, count, date_edit and tag.
     */
    List<JSONObject> items;
    /**
     * Side in pixels of each row's square thumbnail, 15% of the screen width.
     */
    int itemSize;
    Navigation navigation;
    ListView listView;
    SortDialog sortDialog;

    @Override
    public void onClick(View view) {
        if (view == this.navigation.backButton) {
            onBackPressed();
        }
        if (view == this.navigation.primaryButton) {
            // Picking an order re-sorts the list in place through sortItems, which also saves the
            // choice under last_order.
            this.sortDialog.setOnSortOrderListener(new SortDialog.OnSortOrderListener() {
                @Override
                public void onSortOrderSelected(int selectedOrder) {
                    ContentListActivity.this.sortItems(selectedOrder);
                }
            });
            this.sortDialog.show();
        }
        if (view == this.navigation.navButton) {
            this.editDialog.setDialogTitle(getString(R.string.create_folder));
            this.editDialog.setInputText("");
            // Starts with an empty tag list; creating a folder uses only the name from the
            // callback.
            this.editDialog.setTags(new ArrayList());
            this.editDialog.setCallback(new InputDialog.Callback() {
                @Override
                public void onConfirm(String folderName, List<String> tags) {
                    String parentPath = ContentListActivity.this.currentPath;

                    // An empty name shows a toast and returns, leaving the dialog open for another
                    // try; a name already taken does the same below.
                    if (folderName.equals("")) {
                        Toast.makeText(ContentListActivity.this, R.string.folder_no_name, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (FileHelper.exists(parentPath, folderName)) {
                        Toast.makeText(ContentListActivity.this, R.string.folder_already_exist, Toast.LENGTH_SHORT).show();
                    } else {
                        // Example: currentPath "/x/Docs" and name "Bills" create "/x/Docs/Bills";
                        // the list is then reloaded so the new folder appears sorted.
                        new File(parentPath + "/" + folderName).mkdirs();
                        Toast.makeText(ContentListActivity.this, R.string.common_success, Toast.LENGTH_SHORT).show();
                        ContentListActivity.this.editDialog.dismiss();
                        ContentListActivity.this.loadItems();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            this.editDialog.show();
        }
        if (view.getId() == R.id.item_menu) {
            // The tag is the row's JSONObject set in getView, so the menu acts on the same entry
            // the row shows.
            final JSONObject item = (JSONObject) view.getTag();
            try {
                this.actionDialog.setItemTitle(item.getString("title"));
                this.actionDialog.setItemMenuListener(new ItemActionDialog.ItemMenuListener() {
                    @Override
                    public void onItemSelected(int action) {
                        try {
                            // 0: rename, 1: scan result, 2: move, 3: delete
                            if (action == 0) {
                                ContentListActivity.this.actionDialog.dismiss();
                                ContentListActivity.this.editDialog.setDialogTitle(ContentListActivity.this.getString(R.string.menu_scan_rename));
                                ContentListActivity.this.editDialog.setInputText(item.getString("title"));
                                // An entry without a tag array throws here, and the catch below
                                // skips showing the rename dialog.
                                JSONArray tagArray = item.getJSONArray("tag");
                                ArrayList tagList = new ArrayList();
                                for (int ii = 0; ii < tagArray.length(); ii++) {
                                    tagList.add(tagArray.getString(ii));
                                }
                                ContentListActivity.this.editDialog.setTags(tagList);
                                ContentListActivity.this.editDialog.setCallback(new InputDialog.Callback() {
                                    @Override
                                    public void onConfirm(String newName, List<String> selectedTags) {
                                        String parentPath = ContentListActivity.this.currentPath;

                                        if (newName.equals("")) {
                                            Toast.makeText(ContentListActivity.this, R.string.rename_no_name, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // The existence check is skipped when the name is
                                        // unchanged, so confirming with the same name still
                                        // rewrites a document's tags.
                                        if (!newName.equals(item.optString("title")) && FileHelper.exists(parentPath, newName)) {
                                            Toast.makeText(ContentListActivity.this, R.string.rename_already_exist, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        try {
                                            // Example: title "Scan1" in "/x/Docs" gives oldPath
                                            // "/x/Docs/Scan1"; renaming to "Scan2" gives newPath
                                            // "/x/Docs/Scan2".
                                            String oldPath = parentPath + "/" + item.getString("title");
                                            String newPath = parentPath + "/" + newName;
                                            // A folder is renamed as a whole and its tags are not
                                            // written; a document is read, given the new tag array
                                            // and written under the new name.
                                            if (new File(oldPath).isDirectory()) {
                                                FileHelper.rename(oldPath, newPath);
                                            } else {
                                                JSONArray tags = new JSONArray();
                                                Iterator<String> it = selectedTags.iterator();

                                                while (it.hasNext()) {
                                                    tags.put(it.next());
                                                }
                                                JSONObject document = new JSONObject(FileHelper.readFile(oldPath));
                                                document.put("tag", tags);
                                                // The old file is deleted only if the write
                                                // succeeded and the path changed; with the same name
                                                // the write overwrites the file in place, and
                                                // deleting it would lose the document.
                                                if (FileHelper.writeFile(newPath, document.toString()) && !newPath.equals(oldPath)) {
                                                    FileHelper.deleteFile(oldPath);
                                                }
                                            }
                                            Toast.makeText(ContentListActivity.this, R.string.common_success, Toast.LENGTH_SHORT).show();
                                            ContentListActivity.this.editDialog.dismiss();
                                            ContentListActivity.this.loadItems();
                                            // oldPath is passed to AppInitializer.removePath even
                                            // on a tag-only change, where it equals newPath.
                                            AppInitializer.removePath(ContentListActivity.this, oldPath);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                ContentListActivity.this.editDialog.show();
                            }
                            if (action == 1) {
                                ContentListActivity.this.actionDialog.dismiss();
                                ContentListActivity.this.handleScanResult(item.getString("path"));
                            }
                            if (action == 2) {
                                String folderPath = ContentListActivity.this.currentPath;
                                String movePath = item.getString("path");
                                // FolderListActivity reads the current folder and the item to move
                                // from these data-map keys; this list refreshes in onResume on
                                // return.
                                MainActivity.getDataMap(ContentListActivity.this).put("folder_list_path", folderPath);
                                MainActivity.getDataMap(ContentListActivity.this).put("folder_list_movepath", movePath);
                                ContentListActivity.this.startActivity(new Intent(ContentListActivity.this, FolderListActivity.class));
                            }
                            if (action == 3) {
                                // The delete runs as soon as this menu action is chosen, with no
                                // confirmation step.
                                ContentListActivity.this.actionDialog.dismiss();
                                // A folder gets an empty object, so none of the cleanup branches
                                // below run and only the folder path itself is removed.
                                JSONObject document = item.getInt("is_folder") == 1 ? new JSONObject() : new JSONObject(FileHelper.readFile(item.getString("path")));
                                if (document.has("img")) {
                                    JSONArray images = document.getJSONArray("img");
                                    for (int index = 0; index < images.length(); index++) {
                                        String imagePath = images.getString(index);
                                        String resolvedImage = FileHelper.resolvePath(imagePath);
                                        // Each image may have an "_edit" companion, the same
                                        // suffix getView checks for thumbnails; both resolved
                                        // paths go to removePath.
                                        String resolvedEditImage = FileHelper.resolvePath(imagePath + "_edit");
                                        AppInitializer.removePath(ContentListActivity.this, resolvedImage);
                                        AppInitializer.removePath(ContentListActivity.this, resolvedEditImage);
                                    }
                                }
                                // Text file paths are cleaned only for type 3 documents, and only
                                // the values of the text object are used, not its keys.
                                if (document.has("text") && document.getInt("type") == 3) {
                                    JSONObject texts = document.getJSONObject("text");
                                    for (Iterator<String> it = texts.keys(); it.hasNext(); ) {
                                        String resolvedText = FileHelper.resolvePath(texts.getString(it.next()));
                                        AppInitializer.removePath(ContentListActivity.this, resolvedText);
                                    }
                                }
                                if (document.has("pdf")) {
                                    String resolvedPdf = FileHelper.resolvePath(document.getString("pdf"));
                                    AppInitializer.removePath(ContentListActivity.this, resolvedPdf);
                                }
                                // The document is deleted only after the paths read from its
                                // contents have been handled, since those paths come from the file
                                // itself.
                                FileHelper.deleteDocument(item.getString("path"));
                                AppInitializer.removePath(ContentListActivity.this, item.getString("path"));
                                Toast.makeText(ContentListActivity.this, R.string.common_success, Toast.LENGTH_SHORT).show();
                                ContentListActivity.this.loadItems();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                this.actionDialog.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_list);
        // Example: a 1080-pixel-wide screen gives 162-pixel thumbnails; the cast drops any
        // fraction.
        this.itemSize = (int) (DisplayUtils.getScreenWidth(this) * 0.15f);
        this.navigation = (Navigation) findViewById(R.id.header);
        this.navigation.backButton.setVisibility(View.VISIBLE);
        this.navigation.secondaryButton.setImageResource(R.drawable.ic_sort);
        this.navigation.secondaryButton.setVisibility(View.INVISIBLE);
        this.navigation.primaryButton.setVisibility(View.VISIBLE);
        this.navigation.primaryButton.setImageResource(R.drawable.ic_sort);
        this.navigation.navButton.setVisibility(View.VISIBLE);
        this.navigation.navButton.setImageResource(R.drawable.ic_add_folder);
        // Whoever starts this screen must put content_list_path first; if it is absent, the split
        // below throws NullPointerException. Removing the key right away lets a nested screen
        // receive its own value.
        this.currentPath = (String) MainActivity.getDataMap(this).get("content_list_path");
        MainActivity.getDataMap(this).remove("content_list_path");
        String movePath = (String) MainActivity.getDataMap(this).get("content_list_movepath");
        MainActivity.getDataMap(this).remove("content_list_movepath");
        // The title is the last path segment: "/x/Docs/Bills" gives "Bills", and a trailing slash
        // changes nothing because split drops trailing empty strings.
        String[] pathParts = this.currentPath.split("/");
        this.navigation.titleView.setText(pathParts[pathParts.length - 1]);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id equals position because getItemId returns it; the null check covers the
                // single empty-state row, for which getItem returns null.
                if (id < 0) {
                    return;
                }
                JSONObject item = (JSONObject) ContentListActivity.this.adapter.getItem((int) id);
                if (item == null) {
                    return;
                }
                try {
                    if (item.getInt("is_folder") == 1) {
                        // Opening a folder pushes a new instance of this screen with that folder
                        // as its path and the current folder under content_list_movepath.
                        MainActivity.getDataMap(ContentListActivity.this).put("content_list_path", item.getString("path"));
                        MainActivity.getDataMap(ContentListActivity.this).put("content_list_movepath", ContentListActivity.this.currentPath);
                        ContentListActivity.this.navigationActivity.startActivity(ContentListActivity.class, null);
                        return;
                    }
                    String docPath = item.getString("path");
                    // Types 0 and 3 open TextListActivity and type 1 opens ImageListActivity; type
                    // 2 and any other type do nothing.
                    if (item.getInt("type") != 0 && item.getInt("type") != 3) {
                        if (item.getInt("type") == 1) {
                            MainActivity.getDataMap(ContentListActivity.this).put("open_list_path", docPath);
                            ContentListActivity.this.startActivity(new Intent(ContentListActivity.this, ImageListActivity.class));
                            return;
                        }
                        if (item.getInt("type") == 2) {
                        }
                        return;
                    }
                    MainActivity.getDataMap(ContentListActivity.this).put("open_list_path", docPath);
                    ContentListActivity.this.startActivity(new Intent(ContentListActivity.this, TextListActivity.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        this.items = new ArrayList();
        this.adapter = new ItemAdapter();
        listView.setAdapter(this.adapter);
        this.navigation.backButton.setOnClickListener(this);
        this.navigation.primaryButton.setOnClickListener(this);
        this.navigation.navButton.setOnClickListener(this);
        this.editDialog = new InputDialog(this.navigationActivity);
        this.actionDialog = new ItemActionDialog(this.navigationActivity);
        this.sortDialog = new SortDialog(this.navigationActivity);
        // Restores the last chosen order, so the first loadItems sorts with it.
        this.sortDialog.setSortOrder(DocRepository.getInt(this, "last_order"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate picks up folders and documents changed by screens
        // launched from this one.
        loadItems();
        // The three checks are independent, so a path containing more than one marker updates each
        // matching key.
        if (this.currentPath.indexOf("data/0/") >= 0) {
            MainActivity.getDataMap(this).put("dataPathImage", this.currentPath);
        }
        if (this.currentPath.indexOf("data/1/") >= 0) {
            MainActivity.getDataMap(this).put("dataPathDoc", this.currentPath);
        }
        if (this.currentPath.indexOf("data/2/") >= 0) {
            MainActivity.getDataMap(this).put("dataPathExcel", this.currentPath);
        }
        System.out.println("path:" + this.currentPath);
        System.out.println("dataPathImage:" + MainActivity.getDataMap(this).get("dataPathImage"));
        System.out.println("dataPathDoc:" + MainActivity.getDataMap(this).get("dataPathDoc"));
        System.out.println("dataPathExcel:" + MainActivity.getDataMap(this).get("dataPathExcel"));
    }

    // 1: by edit date reversed, 2: by title, 3: by title reversed, otherwise by edit date
    private void sortItems(int selectedOrder) {
        String sortKey;
        DocRepository.putInt(this, "last_order", selectedOrder);
        // Traced results: 0 gives date_edit with order 0 (smallest date_edit first); 1 gives
        // date_edit with order 1; 2 gives title with order 0; 3 gives title with order 1.
        int order = 1;
        boolean reversed = selectedOrder == 1;
        if (selectedOrder == 2) {
            reversed = false;
            sortKey = "title";
        } else {
            sortKey = "date_edit";
        }
        // For selectedOrder == 3, order keeps its initial 1 (descending). Every other choice takes
        // order from reversed.
        if (selectedOrder == 3) {
            sortKey = "title";
        } else {
            order = reversed ? 1 : 0;
        }
        // Each sort uses a fresh comparator, whose collator is built on the first compare.
        ItemComparator itemComparator = new ItemComparator();
        itemComparator.sortOrder = order;
        itemComparator.sortKey = sortKey;
        Collections.sort(this.items, itemComparator);
        this.adapter.notifyDataSetChanged();
    }

    // Folders come first; items of the same kind are ordered by sortKey
    class ItemComparator implements Comparator {
        Collator collator = null;
        public String sortKey;
        public int sortOrder;

        @Override
        public int compare(Object lhs, Object rhs) {
            String firstTitle;
            String secondTitle;
            if (this.collator == null) {
                // Titles use a Collator for Locale.CHINA, so they follow that locale's collation
                // rather than raw char order.
                this.collator = Collator.getInstance(Locale.CHINA);
            }
            JSONObject first = (JSONObject) lhs;
            JSONObject second = (JSONObject) rhs;
            try {
                // Same-kind pairs compare by sortKey; sortOrder 0 keeps the argument order and 1
                // swaps it, which gives descending results.
                if ((first.getInt("is_folder") == 1 && second.getInt("is_folder") == 1) || (first.getInt("is_folder") == 0 && second.getInt("is_folder") == 0)) {
                    if (this.sortKey.equals("date_edit")) {
                        return this.sortOrder == 0 ? Long.compare(first.getLong("date_edit"), second.getLong("date_edit")) : Long.compare(second.getLong("date_edit"), first.getLong("date_edit"));
                    }
                    if (this.sortOrder == 0) {
                        firstTitle = first.getString("title");
                        secondTitle = second.getString("title");
                    } else {
                        firstTitle = second.getString("title");
                        secondTitle = first.getString("title");
                    }
                    return this.collator.compare(firstTitle, secondTitle);
                }
                if (first.getInt("is_folder") == 1) {
                    return -1;
                }
                if (second.getInt("is_folder") == 1) {
                    return 1;
                }
                // Reached only when is_folder holds some value other than 0 or 1.
                return 0;
            } catch (JSONException e) {
                // A missing key makes the pair compare equal instead of aborting the whole sort.
                e.printStackTrace();
                return 0;
            }
        }
    }

    class ItemAdapter extends BaseAdapter {
        // An empty list still shows one row: the empty view
        @Override
        public int getCount() {
            return ContentListActivity.this.items.size() == 0 ? 1 : ContentListActivity.this.items.size();
        }

        @Override
        public Object getItem(int position) {
            if (ContentListActivity.this.items.size() == 0) {
                return null;
            }
            return ContentListActivity.this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id that onItemClick uses to fetch the item.
            return position;
        }

        @Override
        public android.view.View getView(int position, View convertView, ViewGroup parent) {
            if (ContentListActivity.this.items.size() == 0) {
                // The shared empty view is returned whatever convertView holds.
                return ContentListActivity.this.createEmptyView();
            }
            View row = convertView;
            // A recycled emptyView lacks the item_doc children, so a fresh row is inflated instead
            // of reusing it.
            if (row == null || row == ContentListActivity.this.emptyView) {
                row = View.inflate(ContentListActivity.this, R.layout.item_doc, null);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) row.findViewById(R.id.item_first).getLayoutParams();
                layoutParams.height = ContentListActivity.this.itemSize;
                layoutParams.width = ContentListActivity.this.itemSize;
                row.findViewById(R.id.item_first).setLayoutParams(layoutParams);
                // The menu listener is set once per inflated row; the item it acts on comes from
                // the tag refreshed below.
                row.findViewById(R.id.item_menu).setOnClickListener(ContentListActivity.this);
            }
            LinearLayout optionArea = (LinearLayout) row.findViewById(R.id.item_option);
            // Cleared first so a recycled row does not keep the previous position's option view.
            optionArea.removeAllViews();
            View optionalView = ContentListActivity.this.findOptionalView(position);
            if (optionalView != null) {
                optionArea.addView(optionalView);
            }
            ImageView imageView = (ImageView) row.findViewById(R.id.item_first);
            TextView titleView = (TextView) row.findViewById(R.id.item_title);
            TextView contentView = (TextView) row.findViewById(R.id.item_content);
            TextView dateView = (TextView) row.findViewById(R.id.item_date);
            TextView countView = (TextView) row.findViewById(R.id.item_count);
            View menuView = row.findViewById(R.id.item_menu);
            ImageView pdfStatusView = (ImageView) row.findViewById(R.id.item_pdf_status);
            // Cleared so a recycled row does not show its former thumbnail if this item's image is
            // missing or fails to decode.
            imageView.setImageBitmap(null);
            try {
                JSONObject item = ContentListActivity.this.items.get(position);
                // Folders and types 1 and 2 show the thumbnail; every other type shows its content
                // text instead.
                contentView.setVisibility((item.getInt("is_folder") == 1 || item.getInt("type") == 1 || item.getInt("type") == 2) ? View.GONE : View.VISIBLE);
                imageView.setVisibility((item.getInt("is_folder") == 1 || item.getInt("type") == 1 || item.getInt("type") == 2) ? View.VISIBLE : View.GONE);
                menuView.setTag(item);
                pdfStatusView.setVisibility(item.getInt("is_folder") == 1 ? View.GONE : View.VISIBLE);
                if (item.getInt("is_folder") == 1) {
                    imageView.setImageResource(R.drawable.icon_folder2);
                } else {
                    // Prefers the edited image: img "/p/a.jpg" first tries "/p/a.jpg_edit".
                    String editImagePath = item.getString("img") + "_edit";
                    if (new File(editImagePath).exists()) {
                        imageView.setImageBitmap(BitmapFactory.decodeFile(editImagePath));
                    } else {
                        imageView.setImageBitmap(BitmapFactory.decodeFile(item.getString("img")));
                    }
                    // One of two status icons is chosen by whether AppInitializer.containsPath
                    // holds this item's path, the same path that delete and rename pass to
                    // removePath.
                    pdfStatusView.setImageResource(AppInitializer.containsPath(ContentListActivity.this, item.getString("path")) ? R.drawable.icon_github_gray : R.drawable.icon_github);
                }
                titleView.setText(item.getString("title"));
                contentView.setText(item.getString("content"));
                dateView.setText(item.getString("date"));
                countView.setText(item.getString("count"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return row;
        }
    }

    private TextView createEmptyView() {
        if (this.emptyView == null) {
            TextView textView = new TextView(this);
            this.emptyView = textView;
            // -6710887 is 0xFF999999, a mid gray.
            textView.setGravity(Gravity.CENTER);
            this.emptyView.setBackgroundColor(Color.WHITE);
            this.emptyView.setTextSize(14.0f);
            this.emptyView.setTextColor(-6710887);
            this.emptyView.setText(R.string.common_no_records);
            // The size is taken from the list once, when the view is first built, and kept for
            // every later empty state.
            this.emptyView.setLayoutParams(new ViewGroup.LayoutParams(this.listView.getWidth(), this.listView.getHeight()));
        }
        return this.emptyView;
    }

    private void loadItems() {
        // items is cleared and refilled in place because the adapter reads this same list.
        JSONArray itemArray = FileHelper.listItems(this, this.currentPath);
        this.items.clear();
        try {
            for (int ii = 0; ii < itemArray.length(); ii++) {
                this.items.add(itemArray.getJSONObject(ii));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sorts with the dialog's current order, which sortItems also saves as last_order.
        sortItems(this.sortDialog.getSortOrder());
        this.adapter.notifyDataSetChanged();
    }
}

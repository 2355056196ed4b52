/*
 * Lets the user find saved documents across three storage roots, either by a substring of the
 * title or by tapping one of the tags. onCreate builds the list with a search header. loadAll then
 * walks every folder under the roots into allItems and collects each distinct tag, and
 * updateTagVisibility draws those tags as wrapped chips. Submitting typed text, or tapping a chip,
 * refills searchResults from allItems. SearchAdapter draws only searchResults, so the list stays
 * empty until a search runs, and tapping a result stores its path in MainActivity's shared data
 * map and opens the matching list screen.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.utils.DisplayUtils;
import com.camera.scanner.imagetotext.pdfcreator.utils.AppInitializer;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    Navigation navigation;
    View headerView;
    EditText searchInput;
    RelativeLayout tagContainer;
    ListView listView;
    SearchAdapter adapter;
    /**
     * Rows currently drawn by SearchAdapter; every filter call clears and refills it from
     * allItems.
     */
    List<JSONObject> searchResults;
    /**
     * Every non-folder item found under the three roots, flattened from all nesting levels.
     */
    List<JSONObject> allItems;
    /**
     * Holds every distinct tag seen on any item, in first-seen order, and drives the chips in
     * tagContainer; nothing here records which chip is tapped.
     */
    List<String> selectedTags;
    int thumbSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        // Thumbnail side is 15% of the screen width, so a 1080 px wide screen gives 162 px square
        // thumbnails.
        this.thumbSize = (int) (DisplayUtils.getScreenWidth(this) * 0.15f);
        this.navigation = (Navigation) findViewById(R.id.navigation);
        this.navigation.titleView.setText(R.string.s39);
        this.navigation.backButton.setVisibility(View.VISIBLE);
        // The header is inflated without a parent and later added as a ListView header, so it
        // scrolls with the results and shifts list positions by one.
        this.headerView = View.inflate(this, R.layout.search_header, null);
        this.tagContainer = (RelativeLayout) this.headerView.findViewById(R.id.tag_container);
        this.searchInput = (EditText) this.headerView.findViewById(R.id.text_content);
        this.navigation.backButton.setOnClickListener(this);
        this.headerView.findViewById(R.id.btn_clear).setOnClickListener(this);
        this.listView = (ListView) findViewById(R.id.listview);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row reports id -1. For result rows, ListView asks the adapter's
                // getItemId for the header-adjusted position, which is the index into
                // searchResults, so casting id to int picks the tapped item.
                if (id < 0) {
                    return;
                }
                JSONObject item = (JSONObject) adapter.getItem((int) id);
                if (item == null) {
                    return;
                }
                try {
                    // For folders, content_list_path and content_list_movepath both get the folder
                    // path before ContentListActivity starts.
                    if (item.getInt("is_folder") == 1) {
                        MainActivity.getDataMap(SearchActivity.this).put("content_list_path", item.getString("path"));
                        MainActivity.getDataMap(SearchActivity.this).put("content_list_movepath", item.getString("path"));
                        navigationActivity.startActivity(ContentListActivity.class, null);
                        return;
                    }
                    String path = item.getString("path");
                    // Types 0 and 3 open TextListActivity and type 1 opens ImageListActivity, each
                    // after putting the path under open_list_path; any other type starts nothing.
                    if (item.getInt("type") != 0 && item.getInt("type") != 3) {
                        if (item.getInt("type") == 1) {
                            MainActivity.getDataMap(SearchActivity.this).put("open_list_path", path);
                            SearchActivity.this.startActivity(new Intent(SearchActivity.this, ImageListActivity.class));
                        } else {
                            item.getInt("type");
                        }
                    } else {
                        MainActivity.getDataMap(SearchActivity.this).put("open_list_path", path);
                        SearchActivity.this.startActivity(new Intent(SearchActivity.this, TextListActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        this.searchResults = new ArrayList<>();
        this.allItems = new ArrayList<>();
        this.selectedTags = new ArrayList<>();
        this.adapter = new SearchAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.addHeaderView(this.headerView);
        // Runs the title filter on any editor action, such as the keyboard's search or done key;
        // returning false leaves the event unconsumed so default handling still happens.
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                filterByTitle(SearchActivity.this.searchInput.getText().toString());
                return false;
            }
        });
        // Tags must be collected before updateTagVisibility builds their chips.
        loadAll();
        updateTagVisibility();
    }

    /**
     * Both lists are cleared first so a repeat call rebuilds them instead of adding duplicate
     * entries.
     */
    private void loadAll() {
        this.allItems.clear();
        this.selectedTags.clear();
        loadFolder(FileHelper.getRootPath("0"));
        loadFolder(FileHelper.getRootPath("1"));
        loadFolder(FileHelper.getRootPath("2"));
    }

    /**
     * Depth-first walk: folders recurse, and only files land in allItems with their tags merged
     * in. A JSONException stops the rest of this folder's listing. Each recursive call has its own
     * try, so a failure inside a subfolder doesn't stop its parent.
     */
    private void loadFolder(String folderPath) {
        JSONArray items = FileHelper.listItems(this, folderPath);
        try {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.getInt("is_folder") == 1) {
                    loadFolder(item.getString("path"));
                } else {
                    this.allItems.add(item);
                    JSONArray tags = item.getJSONArray("tag");
                    for (int j = 0; j < tags.length(); j++) {
                        addTag(tags.getString(j));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan keeps selectedTags free of duplicates; equals is case-sensitive, so "Work" and
     * "work" both become chips.
     */
    private void addTag(String tag) {
        Iterator<String> iterator = this.selectedTags.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(tag)) {
                return;
            }
        }
        this.selectedTags.add(tag);
    }

    /**
     * With no tags the title and chip area are hidden. Otherwise the chips are removed and rebuilt
     * from selectedTags, so repeat calls don't stack old chips.
     */
    private void updateTagVisibility() {
        if (this.selectedTags.size() == 0) {
            this.headerView.findViewById(R.id.tag_title_txt).setVisibility(View.GONE);
            this.tagContainer.setVisibility(View.GONE);
            return;
        }
        this.headerView.findViewById(R.id.tag_title_txt).setVisibility(View.VISIBLE);
        this.tagContainer.setVisibility(View.VISIBLE);
        this.tagContainer.removeAllViews();
        for (String tag : this.selectedTags) {
            this.tagContainer.addView(createTagView(tag));
        }
        // Once measured, place the tags in rows, wrapping when a row is full
        this.tagContainer.post(new Runnable() {
            @Override
            public void run() {
                // Widths are only known after layout, which is why this runs in the posted
                // Runnable rather than right after addView.
                int spacing = DisplayUtils.dp2px(SearchActivity.this, 6.0f);
                int rowTop = 0;
                int rowLeft = 0;
                for (int i = 0; i < tagContainer.getChildCount(); i++) {
                    View tagView = tagContainer.getChildAt(i);
                    // A chip starts a new row when it would pass the container's right edge. With
                    // a 300 px container, spacing of 6 px and three 120 px chips: the first sits
                    // at left 0 (rowLeft 126), the second at 126 (rowLeft 252), and the third
                    // would end at 372, so it goes to left 0, one chip height plus 6 px lower.
                    if (tagView.getWidth() + rowLeft > tagContainer.getWidth()) {
                        rowTop += tagView.getHeight() + spacing;
                        rowLeft = 0;
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
                    layoutParams.leftMargin = rowLeft;
                    layoutParams.topMargin = rowTop;
                    // Margins do the placing because these RelativeLayout children have no
                    // alignment rules, so each one otherwise starts at the top-left corner.
                    tagView.setLayoutParams(layoutParams);
                    rowLeft += tagView.getWidth() + spacing;
                }
            }
        });
    }

    /**
     * Builds a single-line chip capped near half the screen width. The tag text is also stored as
     * the view's tag so the click listener can read it back.
     */
    private TextView createTagView(String tag) {
        int padding = DisplayUtils.dp2px(this, 6.0f);
        TextView textView = new TextView(this);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setBackgroundResource(R.drawable.shape_white_8);
        textView.setTextSize(12.0f);
        textView.setTextColor(-13421773);
        textView.setMaxLines(1);
        textView.setMaxWidth((DisplayUtils.getScreenWidth(this) / 2) - (padding * 3));
        textView.setText(tag);
        textView.setTag(tag);
        textView.setOnClickListener(this.tagClickListener);
        return textView;
    }

    /**
     * Highlights the tapped chip, resets all other chips to the plain style, then filters by the
     * tapped chip's tag.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (int i = 0; i < SearchActivity.this.tagContainer.getChildCount(); i++) {
                TextView textView = (TextView) SearchActivity.this.tagContainer.getChildAt(i);
                textView.setBackgroundResource(textView == view ? R.drawable.shape_main_8 : R.drawable.shape_white_8);
                textView.setTextColor(textView == view ? -15286881 : -13421773);
            }
            SearchActivity.this.filterByTag((String) view.getTag());
        }
    };

    /**
     * An empty tag just empties the list. Otherwise each item whose tag array holds an exact,
     * case-sensitive match is kept. A JSONException on any item ends the scan, keeping the matches
     * found so far.
     */
    private void filterByTag(String tag) {
        this.searchResults.clear();
        if (tag.equals("")) {
            this.adapter.notifyDataSetChanged();
            return;
        }
        try {
            for (JSONObject item : this.allItems) {
                JSONArray tags = item.getJSONArray("tag");
                boolean hasTag = false;
                int i = 0;
                while (i < tags.length()) {
                    if (tags.getString(i).equals(tag)) {
                        hasTag = true;
                    }
                    i++;
                }
                if (hasTag) {
                    this.searchResults.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * An empty query empties the list. After filtering, every chip goes back to the plain style
     * because a title search replaces any tag selection.
     */
    private void filterByTitle(String query) {
        this.searchResults.clear();
        if (query.equals("")) {
            this.adapter.notifyDataSetChanged();
            return;
        }
        try {
            for (JSONObject item : this.allItems) {
                // Case-sensitive substring test: the query "port" matches "Report 1" but not
                // "PORT".
                if (item.getString("title").indexOf(query) >= 0) {
                    this.searchResults.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int i = 0;
        while (i < this.tagContainer.getChildCount()) {
            TextView textView = (TextView) this.tagContainer.getChildAt(i);
            textView.setBackgroundResource(R.drawable.shape_white_8);
            textView.setTextColor(-13421773);
            i++;
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Both checks run on every click, and the clear button lives in the header rather than the
        // navigation bar.
        if (view == this.navigation.backButton) {
            onBackPressed();
        }
        if (view.getId() == R.id.btn_clear) {
            // Clearing the field also empties the results through filterByTitle with an empty
            // string, then hides the keyboard using the clear button's window token.
            this.searchInput.setText("");
            filterByTitle("");
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Serves only searchResults; the positions it gets are already past the header row.
     */
    class SearchAdapter extends BaseAdapter {
        SearchAdapter() {
        }

        public int getCount() {
            return SearchActivity.this.searchResults.size();
        }

        public Object getItem(int position) {
            // Returns null for an empty list, which the item click handler checks before using the
            // item.
            if (SearchActivity.this.searchResults.size() == 0) {
                return null;
            }
            return SearchActivity.this.searchResults.get(position);
        }

        /**
         * The id equals the position, which the click handler relies on to index searchResults.
         */
        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView;
            // Fresh rows get their thumbnail resized and the option view hidden once; recycled
            // rows already carry these settings.
            if (convertView == null) {
                rowView = View.inflate(SearchActivity.this, R.layout.activity_content_list_item, null);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowView.findViewById(R.id.thumb).getLayoutParams();
                layoutParams.width = SearchActivity.this.thumbSize;
                layoutParams.height = SearchActivity.this.thumbSize;
                rowView.findViewById(R.id.thumb).setLayoutParams(layoutParams);
                rowView.findViewById(R.id.option).setVisibility(View.GONE);
            } else {
                rowView = convertView;
            }
            ImageView thumbView = (ImageView) rowView.findViewById(R.id.thumb);
            TextView titleView = (TextView) rowView.findViewById(R.id.title);
            TextView contentView = (TextView) rowView.findViewById(R.id.text);
            TextView dateView = (TextView) rowView.findViewById(R.id.date);
            TextView countView = (TextView) rowView.findViewById(R.id.count);
            View optionView = rowView.findViewById(R.id.option);
            ImageView starButton = (ImageView) rowView.findViewById(R.id.starBtn);
            // Clearing the bitmap first keeps a recycled row from showing the previous item's
            // image if decoding below fails or throws.
            thumbView.setImageBitmap(null);
            try {
                JSONObject item = SearchActivity.this.searchResults.get(position);
                // Folders and types 1 and 2 show the thumbnail; every other type shows the text
                // preview instead.
                if (item.getInt("is_folder") == 1 || item.getInt("type") == 1 || item.getInt("type") == 2) {
                    contentView.setVisibility(View.GONE);
                    thumbView.setVisibility(View.VISIBLE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    thumbView.setVisibility(View.GONE);
                }
                optionView.setTag(item);
                starButton.setVisibility(item.getInt("is_folder") == 1 ? View.GONE : View.VISIBLE);
                if (item.getInt("is_folder") == 1) {
                    thumbView.setImageResource(R.drawable.icon_c_187);
                } else {
                    // A file named like the image plus the _edit suffix is shown in place of the
                    // original when it exists.
                    String editedImagePath = item.getString("img") + "_edit";
                    if (new File(editedImagePath).exists()) {
                        thumbView.setImageBitmap(BitmapFactory.decodeFile(editedImagePath));
                    } else {
                        thumbView.setImageBitmap(BitmapFactory.decodeFile(item.getString("img")));
                    }
                    // Star icon follows whether AppInitializer reports the item's path as starred.
                    starButton.setImageResource(AppInitializer.isStarred(SearchActivity.this, item.getString("path")) ? R.drawable.icon_c_6 : R.drawable.icon_c_7);
                }
                titleView.setText(item.getString("title"));
                contentView.setText(item.getString("content"));
                dateView.setText(item.getString("date"));
                countView.setText(item.getString("count"));
            } catch (JSONException e) {
                // A missing field stops binding there, so later fields in a recycled row keep the
                // previous item's values.
                e.printStackTrace();
            }
            return rowView;
        }
    }
}

package com.camera.scanner.imagetotext.pdfcreator.tab1;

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
    List<JSONObject> searchResults;
    List<JSONObject> allItems;
    List<String> selectedTags;
    int thumbSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        this.thumbSize = (int) (DisplayUtils.getScreenWidth(this) * 0.15f);
        this.navigation = (Navigation) findViewById(R.id.navigation);
        this.navigation.titleView.setText(R.string.s39);
        this.navigation.backButton.setVisibility(View.VISIBLE);
        this.headerView = View.inflate(this, R.layout.search_header, null);
        this.tagContainer = (RelativeLayout) this.headerView.findViewById(R.id.tag_container);
        this.searchInput = (EditText) this.headerView.findViewById(R.id.text_content);
        this.navigation.backButton.setOnClickListener(this);
        this.headerView.findViewById(R.id.btn_clear).setOnClickListener(this);
        this.listView = (ListView) findViewById(R.id.listview);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (l < 0) {
                    return;
                }
                JSONObject jSONObject = (JSONObject) adapter.getItem((int) l);
                if (jSONObject == null) {
                    return;
                }
                try {
                    if (jSONObject.getInt("is_folder") == 1) {
                        MainActivity.getDataMap(SearchActivity.this).put("content_list_path", jSONObject.getString("path"));
                        MainActivity.getDataMap(SearchActivity.this).put("content_list_movepath", jSONObject.getString("path"));
                        navigationActivity.startActivity(ContentListActivity.class, null);
                        return;
                    }
                    String string = jSONObject.getString("path");
                    if (jSONObject.getInt("type") != 0 && jSONObject.getInt("type") != 3) {
                        if (jSONObject.getInt("type") == 1) {
                            MainActivity.getDataMap(SearchActivity.this).put("open_list_path", string);
                            SearchActivity.this.startActivity(new Intent(SearchActivity.this, ImageListActivity.class));
                        } else {
                            jSONObject.getInt("type");
                        }
                    } else {
                        MainActivity.getDataMap(SearchActivity.this).put("open_list_path", string);
                        SearchActivity.this.startActivity(new Intent(SearchActivity.this, TextListActivity.class));
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        });
        this.searchResults = new ArrayList<>();
        this.allItems = new ArrayList<>();
        this.selectedTags = new ArrayList<>();
        this.adapter = new SearchAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.addHeaderView(this.headerView);
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                filterByTitle(SearchActivity.this.searchInput.getText().toString());
                return false;
            }
        });
        loadAll();
        updateTagVisibility();
    }

    private void loadAll() {
        this.allItems.clear();
        this.selectedTags.clear();
        loadFolder(FileHelper.getRootPath("0"));
        loadFolder(FileHelper.getRootPath("1"));
        loadFolder(FileHelper.getRootPath("2"));
    }

    private void loadFolder(String str) {
        JSONArray items = FileHelper.listItems(this, str);
        try {
            for (int i = 0; i < items.length(); i++) {
                JSONObject jSONObject = items.getJSONObject(i);
                if (jSONObject.getInt("is_folder") == 1) {
                    loadFolder(jSONObject.getString("path"));
                } else {
                    this.allItems.add(jSONObject);
                    JSONArray jSONArray = jSONObject.getJSONArray("tag");
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        addTag(jSONArray.getString(i2));
                    }
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    private void addTag(String str) {
        Iterator<String> it2 = this.selectedTags.iterator();
        while (it2.hasNext()) {
            if (it2.next().equals(str)) {
                return;
            }
        }
        this.selectedTags.add(str);
    }

    private void updateTagVisibility() {
        if (this.selectedTags.size() == 0) {
            this.headerView.findViewById(R.id.tag_title_txt).setVisibility(View.GONE);
            this.tagContainer.setVisibility(View.GONE);
            return;
        }
        this.headerView.findViewById(R.id.tag_title_txt).setVisibility(View.VISIBLE);
        this.tagContainer.setVisibility(View.VISIBLE);
        this.tagContainer.removeAllViews();
        for (String next : this.selectedTags) {
            this.tagContainer.addView(createTagView(next));
        }
        // Once measured, place the tags in rows, wrapping when a row is full
        this.tagContainer.post(new Runnable() {
            @Override
            public void run() {
                int spacing = DisplayUtils.dp2px(SearchActivity.this, 6.0f);
                int i = 0;
                int i2 = 0;
                int i3 = 0;
                for (int i4 = 0; i4 < tagContainer.getChildCount(); i4++) {
                    View childAt = tagContainer.getChildAt(i4);
                    if (childAt.getWidth() + i3 > tagContainer.getWidth()) {
                        i += childAt.getHeight() + spacing;
                        i3 = 0;
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) childAt.getLayoutParams();
                    layoutParams.leftMargin = i3;
                    layoutParams.topMargin = i;
                    childAt.setLayoutParams(layoutParams);
                    i3 += childAt.getWidth() + spacing;
                }
            }
        });
    }

    private TextView createTagView(String str) {
        int padding = DisplayUtils.dp2px(this, 6.0f);
        TextView textView = new TextView(this);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setBackgroundResource(R.drawable.shape_white_8);
        textView.setTextSize(12.0f);
        textView.setTextColor(-13421773);
        textView.setMaxLines(1);
        textView.setMaxWidth((DisplayUtils.getScreenWidth(this) / 2) - (padding * 3));
        textView.setText(str);
        textView.setTag(str);
        textView.setOnClickListener(this.tagClickListener);
        return textView;
    }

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

    private void filterByTag(String str) {
        this.searchResults.clear();
        if (str.equals("")) {
            this.adapter.notifyDataSetChanged();
            return;
        }
        try {
            for (JSONObject next : this.allItems) {
                JSONArray jSONArray = next.getJSONArray("tag");
                boolean z = false;
                int i = 0;
                while (i < jSONArray.length()) {
                    if (jSONArray.getString(i).equals(str)) {
                        z = true;
                    }
                    i++;
                }
                if (z) {
                    this.searchResults.add(next);
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        this.adapter.notifyDataSetChanged();
    }

    private void filterByTitle(String str) {
        this.searchResults.clear();
        if (str.equals("")) {
            this.adapter.notifyDataSetChanged();
            return;
        }
        try {
            for (JSONObject next : this.allItems) {
                if (next.getString("title").indexOf(str) >= 0) {
                    this.searchResults.add(next);
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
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
        if (view == this.navigation.backButton) {
            onBackPressed();
        }
        if (view.getId() == R.id.btn_clear) {
            this.searchInput.setText("");
            filterByTitle("");
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }

    class SearchAdapter extends BaseAdapter {
        SearchAdapter() {
        }

        public int getCount() {
            return SearchActivity.this.searchResults.size();
        }

        public Object getItem(int i) {
            if (SearchActivity.this.searchResults.size() == 0) {
                return null;
            }
            return SearchActivity.this.searchResults.get(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            View view2;
            if (view == null) {
                view2 = View.inflate(SearchActivity.this, R.layout.activity_content_list_item, null);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view2.findViewById(R.id.thumb).getLayoutParams();
                layoutParams.width = SearchActivity.this.thumbSize;
                layoutParams.height = SearchActivity.this.thumbSize;
                view2.findViewById(R.id.thumb).setLayoutParams(layoutParams);
                view2.findViewById(R.id.option).setVisibility(View.GONE);
            } else {
                view2 = view;
            }
            ImageView imageView = (ImageView) view2.findViewById(R.id.thumb);
            TextView textView = (TextView) view2.findViewById(R.id.title);
            TextView textView2 = (TextView) view2.findViewById(R.id.text);
            TextView textView3 = (TextView) view2.findViewById(R.id.date);
            TextView textView4 = (TextView) view2.findViewById(R.id.count);
            View findViewById = view2.findViewById(R.id.option);
            ImageView imageView2 = (ImageView) view2.findViewById(R.id.starBtn);
            imageView.setImageBitmap(null);
            try {
                JSONObject jSONObject = SearchActivity.this.searchResults.get(i);
                if (jSONObject.getInt("is_folder") == 1 || jSONObject.getInt("type") == 1 || jSONObject.getInt("type") == 2) {
                    textView2.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    textView2.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }
                findViewById.setTag(jSONObject);
                imageView2.setVisibility(jSONObject.getInt("is_folder") == 1 ? View.GONE : View.VISIBLE);
                if (jSONObject.getInt("is_folder") == 1) {
                    imageView.setImageResource(R.drawable.icon_c_187);
                } else {
                    String str = jSONObject.getString("img") + "_edit";
                    if (new File(str).exists()) {
                        imageView.setImageBitmap(BitmapFactory.decodeFile(str));
                    } else {
                        imageView.setImageBitmap(BitmapFactory.decodeFile(jSONObject.getString("img")));
                    }
                    imageView2.setImageResource(AppInitializer.isStarred(SearchActivity.this, jSONObject.getString("path")) ? R.drawable.icon_c_6 : R.drawable.icon_c_7);
                }
                textView.setText(jSONObject.getString("title"));
                textView2.setText(jSONObject.getString("content"));
                textView3.setText(jSONObject.getString("date"));
                textView4.setText(jSONObject.getString("count"));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return view2;
        }
    }
}

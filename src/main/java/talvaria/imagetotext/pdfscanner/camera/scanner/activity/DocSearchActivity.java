/*
 * Searches the documents stored under the JSON data root, either by a typed query matched against
 * titles or by a clicked tag, and shows the matches in one list. onCreate builds a flat list of
 * every document once with listDocs, and both searches filter that list into the list view's
 * items, so a document added later is not found until onCreate runs again. Text queries that find
 * something are saved newest first as a JSON array in preferences, and loadSearchHistory turns
 * them into clickable tags. Tapping a result runs verifyPasswords before the handler gets message
 * 1.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.SearchResultHandler;
import app.async.SearchResultUpdater;

import app.ui.statusbar.StatusBarUtils;

import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;

import android.text.InputType;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.DocListReloadListView;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.model.PubDevice;

import java.util.Objects;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocSearchActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout historyLayout;
    public RelativeLayout tagsWrapperLayout;
    public RelativeLayout historyTagsLayout;
    public RelativeLayout tagsLayout;
    public EditText searchEdit;
    public TextView tagHeaderView;
    public DocListReloadListView docListView;
    /**
     * Flat list of JSONObject entries from listDocs, with folders before files. It is filled once
     * in onCreate and read by both the tag search and the text search.
     */
    public ArrayList allDocs;
    public String rootPath;
    /**
     * Paths that verifyPasswords walks by index. Each result click resets it to a single path.
     */
    public ArrayList pendingPaths;
    // Shows all documents carrying the clicked tag
    public final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            String tagText = (String) view.getTag();
            // Removing the header first keeps it from being added twice when tags are clicked one
            // after another. A text search removes it again.
            docListView.removeHeaderView(tagHeaderView);
            tagHeaderView.setText(tagText);
            docListView.addHeaderView(tagHeaderView);

            // The list is rebuilt from allDocs on every click, so results from an earlier search
            // do not remain.
            docListView.items.clear();
            try {
                // A document matches when any entry of its "tag" array equals the tag exactly. A
                // document without a "tag" array is passed over.
                for (JSONObject doc : (ArrayList<JSONObject>) allDocs) {
                    boolean hasTag = false;
                    JSONArray docTags = doc.optJSONArray("tag");
                    if (docTags == null) {
                        continue;
                    }
                    for (int i = 0; i < docTags.length(); i++) {
                        // The comparison is exact and case-sensitive. A JSONException from any
                        // entry ends the whole scan, and the matches found so far are kept.
                        if (docTags.getString(i).equals(tagText)) {
                            hasTag = true;
                        }
                    }
                    if (hasTag) {
                        docListView.items.add(doc);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            docListView.refreshAdapter();
            // Hides the view with id r8 while results show. onBackPressed checks this visibility
            // to tell a result view from the start view.
            DocSearchActivity.this.findViewById(R.id.r8).setVisibility(View.GONE);
        }
    };

    // Repeats a search from the history
    public final View.OnClickListener historyClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            String query = (String) view.getTag();
            searchEdit.setText(query);
            DocSearchActivity.this.searchDocs(query);
        }
    };

    // Arranges the children in rows, wrapping to the next row when the width is used up
    public static void layoutFlowChildren(DocSearchActivity docSearchActivity, RelativeLayout tagsWrapper) {
        Objects.requireNonNull(docSearchActivity);
        // Widths are measured values, so this only gives useful positions after layout has run,
        // which is why callers post it.
        int lineWidth = tagsWrapper.getWidth() - tagsWrapper.getPaddingLeft() - tagsWrapper.getPaddingRight();
        int marginPx = PubDevice.dip2px(docSearchActivity, 10.0f);
        int currentLeft = 0;
        int currentTop = 0;
        for (int i = 0; i < tagsWrapper.getChildCount(); i++) {
            View child = tagsWrapper.getChildAt(i);
            // Wraps when the child plus its trailing margin would pass the line. With a 300 px
            // line, a 10 px margin and three children 120 px wide, the first two start at 0 and
            // 130. The third would reach 260 + 120 + 10 = 390, so it moves to a new row at left 0.
            if (currentLeft + child.getWidth() + marginPx > lineWidth) {
                // The next row starts below by the height of the child that begins it, plus the
                // margin.
                currentTop += child.getHeight() + marginPx;
                currentLeft = 0;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)child.getLayoutParams();
            // Positions are set through the child's margins inside the RelativeLayout.
            layoutParams.leftMargin = currentLeft;
            layoutParams.topMargin = currentTop;
            child.setLayoutParams(layoutParams);
            currentLeft += child.getWidth() + marginPx;
        }
    }

    public final View createTagView(String text, boolean z) {
        View tagView = View.inflate(this, R.layout.hp, null);
        tagView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        tagView.findViewById(R.id.v5).setVisibility(View.GONE);
        TextView textView = (TextView) tagView.findViewById(R.id.vj);
        textView.setText(text);
        // The text is set as the view tag on both the root and v5, so the click listeners read it
        // with getTag.
        tagView.setTag(text);
        tagView.findViewById(R.id.v5).setTag(text);
        return tagView;
    }

    public final void loadSearchHistory() {
        this.historyTagsLayout.removeAllViews();
        this.historyTagsLayout.setVisibility(View.VISIBLE);

        // History is a JSON array string under search_history, and an empty string is treated as
        // an empty array.
        String historyJson = PrefsUtils.getString2(this, "search_history");
        if (historyJson.equals("")) {
            historyJson = "[]";
        }
        try {
            // If the stored value is malformed, the loop stops and only the tags built before the
            // error are shown.
            JSONArray history = new JSONArray(historyJson);
            for (int i = 0; i < history.length(); i++) {
                View tagView = createTagView(history.getString(i), false);
                tagView.setOnClickListener(this.historyClickListener);
                styleTagView(0, tagView);
                this.historyTagsLayout.addView(tagView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted so the flow layout runs after the new children are measured. The history section
        // is hidden when it has no entries.
        this.historyLayout.post(new Runnable() {
            @Override
            public final void run() {
                layoutFlowChildren(DocSearchActivity.this, DocSearchActivity.this.historyTagsLayout);
                DocSearchActivity.this.historyLayout.setVisibility(DocSearchActivity.this.historyTagsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    // Asks for the password of each pending path in turn, then sends message 1 to the handler
    public final void verifyPasswords(int pathIndex, Handler handler) {
        // pathIndex must be a valid index into pendingPaths. A path with no stored password is passed over
        // without a dialog.
        String path = (String) this.pendingPaths.get(pathIndex);
        // An empty stored password means the path needs no check, so the walk moves to the next
        // path, or finishes at the last index.
        final String password = PrefsUtils.getPassword(this, path);
        if (password.equals("")) {
            if (pathIndex == this.pendingPaths.size() - 1) {
                handler.sendEmptyMessage(1);
                return;
            } else {
                // Each path without a password adds one recursive call. A path with a password
                // instead resumes the walk from its dialog's confirm callback.
                verifyPasswords(pathIndex + 1, handler);
                return;
            }
        }
        final DialogInputMore dialogInputMore = new DialogInputMore(this.mActivity);
        dialogInputMore.titleText = getString(com.me.maccount.R.string.input_title_password_confirm);
        // %t in the message is replaced with the last segment of the path.
        dialogInputMore.contentText = getString(com.me.maccount.R.string.input_content_password_confirm).replace("%t", ImageFileUtils.getLastSegment(path));
        dialogInputMore.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(com.me.maccount.R.string.input_hint_password_confirm), "");
        dialogInputMore.listener = new DialogInputMore.OnConfirmListener() {
            @Override
            public final void onConfirm(ArrayList list) {
                // Only the first field is read. A match moves on to the next path or finishes,
                // then closes the dialog. A mismatch shows a toast and leaves the dialog open for
                // another try.
                if (((String) list.get(0)).equals(password)) {
                    if (pathIndex == DocSearchActivity.this.pendingPaths.size() - 1) {
                        handler.sendEmptyMessage(1);
                    } else {
                        DocSearchActivity.this.verifyPasswords(pathIndex + 1, handler);
                    }
                    dialogInputMore.dismiss();
                    return;
                }
                Toast.makeText(DocSearchActivity.this.mActivity, com.me.maccount.R.string.input_password_confirm_error, Toast.LENGTH_SHORT).show();
            }
        };
        dialogInputMore.show();
    }

    // Collects documents recursively, folders first, then files
    public final ArrayList listDocs(String folderPath) {
        // A folder's children are added before the folder entry itself, then two passes split
        // folders from files while keeping their relative order. For a root holding folder A
        // (which holds file f1) and file f2, collected is [f1, A, f2] and the result is [A, f1,
        // f2].
        ArrayList collected = new ArrayList();
        ArrayList sorted = new ArrayList();
        try {
            JSONArray entries = ImageFileUtils.listDocs(this, folderPath);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // Each subfolder is listed by a fresh call, so the recursion goes as deep as the
                // folders do.
                if (entry.getInt("is_folder") == 1) {
                    Iterator it = listDocs(entry.getString("path")).iterator();
                    while (it.hasNext()) {
                        collected.add((JSONObject) it.next());
                    }
                }
                collected.add(entry);
            }
            Iterator it2 = collected.iterator();
            while (it2.hasNext()) {
                JSONObject folderEntry = (JSONObject) it2.next();
                if (folderEntry.getInt("is_folder") == 1) {
                    sorted.add(folderEntry);
                }
            }
            Iterator it3 = collected.iterator();
            while (it3.hasNext()) {
                JSONObject fileEntry = (JSONObject) it3.next();
                // Entries whose is_folder is neither 0 nor 1 are left out by both passes.
                if (fileEntry.getInt("is_folder") == 0) {
                    sorted.add(fileEntry);
                }
            }
            return sorted;
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the method returns what sorted holds so far, which is empty if the
            // error came while collecting.
            return sorted;
        }
    }

    public final void searchDocs(String query) {
        // An empty query resets to the start view: r8 becomes visible, results are cleared and the
        // history is reloaded.
        if (query.equals("")) {
            findViewById(R.id.r8).setVisibility(View.VISIBLE);
            if (this.docListView.items != null) {
                this.docListView.items.clear();
                this.docListView.refreshAdapter();
            }
            loadSearchHistory();
            return;
        }
        this.docListView.removeHeaderView(this.tagHeaderView);

        this.docListView.items.clear();
        try {
            for (JSONObject doc : (ArrayList<JSONObject>) this.allDocs) {
                // Plain case-sensitive substring match on title. An entry without a title throws
                // and ends the scan, and earlier matches are kept.
                if (doc.getString("title").indexOf(query) >= 0) {
                    this.docListView.items.add(doc);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.docListView.refreshAdapter();
        findViewById(R.id.r8).setVisibility(View.GONE);
        // A query is saved to history only when it has at least one match.
        if (this.docListView.items.size() > 0) {
            String historyJson = PrefsUtils.getString2(this, "search_history");
            if (historyJson.equals("")) {
                historyJson = "[]";
            }
            try {
                // Newest search first, without duplicates
                JSONArray newHistory = new JSONArray();
                JSONArray oldHistory = new JSONArray(historyJson);
                // The query goes first and any older copy of it is skipped. With history ["b",
                // "a"] and query "a", the saved array is ["a", "b"].
                newHistory.put(query);
                for (int i = 0; i < oldHistory.length(); i++) {
                    if (!query.equals(oldHistory.getString(i))) {
                        newHistory.put(oldHistory.getString(i));
                    }
                }
                PrefsUtils.putString2(this, "search_history", newHistory.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void styleTagView(int i, View view) {
        view.setBackgroundResource(com.me.maccount.R.drawable.bg_sixth_font_color_corner);
        ((TextView) view.findViewById(R.id.vj)).setTextColor(SkinUtils.resolveSkinValue(this, "color_third_text"));
    }

    @Override
    public final void initBar() {
        super.initBar();
        // The status bar and the navigation bar both take the skin's toolbar colour.
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    @Override
    public final void onBackPressed() {
        // When r8 is gone, results are showing, so back first returns to the start view instead of
        // closing the screen.
        if (findViewById(R.id.r8).getVisibility() == View.GONE) {
            findViewById(R.id.r8).setVisibility(View.VISIBLE);
            this.searchEdit.setText("");
            searchDocs("");
            if (this.docListView.items != null) {
                this.docListView.items.clear();
                this.docListView.refreshAdapter();
                return;
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }
        if (view.getId() == R.id.it) {
            // Clearing writes an empty JSON array and rebuilds the history section, which then
            // hides itself.
            PrefsUtils.putString2(this, "search_history", "[]");
            loadSearchHistory();
        }
        if (view.getId() == R.id.f5) {
            // f5 clears the field and returns to the start view. The text watcher shows f5 only
            // while the field has text.
            this.searchEdit.setText("");
            searchDocs("");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.q);
        this.historyLayout = (RelativeLayout) findViewById(R.id.ra);
        this.historyTagsLayout = (RelativeLayout) findViewById(R.id.r_);
        this.tagsWrapperLayout = (RelativeLayout) findViewById(R.id.a_7);
        this.tagsLayout = (RelativeLayout) findViewById(R.id.a_4);

        this.searchEdit = (EditText) findViewById(R.id.ux);
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false lets the default handling of
                // the action run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DocSearchActivity.this.searchDocs(DocSearchActivity.this.searchEdit.getText().toString());
                }
                return false;
            }
        });
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String text = DocSearchActivity.this.searchEdit.getText().toString();
                DocSearchActivity.this.findViewById(R.id.f5).setVisibility(text.equals("") ? View.GONE : View.VISIBLE);
            }

            public final void afterTextChanged(Editable editable) {
            }
        });
        this.docListView = (DocListReloadListView) findViewById(R.id.yp);
        this.docListView.setIsSearch(true);
        this.docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (docListView.items != null && docListView.items.size() != 0) {
                    try {
                        // The row id is used as the index into items.
                        String path = docListView.items.get((int) id).getString("path");
                        // With a fresh one-item list, verifyPasswords shows at most one dialog
                        // before sending message 1 to the handler.
                        pendingPaths = new ArrayList();
                        pendingPaths.add(path);
                        verifyPasswords(0, new SearchResultHandler(DocSearchActivity.this, path));
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        });
        this.tagHeaderView = new TextView(this);
        this.tagHeaderView.setTextSize(10.0f);
        this.tagHeaderView.setTextColor(-7500403);
        this.tagHeaderView.setBackgroundColor(-526345);
        int paddingPx = PubDevice.dip2px(this, 20.0f);
        // 20 dp of padding on the sides and half that on top and bottom.
        this.tagHeaderView.setPadding(paddingPx, paddingPx / 2, paddingPx, paddingPx / 2);
        String jsonDataPath = ImageFileUtils.getJsonDataPath("");
        this.rootPath = jsonDataPath;
        this.allDocs = listDocs(jsonDataPath);
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.it).setOnClickListener(this);
        findViewById(R.id.f5).setOnClickListener(this);
        // Tag names come from the data root, and each one becomes a tag view wired to
        // onClickListener.
        ArrayList tagNames = ImageFileUtils.collectTags(this.rootPath);
        this.tagsLayout.removeAllViews();
        this.tagsLayout.setVisibility(View.VISIBLE);
        Iterator it = tagNames.iterator();
        while (it.hasNext()) {
            View tagView = createTagView((String) it.next(), false);
            tagView.setOnClickListener(this.onClickListener);
            styleTagView(0, tagView);
            this.tagsLayout.addView(tagView);
        }
        // Posted to the wrapper's message queue, so the SearchResultUpdater runs after onCreate
        // has returned.
        this.tagsWrapperLayout.post(new SearchResultUpdater(this, tagNames));
        loadSearchHistory();
    }
}

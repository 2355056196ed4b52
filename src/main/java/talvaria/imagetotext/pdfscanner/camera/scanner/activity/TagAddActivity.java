/*
 * Edits the tag list of one document JSON file. onCreate reads the file path from the launch
 * params and loads the file's existing "tag" array into selectedTags. It also collects the
 * suggested tags, then in a posted runnable fills the suggestion area with chips. Tapping a
 * suggestion, or confirming text in the input with Done, adds to selectedTags; tapping a selected
 * chip's remove control drops it. Each change calls refreshTags, which rebuilds the selected area
 * and restyles the suggestions. Saving rewrites the file's "tag" array from selectedTags plus any
 * text left in the input, then closes the screen.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.TagAddRunnable;
import app.async.TagVisibilityRunnable;

import app.ui.statusbar.StatusBarUtils;

import app.util.ImageFileUtils;
import app.util.SkinUtils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.model.PubDevice;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagAddActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout suggestedTagsLayout;
    public RelativeLayout selectedTagsLayout;
    public EditText tagInput;
    public String listPath;

    /**
     * selectedTags is what both tag areas are rebuilt from on every change and what gets written
     * on save.
     */
    public ArrayList selectedTags;
    public ArrayList suggestedTags;
    public final View.OnClickListener addTagListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String tag = (String) view.getTag();
            boolean isExist = false;
            // The whole list is scanned for an equal string. A suggestion that is already selected
            // is ignored and triggers no refresh; a new tag is appended at the end, which is also
            // where it is displayed.
            Iterator<String> iterator = selectedTags.iterator();
            while (iterator.hasNext()) {
                if (tag.equals(iterator.next())) {
                    isExist = true;
                }
            }
            if (!isExist) {
                selectedTags.add(tag);
                refreshTags(TagAddActivity.this, false);
            }
        }
    };
    public final View.OnClickListener removeTagListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String tag = (String) view.getTag();
            // ArrayList.remove(Object) drops only the first equal entry. If the file already held
            // the same tag twice, one copy remains.
            selectedTags.remove(tag);
            refreshTags(TagAddActivity.this, false);
        }
    };

    // Lays the children out left to right, wrapping into a new row when the width runs out.
    public static void arrangeTagViews(TagAddActivity activity, RelativeLayout relativeLayout) {
        // Example: with 300 px of content width, a 30 px gap and three 100 px chips, the first
        // fits (0+100+30) at x 0 and the second at x 130 (130+100+30 = 260). The third fails
        // (260+100+30 = 390 > 300) and wraps to x 0 one row down. Widths are read from the views,
        // so positions only make sense after a layout pass has measured them.
        int contentWidth = (relativeLayout.getWidth() - relativeLayout.getPaddingLeft()) - relativeLayout.getPaddingRight();
        int gap = PubDevice.dip2px(activity, 10.0f);
        int currentX = 0;
        int currentY = 0;
        for (int i = 0; i < relativeLayout.getChildCount(); i++) {
            View child = relativeLayout.getChildAt(i);
            if ((child.getWidth() + currentX) + gap > contentWidth) {
                currentX = 0;
                currentY += child.getHeight() + gap;
            }
            // The cast relies on each child carrying RelativeLayout.LayoutParams; createTagView
            // sets those on every chip.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
            lp.leftMargin = currentX;
            lp.topMargin = currentY;
            child.setLayoutParams(lp);
            currentX += child.getWidth() + gap;
        }
    }

    public final View createTagView(String tag, boolean isSelected) {
        View view = View.inflate(this, R.layout.hp, null);
        // RelativeLayout params are needed because arrangeTagViews casts each child's params to
        // that type and positions the child by its margins.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        // The v5 child is shown only on selected chips. It carries the same tag string and
        // removeTagListener, so tapping it removes that tag.
        view.findViewById(R.id.v5).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.vj)).setText(tag);
        // The tag string is stored on the root so that addTagListener and refreshTags can read it
        // back with getTag.
        view.setTag(tag);
        view.findViewById(R.id.v5).setTag(tag);
        view.findViewById(R.id.v5).setOnClickListener(removeTagListener);
        return view;
    }

    public final void setTagStyle(int isSelected, View view) {
        // 0 means unselected; any other value means selected.
        view.setBackgroundResource(isSelected == 0 ? com.me.maccount.R.drawable.round_light_module_100dp : com.me.maccount.R.drawable.round_func_100dp);
        ((TextView) view.findViewById(R.id.vj)).setTextColor(isSelected == 0 ? SkinUtils.resolveSkinValue(this, "color_third_text") : Color.WHITE);
    }

    public static void refreshTags(TagAddActivity activity, boolean isClearInput) {
        // removeAllViews also detaches tagInput, which is why it is added back as the last child
        // below. The area is left invisible here, and the posted runnable runs only after this
        // call returns.
        activity.selectedTagsLayout.removeAllViews();
        activity.selectedTagsLayout.setVisibility(View.INVISIBLE);
        Iterator<String> iterator = activity.selectedTags.iterator();
        while (iterator.hasNext()) {
            String tag = iterator.next();
            View view = activity.createTagView(tag, true);
            activity.setTagStyle(1, view);
            activity.selectedTagsLayout.addView(view);
        }
        activity.selectedTagsLayout.addView(activity.tagInput);
        activity.selectedTagsLayout.post(new TagVisibilityRunnable(activity));

        // When the flag is true, the soft keyboard is requested for tagInput. The editor-action
        // path passes true so typing can continue after a tag is added.
        if (isClearInput) {
            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.tagInput, 0);

        }
        // Each suggestion chip is restyled by whether its tag is in selectedTags. With
        // selectedTags [a] and suggestions a and b, chip a gets style 1 and chip b gets style 0.
        for (int i = 0; i < activity.suggestedTagsLayout.getChildCount(); i++) {
            View view = activity.suggestedTagsLayout.getChildAt(i);
            String tag = (String) view.getTag();
            int isSelected = 0;
            Iterator<String> tagIterator = activity.selectedTags.iterator();
            while (tagIterator.hasNext()) {
                if (tag.equals(tagIterator.next())) {
                    isSelected = 1;
                }
            }
            activity.setTagStyle(isSelected, view);
        }
    }

    @Override
    public final void initBar() {
        super.initBar();
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.yalantis.ucrop.R.id.btn_back) {
            finish();
        }
        if (view.getId() == R.id.f4) {
            // The file is read again and only its "tag" key is replaced, so the document's other
            // fields are written back as read.
            String postJson = ImageFileUtils.readFileText(listPath);
            try {
                JSONObject json = new JSONObject(postJson);
                JSONArray tagArray = new JSONArray();
                Iterator<String> iterator = selectedTags.iterator();
                while (iterator.hasNext()) {
                    tagArray.put(iterator.next());
                }
                // Text still in the input is saved as a tag even without pressing Done. Here only
                // exactly empty text is skipped, and no duplicate check is made.
                if (!tagInput.getText().toString().equals("")) {
                    tagArray.put(tagInput.getText().toString());
                }
                json.put("tag", tagArray);
                ImageFileUtils.saveDocJson(listPath, json);
                Toast.makeText(this, com.me.maccount.R.string.alert_succ, Toast.LENGTH_SHORT).show();
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);
        // The document path arrives through MainActivity's params map under the key
        // open_list_path.
        listPath = (String) MainActivity.getParams(this).get("open_list_path");
        selectedTags = new ArrayList();
        suggestedTags = ImageFileUtils.collectTags(ImageFileUtils.getJsonDataPath(""));

        String postJson = ImageFileUtils.readFileText(listPath);
        try {
            JSONObject json = new JSONObject(postJson);
            // A file without a tag key leaves selectedTags empty. If the JSON itself cannot be
            // parsed, the error is printed and the screen opens with no selected tags.
            if (json.has("tag")) {
                JSONArray tagArray = json.getJSONArray("tag");
                for (int i = 0; i < tagArray.length(); i++) {
                    selectedTags.add(tagArray.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        tagInput = (EditText) findViewById(R.id.uy);
        selectedTagsLayout = (RelativeLayout) findViewById(R.id.us);
        suggestedTagsLayout = (RelativeLayout) findViewById(R.id.a_7);
        tagInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView editText, int actionId, KeyEvent keyEvent) {
                // Only the Done action adds a tag. Blank or whitespace-only text, or a tag already
                // selected, is ignored and left in the input; the stored tag is the untrimmed
                // text. Returning false in every case leaves the keyboard's default Done handling
                // in effect.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String tagName = tagInput.getText().toString();
                    if (tagName.trim().equals("")) {
                        return false;
                    }
                    Iterator<String> iterator = selectedTags.iterator();
                    while (iterator.hasNext()) {
                        if (tagName.equals(iterator.next())) {
                            return false;
                        }
                    }
                    tagInput.setText("");
                    selectedTags.add(tagName);
                    refreshTags(TagAddActivity.this, true);
                }
                return false;
            }
        });
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.f4).setOnClickListener(this);
        // Building the suggestion chips is posted, so it runs after onCreate returns. refreshTags
        // is called at the end, so the selected chips and the suggestion styles are both built
        // from the loaded tags.
        selectedTagsLayout.post(new Runnable() {
            @Override
            public final void run() {
                suggestedTagsLayout.removeAllViews();
                suggestedTagsLayout.setVisibility(View.INVISIBLE);
                Iterator<String> iterator = suggestedTags.iterator();
                while (iterator.hasNext()) {
                    String tag = iterator.next();
                    View view = createTagView(tag, false);
                    view.setOnClickListener(addTagListener);
                    setTagStyle(0, view);
                    suggestedTagsLayout.addView(view);
                }

                suggestedTagsLayout.post(new TagAddRunnable(TagAddActivity.this));
                refreshTags(TagAddActivity.this, false);
            }
        });
    }
}

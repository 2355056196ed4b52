/*
 * Filters the V5 screen's PDF list as the search text changes. Only afterTextChanged acts: it
 * rebuilds the shown items from the full pdfItems list on every edit and redraws the list view.
 */
package app.async;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchTextWatcher2 implements TextWatcher {
    public final DocListV5Activity activity;
    public SearchTextWatcher2(DocListV5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();
        ArrayList<JSONObject> list = this.activity.pdfItems;
        // An empty query shows the full list again by assigning the same pdfItems list object to
        // the view, not a copy.
        if (TextUtils.isEmpty(value)) {
            this.activity.pdfListView.items = list;
            this.activity.pdfListView.notifyDataChanged();
        } else {
            ArrayList<JSONObject> items = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                JSONObject item = list.get(i);
                try {
                    // Matching is a case-sensitive substring test: "ill" matches "Bills" but
                    // "bill" does not.
                    if (item.getString("name").contains(value)) {
                        items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.activity.pdfListView.items = items;
            this.activity.pdfListView.notifyDataChanged();
        }
    }
}

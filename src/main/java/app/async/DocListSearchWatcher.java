/*
 * Filters the document list as the search text changes, using only afterTextChanged. Empty text
 * restores the full pdfItems list; otherwise a new list keeps the items whose name contains the
 * text, and the list view gets that list and is refreshed.
 */
package app.async;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class DocListSearchWatcher implements TextWatcher {
    public final DocListActivity activity;

    public DocListSearchWatcher(DocListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String searchText = s.toString();
        if (TextUtils.isEmpty(searchText)) {
            activity.pdfListView.items = activity.pdfItems;
            activity.pdfListView.notifyDataChanged();
        } else {
            ArrayList<JSONObject> files = new ArrayList<>();
            for (JSONObject jsonObject : activity.pdfItems) {
                try {
                    // An item without a name throws JSONException, which is printed, and the item
                    // is left out.
                    String name = jsonObject.getString("name");
                    // Matching is a case sensitive substring test: "Scan" matches "MyScan.pdf",
                    // but "scan" does not.
                    if (name.contains(searchText))
                        files.add(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            activity.pdfListView.items = files;
            activity.pdfListView.notifyDataChanged();
        }
    }
}

/*
 * Filters the PDF list as the search text changes. After each edit the list view's items are
 * replaced and the view is notified. allPdfItems is only read here, so it stays the full source
 * for later searches.
 */
package app.async;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV4Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfListReloadListView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchTextWatcher implements TextWatcher {

    public final DocListV4Activity activity;

    public SearchTextWatcher(DocListV4Activity activity) {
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
        String query = s.toString();
        DocListV4Activity self = activity;
        if (TextUtils.isEmpty(query)) {
            PdfListReloadListView listView = self.listView_pdf;
            // An empty query shows the full list. The view is given allPdfItems itself rather
            // than a filtered list.
            listView.items = self.allPdfItems;
            listView.notifyDataChanged();
        } else {
            // Each search builds a new list, so clearing the query later can restore the full
            // list.
            ArrayList filtered = new ArrayList();
            Iterator it = self.allPdfItems.iterator();
            while (it.hasNext()) {
                JSONObject item = (JSONObject) it.next();
                try {
                    String name = item.getString("name");
                    // The match is a case-sensitive substring test, so "Inv" matches "Invoice.pdf"
                    // but not "invoice.pdf".
                    if (name.contains(query)) {
                        filtered.add(item);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            PdfListReloadListView listView = self.listView_pdf;
            listView.items = filtered;
            listView.notifyDataChanged();
        }
    }
}

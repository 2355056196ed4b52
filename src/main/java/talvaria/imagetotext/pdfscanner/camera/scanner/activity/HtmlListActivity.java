/*
 * Shows the saved notes as a searchable list. Each JSON file in the HTML data folder is parsed
 * into a JSONObject in allDocs, filterDocuments copies the matching ones into filteredDocs, and
 * HtmlAdapter draws filteredDocs. onResume reloads and refilters every time the screen comes back.
 * Tapping a row puts its file path into the shared params under "html_path" and opens
 * HtmlEditorActivity; the add button removes that key first. Long presses go to
 * HtmlLongClickListener.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ListPaddingRunnable;

import app.util.SkinUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;

import cn.smssdk.gui.R;

import com.obmeren.publicklib.model.PubBaseMainActivity;

import app.util.ImageFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every parsed note, with "path" and "date" added by loadDocuments; it is cleared and rebuilt
     * from disk on each load.
     */
    public ArrayList allDocs;
    /**
     * The notes the adapter shows; adapter row i is element i here, and both click listeners index
     * it by the row id.
     */
    public ArrayList filteredDocs;
    public ListView listView;
    public EditText searchInput;
    public HtmlAdapter adapter;
    /**
     * The single placeholder row shown while filteredDocs is empty; it is inflated once and then
     * reused.
     */
    public View emptyView = null;
    public View headerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.a8);
        reInit(PubBaseMainActivity.activity);

        allDocs = new ArrayList<>();
        filteredDocs = new ArrayList<>();

        listView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.yp);
        adapter = new HtmlAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if(filteredDocs != null && filteredDocs.size() > 0) {
                    try {
                        // This uses id rather than position because the header view shifts
                        // positions by one, while the id comes from HtmlAdapter.getItemId, which
                        // is the adapter's own index into filteredDocs.
                        JSONObject model = (JSONObject) (filteredDocs.get((int) id));
                        try {
                            // The editor reads which note to open from this shared param.
                            MainActivity.getParams(HtmlListActivity.this).put("html_path", model.getString("path"));
                            startActivity(new Intent(HtmlListActivity.this, HtmlEditorActivity.class));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new HtmlLongClickListener(this));

        headerView = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.h6, this);
        searchInput = headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ux);
        // The search box becomes the list's first row, so it scrolls with the notes.
        listView.addHeaderView( headerView );
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action filters; typing alone does not. Returning
                // false lets the default editor-action handling still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterDocuments();
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                final String text = searchInput.getText().toString();
                // Shows the clear button (f5) only while the field holds text.
                headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.f5).setVisibility(text.equals("") ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.btn_add).setOnClickListener(this);
        headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.f5).setOnClickListener(this);
    }

    /**
     * Draws filteredDocs, or one placeholder row when it is empty, so the list always has
     * something to show.
     */
    public class HtmlAdapter extends BaseAdapter {
        @Override
        public int getViewTypeCount() {
            return 2;
        }
        @Override
        public int getItemViewType(int position) {
            if(filteredDocs.size() == 0) {
                return -1;
            }
            else {
                return 1;
            }
        }
        @Override
        public int getCount() {
            // Reports one row when there are no notes, so that the placeholder gets drawn.
            if(filteredDocs.size() == 0) {
                return 1;
            }
            else {
                return filteredDocs.size();
            }
        }
        @Override
        public Object getItem(int position) {
            // Callers read notes straight from filteredDocs using the row id instead.
            return null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(filteredDocs.size() == 0) {
                // The placeholder is inflated only on first use; post runs ListPaddingRunnable on
                // the UI thread after this call has returned.
                if(emptyView == null) {
                    emptyView = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.dl, HtmlListActivity.this);
                    emptyView.setBackgroundColor(Color.TRANSPARENT);
                    emptyView.post(new ListPaddingRunnable( HtmlListActivity.this ));
                }
                return emptyView;
            }
            // A recycled view here is always a note row, because the placeholder's view type is
            // ignored by recycling.
            if(convertView == null) {
                convertView = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.dj, HtmlListActivity.this);;
            }

            // Each note needs "date", "title" and "content" strings; a missing key throws, the
            // catch swallows it, and a recycled row keeps the older text in the fields not yet
            // set.
            JSONObject model = (JSONObject)filteredDocs.get( position );
            try {
                TextView textViewTime = convertView.findViewById( com.camera.scanner.imagetotext.pdfcreator.R.id.a_y );
                textViewTime.setText( model.getString("date") );

                TextView titleSubjectView = convertView.findViewById(com.yalantis.ucrop.R.id.text_title);
                titleSubjectView.setText( model.getString("title") );

                // Strips tags and "&nbsp;" for a plain-text preview. For example,
                // "<p>Hi&nbsp;there</p>" becomes "Hithere".
                String content = model.getString("content").replaceAll("<[^>]+>|\\&nbsp;", "");
                TextView textView = convertView.findViewById(com.yalantis.ucrop.R.id.text_content);
                textView.setText(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The reload must come before filtering, since filterDocuments only reads allDocs; a note
        // saved or deleted in the editor appears only after the reload.
        loadDocuments();
        filterDocuments();
    }

    public final void loadDocuments() {
        allDocs.clear();

        // listFiles returns null when the folder is missing or is not a directory; the resulting
        // exception is caught below and leaves allDocs empty.
        File htmlDir = new File( ImageFileUtils.getHtmlDataPath("") );
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            for (File f : htmlDir.listFiles() )
            {
                try {
                    // A file that can't be read or isn't a JSON object is skipped without stopping
                    // the loop.
                    String content = ImageFileUtils.readFileText(f.getPath());
                    JSONObject model = new JSONObject(content);
                    // These keys exist only in memory; this method never writes them back to the
                    // file.
                    model.put("path", f.getPath());
                    // HH is the 24-hour clock, so a file last changed at 9:05 pm shows as 21:05.
                    model.put("date", sdf.format( new Date( f.lastModified() ) ));
                    allDocs.add(model);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void filterDocuments() {
        filteredDocs.clear();
        // The match is a case-sensitive substring test on the title and on the raw content with
        // its tags, and an empty keyword keeps every note. For example, the keyword "p" matches
        // any note whose content holds a <p> tag.
        String keyword = searchInput.getText().toString();
        try {
            for (JSONObject model : (ArrayList<JSONObject>) allDocs)
            {
                if( keyword.equals("") || model.getString("title").indexOf( keyword ) >= 0 || model.getString("content").indexOf( keyword ) >= 0 ) {
                    filteredDocs.add( model );
                }
            }
            // This redraws the list and lets getCount switch between the placeholder and the note
            // rows.
            adapter.notifyDataSetChanged();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            //啥都不带
            MainActivity.getParams(this).remove("html_path");

            Intent intent = new Intent(this, HtmlEditorActivity.class);
            startActivity(intent);
            logEvent("click_v1_biji_add");
        }
        if(v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.f5) {
            // Setting the text fires onTextChanged, which hides the clear button; the filter then
            // restores the full list.
            searchInput.setText("");
            filterDocuments();
        }
    }
}

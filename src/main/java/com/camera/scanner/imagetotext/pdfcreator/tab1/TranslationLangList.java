/*
 * Lists the translation target languages with an extra original entry first. A tap stores the
 * matching code in the shared data map under change_lang and closes the screen. Leaving by back
 * stores nothing.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks the language the text screen translates to ("original" shows the text untranslated); the
 * pick goes back through the data map under "change_lang".
 */
public class TranslationLangList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Codes and names are built in parallel, each with the original entry at 0, so a tapped
        // position picks the code of the name shown. The two arrays must match in length and
        // order.
        final List<String> codes = new ArrayList<>();
        codes.add("original");
        codes.addAll(Arrays.asList(getResources().getStringArray(R.array.old_lang_codes)));
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.old_lang_original));
        names.addAll(Arrays.asList(getResources().getStringArray(R.array.old_lang_names)));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            MainActivity.getDataMap(this).put("change_lang", codes.get(position));
            finish();
        });
        setContentView(list);
    }
}

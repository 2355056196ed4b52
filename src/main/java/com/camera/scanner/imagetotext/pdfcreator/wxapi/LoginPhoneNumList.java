/*
 * Lists countries with their calling codes. On a tap it puts the bare code, without the plus sign,
 * into MainActivity's data map under "login_number_left" and closes. The opener then reads the
 * code back from the map.
 */
package com.camera.scanner.imagetotext.pdfcreator.wxapi;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;

/**
 * Picks the country calling code of the phone login; the code goes back through the data map
 * under "login_number_left".
 */
public class LoginPhoneNumList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] codes = getResources().getStringArray(R.array.old_country_codes);
        String[] names = getResources().getStringArray(R.array.old_country_names);
        String[] rows = new String[codes.length];
        // The two arrays are paired by index, so names needs at least as many entries as codes.
        // Code "44" gives a row ending in two spaces and "+44".
        for (int i = 0; i < codes.length; i++) rows[i] = names[i] + "  +" + codes[i];
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes rows, which was built one to one from codes, so it maps straight
            // back to the bare code.
            MainActivity.getDataMap(this).put("login_number_left", codes[position]);
            finish();
        });
        setContentView(list);
    }
}

/*
 * Reads template titles from a JSON array in a cache file and lists them. A tap stores a camera
 * format object in the shared data map under camera_format and then starts the camera. The list
 * screen stays open behind the camera.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab0;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.tab1.CameraActivity;
import com.camera.scanner.imagetotext.pdfcreator.utils.DisplayUtils;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the card templates the camera knows (text_cache/formatdata); picking one opens the camera
 * on it, as type 10 plus its place in the list.
 */
public class SelectCardTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> titles = new ArrayList<>();
        try {
            // Each element must be an object with a title. A JSON error stops the loop but keeps
            // the titles read so far, so a bad file gives a shorter or empty list rather than a
            // crash.
            JSONArray templates = new JSONArray(FileHelper.readFile(DisplayUtils.resolvePath("text_cache/formatdata")));
            for (int i = 0; i < templates.length(); i++) titles.add(templates.getJSONObject(i).getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            try {
                JSONObject format = new JSONObject();
                // The type is 10 plus the position, so the third template becomes type 12. The
                // format is put in the map before the camera activity starts.
                format.put("type", 10 + position);
                format.put("isMultiple", false);
                format.put("title", titles.get(position));
                MainActivity.getDataMap(this).put("camera_format", format);
                startActivity(new Intent(this, CameraActivity.class));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        setContentView(list);
    }
}

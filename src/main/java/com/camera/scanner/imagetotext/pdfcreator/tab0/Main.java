/*
 * Builds a scanning home screen whose content comes from a remote JSON list, falling back to a
 * cached copy of the list. onResume calls fetchMainList each time the screen is shown.
 * fetchMainList first makes sure storage permission is granted, requesting it if needed;
 * onRequestPermissionsResult retries once it is granted. A worker thread fetches the text and
 * hands it to a Handler on the calling thread, which parses it into mainData and calls
 * populateContent to rebuild contentLayout from scratch. Every tap stores a "camera_format" JSON
 * object in MainActivity's data map and then starts CameraActivity, which reads that entry.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab0;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.utils.DisplayUtils;
import com.camera.scanner.imagetotext.pdfcreator.utils.ApiClient;
import com.camera.scanner.imagetotext.pdfcreator.tab1.CameraActivity;
import com.camera.scanner.imagetotext.pdfcreator.views.NetImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main extends BaseActivity implements View.OnClickListener {

    /**
     * Container filled by populateContent; it stays null until onCreate looks it up, so nothing
     * may be built before onCreate.
     */
    private LinearLayout contentLayout = null;
    /**
     * Last list that parsed successfully; a failed parse leaves the previous value and the current
     * screen in place.
     */
    private JSONArray mainData;

    /**
     * Section heading view with 4dp padding, 15sp dark grey text and a 10dp gap above it.
     */
    private TextView buildTitleView(String title) {
        TextView textView = new TextView(this);
        int padding = DisplayUtils.dp(this, 4.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(15);
        textView.setTextColor(0xff333333);
        textView.setText(title);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.dp(this, 10.0F);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Requires contentLayout to be set, since the handler ends up in populateContent. When
     * permission is missing it only asks and returns, and the list is loaded later from
     * onRequestPermissionsResult.
     */
    private void fetchMainList() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return;
        }
        // Created here, so handleMessage runs on the thread calling fetchMainList (the UI thread
        // from onResume or the permission callback), which lets it touch views.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message resultMessage) {
                String result = (String) resultMessage.obj;
                // A JSONException here leaves mainData and the screen unchanged; only the stack
                // trace is printed.
                try {
                    JSONArray data = new JSONArray(result);
                    Main.this.mainData = data;
                    Main.this.populateContent();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The network call runs off the UI thread; the result is handed back only through
        // handler.sendMessage.
        new Thread() {

            @Override
            public void run() {
                String result = ApiClient.send(ApiClient.buildRequest(Main.this, "https://api.backend.example/mainlist.php"), true);
                // Fall back to the cached list when the request fails
                if (result.equals("ERROR_NETWORK")) {
                    result = FileHelper.readText(DisplayUtils.cachePath("text_cache/maindata"));
                }
                // Whatever text was obtained, fetched or cached, goes back as msg.obj for the
                // handler to parse.
                Message msg =  new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Horizontal row for item views, with a 10dp gap below each row.
     */
    private LinearLayout buildRow() {
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DisplayUtils.dp(this, 10.0F);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    /**
     * One-pixel light grey line with 10dp margins on every side, placed before each section.
     */
    private View buildSeparator() {
        View v = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        int margin = DisplayUtils.dp(Main.this, 10.0F);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = margin;
        v.setLayoutParams(params);
        v.setBackgroundColor(0xffeeeeee);
        return v;
    }

    /**
     * Clears and rebuilds the whole layout, so calling it again after each fetch does not add
     * duplicate views. It reads mainData, so mainData must be non-null when this runs.
     */
    private void populateContent() {
        contentLayout.removeAllViews();
        contentLayout.addView(buildTitleView(getString(2131689621)));
        // Each fixed button is a square one third of the screen wide; for example, a 1080px screen
        // gives 360px squares.
        int byTwo = DisplayUtils.screenWidth(this) / 3;
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(row);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(byTwo, byTwo);
        Button button = new Button(this);
        button.setLayoutParams(params);
        button.setBackgroundResource(2131230858);
        // These ids are what onClick switches on: 1000 maps to type 1, 1001 to type 0, 1002 to
        // type 3.
        button.setId(1000);
        button.setOnClickListener(this);
        // Removes the default Button press and elevation animation, leaving only the background
        // image.
        button.setStateListAnimator(null);
        row.addView(button);

        button = new Button(this);
        button.setLayoutParams(params);
        button.setBackgroundResource(2131230859);
        button.setId(1001);
        button.setOnClickListener(this);
        button.setStateListAnimator(null);
        row.addView(button);

        button = new Button(this);
        button.setLayoutParams(params);
        button.setBackgroundResource(2131230860);
        button.setId(1002);
        button.setOnClickListener(this);
        button.setStateListAnimator(null);
        row.addView(button);

        // Item icon size is 44% of the button side; with 360px buttons, 158.4 is truncated to a
        // 158px icon.
        double size = byTwo * 0.44;
        float textSize = (float) size;
        // A malformed section or item stops building the rest, but the bottom spacer below is
        // still added.
        try {
            for (int i = 0; i < mainData.length(); i ++) {
                JSONObject object = mainData.getJSONObject(i);
                JSONArray items = object.getJSONArray("items");
                contentLayout.addView(buildSeparator());
                contentLayout.addView(buildTitleView(object.getString("title")));
                LinearLayout line = buildRow();
                contentLayout.addView(line);
                for (int j = 0; j < items.length(); j ++) {
                    // Starts a new row every four items, so six items go into rows of four and
                    // two.
                    if (j % 4 == 0) {
                        line = buildRow();
                        contentLayout.addView(line);
                    }
                    JSONObject item = items.getJSONObject(j);
                    String url = item.getString("img");
                    String label = item.getString("title");
                    LinearLayout v = buildItemView(url, label, (int) textSize);
                    // The item's whole JSON object rides on the view as its tag, for
                    // formatClickListener to pass on.
                    v.setTag(item);
                    v.setOnClickListener(formatClickListener);
                    line.addView(v);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        View view = new View(this);
        // 30dp of empty space at the bottom of the list.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp(this, 30.0F));
        view.setLayoutParams(params2);
        contentLayout.addView(view);

        int margin = DisplayUtils.dp(this, 4.0F);

    }

    /**
     * Each cell is a quarter of the screen wide, matching the four items per row, and holds a
     * square image of imageSize pixels above a 12sp label.
     */
    private LinearLayout buildItemView(String imageUrl, String title, int imageSize) {
        LinearLayout myView = new LinearLayout(this);
        myView.setOrientation(LinearLayout.VERTICAL);
        myView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.screenWidth(this) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        myView.setLayoutParams(params);
        NetImageView imageView = new NetImageView(this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(imageSize, imageSize);
        imageView.setLayoutParams(params2);
        // The image is loaded from imageUrl by NetImageView.
        imageView.setImage(imageUrl);
        myView.addView(imageView);
        TextView labelView = new TextView(this);
        LinearLayout.LayoutParams labelViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelView.setLayoutParams(labelViewParams);
        labelView.setTextSize(12);
        labelView.setTextColor(0xff333333);
        labelView.setText(title);
        myView.addView(labelView);
        return myView;
    }

    /**
     * Handles taps on list items: the tapped view's tag (the item JSONObject set in
     * populateContent) becomes the camera format.
     */
    private View.OnClickListener formatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MainActivity.getDataMap(Main.this).put("camera_format", v.getTag());
            Intent intent = new Intent(Main.this, CameraActivity.class);
            Main.this.startActivity(intent);
        }
    };

    /**
     * Handles the three fixed buttons only. It builds a small format object whose "type" depends
     * on the button id, then opens the camera.
     */
    @Override
    public void onClick(View view) {
        try {
            JSONObject object = new JSONObject();
            object.put("", 0);
            if (view.getId() == 1000) {
                object.put("type", 1);
            } else if (view.getId() == 1001) {
                object.put("type", 0);
            } else if (view.getId() == 1002) {
                object.put("type", 3);
            }
            MainActivity.getDataMap(Main.this).put("camera_format", object);
            Intent intent = new Intent(Main.this, CameraActivity.class);
            Main.this.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492919);
        contentLayout = (LinearLayout) findViewById(2131296791);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only answers the request made in fetchMainList; when it is denied, a toast is shown and
        // the list is not loaded.
        if (requestCode == 0) {
            // An empty grantResults array (an interrupted request) counts as a denial.
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchMainList();
            } else {
                Toast.makeText(this, 2131689773, Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchMainList();
    }
}

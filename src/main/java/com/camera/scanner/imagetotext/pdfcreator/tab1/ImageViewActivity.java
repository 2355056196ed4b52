/*
 * Shows a swipeable viewer of scanned images whose path list and starting index come from a shared
 * data map, and lets the user rotate, extract text from, inspect or share the page on screen.
 * onCreate reads the map and wires the buttons. onResume and each rotation rebuild the viewer
 * through setupViewer, which shows an "_edit" sibling file in place of any image that has one. The
 * page listener keeps currentIndex on the visible page, and every button reads imagePaths at that
 * index, so the two path lists must keep the same length and order.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.views.BitmapRotator;
import com.hitomi.tilibrary.transfer.Transferee;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.TransferLayout;
import com.vansz.glideimageloader.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageViewActivity extends BaseActivity implements View.OnClickListener {

    Transferee transfer;
    /**
     * imagePaths holds the original paths from the map; viewPaths starts as a copy whose entries
     * may be swapped for "_edit" paths for display only, sharing indices with imagePaths.
     */
    List<String> imagePaths, viewPaths;
    /**
     * Zero-based position of the visible page; the indicator shows it plus one.
     */
    int currentIndex;
    TransferConfig transferConfig;
    TextView pageIndicator;

    private void setupViewer() {
        // Rotation rewrites files under the same path, so the image cache is cleared to stop stale
        // pictures being shown.
        GlideImageLoader.with(getApplicationContext()).clearCache();

        // Show the edited copy of an image instead of the original when one exists
        for (int i = 0; i < viewPaths.size(); i++) {
            String view = viewPaths.get(i) + "_edit";
            if (new File(view).exists()) {
                viewPaths.set(i, view);
            }
        }

        // Throws IndexOutOfBoundsException if the list is empty.
        System.out.println("IMG_PATH_VIEW:" + viewPaths.get(0));

        this.transfer = Transferee.getDefault(this);
        TransferConfig.Builder build = TransferConfig.build();
        build.setImageLoader(GlideImageLoader.with(getApplicationContext()));
        build.enableJustLoadHitPage(false);
        transferConfig = build.create();

        // Keeps currentIndex on the swiped-to page, e.g. position 2 of five pages shows "3/5".
        transfer.setOnPageChangeListener(new TransferLayout.OnPageChangeListener() {
            @Override
            public void onPageChanged(int position) {
                currentIndex = position;
                pageIndicator.setText((currentIndex + 1) + "/" + viewPaths.size());
            }
        });

        ((LinearLayout) findViewById(R.id.frame_image_view)).removeAllViews();
        ((LinearLayout) findViewById(R.id.frame_image_view)).addView(transfer.transLayout);

        transferConfig.setSourceUrlList(viewPaths);
        // Reopens on the current page, so after a rotation the rebuilt viewer stays on the rotated
        // image.
        transferConfig.setNowThumbnailIndex(currentIndex);
        transfer.apply(transferConfig);
        transfer.onShow(null);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_rotate_image) {
            // The original is rotated and saved over itself.
            String current_img = imagePaths.get(currentIndex);
            String current_img_edit = current_img + "_edit";

            Bitmap bitmap = BitmapFactory.decodeFile(current_img);
            bitmap = BitmapRotator.rotate(bitmap, -90.0F);
            FileHelper.saveBitmap(bitmap, current_img);

            // The edited copy, when present, is rotated too, so the displayed version and the
            // original stay aligned.
            if (new File(current_img_edit).exists()) {
                bitmap = BitmapFactory.decodeFile(current_img_edit);
                bitmap = BitmapRotator.rotate(bitmap, -90.0F);
                FileHelper.saveBitmap(bitmap, current_img_edit);
            }
            // Rebuilds the viewer so the rewritten file is shown.
            setupViewer();
        }

        if (view.getId() == R.id.btn_extract_text) {
            String current_img = imagePaths.get(currentIndex);
            String current_img_edit = current_img + "_edit";
            // Prefers the edited copy when one exists, as the viewer does.
            String image_path = current_img;
            if (new File(current_img_edit).exists()) {
                image_path = current_img_edit;
            }

            try {
                // The image is copied under a fresh name, then a JSON record with type 0, that
                // name, an empty text object and no_edit set to 1 is written to the temp path from
                // the map. That path is handed to TextListActivity through "open_list_path".
                String filename = FileHelper.newFileName();
                String image_path_done = FileHelper.getFilePath(filename);

                FileHelper.copyFile(image_path, image_path_done);

                JSONArray saveImages = new JSONArray();
                saveImages.put(filename);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", 0);
                jsonObject.put("img", saveImages);
                jsonObject.put("text", new JSONObject());
                jsonObject.put("no_edit", 1);
                String dataPath = (String) MainActivity.getDataMap(this).get("dataPathTemp0");
                FileHelper.saveJson(jsonObject, dataPath);

                MainActivity.getDataMap(this).put("open_list_path", dataPath);
                startActivity(new Intent(ImageViewActivity.this, TextListActivity.class));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (view.getId() == R.id.btn_image_detail) {
            // Passes the original path, not the edited copy.
            MainActivity.getDataMap(this).put("image_detail_path", imagePaths.get(currentIndex));
            startActivity(new Intent(ImageViewActivity.this, ImageDetailActivity.class));
        }

        if (view.getId() == R.id.btn_share_image) {
            String current_img = imagePaths.get(currentIndex);
            String current_img_edit = current_img + "_edit";
            String image_path = current_img;
            if (new File(current_img_edit).exists()) {
                image_path = current_img_edit;
            }

            // A new copy with a ".jpg" name is shared instead of the stored file.
            String folderPath = FileHelper.getFilePath(FileHelper.newFileName() + ".jpg");
            FileHelper.copyFile(image_path, folderPath);
            shareImage(folderPath);
        }

        if (view.getId() == R.id.btn_cancel) {
            onBackPressed();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        // Unchecked casts: the map must hold a List of String under "image_view_data" and an
        // Integer under "image_view_cur". A missing index fails with NullPointerException on
        // unboxing.
        imagePaths = (List<String>) MainActivity.getDataMap(this).get("image_view_data");
        currentIndex = (Integer) MainActivity.getDataMap(this).get("image_view_cur");
        // A separate list, so display substitutions in setupViewer never alter imagePaths.
        viewPaths = new ArrayList<>();
        for (String f : imagePaths) {
            viewPaths.add(f);
        }
        pageIndicator = (TextView) findViewById(R.id.tv_page_indicator);
        pageIndicator.setText((currentIndex + 1) + "/" + viewPaths.size());

        findViewById(R.id.btn_rotate_image).setOnClickListener(this);
        findViewById(R.id.btn_extract_text).setOnClickListener(this);
        findViewById(R.id.btn_image_detail).setOnClickListener(this);
        findViewById(R.id.btn_share_image).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Building the viewer here rather than in onCreate means returning from the detail or text
        // screens picks up any newly created or changed "_edit" files.
        setupViewer();
    }
}

/*
 * Shows the images of one scanned document as a two-column grid, reading their names from the
 * "img" array of a JSON file whose path arrives through MainActivity's shared data map. Each
 * onResume calls resetLayout, which clears the container, adds a hint text and, once that text is
 * measured, calls populateItems to place items by absolute margins. An item's action button slides
 * it out and re-lays the rest, and saveItemOrder writes the remaining labels back sorted by view
 * id. The bottom buttons pass data to the camera, text, PDF-view and save flows through data-map
 * keys that must be set before each activity is started.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.InputDialog;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.utils.DisplayUtils;
import com.camera.scanner.imagetotext.pdfcreator.utils.PdfWriter;
import com.camera.scanner.imagetotext.pdfcreator.views.ImageListItem;
import com.camera.scanner.imagetotext.pdfcreator.views.ImageListScrollView;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageListActivity extends BaseActivity implements  View.OnClickListener{

    Navigation navigation;
    /**
     * Path of the unsaved temporary document; comparing currentPath with it decides the title, the
     * save icon and whether images are read from the temp or the saved image folder.
     */
    String tempFolderPath = null;
    String currentPath;
    JSONObject documentJson;

    ImageListScrollView scrollView;

    Button doneButton;
    Button editButton;
    RelativeLayout itemContainer;
    /**
     * Toggled by the edit button; in this class it only controls the visibility of each item's
     * shadow and the button labels.
     */
    boolean editMode;
    /**
     * Y offset of the first grid row, equal to the hint text's height, kept so the re-layout after
     * a removal starts at the same place as populateItems.
     */
    int contentTop;

    InputDialog nameDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_list_activity);

        editButton = findViewById(R.id.edit_button);
        doneButton = findViewById(R.id.done_button);
        navigation = findViewById(R.id.navigation);
        navigation.navButton.setVisibility(View.VISIBLE);
        navigation.primaryButton.setVisibility(View.INVISIBLE);
        navigation.primaryButton.setImageResource(R.drawable.btn_setting_nor);
        navigation.backButton.setVisibility(View.INVISIBLE);
        navigation.backButton.setImageResource(R.drawable.btn_setting_nor);
        navigation.secondaryButton.setVisibility(View.INVISIBLE);
        navigation.secondaryButton.setImageResource(R.drawable.btn_setting_nor);

        // Posted so it runs after layout; before that getWidth and getHeight return 0 and the
        // buttons would collapse.
        navigation.navButton.post(new Runnable() {
            @Override
            public void run() {
                // Both buttons share the nav button's size
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editButton.getLayoutParams();
                params.width = navigation.navButton.getWidth();
                params.height = navigation.navButton.getHeight();
                editButton.setLayoutParams(params);
                doneButton.setLayoutParams(params);
            }
        });

        // The list path is removed right after reading, so it is consumed by this screen only; if
        // the key were absent, currentPath would be null and the equals call below would throw.
        tempFolderPath = (String) MainActivity.getDataMap(this).get("dataPathTemp1");
        currentPath = (String) MainActivity.getDataMap(this).get("open_list_path");
        MainActivity.getDataMap(this).remove("open_list_path");

        if (currentPath.equals(tempFolderPath)) {
            navigation.titleView.setText(R.string.new_file_title);
        }
        else {
            // The title is the last path segment, so "/docs/Receipt" shows "Receipt".
            String[] components = currentPath.split("/");
            navigation.titleView.setText(components[components.length - 1]);

        }
        scrollView = findViewById(R.id.list_item_scroll);
        itemContainer = findViewById(R.id.list_item_container);

        // Clicks on the container itself save the current order; any other view's id is its index
        // into "img", because populateItems assigns ids 0 to n-1.
        scrollView.setOnItemClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == itemContainer) {
                    saveItemOrder();
                }
                else {
                    openImageView(v.getId());
                }
            }
        });

        findViewById(R.id.image_list_camera_button).setOnClickListener(this);
        findViewById(R.id.image_list_text_button).setOnClickListener(this);
        findViewById(R.id.image_list_filter_button).setOnClickListener(this);
        findViewById(R.id.image_list_save_button).setOnClickListener(this);
        editButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        nameDialog = new InputDialog(this);

        String json = FileHelper.readFile(currentPath);
        try {
            documentJson = new JSONObject(json);

            // A new temporary document holding exactly one image skips the grid and opens the
            // detail screen, with a default name of the new-file title plus a 14-digit
            // yyyyMMddHHmmss timestamp.
            if (currentPath.equals(MainActivity.getDataMap(this).get("dataPathTemp1"))) {
                if (documentJson.getJSONArray("img").length() == 1) {
                    String name = getString(R.string.new_file_title) + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String savePath = (String) MainActivity.getDataMap(this).get("dataPathImage");

                    MainActivity.getDataMap(this).put("image_detail_path", FileHelper.getTempImagePath(documentJson.getJSONArray("img").getString(0)));
                    MainActivity.getDataMap(this).put("image_detail_savepath", savePath);
                    MainActivity.getDataMap(this).put("image_detail_savename", name);
                    startActivity(new Intent(this, ImageDetailActivity.class));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Another screen leaves this key after saving the document under a new path; it is taken
        // once, and the title is switched to the new file name.
        if (MainActivity.getDataMap(this).get("new_file_save_path") != null) {
            currentPath = (String) MainActivity.getDataMap(this).get("new_file_save_path");
            MainActivity.getDataMap(this).remove("new_file_save_path");

            String[] components = currentPath.split("/");
            navigation.titleView.setText(components[components.length - 1]);
        }

        // When this flag is set and the document has a single image, this screen closes as well,
        // because it was only passed through on the way to the detail screen.
        if (MainActivity.getDataMap(this).get("new_file_d") != null) {
            MainActivity.getDataMap(this).remove("new_file_d");

            try {
                if (documentJson.getJSONArray("img").length() == 1) {
                    onBackPressed();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        ImageButton btn = findViewById(R.id.image_list_save_button);
        // The save icon shows whether the document is still the temporary one.
        btn.setImageResource(currentPath.equals(tempFolderPath) ? R.drawable.btn_image_list_save_nor : R.drawable.btn_image_list_save_save);

        // The grid is rebuilt on every resume, so changes made on other screens appear.
        resetLayout();
    }

    /**
     * Exact class comparison restricts the change to image items, leaving the hint text and spacer
     * views untouched.
     */
    private void setEditMode(boolean editMode) {
        this.editMode = editMode;

        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View v = itemContainer.getChildAt(i);
            if (v.getClass() == ImageListItem.class) {
                ((ImageListItem) v).shadowView.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Collects the image items, sorts them by id ascending and stores their labels as the new
     * "img" array, so the on-disk order follows the ids rather than the child order in the
     * container.
     */
    private void saveItemOrder() {
        List<ImageListItem> itemsList = new ArrayList<>();

        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View v = itemContainer.getChildAt(i);
            if (v.getClass() == ImageListItem.class) {
                itemsList.add((ImageListItem) v);
            }
        }
        Collections.sort(itemsList, new ImageListActivity.ItemIdComparator());

        JSONArray imagesNames = new JSONArray();
        try {
            for (ImageListItem item : itemsList) {
                imagesNames.put(item.label);
            }
            documentJson.put("img", imagesNames);

            FileHelper.writeJson(documentJson, currentPath);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw Comparator that casts both arguments to ImageListItem and orders them by view id
     * ascending; ids are grid positions, so this gives display order.
     */
    class ItemIdComparator implements Comparator {

        @SuppressLint("ResourceType")
        @Override
        public int compare(Object o1, Object o2) {
            ImageListItem a = (ImageListItem) o1;
            ImageListItem b = (ImageListItem) o2;

            if (a.getId() > b.getId()) {
                return 1;
            }
            else if (b.getId() > a.getId()){
                return -1;
            }
            return 0;
        }
    }


    /**
     * Re-reads the JSON from disk instead of using documentJson, so the grid reflects the latest
     * saved state.
     */
    protected void populateItems(int top) {

        contentTop = top;
        String json = FileHelper.readFile(currentPath);
        try {
            documentJson = new JSONObject(json);

            // Two-column grid below the hint text
            int width = DisplayUtils.getScreenWidth(this);
            int margin = DisplayUtils.dpToPx(this, 10.0f);
            // With a 1080 px screen and a 30 px margin, itemWidth is (1080 - 90) / 2 = 495 and
            // itemHeight is 693.
            int itemWidth = (width - margin * 3) / 2;
            int itemHeight = (int) (1.4f * itemWidth);
            int x = margin;
            int y = contentTop;
            String dir = FileHelper.getImagePath("");

            if (currentPath.equals(tempFolderPath)) {
                dir = FileHelper.getTempImagePath("");
            }

            JSONArray imagesNames = documentJson.getJSONArray("img");

            for (int i = 0; i < imagesNames.length(); i++) {
                // After two items x is 30 + 525 + 525 = 1080, which reaches 1080 - 30 - 10 = 1040,
                // so a new row starts; after one item x is 555 and stays in the row.
                if (x >= width - margin - 10) {
                    x = margin;
                    y += itemHeight + margin;
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                params.leftMargin = x;
                params.topMargin = y;

                String imageName = imagesNames.getString(i);
                String imagePath = dir + "/" + imageName;

                // An edited copy stored beside the image with the "_edit" suffix is shown in place
                // of the original when it exists.
                String editPath = imagePath + "_edit";
                if (new File(editPath).exists()) {
                    imagePath = editPath;
                }

                ImageListItem item = new ImageListItem(this);
                item.setLayoutParams(params);
                item.label = imageName;
                // The id equals the index in "img"; openImageView and ItemIdComparator both depend
                // on this.
                item.setId(i);
                item.image.setImageBitmap(BitmapFactory.decodeFile(imagePath));

                // The tag carries the item so onClick can tell which item's button was pressed.
                item.actionButton.setTag(item);
                item.actionButton.setOnClickListener(this);

                itemContainer.addView(item);

                x += itemWidth + margin;
            }

            // A completed last row moves y below it before the 20 dp spacer is placed; with an odd
            // count y stays at the top of the last row.
            if (x >= width - margin - 10) {
                y += itemHeight + margin;
            }
            View view = new View(this);
            // This id lets the removal code find the spacer and move it.
            view.setId(R.id.list_space);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 20.0f));
            params.topMargin = y;
            view.setLayoutParams(params);

            itemContainer.addView(view);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes every image path plus the tapped index to ImageViewActivity; these paths never use
     * the "_edit" copies, and a JSON error leaves the list partly filled.
     */
    protected void openImageView(int index) {
        List<String> imagePaths = new ArrayList<>();
        try {
            JSONArray imagesNames = documentJson.getJSONArray("img");

            imagePaths.clear();
            for (int i = 0; i < imagesNames.length(); i++) {
                String imagePath = FileHelper.getImagePath(imagesNames.getString(i));
                if (currentPath.equals(tempFolderPath)) {
                    imagePath = FileHelper.getTempImagePath(imagesNames.getString(i));
                }
                imagePaths.add(imagePath);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MainActivity.getDataMap(this).put("image_view_data", imagePaths);
        MainActivity.getDataMap(this).put("image_view_cur", index);

        startActivity(new Intent(this, ImageViewActivity.class));
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_list_camera_button) {
            try {
                documentJson.getJSONArray("img");

                JSONObject tempJson = new JSONObject();
                // The camera receives the document type, this document's path under "is_add", and
                // when "api_url" is present also that URL and "api_title" stored as "title".
                tempJson.put("type", documentJson.getInt("type"));
                tempJson.put("is_add", currentPath);
                if (documentJson.has("api_url")) {
                    tempJson.put("api_url", documentJson.getString("api_url"));
                    tempJson.put("title", documentJson.getString("api_title"));
                }
                MainActivity.getDataMap(this).put("camera_format", tempJson);
                startActivity(new Intent(this, CameraActivity.class));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Copies each image, preferring its "_edit" version, into the temp folder under a fresh
        // name, and writes a new type-0 document with an empty "text" object and "no_edit" 1 to
        // dataPathTemp0, so the text screen never touches this document's files.
        if (view.getId() == R.id.image_list_text_button) {

            try {
                JSONArray imagesNames = documentJson.getJSONArray("img");

                String dir = FileHelper.getImagePath("");
                if (currentPath.equals(tempFolderPath)) {
                    dir = FileHelper.getTempImagePath("");
                }

                JSONArray imgs = new JSONArray();
                for (int i = 0; i < imagesNames.length(); i++) {
                    String imageName = imagesNames.getString(i);

                    String editName = imageName + "_edit";
                    String imagePath = dir + "/" + imageName;
                    String editPath = dir + "/" + editName;

                    String newName = FileHelper.generateFileName();
                    if (new File(editPath).exists()) {
                        FileHelper.copyFile(editPath, FileHelper.getTempImagePath(newName));
                    } else {
                        FileHelper.copyFile(imagePath, FileHelper.getTempImagePath(newName));
                    }

                    imgs.put(newName);
                }
                JSONObject newJson = new JSONObject();
                newJson.put("type", 0);
                newJson.put("img", imgs);
                newJson.put("text", new JSONObject());
                newJson.put("no_edit", 1);

                String newPath = (String) MainActivity.getDataMap(this).get("dataPathTemp0");
                FileHelper.writeJson(newJson, newPath);
                MainActivity.getDataMap(this).put("open_list_path", newPath);
                startActivity(new Intent(this, TextListActivity.class));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (view.getId() == R.id.image_list_filter_button) {
            // Builds a PDF from the current JSON and opens the returned path in the document
            // viewer.
            String path = PdfWriter.createDocument(documentJson);
            MainActivity.getDataMap(this).put("doc_view_path", path);
            startActivity(new Intent(this, DocViewActivity.class));
        }

        if (view.getId() == R.id.image_list_save_button) {

            // Only the temporary document asks for a name; an already saved one is handed to
            // handleScanResult with its path.
            if (currentPath.equals(tempFolderPath)) {
                String name = getString(R.string.new_file_title) + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

                // This folder path is captured by the dialog callback; the savePath declared in
                // the copy loop below is a separate local that shadows it only inside the loop.
                String savePath = (String) MainActivity.getDataMap(this).get("dataPathImage");
                nameDialog.setDialogTitle(getString(R.string.name_dialog_title));
                nameDialog.setInputText(name);
                nameDialog.setCallback(new InputDialog.Callback() {
                    @Override
                    public void onConfirm(String value, List<String> tags) {
                        // Blank names and names already present in the folder show a toast and
                        // leave the dialog open.
                        if (value.trim().equals("")) {
                            Toast.makeText(ImageListActivity.this, R.string.empty_name_error, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else if (FileHelper.fileExists(savePath, value)) {
                            Toast.makeText(ImageListActivity.this, R.string.exists_name_error, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        try {
                            JSONArray imagesNames = documentJson.getJSONArray("img");

                            // Copy the temp images (and their edited versions) into the image folder
                            for(int i = 0; i < imagesNames.length(); i++) {
                                String imageName = imagesNames.getString(i);
                                String imagePath = FileHelper.getTempImagePath(imageName);
                                String savePath = FileHelper.getImagePath(imageName);
                                FileHelper.copyFile(imagePath, savePath);

                                // The "_edit" copy is copied as well, so edits survive the move
                                // from the temp folder.
                                imageName += "_edit";
                                imagePath = FileHelper.getTempImagePath(imageName);
                                savePath = FileHelper.getImagePath(imageName);
                                FileHelper.copyFile(imagePath, savePath);

                            }

                            JSONArray tagsArray = new JSONArray();

                            for (String tag : tags) {
                                tagsArray.put(tag);
                            }
                            documentJson.put("tag", tagsArray);

                            // Here savePath is again the folder, so the document is written as a
                            // file named after the chosen value.
                            FileHelper.writeJson(documentJson, savePath + "/" + value);

                            nameDialog.dismiss();
                            navigation.titleView.setText(value);
                            // Since currentPath no longer equals tempFolderPath, the rebuilt grid
                            // loads images from the saved image folder.
                            currentPath = savePath + "/" + value;
                            resetLayout();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                nameDialog.show();
            } else {
                handleScanResult(currentPath);
            }
        }

        // Leaving edit mode through this button rebuilds the grid from disk, discarding any
        // removals not saved with the done button.
        if (view == editButton) {
            setEditMode(!editMode);
            editButton.setText(editMode ? R.string.cancel : R.string.edit);
            doneButton.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);

            if (!editMode) {
                resetLayout();
            }
        }

        // The order is saved before leaving edit mode, and the grid is not rebuilt, so the
        // on-screen positions are kept.
        if (view == doneButton) {
            saveItemOrder();
            setEditMode(false);
            editButton.setText(editMode ? R.string.cancel : R.string.edit);
            doneButton.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
        }

        if (view.getId() == R.id.image_item_action_button) {
            ImageListItem item = (ImageListItem) view.getTag();

            // Slide the removed item out towards the nearer side
            int targetX = -item.getWidth() - 10;
            // An item whose left edge is past the container's middle exits to the right; with a
            // 1080 px container, an item at left 555 targets 1090.
            if (item.getLeft() > itemContainer.getWidth() / 2) {
                targetX = itemContainer.getWidth() + 10;
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.getLayoutParams();
            params.leftMargin = targetX;

            // The params already hold the target position, so the animation starts at the old spot
            // (offset diffX) and ends at the target; for left 30 and target -505, diffX is 535.
            float diffX = item.getLeft() - targetX;

            item.setLayoutParams(params);
            TranslateAnimation animation = new TranslateAnimation(diffX, 0, 0, 0);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view stays a child until the 300 ms animation ends, which is why the
                    // loop below skips it explicitly.
                    itemContainer.removeView(item);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            item.startAnimation(animation);

            List<View> viewList = new ArrayList<>();
            View spaceView = null;
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                View v = itemContainer.getChildAt(i);
                if (v.getId() == R.id.list_space) {
                    spaceView = v;
                }
                if (v.getClass() == ImageListItem.class && v != item) {
                    viewList.add((ImageListItem) v);
                }
            }
            Collections.sort(viewList, new ImageListActivity.ItemIdComparator());

            int width = DisplayUtils.getScreenWidth(this);
            int margin = DisplayUtils.dpToPx(this, 10.0f);
            int itemWidth = (width - margin * 3) / 2;
            int itemHeight = (int) (1.4f * itemWidth);
            int x = margin;
            int y = contentTop;

            for (int i = 0; i < viewList.size(); i++) {
                View v = viewList.get(i);

                if (x >= width - margin - 10) {
                    x = margin;
                    y += itemHeight + margin;
                }
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                params1.leftMargin = x;
                params1.topMargin = y;

                float diffX1 = v.getLeft() - x;
                float diffY1 = v.getTop() - y;

                // Ids are renumbered 0 to n-2 in display order, so a later saveItemOrder writes
                // the remaining labels in their new order.
                v.setId(i);
                v.setLayoutParams(params1);

                // Each item slides from its old position to its new slot while its layout params
                // already point to the slot.
                TranslateAnimation animation1 = new TranslateAnimation(diffX1, 0, diffY1, 0);
                animation1.setDuration(300);

                v.startAnimation(animation1);

                x += itemWidth + margin;
            }

            if (x >= width - margin - 10) {
                y += itemHeight + margin;
            }

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 20.0f));
            params1.topMargin = y;
            // The spacer is moved to follow the new last row, using the same rule as
            // populateItems.
            spaceView.setLayoutParams(params1);
        }
    }

    /**
     * Clears the container, adds the hint text and defers the item placement until the hint has a
     * measured height.
     */
    protected void resetLayout() {

        itemContainer.removeAllViews();

        TextView textView = new TextView(this);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int margin = DisplayUtils.dpToPx(this, 16.0f);
        textView.setPadding(margin, margin, margin, margin);
        textView.setTextColor(0xff999999);
        textView.setTextSize(12.0f);
        textView.setText(R.string.list_hint);
        textView.setGravity(Gravity.CENTER);

        itemContainer.addView(textView);

        // Items are placed once the hint's height is known
        textView.post(new Runnable() {
            @Override
            public void run() {
                View view = new View(ImageListActivity.this);
                // A blank view as tall as the scroll view keeps the container at least the height
                // of the visible area.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scrollView.getHeight());
                view.setLayoutParams(params);

                itemContainer.addView(view);

                // The hint's measured height becomes contentTop, the y of the first row.
                populateItems(textView.getHeight());
            }
        });
    }
}

/*
 * Shows one document image with its counted boxes and lets the user switch the paint view between
 * add and delete. onCreate reads the document JSON at open_list_path and picks the image list
 * (image_clip_list, else select_images, else the document's img). It takes the first entry,
 * resolves a suffixed file with fallbacks and decodes it. applyCountData then scales the stored
 * boxes to screen coordinates and hands image and boxes to ImageCountPaintView. The count text is
 * set there and updated by the paint view's listener.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.log.LogFacade;
import app.util.AppUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;
import app.util.ToastUtil;
import app.ui.statusbar.StatusBarUtils;
import scan.model.CountMainData;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.CountData;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.imageEdit.ImageCountPaintView;

import com.google.gson.Gson;
import com.yalantis.ucrop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageCountActivity extends BaseActivity implements View.OnClickListener {
    public ImageCountPaintView paintView;
    public LinearLayout addLayout;
    public LinearLayout deleteLayout;
    public TextView countText;
    public JSONObject docJson;
    /**
     * Temp path for "camera_file"; when open_list_path equals it, images are read from the temp
     * directory.
     */
    public String cameraFile = null;
    public String openListPath;
    public int docType;
    /**
     * Raw count_data JSON from the document, parsed again on each applyCountData call.
     */
    public String countData;
    public List<String> selectedImages;
    public ArrayList<String> imageList;

    /**
     * bitmap must be non-null; a null bitmap throws on getHeight.
     */
    public final void applyCountData(Bitmap bitmap) {
        CountMainData countMainData = new CountMainData();
        countMainData.image = bitmap;
        // Height over width, e.g. 2000 / 1000 = 2.0, used to scale the vertical values.
        countMainData.hDivW = ((double) bitmap.getHeight()) / ((double) bitmap.getWidth());
        countMainData.imageW = bitmap.getWidth();
        countMainData.imageH = bitmap.getHeight();
        // The screen width is the scale factor for x and w.
        double scale = AppUtils.getScreenWidth(this);
        // x and w scale by scale, y and h by scale times height/width. Example: a 1000x2000 bitmap
        // with scale 900 gives yScale = 1800, so x 0.5 becomes 450 and y 0.25 becomes 450.
        double yScale = countMainData.hDivW * scale;
        // Gson returns null for null or empty input, which the next check turns into an empty
        // list.
        List<CountData> boxes = (List) new Gson().fromJson(this.countData, new ImageCountActivity$CountDataListType().getType());
        if (boxes == null) {
            boxes = new ArrayList();
        }
        int minBoxSide = 0;
        for (CountData countData : boxes) {
            // The parsed objects are changed in place; since each call re-parses countData,
            // scaling is never applied twice.
            countData.x = (float) (((double) countData.x) * scale);
            countData.y = (float) (((double) countData.y) * yScale);
            countData.w = (float) (((double) countData.w) * scale);
            countData.h = (float) (((double) countData.h) * yScale);
            if (minBoxSide == 0) {
                minBoxSide = (int) Math.min(countData.w, countData.h);
            }
        }
        countMainData.resultData = boxes;
        // Shows the number of boxes, 0 when count_data held none.
        this.countText.setText("" + countMainData.resultData.size());
        this.paintView.setWrapData(countMainData);
    }

    @Override
    public final void initBar() {
        super.initBar();
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        String listPath = (String) MainActivity.getParams(this).get("open_list_path");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.yz) {
            this.addLayout.setBackground(getDrawable(com.camera.scanner.imagetotext.pdfcreator.R.drawable.aq));
            this.deleteLayout.setBackground(null);
            // Type 1 puts the paint view in add mode and highlights the add layout; type 2 below
            // does the same for delete.
            this.paintView.setType(1);
            // Shows a hint toast for the chosen mode.
            ToastUtil.showMessageIfNotEmpty(this, "点按选取要添加的物体");
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.a03) {
            this.deleteLayout.setBackground(getDrawable(com.camera.scanner.imagetotext.pdfcreator.R.drawable.aq));
            this.addLayout.setBackground(null);
            this.paintView.setType(2);
            ToastUtil.showMessageIfNotEmpty(this, "点按选取要删除的物体");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.ae);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hd).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jn).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.yz).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a03).setOnClickListener(this);
        if (MainActivity.getParams(this).get("image_clip_list") != null) {
            this.imageList = (ArrayList) MainActivity.getParams(this).get("image_clip_list");
        } else {
            this.imageList = new ArrayList();
        }
        Button button = (Button) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.jn);
        this.addLayout = (LinearLayout) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.yz);
        this.deleteLayout = (LinearLayout) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a03);
        this.countText = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ad6);
        this.paintView = (ImageCountPaintView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.oi);
        this.paintView.setOnCountChangeListener(new ImageCountPaintView.CountChangeListener() {
            @Override
            public void onChange(int count) {
                // Adding or deleting a box shows the new number of boxes.
                countText.setText("" + count);
            }
        });
        // Compared with open_list_path below to tell a camera temp document from a saved one.
        this.cameraFile = ImageFileUtils.getTempImagePath("camera_file");
        this.openListPath = (String) MainActivity.getParams(this).get("open_list_path");
        this.selectedImages = (List) MainActivity.getParams(this).get("select_images");
        String docText = ImageFileUtils.readFileText(this.openListPath);
        try {
            String jsonImagePath = ImageFileUtils.getJsonImagePath("");
            // A camera temp document keeps its images in the temp directory, not the JSON image
            // directory.
            if (this.openListPath.equals(this.cameraFile)) {
                jsonImagePath = ImageFileUtils.getTempImagePath("");
            }
            this.docJson = new JSONObject(docText);
            this.docType = this.docJson.getInt("type");
            JSONArray docImages = this.docJson.getJSONArray("img");
            // The document needs type, img and count_data; if any is missing, the JSONException
            // skips loading and the screen stays empty.
            this.countData = this.docJson.getString("count_data");
            JSONArray shownImages = docImages;
            // select_images replaces the document's list, and image_clip_list, checked next, wins
            // over both.
            if (this.selectedImages != null && !this.selectedImages.isEmpty()) {
                shownImages = new JSONArray();
                for (String image : this.selectedImages) {
                    shownImages.put(image);
                }
            }
            if (!this.imageList.isEmpty()) {
                shownImages = new JSONArray();
                for (String image : this.imageList) {
                    shownImages.put(image);
                }
            }
            // An empty list makes getString(0) throw, which is caught below and leaves nothing
            // shown.
            String basePath = (jsonImagePath + "/") + shownImages.getString(0);
            String imagePath;
            // The preferred suffix depends on the source: _temp from the image list, _crop from
            // the camera, _edit otherwise.
            if (isFromImageList()) {
                imagePath = basePath + "_temp";
            } else if (isFromCamera()) {
                imagePath = basePath + "_crop";
            } else {
                imagePath = basePath + "_edit";
            }
            // Fall back to the edited, then the cropped, then the original image.
            if (!new File(imagePath).exists()) {
                imagePath = basePath + "_edit";
                if (!new File(imagePath).exists()) {
                    imagePath = basePath + "_crop";
                    if (!new File(imagePath).exists()) {
                        imagePath = basePath;
                    }
                }
            }
            LogFacade.d("showImagePath: " + imagePath);
            System.out.println(imagePath);
            // decodeFile yields null for a missing or unreadable file; then no boxes are applied
            // and the count text is left as it was.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                applyCountData(bitmap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}

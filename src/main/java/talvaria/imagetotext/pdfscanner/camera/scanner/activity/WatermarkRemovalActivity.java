/*
 * Shows the first image of a scan list and offers share, save-to-gallery and a jump to the related
 * tool. onCreate loads an ad and reads the list file named by the "open_list_path" parameter as
 * JSON. It takes the file's "img" array, or a "select_images" parameter list in its place, and
 * calls loadImage, which shows the newest variant of the first entry. currentImagePath, set in
 * loadImage, is the file that the share and save buttons act on.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.util.ImageFileUtils;
import app.util.SkinUtils;
import app.util.ToolNavigator;
import app.ui.statusbar.StatusBarUtils;
import app.base2.VipConfig;
import app.config2.AdConfig;
import app.log.LogFacade;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.photoview.PhotoView;

import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.yalantis.ucrop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatermarkRemovalActivity extends BaseActivity implements View.OnClickListener {
    public PhotoView photoView;
    public String currentImagePath;
    public JSONObject imageJson;
    public JSONArray imageArray;
    public String sourcePath;
    public String tempTextPath = null;
    List<String> imagePaths = new ArrayList<>();

    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.c5);
        // The flag selects which ad id is loaded: the feed id when it is set, the interstitial id
        // otherwise.
        if (VipConfig.isQuanPinImage2Txt) {
            CN_initAndLoadNewChaAd(AdConfig.feedId, true);
        } else {
            CN_initAndLoadNewChaAd(AdConfig.interstitialId, true);
        }
        ((TextView) findViewById(R.id.text_title)).setText(com.me.maccount.R.string.camera_type_77);
        // Kept for comparison with sourcePath, which decides the image directory in loadImage.
        tempTextPath = ImageFileUtils.getTempImagePath("temp_text_create");
        sourcePath = (String) MainActivity.getParams(WatermarkRemovalActivity.this).get("open_list_path");
        String json = ImageFileUtils.readFileText(sourcePath);
        LogFacade.debugObject(json);
        // An unreadable or non-JSON list file closes the screen; the return stops onCreate so
        // nothing below touches the null imageJson.
        try {
            imageJson = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }
        photoView = (PhotoView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a53);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j_).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j2).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.i4).setOnClickListener(this);
        try {
            // If "img" is missing, this throws before the "select_images" check, so even a
            // supplied selection is not shown and the photo view stays empty.
            imageArray = imageJson.getJSONArray("img");

            // A non-null "select_images" list replaces the file's array entirely, in list order;
            // its strings are later joined under the image directory just like the file's own
            // entries.
            if (MainActivity.getParams(WatermarkRemovalActivity.this).get("select_images") !=null ){
                List<String> imagePathList =  (List<String>)(MainActivity.getParams(WatermarkRemovalActivity.this).get("select_images"));
                imageArray  = new JSONArray();
                for (String scanFile : imagePathList) {
                    imageArray.put(scanFile);
                }
            }
            loadImage();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void initBar() {
        super.initBar();
        // The status and navigation bars both take the skin's "color_toolbar_top" colour.
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    /**
     * Only entry 0 of imageArray is displayed; an empty array makes getString(0) throw, which is
     * caught and leaves currentImagePath unchanged.
     */
    public final void loadImage() {
        //从剪切完的图片地址
        String path = ImageFileUtils.getJsonImagePath("");
        // sourcePath must be non-null here, since equals is called on it.
        if (sourcePath.equals(tempTextPath)) {
            //从选择的图片，或者临时的文字图片
            path = ImageFileUtils.getTempImagePath("");
        }
        try {
            //加载主要的图片
            String imagePath = path + "/" + imageArray.getString(0);
            String editedPath = imagePath + "_edit";
            currentImagePath = imagePath;
            // A saved edit wins over a crop, and a crop wins over the original: for directory "/d"
            // and entry "a.jpg", the checks are "/d/a.jpg_edit", then "/d/a.jpg_crop", and
            // otherwise "/d/a.jpg".
            if (new File(editedPath).exists()) {
                currentImagePath = editedPath;
            } else if (new File(imagePath + "_crop").exists()) {
                currentImagePath = imagePath + "_crop";
            }
            Bitmap bitmap = ImageFileUtils.decodeBitmap(currentImagePath);
            photoView.setImageBitmap(bitmap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j_) {
            // When checkWatermarkVip returns false, nothing is shared; otherwise the shared file
            // is whichever variant loadImage chose.
            if (!checkWatermarkVip()) return;
            ArrayList<String> imagePaths = new ArrayList<>();
            imagePaths.add(currentImagePath);
            shareImages(imagePaths);
        } else if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j2) {
            // Uses the same gate as sharing; the success toast follows the save call directly.
            if (!checkWatermarkVip()) return;
            ImageFileUtils.saveToGallery(mActivity, currentImagePath);
            Toast.makeText(mActivity, com.me.maccount.R.string.alert_succ, Toast.LENGTH_SHORT).show();
        }else if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.i4) {
            ToolBean toolBean =new ToolBean(
                    getString(com.me.maccount.R.string.camera_type_77),
                    419,
                    "tool55",
                    "#FF625E",
                    100);
            // The static PubBaseMainActivity.activity, not this screen, is passed as host for the
            // tool navigation and any login dialog, while this screen finishes right after.
            // Exceptions from showing the dialog are printed and otherwise dropped.
            ToolNavigator.handleToolClick(toolBean, PubBaseMainActivity.activity, new ToolNavigator.ToolActionCallback() {
                @Override
                public void onLoginRequired() {
                    try {
                        showLoginDialog(PubBaseMainActivity.activity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            finish();
        }

    }

}

/*
 * Shows one scanned document whose JSON file path is read from the shared params map under
 * "open_list_path". initView parses that file, takes the first name in its "img" array, shows the
 * "_edit" copy of that image when one exists, and shows the array length as the page count.
 * onCreate binds the views, sends their clicks to onClick, calls initView and then loads ads by
 * one of two branches chosen by VipConfig.isPdfScannerApp(). Most click branches put values into
 * MainActivity.getParams before starting the next screen. A TaskChangeEvent delivered on the main
 * thread runs initView again, so the screen reloads the document from disk.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.RenameInputListener3;
import app.base.AbstractBase;
import app.base2.VipConfig;
import app.config2.AdConfig;
import org.greenrobot.eventbus.Subscribe;
import app.event.TaskChangeEvent;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.Permissions;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ImageOnlyOneActivity extends BaseActivity implements View.OnClickListener {
   
    public ImageView iv_content;
    public Button btn_share,btn_camera;
    public TextView tv_title,tv_view,tv_page_count,tv_list_one;
    public ImageButton btn_back;

    public LinearLayout ll_sign,ll_word,ll_annot,ll_pdf;

    /**
     * Document file path, read again from params on every initView; it is compared by string
     * equality with temp_text_create to choose the temp or the JSON image folder.
     */
    public String currentPath;

    /**
     * Parsed document and its "img" array; only element 0 is displayed, while the array length
     * becomes the page count.
     */
    public JSONObject json;
    public JSONArray img_array;

    /**
     * Name of the first image, used by the share and sign branches to rebuild that image's path.
     */
    public String file_name;
    /**
     * Temp path built for the name "temp_text_create"; when currentPath equals it, image names
     * resolve through getTempImagePath instead of getJsonImagePath.
     */
    public String temp_text_create;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ak);

        iv_content = findViewById(R.id.x0);

        btn_camera = findViewById(R.id.acf);

        btn_share = findViewById(R.id.afa);


        tv_title = findViewById(R.id.adi);
        tv_view = findViewById(R.id.afz);
        tv_view.setText(getString(com.me.maccount.R.string.view) + " >");

        tv_page_count = findViewById(R.id.og);
        tv_list_one = findViewById(R.id.adf);

        btn_back = findViewById(com.yalantis.ucrop.R.id.btn_back);
        ll_sign = findViewById(R.id.jj);
        ll_annot = findViewById(R.id.kv);
        ll_word = findViewById(R.id.ke);
        ll_pdf = findViewById(R.id.kc);

        // Back is routed through onBackPressed, so the activity's normal back handling applies.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll_sign.setOnClickListener(this);
        ll_annot.setOnClickListener(this);
        ll_word.setOnClickListener(this);
        ll_pdf.setOnClickListener(this);

        btn_camera.setOnClickListener(this);
        btn_share.setOnClickListener(this);

        tv_title.setOnClickListener(this);
        tv_view.setOnClickListener(this);
        tv_list_one.setOnClickListener(this);

        iv_content.setOnClickListener(this);
        // Must run after every findViewById above, because initView writes tv_title, iv_content
        // and tv_page_count.
        initView();

        if(!VipConfig.isPdfScannerApp()){
              
               String ad_count_key = PrefsUtils.buildDatedKey("AD_COUNT_CHA_IMAGE_FINISH");
               int ad_count = getSharedPreferences("user_settings",Context.MODE_PRIVATE).getInt(ad_count_key,1);
               // Ads load only while the stored count is below AD_COUNT_CHA_IMAGE_FINISH and a
               // multiple of AD_SPACE_CHA_IMAGE_FINISH. With 10 and 2, reads 1, 2, 3… give ads on
               // the 2nd, 4th, 6th and 8th opening, and none from the 10th on.
               if(ad_count < AdConfig.AD_COUNT_CHA_IMAGE_FINISH){
                    if(ad_count%AdConfig.AD_SPACE_CHA_IMAGE_FINISH == 0 && ad_count != 0){
                       // Both ad kinds go through the same loader; only the ad id differs, chosen
                       // by VipConfig.isQuanPinImage2Txt.
                       if(VipConfig.isQuanPinImage2Txt){
                           CN_initAndLoadNewChaAd(AdConfig.nativeId,true);
                       }else{
                           CN_initAndLoadNewChaAd(AdConfig.interstitialId,true);
                       }

                    }
               }

               // The counter grows on every opening, whether or not an ad was requested above; a
               // read of 2 writes 3.
               PrefsUtils.putInt2(this,ad_count+1,PrefsUtils.buildDatedKey("AD_COUNT_CHA_IMAGE_FINISH"));

               ViewGroup container = findViewById(R.id.a32);
               // The native ad is sized to the full screen width and placed in the a32 container.
               CN_loadTTNativeAd(container,AdConfig.exitId,AppUtils.getScreenWidth(this),this);
        }else {
            // The interstitial is loaded early so the adf click can show it once it is ready.
            loadAdmobInt(this,"",new AdLoadCallback());

            loadAdmobNativeAd(null, "",R.id.a32,R.layout.cg);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The image and the "view" label both open ImageListTwo without finishing, so back
            // returns here.
            case R.id.x0:
            case R.id.afz:
                Intent imageListIntent = new Intent(this, ImageListTwo.class);
                startActivity(imageListIntent);
                break;

            case R.id.acf:
                // Without both camera and write-storage permission, it asks for them with request
                // code 6 and returns; the camera does not open on this tap.
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Permissions.writeStoragePermission)) {
                    PermissionUtils.requestCameraAndStorageWithCode(mActivity,6);
                    return;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("id", 0);
                    json.put("type", 2);
                    json.put("more",0);
                    // The camera request carries currentPath under "is_add" with type 2 and more
                    // 0, and "from_only_one" marks where it came from.
                    json.put("is_add",currentPath);
                    MainActivity.getParams(this).put("camera_format", json);
                    MainActivity.getParams(this).put("from_only_one", true);
                    Intent intent = new Intent(this, CameraActivity.class);
                    startActivity(intent);
                    // This screen is finished once the camera is started; a JSONException from
                    // building the request is only logged, so nothing starts.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ke:
                Intent wordIntent = new Intent(this, ImageWordOneActivity.class);
                startActivity(wordIntent);
                break;
            case R.id.afa:
                 String local_path = "";
                 if(currentPath.equals(temp_text_create)){
                     local_path = ImageFileUtils.getTempImagePath(file_name);
                 }else{
                     local_path = ImageFileUtils.getJsonImagePath(file_name);
                 }

                 // The share list holds the document path currentPath as its one entry, and the
                 // title text is passed as the name.
                 ArrayList<String> temp3 = new ArrayList<>();
                 temp3.add(currentPath);
                 showShareDialog(temp3,true,tv_title.getText().toString());
                break;

            case R.id.jj:
                String local_path1 = "";
                if(currentPath.equals(temp_text_create)){
                    local_path1 = ImageFileUtils.getTempImagePath(file_name);
                }else{
                    local_path1 = ImageFileUtils.getJsonImagePath(file_name);
                }

                // The sign screen receives the first image's resolved path, not its "_edit" copy.
                MainActivity.getParams(this).put("sign_image", local_path1);

                Intent signIntent = new Intent(this, SignActivity.class);
                startActivity(signIntent);
                break;

            case R.id.kc:
                Intent pdfPreviewIntent = new Intent(this, PDFPreviewRecycleActivity.class);
                startActivity(pdfPreviewIntent);
                break;


            case R.id.kv:
                // Index 0 makes annotation start on the first image; the "show_tumo" extra is
                // false.
                MainActivity.getParams(this).put("image_list_current",0);
                Intent annotIntent = new Intent(this, ImageAnnotActivity.class);
                annotIntent.putExtra("show_tumo",false);
                startActivity(annotIntent);
                break;

            case R.id.adf:

                 // In the pdf-scanner build a ready interstitial is shown instead of navigating,
                 // so that tap does not open ImageListOne; otherwise ImageListOne opens and this
                 // screen finishes.
                 if(VipConfig.isPdfScannerApp()){
                        if(isAdmobIntersLoaded()){
                                showAdmobIntersAd(this);
                                break;
                        }
                }

                 Intent imageListOneIntent = new Intent(this, ImageListOne.class);
                 startActivity(imageListOneIntent);
                 finish();
                 break;

            case R.id.adi:
               String file_path = currentPath;

               File file = new File(file_path);

               DialogInputMore dlg_more = new DialogInputMore(this);
               dlg_more.titleText = getString(com.me.maccount.R.string.text_rename);
               // A single input row at index 0, prefilled with the current title; its hint depends
               // on whether currentPath is a directory.
               dlg_more.addItem(0,getString(file.isDirectory()? com.me.maccount.R.string.input_hint_new_folder:com.me.maccount.R.string.input_hint_file_name,true),tv_title.getText().toString());
               dlg_more.listener = new RenameInputListener3(this,file_path,file,dlg_more);
               dlg_more.show();

        }

    }


    public final void initView(){
        // Recomputed on each call so the comparison against currentPath below uses a fresh value.
        temp_text_create = ImageFileUtils.getTempImagePath("temp_text_create");
        currentPath = (String) MainActivity.getParams(this).get("open_list_path");

        tv_title.setText(AppUtils.lastPathSegment(currentPath));
        String json_text = ImageFileUtils.readFileText(currentPath);
        // A parse failure is only logged; the next block then works on whatever json holds, and
        // its own catch absorbs any exception it throws.
        try {
            json = new JSONObject(json_text);
        }catch (JSONException e){
            e.printStackTrace();
        }

        try {
            img_array = json.getJSONArray("img");
            // An empty "img" array makes getString(0) throw; the catch below leaves the image and
            // page count as they were.
            file_name = img_array.getString(0);

            String img_name;
            if(currentPath.equals(temp_text_create)){
                img_name = ImageFileUtils.getTempImagePath(file_name);
            }else{
                img_name = ImageFileUtils.getJsonImagePath(file_name);
            }

            //if first image edit ,need load edit
             String edit_path_str = img_name+"_edit";
             // For example, ".../a.jpg" is replaced by ".../a.jpg_edit" only when that file exists
             // on disk.
             File edit_path = new File(edit_path_str);
             if(edit_path.exists()){
                    img_name = edit_path_str;
             }

            ImageUtils.loadImageIfExists(this,img_name,iv_content);
            // A document with three "img" entries shows "3".
            tv_page_count.setText(img_array.length()+"");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChange(TaskChangeEvent event) {
        // The reload rereads "open_list_path", so if that param changed, the screen switches to
        // the new document.
        initView();
    }


    /**
     * Empty subclass of AbstractBase, passed to loadAdmobInt in the pdf-scanner branch of
     * onCreate.
     */
    public static final class AdLoadCallback extends AbstractBase {

    }
}

/*
 * Shows one scanned document named by the "open_list_path" entry of the shared params map.
 * initView parses that JSON file, resolves its first "img" entry to an image path, switches to the
 * "_edit" copy when one exists, and keeps the result in filePath so the save-to-album action uses
 * the image on screen. If the file cannot be parsed, initView clears the document fields and the
 * image and returns. onCreate binds the views, sends clicks to onClick, calls initView and then
 * loads ads by one of two branches chosen by VipConfig.isPdfScannerApp(). Click branches pass data
 * to other screens through MainActivity.getParams, and a TaskChangeEvent on the main thread runs
 * initView again.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.RenameOnlyOneListener;
import app.async.SaveImagesThread2;
import app.base.AbstractBase;
import app.base2.VipConfig;
import app.config2.AdConfig;
import org.greenrobot.eventbus.Subscribe;
import app.log.LogFacade;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.RateDialog;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.logging.LogFactory;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ImageOnlyOneV2Activity extends BaseActivity implements View.OnClickListener {
   
    public ImageView iv_content;
    public TextView tv_title,tv_page_count;


    static {
        // Runs once when the class is initialized; the returned log object is not stored.
        LogFactory.getLog(ImageOnlyOneV2Activity.class);
    }


    public LinearLayout ll_sign,ll_annot,ll_word,ll_pdf;

    public String currentPath;

    public JSONObject json;
    /**
     * Parsed document and its "img" array; after a parse failure in initView both are null.
     */
    public JSONArray img_array;

    /**
     * Path of the image actually displayed, including the "_edit" copy when present; null after a
     * parse failure.
     */
    public String filePath;


    public String file_name;
    /**
     * Temp path for the name "temp_text_create"; a document at exactly this path resolves image
     * names through getTempImagePath.
     */
    public String temp_text_create;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.al);

        iv_content = findViewById(R.id.x0);

        tv_title = findViewById(cn.smssdk.gui.R.id.tv_title);

        tv_page_count = findViewById(R.id.og);

        ll_sign = findViewById(R.id.jj);
        ll_annot = findViewById(R.id.kv);
        ll_word = findViewById(R.id.ke);
        ll_pdf = findViewById(R.id.kc);

        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll_sign.setOnClickListener(this);
        ll_annot.setOnClickListener(this);
        ll_word.setOnClickListener(this);
        ll_pdf.setOnClickListener(this);


        // These views get no field; they are only reached through their ids in onClick.
        findViewById(R.id.zh).setOnClickListener(this);
        findViewById(R.id.acf).setOnClickListener(this);
        findViewById(R.id.afa).setOnClickListener(this);
        findViewById(R.id.adf).setOnClickListener(this);
        findViewById(R.id.j2).setOnClickListener(this);
        findViewById(R.id.zt).setOnClickListener(this);

        findViewById(R.id.z0).setOnClickListener(this);


        iv_content.setOnClickListener(this);
        // Called after all views are bound, since it writes the title, image and page count.
        initView();

        if(!VipConfig.isPdfScannerApp()){
              
               // A missing key reads as 1. With the default pacing of 10 and 2, ads load on
               // reads 2, 4, 6 and 8, none once the count reaches 10.
               String ad_count_key = PrefsUtils.buildDatedKey("AD_COUNT_CHA_IMAGE_FINISH");
               int ad_count = getSharedPreferences("user_settings",Context.MODE_PRIVATE).getInt(ad_count_key,1);

               if(ad_count < AdConfig.AD_COUNT_CHA_IMAGE_FINISH){
                    if(ad_count%AdConfig.AD_SPACE_CHA_IMAGE_FINISH == 0 && ad_count != 0){
                       if(VipConfig.isQuanPinImage2Txt){
                           // The ad loader is the same either way; VipConfig.isQuanPinImage2Txt
                           // only chooses native or interstitial id.
                           CN_initAndLoadNewChaAd(AdConfig.nativeId,true);
                       }else{
                           CN_initAndLoadNewChaAd(AdConfig.interstitialId,true);
                       }

                    }
               }

               // The counter is raised on every opening, even when no ad was requested; a read of
               // 4 writes 5.
               PrefsUtils.putInt2(this,ad_count+1,PrefsUtils.buildDatedKey("AD_COUNT_CHA_IMAGE_FINISH"));

               ViewGroup container = findViewById(R.id.a32);
               CN_loadTTNativeAd(container,AdConfig.exitId,AppUtils.getScreenWidth(this),this);

        }else {
            loadAdmobInt(this,"",new AdLoadCallback());
            // Native ad goes into container a32 using layout cg; the interstitial is preloaded for
            // the adf click.
            loadAdmobNativeAd(null, "",R.id.a32,R.layout.cg);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.afz:
            case R.id.x0:

                Intent imageListIntent = new Intent(this, ImageListTwo.class);
                startActivity(imageListIntent);
                break;

            case R.id.acf:
                // Missing camera or write-storage permission triggers a request with code 6 and
                // ends the click without opening the camera.
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Permissions.writeStoragePermission)) {
                    PermissionUtils.requestCameraAndStorageWithCode(mActivity,6);
                    return;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("id", 0);
                    json.put("type", 2);
                    json.put("more",0);
                    // The camera request carries currentPath under "is_add", and "from_only_one"
                    // marks the source; this screen finishes after starting the camera.
                    json.put("is_add",currentPath);
                    MainActivity.getParams(this).put("camera_format", json);
                    MainActivity.getParams(this).put("from_only_one", true);
                    Intent intent = new Intent(this, CameraActivity.class);
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ke:
                Intent wordIntent = new Intent(this, ImageWordOneActivity.class);
                startActivity(wordIntent);
                break;


            case R.id.afa :

                 String local_path = "";
                 if(currentPath.equals(temp_text_create)){
                     local_path = ImageFileUtils.getTempImagePath(file_name);
                 }else{
                     local_path = ImageFileUtils.getJsonImagePath(file_name);
                 }

                 // The one shared entry is currentPath, the document file, with the title text as
                 // the name.
                 ArrayList<String> temp3 = new ArrayList<>();
                 temp3.add(currentPath);
                 showShareDialog(temp3,true,tv_title.getText().toString());
                break;
               
                   
        case R.id.j2:
                                ArrayList<String> temp = new ArrayList<String>();
                                // Saves filePath, so the "_edit" copy is saved when that is what
                                // is displayed.
                                temp.add(filePath);

                                LogFacade.debug("saveItemToAlbum: "+temp);

                                // When VipConfig.checkVip is set and this.checkVip() returns
                                // false, the save stops before the loading indicator appears.
                                if(VipConfig.checkVip && !this.checkVip()){
                                    break;
                                }
                                showLoading();
                                // The save runs on a separately started thread after showLoading,
                                // so the UI is not blocked during the copy.
                                new SaveImagesThread2(this,temp).start();
                                break;
                   

            case R.id.jj:
                String local_path1 = "";
                if(currentPath.equals(temp_text_create)){
                    local_path1 = ImageFileUtils.getTempImagePath(file_name);
                }else{
                    local_path1 = ImageFileUtils.getJsonImagePath(file_name);
                }

                // Unlike the save branch, signing receives the first image's path without the
                // "_edit" check.
                MainActivity.getParams(this).put("sign_image", local_path1);

                Intent signIntent = new Intent(this, SignActivity.class);
                startActivity(signIntent);
                break;

            case R.id.kc:
                Intent pdfPreviewIntent = new Intent(this, PDFPreviewRecycleActivity.class);
                startActivity(pdfPreviewIntent);
                break;


            case R.id.kv:
                // Annotation opens at image index 0 with "show_tumo" set to false.
                MainActivity.getParams(this).put("image_list_current",0);
                Intent annotIntent = new Intent(this, ImageAnnotActivity.class);
                annotIntent.putExtra("show_tumo",false);
                startActivity(annotIntent);
                break;

            case R.id.adf:

                 // A ready interstitial in the pdf-scanner build replaces navigation for that tap;
                 // otherwise ImageListOne opens and this screen finishes.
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

            case R.id.z0:
                   RateDialog.showRateDialog(this);
                   break;

            case R.id.zt:
                   Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
                   startActivity(feedbackIntent);
                   break;
                    
             case R.id.zh:
                   String file_path = currentPath;
                   File file = new File(file_path);

                   DialogInputMore dlg_more = new DialogInputMore(this);
                   dlg_more.titleText = getString(com.me.maccount.R.string.text_rename);
                   // One prefilled input row at index 0; its hint differs when currentPath is a
                   // directory, and RenameOnlyOneListener gets the path, File and dialog.
                   dlg_more.addItem(0,getString(file.isDirectory()? com.me.maccount.R.string.input_hint_new_folder:com.me.maccount.R.string.input_hint_file_name,true),tv_title.getText().toString());
                   dlg_more.listener = new RenameOnlyOneListener(this,file_path,file,dlg_more);

                   dlg_more.show();    

        }

    }


    public final void initView(){
        temp_text_create = ImageFileUtils.getTempImagePath("temp_text_create");
        // Read again on every call, so an event after the param changes loads the new document.
        currentPath = (String) MainActivity.getParams(this).get("open_list_path");

        tv_title.setText(AppUtils.lastPathSegment(currentPath));
        String json_text = ImageFileUtils.readFileText(currentPath);
        // On a read or parse failure the document state and filePath are cleared and no image
        // is shown.
        try {
            json = new JSONObject(json_text);
        }catch (Exception e){
            e.printStackTrace();
            json = null;
            img_array = null;
            file_name = null;
            filePath = null;
            // Clearing the drawable removes the previously displayed image.
            iv_content.setImageDrawable(null);
            // Returning here skips image resolution, so the page count keeps its old text.
            return;
        }

        try {
            img_array = json.getJSONArray("img");
            // An empty "img" array throws here; the catch below only logs, leaving filePath as it
            // was.
            file_name = img_array.getString(0);

            if(currentPath.equals(temp_text_create)){
                filePath = ImageFileUtils.getTempImagePath(file_name);
            }else{
                filePath = ImageFileUtils.getJsonImagePath(file_name);
            }

            //if first image edit ,need load edit
             String edit_path_str = filePath+"_edit";
             File edit_path = new File(edit_path_str);
             if(edit_path.exists()){
                    filePath = edit_path_str;
             }

            ImageUtils.loadImageIfExists(this,filePath,iv_content);
            // The page count is the "img" array length, for example "2" for two entries.
            tv_page_count.setText(img_array.length()+"");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChange(TaskChangeEvent event) {
        // The whole view state is rebuilt from disk rather than patched.
        initView();
    }


    /**
     * Empty subclass of AbstractBase handed to loadAdmobInt in the pdf-scanner branch.
     */
    public static final class AdLoadCallback extends AbstractBase {

        }
}

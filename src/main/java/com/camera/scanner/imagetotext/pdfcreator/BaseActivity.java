/*
 * Shared activity base that turns a JSON scan result into shareable files and offers them in an
 * action dialog, builds FileProvider share intents, posts text to a remote Word conversion service
 * on a background thread, and keeps per-day usage counters in DocRepository. onCreate reads the
 * hosting BaseNavigationActivity from the launching intent's extras. When a host is present,
 * dialogs, the loading popup and login navigation use it as their context, and back presses are
 * forwarded to it. loadingPopup exists only after onCreate, so convertToWord, showProgress and
 * hideProgress depend on that order. onResume consumes one usage unit when MainActivity's data map
 * holds a vedio_end marker, choosing the counter from outputType.
 */
package com.camera.scanner.imagetotext.pdfcreator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.camera.scanner.imagetotext.pdfcreator.utils.ApiClient;
import com.camera.scanner.imagetotext.pdfcreator.utils.DocRepository;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.utils.PdfWriter;
import com.camera.scanner.imagetotext.pdfcreator.wxapi.Login;
import com.camera.scanner.imagetotext.pdfcreator.wxapi.VipInfo;
import com.githang.statusbar.StatusBarCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    /**
     * Group activity passed in as a Serializable extra; null when this activity was started
     * directly, in which case the activity itself serves as the context for popups and dialogs.
     */
    public BaseNavigationActivity navigationActivity=null;
    public LoadingPopup loadingPopup=null;
    public VipPopup vipPopup=null;
    /**
     * Assigned only in setContentView(int), so it stays null if that overload is never called;
     * onDestroy checks for this.
     */
    private Unbinder unbinder;
    /**
     * Appends today's date in yyyyMMdd form using the device's default time zone, so a name like
     * excel becomes excel_yyyyMMdd and keys built this way give a separate counter for each day.
     */
    public String buildDatedName(String name){
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String now_day=df.format(new Date());
        return name+"_"+now_day;
    }
    /**
     * A single path is handed to shareImage as ACTION_SEND; any other length, including an empty
     * array, goes out as ACTION_SEND_MULTIPLE with a list of content URIs.
     */
    public void shareImages(String[] paths) {
        if(paths.length==1){
            shareImage(paths[0]);
        }else {
            Intent shareIntent = new Intent();

            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            for (String path : paths) {
                // 构建图片的Uri，确保有内容提供者可处理
                File imageFile = new File(path);
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // paths configured for this provider authority.
                Uri imageUri = FileProvider.getUriForFile(this, "com.camera.scanner.imagetotext.pdfcreator.fileprovider", imageFile);
                imageUris.add(imageUri);
            }

            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            shareIntent.setType("image/*");

            startActivity(shareIntent);
        }
    }
    public void shareImage(String path){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // 构建图片的Uri，确保有内容提供者可处理
        File imageFile = new File(path);
        Uri imageUri = FileProvider.getUriForFile(this, "com.camera.scanner.imagetotext.pdfcreator.fileprovider", imageFile);

        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");

        startActivity(shareIntent);
       }
       /**
        * Parses the string returned by FileHelper.readFile as a scan description and builds the
        * output files. Type 2 already names its PDF in pdf; other types get one from
        * PdfWriter.writePdf, and a null result shows the save-failure toast and stops. Each key in
        * img is copied to an output named key.jpg, and text is either collected as per-image file
        * paths (type 3) or joined into one string. Any JSONException is only printed, so no dialog
        * appears.
        */
       public void handleScanResult(String result_path){
           String result=FileHelper.readFile(result_path);
           // The last path segment names the .txt output; a path without slashes yields the whole
           // string.
           String[] paths=result_path.split("/");
           String filename=paths[paths.length-1];
           try {
               JSONObject jo_result=new JSONObject(result);
               String pdf_path;
               if(jo_result.getInt("type")==2) {
                   pdf_path = FileHelper.resolveFilePath(jo_result.getString("pdf"));
               }else {
                   pdf_path = PdfWriter.writePdf(jo_result);
                   if (pdf_path == null) {
                       Toast.makeText(this, R.string.save_fail, Toast.LENGTH_SHORT).show();
                       return;
                   }
               }
               JSONArray img_jon=jo_result.getJSONArray("img");
               String[] img_files=new String[img_jon.length()];
               for (int i = 0; i < img_jon.length(); i++) {
                   String img_k=img_jon.getString(i);
                   String img_p=FileHelper.resolveFilePath(img_jon.getString(i));
                   // An edited version, if present, sits beside the original with _edit appended
                   // and is copied in its place.
                   String ed_jpg=img_p+"_edit";
                   File jpg_f=new File(ed_jpg);
                   if(jpg_f.exists()){
                       img_p=ed_jpg;
                   }
                   String save_img=FileHelper.buildOutputPath(img_k+".jpg");
                   FileHelper.copyFile(img_p,save_img);
                   img_files[i]=save_img;
               }
               JSONArray text_jo=new JSONArray();
               String text_string="";
               if(jo_result.has("text")){
                   JSONObject text_js=jo_result.getJSONObject("text");
                   for (int i = 0; i < img_jon.length(); i++) {
                       String img_k=img_jon.getString(i);
                       if(text_js.has(img_k)){
                           if(jo_result.getInt("type")==3){
                               text_jo.put(FileHelper.resolveFilePath(text_js.getString(img_k)));
                           }else {
                               // The separator is added only between entries: texts A and B give
                               // A, a blank line, then B, with nothing before A.
                               text_string += text_string.equals("") ? "" : "\n\n";
                               text_string += text_js.getString(img_k);
                           }
                       }
                   }
               }
               String[] text_data=new String[text_jo.length()];
               for (int i = 0; i < text_jo.length(); i++) {
                   text_data[i]=text_jo.getString(i);
               }
               // The .txt file is written for every type, even when text_string is empty.
               String save_txt = FileHelper.buildOutputPath(filename + ".txt");
               FileHelper.writeFile(save_txt, text_string);
               // Five slots for the dialog: PDF, images, joined text file, per-image text files
               // and an empty fifth entry; shareText uses the same positions.
               String[] files = {FileHelper.describeFile(pdf_path), FileHelper.describeFiles(img_files), FileHelper.describeFile(save_txt), FileHelper.describeFiles(text_data), ""};
               // Type 0 offers PDF, text file and Word conversion; types 1 and 2 offer PDF and
               // images; type 3 offers PDF and per-image text files. Any other type returns
               // without a dialog, after the images and text file have already been written.
               int[] icons;
               if(jo_result.getInt("type")==0) {
                    icons= new int[]{R.id.id5,R.id.id6,R.id.id7};

               }else if(jo_result.getInt("type") == 1||jo_result.getInt("type") == 2) {
                   icons = new int[]{R.id.id5,R.id.id2};

               }else if(jo_result.getInt("type")==3){
                   icons= new int[]{R.id.id5,R.id.id1};
               }else {
                   return;
               }
               // Effectively final copy so the anonymous listener can capture the text built
               // above.
               String finalText_string = text_string;
               Activity activity=navigationActivity==null?this:navigationActivity;
               ActionDialog actionDialog = new ActionDialog(activity, icons, files);
               actionDialog.setOnItemClickListener(new ActionDialog.OnItemClickListener() {
                   @Override
                   public void onItemClick(int id) {
                       if(id==R.id.id5){
                           sendFiles(new String[]{pdf_path});
                       }else if(id==R.id.id2){
                           shareImages(img_files);
                       }else if(id==R.id.id6){
                           sendFiles(new String[]{save_txt});
                       }else if(id==R.id.id7){
                           convertToWord(finalText_string);
                       }else if(id==R.id.id1){
                           // Rebuilds the per-image text paths from jo_result at click time; if
                           // text is absent, getJSONObject throws, the exception is only printed
                           // and nothing is sent.
                           JSONArray text_jo2=new JSONArray();
                           try {
                               JSONArray img_jon2=jo_result.getJSONArray("img");
                               JSONObject text_js=jo_result.getJSONObject("text");
                               for (int i = 0; i < img_jon2.length(); i++) {
                                   String img_k=img_jon2.getString(i);
                                   if(text_js.has(img_k)){
                                       text_jo2.put(FileHelper.resolveFilePath(text_js.getString(img_k)));
                                   }
                               }
                               String[] text_data2=new String[text_jo2.length()];
                               for (int i = 0; i < text_jo2.length(); i++) {
                                   text_data2[i]=text_jo2.getString(i);
                               }
                               sendFiles(text_data2);
                           } catch (JSONException e) {
                               e.printStackTrace();
                           }


                       }
                   }
               });
               actionDialog.show();
           } catch (JSONException e) {
               e.printStackTrace();
           }
       }
       /**
        * Writes the text to the fixed name scanner_txt.txt, so each call uses the same path, then
        * offers sending that file or converting the text to Word. Only the third slot is filled,
        * matching the text-file position used by handleScanResult.
        */
       public void shareText(String text){
           String save_txt=FileHelper.buildOutputPath("scanner_txt.txt");
           FileHelper.writeFile(save_txt,text);
           int[] icons = {R.id.id6,R.id.id7};
           Activity activity=navigationActivity==null?this:navigationActivity;
           String[] files={"","",FileHelper.describeFile(save_txt),"",""};
           ActionDialog actionDialog=new ActionDialog(activity,icons,files);
           actionDialog.setOnItemClickListener(new ActionDialog.OnItemClickListener() {
               @Override
               public void onItemClick(int id) {
                   if(id==R.id.id6){
                       sendFiles(new String[]{save_txt});
                   }else if(id==R.id.id7){
                       convertToWord(text);
                   }
               }
           });
           actionDialog.show();
       }

       /**
        * Shows the loading popup, then a worker thread posts the text with ApiClient.post, writes
        * the returned string to scanner_word.doc and signals the Handler. The no-argument Handler
        * binds to the calling thread's Looper, so this must run on a thread with one, normally the
        * main thread, where the popup is dismissed and the file is sent if it exists.
        */
       public void convertToWord(String text){
           loadingPopup.show();
            String savePath=FileHelper.buildOutputPath("scanner_word.doc");
            Handler handler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    loadingPopup.dismiss();
                    if(new File(savePath).exists()){
                        sendFiles(new String[]{savePath});
                    }
                }
            };
           new Thread(){
               @Override
               public void run() {
                   Map<String, String> postData = new HashMap<>();
                   postData.put("text", text);
                   String api_url="https://app.converter.example/word.php";
                   String re= ApiClient.post(api_url,postData);
                   FileHelper.writeFile(savePath,re);
                   handler.sendEmptyMessage(0);
               }
           }.start();
       }

        /**
         * Reads the stored level and end time; at level 1 a non-numeric end_time makes
         * Long.parseLong throw NumberFormatException. Every path that does not throw returns true.
         */
        public boolean canUseWord(){
            int livel=DocRepository.getInt(this,"livel");
            String end_time=DocRepository.getString(this,"end_time");
            if(livel==1){
                // the stored end time is parsed but not enforced
                Long.parseLong(end_time);
            }
            return true;
        }
    /**
     * Same level check as canUseWord; at other levels today's excel counter is read through its
     * dated key, and the method returns true whenever nothing throws.
     */
    public boolean canUseExcel(){
        int livel=DocRepository.getInt(this,"livel");
        String end_time=DocRepository.getString(this,"end_time");
        if(livel==1){
            // the stored end time is parsed but not enforced
            Long.parseLong(end_time);
        }else {
            DocRepository.getInt(this,buildDatedName("excel"));
        }
        return true;
    }
    /**
     * Same pattern as canUseExcel, with today's format counter read at levels other than 1.
     */
    public boolean canUseFormat(){
        int livel=DocRepository.getInt(this,"livel");
        String end_time=DocRepository.getString(this,"end_time");
        if(livel==1){
            // the stored end time is parsed but not enforced
            Long.parseLong(end_time);
        }else {
            DocRepository.getInt(this,buildDatedName("format"));
        }
        return true;
    }
    /**
     * Same pattern as canUseExcel, with today's text counter read at levels other than 1.
     */
    public boolean canUseText(){
        int livel=DocRepository.getInt(this,"livel");
        String end_time=DocRepository.getString(this,"end_time");
        if(livel==1){
            // the stored end time is parsed but not enforced
            Long.parseLong(end_time);
        }else {
            DocRepository.getInt(this,buildDatedName("text"));
        }
        return true;
    }

    public void showProgress() {
         loadingPopup.show();
    }
    public void hideProgress() {
        loadingPopup.dismiss();
    }
    /**
     * outputType 2 selects the excel key, 3 the format key, and any other value the text key.
     * Math.max stops the count at zero: a stored 3 becomes 2, a stored 0 stays 0.
     */
    public void consumeUsage(){
        String save_key=buildDatedName("text");
        if(outputType==2){
            save_key=buildDatedName("excel");
        }else if(outputType==3){
            save_key=buildDatedName("format");
        }
         int use_times=DocRepository.getInt(this,save_key);
         DocRepository.saveInt(this,save_key,Math.max(0,use_times-1));
     }
    /**
     * Activities opened with is_pop finish with the fade_in and activity_close_right_out
     * transitions; hosted ones let the group swap back its embedded content; standalone ones just
     * finish.
     */
    @Override
    public void onBackPressed() {
        // BaseActivity内的通用返回处理
        if(getIntent().getBooleanExtra("is_pop",false)){
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.activity_close_right_out);
        }else{
            if(navigationActivity!=null){
                navigationActivity.onBackPressed();
            }else{
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set by BaseNavigationActivity when it embeds this activity; absent, and so null, for
        // activities started through an ordinary intent.
        navigationActivity=(BaseNavigationActivity) getIntent().getSerializableExtra(BaseNavigationActivity.ACTIVITY_KEY);
        loadingPopup=new LoadingPopup(navigationActivity==null?this:navigationActivity);
        // Action 0 dismisses the popup and opens Login when no openid is stored, otherwise
        // VipInfo; action 1 only opens Login, and only when openid is empty.
        vipPopup=new VipPopup(this,null);
        vipPopup.setOnActionListener(new VipPopup.OnActionListener() {
            @Override
            public void onAction(int id) {
                if(id==0){
                    vipPopup.dismiss();
                    if (DocRepository.getString(getApplicationContext(), "openid").equals("")) {
                        startActivity(new Intent(BaseActivity.this,Login.class));
                    }else{
                        startActivity(new Intent(BaseActivity.this,VipInfo.class));
                    }
                }
                if(id==1){
                    ensureLogin();
                }
            }
        });
    }
    /**
     * Selects the dated counter consumeUsage decrements: 2 excel, 3 format, anything else text;
     * starts at 0.
     */
    int outputType=0;
    private void ensureLogin(){
        String openid=DocRepository.getString(this,"openid");
        if(openid.equals("")){
            // Login is started from the host group when there is one.
            startActivity(new Intent(navigationActivity==null?BaseActivity.this:navigationActivity,Login.class));
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // vedio_end acts as a one-shot flag: it is removed before the usage is consumed, so a
        // later resume does not decrement the counter again.
        Object vedioend=MainActivity.getDataMap(this).get("vedio_end");
        if(vedioend!=null){
            MainActivity.getDataMap(this).remove("vedio_end");
            consumeUsage();
        }
    }
    /**
     * Every layout set through this override gets the common_blue status bar and ButterKnife
     * binding; binding comes after super.setContentView so the views already exist.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.common_blue));
        unbinder = ButterKnife.bind(this);
    }

    public void sendFiles(String[] paths) {
        if(paths.length==1){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            // 构建图片的Uri，确保有内容提供者可处理
            File imageFile = new File(paths[0]);
            Uri imageUri = FileProvider.getUriForFile(this, "com.camera.scanner.imagetotext.pdfcreator.fileprovider", imageFile);

            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("*/*");

            startActivity(shareIntent);
        }else {
            Intent shareIntent = new Intent();

            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            for (String path : paths) {
                // 构建图片的Uri，确保有内容提供者可处理
                File imageFile = new File(path);
                Uri imageUri = FileProvider.getUriForFile(this, "com.camera.scanner.imagetotext.pdfcreator.fileprovider", imageFile);
                imageUris.add(imageUri);
            }

            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            shareIntent.setType("image/*");

            startActivity(shareIntent);
        }
    }
    /**
     * Returns null for any viewID.
     */
    public View findOptionalView(int viewID) {
        return null;
    }

}

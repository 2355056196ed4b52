/*
 * Runs a screen for writing and viewing a note made of a title and rich HTML content, saved as a
 * JSON file with "title" and "content" keys. onCreate reads an existing note into a read-only
 * view, or opens an empty editable one when no path is given, and showEditor switches between the
 * two modes. onClick sends each toolbar tap to a script call on the RichEditor, a panel toggle, a
 * colour or size change, or the save routine. Keyboard visibility is worked out in a layout
 * listener and kept in keyboardShown, which the panel toggles read to close each other and the
 * keyboard. Images come from the camera or the album behind a permission flow and are inserted
 * when the screen resumes.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.HtmlLinkInsertListener;
import app.async.HtmlPhotoPickCallback;
import app.async.StringUtils;

import app.base2.VipConfig;

import app.config2.PermissionMessages;

import app.log.LogFacade;

import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.ImageFileUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.DialogRequest7Listener;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionDialogListener;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.RichEditor;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.obmeren.publicklib.PubBaseApplication;

import image.loader.GlideImageLoader;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.setting.Setting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class HtmlEditorActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Index constant that the code never reads; the history position starts at 0 through
     * currentIndex.
     */
    public static final int INITIAL_INDEX = 0;
    public String htmlPath;
    /**
     * Undo/redo history that onCreate seeds with one empty entry; undo and redo only compare
     * currentIndex against its size to decide whether to move.
     */
    public ArrayList historyList;
    /**
     * Position in historyList; undo lowers it, redo raises it, and updateNavIcons compares it
     * against the list bounds.
     */
    public int currentIndex;

    public RichEditor richEditor;
    public EditText inputText;
    /**
     * Panel and mode flags: the image and font panels are kept mutually exclusive by their
     * toggles, and highlightMode decides whether applyColor sets text colour or background colour.
     */
    public boolean imagePanelOpen,fontPanelOpen,checkBoxOn,codeModeOn,highlightMode;
    /**
     * Arrow icons tinted once in onCreate and reused by updateNavIcons, so they are not decoded
     * again on every undo or redo.
     */
    public Bitmap leftArrowBitmap,rightArrowBitmap;
    /**
     * Starts true and is recomputed on each layout change; toggleKeyboard uses it to decide
     * between hiding and showing.
     */
    public boolean keyboardShown=true;
    /**
     * Bottom edge of the root layout from its first layout, used as the baseline with no keyboard.
     */
    public int lastBottom;
    public boolean contentChanged;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);

        // A null path means a new, empty note; otherwise it names the JSON file to load.
        htmlPath=(String) MainActivity.getParams(this).get("html_path");
        leftArrowBitmap= PdfBitmapUtils.tintBitmap(BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_gleft), getResources().getColor(com.me.maccount.R.color.colorPrimary));
        rightArrowBitmap=PdfBitmapUtils.tintBitmap(BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_gright), getResources().getColor(com.me.maccount.R.color.colorPrimary));

        inputText=findViewById(R.id.uz);
        // Tapping the title field closes whichever image or font panel is open so the keyboard can
        // take its place.
        inputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imagePanelOpen){
                    toggleImagePanel();
                }
                if(fontPanelOpen){
                    toggleFontPanel();
                }
            }
        });
        richEditor=findViewById(R.id.a6a);
        richEditor.setEditorFontSize(15);
        richEditor.setEditorFontColor(Color.parseColor("#272727"));
        richEditor.setPadding(16, 16, 16, 16);
        richEditor.setPlaceholder(getString(com.me.maccount.R.string.hint_content));
        richEditor.setOnTextChangeListener(new RichEditor.TextChangeListener() {

        });

        // Created without a Looper argument, so messages run on the thread that calls onCreate; it
        // closes open panels only if the keyboard is judged visible when the message arrives.
        final Handler handler=new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                if(keyboardShown){
                    if(imagePanelOpen){
                        toggleImagePanel();
                    }
                    if(fontPanelOpen){
                        toggleFontPanel();
                    }
                }
            }
        };
        final RelativeLayout mainLayout=findViewById(R.id.a4d);
        mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // oldBottom is 0 only on the first layout pass, so that pass records the full
                // height as the baseline, e.g. lastBottom = 1800.
                if(oldBottom==0){
                    lastBottom=bottom;
                }
                // A keyboard shrinks the root view, so a later bottom of 1000 against a baseline
                // of 1800 gives keyboardShown = true, and a return to 1800 gives false.
                keyboardShown=bottom<lastBottom;
                System.out.println("keyboard_show:"+keyboardShown+"; bottom:"+bottom+"; oldBottom:"+oldBottom);
                // Delays the panel check by 100 ms so it sees the keyboard state after the layout
                // settles.
                handler.sendEmptyMessageDelayed(0,100);

            }
        });

        // The history begins with one empty entry at index 0, so undo and redo both start
        // disabled.
        historyList=new ArrayList();
        historyList.add("");
        currentIndex=0;

        // Each call passes two view ids, each paired with this activity as its click listener, so
        // every tap ends up in onClick.
        StringUtils.setOnClickListeners(this, com.yalantis.ucrop.R.id.btn_back,this,R.id.gy,this);
        StringUtils.setOnClickListeners(this, R.id.h1,this,R.id.f4,this);
        StringUtils.setOnClickListeners(this, R.id.h_,this,R.id.h3,this);
        StringUtils.setOnClickListeners(this, R.id.gd,this,R.id.hf,this);
        StringUtils.setOnClickListeners(this,R.id.hg,this,R.id.ew,this);
        StringUtils.setOnClickListeners(this,R.id.l8,this,R.id.f9,this);
        StringUtils.setOnClickListeners(this,R.id.eq,this,R.id.ex,this);
        StringUtils.setOnClickListeners(this,R.id.e_,this,R.id.e3,this);
        StringUtils.setOnClickListeners(this,R.id.ek,this,R.id.he,this);

        StringUtils.setOnClickListeners(this,R.id.ey,this,R.id.ig,this);

        StringUtils.setOnClickListeners(this,R.id.j5,this,R.id.ge,this);
        StringUtils.setOnClickListeners(this,R.id.gf,this,R.id.gu,this);
        StringUtils.setOnClickListeners(this,R.id.go,this,R.id.gg,this);
        StringUtils.setOnClickListeners(this,R.id.gp,this,R.id.gq,this);
        StringUtils.setOnClickListeners(this,R.id.gr,this,R.id.gs,this);
        StringUtils.setOnClickListeners(this,R.id.gt,this,R.id.gh,this);
        StringUtils.setOnClickListeners(this,R.id.gi,this,R.id.gj,this);
        StringUtils.setOnClickListeners(this,R.id.gk,this,R.id.gl,this);
        StringUtils.setOnClickListeners(this,R.id.gm,this,R.id.gn,this);

        StringUtils.setOnClickListeners(this,R.id.ni,this,R.id.nh,this);
        StringUtils.setOnClickListeners(this,R.id.nj,this,R.id.nk,this);
        StringUtils.setOnClickListeners(this,R.id.nl,this,R.id.nm,this);
        StringUtils.setOnClickListeners(this,R.id.nn,this,R.id.g3,this);


        // Loads an existing note; a missing field or malformed JSON throws JSONException, which is
        // only printed, so the title and body can stay empty.
        if(htmlPath!=null) {
            String noteJson = ImageFileUtils.readFileText(htmlPath);
            try {
                JSONObject jsonObject=new JSONObject(noteJson);
                inputText.setText(jsonObject.getString("title"));
                richEditor.setHtml(jsonObject.getString("content"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // New notes open in edit mode and loaded notes open read-only until the edit button is
        // tapped.
        showEditor(htmlPath==null);
    }

    @Override
    public void onClick(View v) {
        // The ids are tested one after another with separate ifs, and only the save checks return
        // early, so one tap runs only the branch for its own id.
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }
        if (v.getId() == R.id.gy) {
            // Undo only steps back when there is an earlier entry, then lets the editor's script
            // do the actual undo and refreshes the arrow icons.
            if (currentIndex>=1){
                currentIndex--;
                contentChanged=true;
                richEditor.evaluateScript("javascript:RE.undo();");
                updateNavIcons();
            }

        }
        if (v.getId() == R.id.h1) {
            // Redo moves forward only while a later entry exists, e.g. size 3 with currentIndex 1
            // moves to 2, then runs the editor's redo.
            if (currentIndex+1<=historyList.size()-1) {
                currentIndex++;
                contentChanged=true;
                richEditor.evaluateScript("javascript:RE.redo();");
                updateNavIcons();
            }
        }

        if (v.getId() == R.id.f4) {
            // Save needs both a title and HTML content; either one empty shows a hint toast and
            // stops before any file work.
            if(inputText.getText().toString().equals("")){
                Toast.makeText(this, com.me.maccount.R.string.hint_title, Toast.LENGTH_SHORT).show();
                return;
            }
            if(richEditor.getHtml().equals("")){
                Toast.makeText(this, com.me.maccount.R.string.hint_content, Toast.LENGTH_SHORT).show();
                return;
            }
            // The path is created only on the first save of a new note, so later saves overwrite
            // the same file.
            if(htmlPath==null) {
                htmlPath = ImageFileUtils.getHtmlDataPath(ImageFileUtils.generateId());
            }
            try {
                // Written with the same "title" and "content" keys that onCreate reads back; after
                // a successful write the screen returns to read-only mode.
                JSONObject data=new JSONObject();
                data.put("title",inputText.getText().toString());
                data.put("content",richEditor.getHtml());
                ImageFileUtils.writeTextFile(htmlPath, data.toString());
                Toast.makeText(this, com.me.maccount.R.string.alert_succ, Toast.LENGTH_SHORT).show();
                showEditor(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (v.getId() == R.id.h_) {
            toggleKeyboard();
        }
        if (v.getId() == R.id.h3) {
            toggleImagePanel();
        }
        if (v.getId() == R.id.gd) {
            toggleFontPanel();
        }
        if (v.getId() == R.id.hf) {
            richEditor.evaluateScript("javascript:RE.setBullets();");
        }
        if (v.getId() == R.id.hg) {
            richEditor.evaluateScript("javascript:RE.setNumbers();");
        }
        if (v.getId() == R.id.ew) {
            // Flips the checkbox mode, shows a tinted icon while it is on and the plain one while
            // it is off, then runs the editor's checkbox script.
            checkBoxOn=!checkBoxOn;
            if(checkBoxOn) {
                Bitmap bitmap = PdfBitmapUtils.tintBitmap(BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_editor_check), getResources().getColor(com.me.maccount.R.color.colorPrimary));
                ((ImageView) findViewById(R.id.ew)).setImageBitmap(bitmap);
            }else{
                ((ImageView) findViewById(R.id.ew)).setImageResource(com.me.maccount.R.drawable.ic_editor_check);
            }
            richEditor.evaluateScript("javascript:RE.showCheckBox();");
        }
        if (v.getId() == R.id.l8) {
            //quotation
            richEditor.evaluateScript("javascript:RE.setBlockquote();");
        }
        if (v.getId() == R.id.f9) {
            //code
            codeModeOn=!codeModeOn;
            // Code mode dims every child of this toolbar to 0.3 alpha and disables it, and turning
            // it off restores them all to full alpha and enabled.
            LinearLayout toolbar = findViewById(R.id.c5);
            if(codeModeOn) {
                Bitmap bitmap = PdfBitmapUtils.tintBitmap(BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_editor_code), getResources().getColor(com.me.maccount.R.color.colorPrimary));
                ((ImageView) findViewById(R.id.f9)).setImageBitmap(bitmap);
                for (int i = 0; i < toolbar.getChildCount(); i++) {
                    View child=toolbar.getChildAt(i);
                    child.setEnabled(false);
                    child.setAlpha(.3f);
                }

                // Re-enables the code button after the loop so code mode can still be switched off
                // even if the button sits in that toolbar.
                findViewById(R.id.f9).setEnabled(true);
                findViewById(R.id.f9).setAlpha(1.0f);
            }else{
                ((ImageView) findViewById(R.id.f9)).setImageResource(com.me.maccount.R.drawable.ic_editor_code);
                for (int i = 0; i < toolbar.getChildCount(); i++) {
                    View child=toolbar.getChildAt(i);
                    child.setEnabled(true);
                    child.setAlpha(1.0f);
                }
            }

            richEditor.evaluateScript("javascript:RE.setShowCodeAuto();");
        }
        if (v.getId() == R.id.eq) {
            richEditor.evaluateScript("javascript:RE.setIndent();");
        }
        if (v.getId() == R.id.ex) {
            richEditor.evaluateScript("javascript:RE.setOutdent();");
        }
        if (v.getId() == R.id.e_) {
            richEditor.evaluateScript("javascript:RE.setJustifyLeft();");
        }
        if (v.getId() == R.id.e3) {
            richEditor.evaluateScript("javascript:RE.setJustifyCenter();");
        }
        if (v.getId() == R.id.ek) {
            richEditor.evaluateScript("javascript:RE.setJustifyRight();");
        }
        if (v.getId() == R.id.he) {
            // Builds a one-field dialog with an empty default value; HtmlLinkInsertListener
            // receives both this activity and the dialog.
            DialogInputMore dialogInput=new DialogInputMore(this);
            dialogInput.titleText=getString(com.me.maccount.R.string.text_link);
            dialogInput.addItem(0,getString(com.me.maccount.R.string.text_link_hint),"");
            dialogInput.listener=new HtmlLinkInsertListener(this,dialogInput);
            dialogInput.show();
        }

        if (v.getId() == R.id.ge) {
            richEditor.evaluateScript("javascript:RE.setBold();");
        }
        if (v.getId() == R.id.gf) {
            richEditor.evaluateScript("javascript:RE.setItalic();");
        }
        if (v.getId() == R.id.gu) {
            richEditor.evaluateScript("javascript:RE.setUnderline();");
        }
        if (v.getId() == R.id.go) {
            richEditor.evaluateScript("javascript:RE.setStrikeThrough();");
        }
        if (v.getId() == R.id.gg) {
            //highlight
            highlightMode=!highlightMode;
            ((ImageView) findViewById(R.id.gg)).setImageResource(com.me.maccount.R.drawable.ic_editor_pan);
            if(highlightMode){
                findViewById(R.id.qn).setVisibility(View.VISIBLE);
                Bitmap bitmap = PdfBitmapUtils.tintBitmap(BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_editor_pan), getResources().getColor(com.me.maccount.R.color.colorPrimary));
                ((ImageView) findViewById(R.id.gg)).setImageBitmap(bitmap);
                richEditor.setTextBackgroundColor(Color.parseColor("#2B7AEA"));
            }
        }
        // These five buttons share applyTextStyle, which picks the size from the view id and the
        // colour from the button's own text colour.
        if (v.getId() == R.id.gp) {
            applyTextStyle(v);
        }
        if (v.getId() == R.id.gq) {
            applyTextStyle(v);
        }
        if (v.getId() == R.id.gr) {
            applyTextStyle(v);
        }
        if (v.getId() == R.id.gs) {
            applyTextStyle(v);
        }
        if (v.getId() == R.id.gt) {
            applyTextStyle(v);
        }
        // The seven size buttons pass fixed values 1 through 7 to the editor in button order.
        if (v.getId() == R.id.gh) {
            //font size
            richEditor.setFontSize(1);
        }
        if (v.getId() == R.id.gi) {
            richEditor.setFontSize(2);
        }
        if (v.getId() == R.id.gj) {
            richEditor.setFontSize(3);
        }
        if (v.getId() == R.id.gk) {
            richEditor.setFontSize(4);
        }
        if (v.getId() == R.id.gl) {
            richEditor.setFontSize(5);
        }
        if (v.getId() == R.id.gm) {
            richEditor.setFontSize(6);
        }
        if (v.getId() == R.id.gn) {
            richEditor.setFontSize(7);
        }
        // Each colour swatch's background colour is applied through applyColor, which needs that
        // background to be a ColorDrawable.
        if (v.getId() == R.id.ni) {
            applyColor(v);
        }
        if (v.getId() == R.id.nh) {
            applyColor(v);
        }
        if (v.getId() == R.id.nj) {
            applyColor(v);
        }
        if (v.getId() == R.id.nk) {
            applyColor(v);
        }
        if (v.getId() == R.id.nl) {
            applyColor(v);
        }
        if (v.getId() == R.id.nm) {
            applyColor(v);
        }
        if (v.getId() == R.id.nn) {
            applyColor(v);
        }

        if (v.getId() == R.id.ey) {
            //camera
            openCamera();
        }
        if (v.getId() == R.id.ig) {
            //album
            openAlbum();
        }
        if (v.getId() == R.id.g3) {
            //edit
            showEditor(true);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Inserts each image path another screen left in the shared parameter map, then removes
        // the key so the same images are not inserted again on the next resume.
        if(MainActivity.getParams(this).get("html_image")!=null){
            List<String> result=(List<String>) MainActivity.getParams(this).get("html_image");
            for (String path : result) {
                insertImage(path);
            }
            MainActivity.getParams(this).remove("html_image");
        }
    }


    public final void updateNavIcons() {
        System.out.println(currentIndex+","+historyList.size());
        // Forward is possible while an entry exists after currentIndex, and back while
        // currentIndex is above 0; each arrow shows the tinted bitmap when possible and the plain
        // resource otherwise.
        boolean canForward=currentIndex<historyList.size()-1;
        boolean canBackward=currentIndex > 0;

        if(canBackward) {
            ((ImageView) findViewById(R.id.gy)).setImageBitmap(leftArrowBitmap);
        }else{
            ((ImageView) findViewById(R.id.gy)).setImageResource(com.me.maccount.R.drawable.ic_gleft);
        }

        if(canForward) {
            ((ImageView) findViewById(R.id.h1)).setImageBitmap(rightArrowBitmap);
        }else{
            ((ImageView) findViewById(R.id.h1)).setImageResource(com.me.maccount.R.drawable.ic_gright);
        }
    }

    public final void openCamera() {
        // Both camera and storage access are needed; when either is missing the method shows a
        // dialog and returns without starting the camera.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Permissions.writeStoragePermission)) {
            String[] requiredPermissions=new String[] {Manifest.permission.CAMERA, Permissions.writeStoragePermission};
            // The message starts with a general tip and adds a storage part and a camera part only
            // for the permissions still missing.
            String messages = PubBaseApplication.instance.getString(com.me.maccount.R.string.permission_tips);
            if (!EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {
                messages += PubBaseApplication.instance.getString(com.me.maccount.R.string.p_storage);
            }
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                messages += PubBaseApplication.instance.getString(com.me.maccount.R.string.p_camera);
            }
            if (!EasyPermissions.hasPermissions(this, requiredPermissions)) {
                PrefsHelper prefsHelper = PrefsHelper.getInstance(this);
                String[] deniedPermissions = PermissionUtils.filterDeniedPermissions(this, requiredPermissions);
                boolean enabled = VipConfig.isFlagUnused;
                // Permissions that PrefsHelper counts as permanently denied lead to the settings
                // dialog; otherwise an explanation dialog is shown whose confirm button hands the
                // permissions to PermissionDialogListener.
                if (prefsHelper.isPermanentlyDenied(deniedPermissions)) {
                    PermissionUtils.showSettingsDialog(this,messages);
                } else {
                    String dialogText = PermissionMessages.permissionTips;
                    new AlertDialog.Builder(this, com.yalantis.ucrop.R.style.CustomAlertDialog)
                            .setTitle(com.yalantis.ucrop.R.string.tips)
                            .setMessage(messages)
                            .setPositiveButton(com.me.maccount.R.string.sure, new PermissionDialogListener(this, requiredPermissions))
                            .setNegativeButton(getString(com.yalantis.ucrop.R.string.btn_cancle), null)
                            .show();
                }
            } else {
                // Request code 6 is the code onPermissionsGranted matches to call openCamera
                // again.
                PermissionUtils.requestPermissions(this, 6, requiredPermissions);
            }
            return;
        }
        try {
            // The camera settings are built as JSON, including "is_html" as the string "1", and
            // stored in the shared parameter map before the camera screen starts.
            org.json.JSONObject cameraInfo = new org.json.JSONObject();
            cameraInfo.put("id", 0);
            cameraInfo.put("type", 2);
            cameraInfo.put("more", 0);
            cameraInfo.put("title", getString(com.me.maccount.R.string.picture_sing));

            cameraInfo.put("is_html", "1");

            MainActivity.getParams(this).put("camera_format", cameraInfo);
            startActivity(new Intent(this, CameraActivity.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final void openAlbum() {
        // Same permission flow as openCamera, but only storage is needed, the confirm button uses
        // DialogRequest7Listener, and request code 7 leads back here.
        if (!EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {
            String[] requiredPermissions = new String[]{Permissions.writeStoragePermission};
            String messages = PubBaseApplication.instance.getString(com.me.maccount.R.string.permission_tips);
            if (!EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {
                messages += PubBaseApplication.instance.getString(com.me.maccount.R.string.p_storage_file);
            }
            if (!EasyPermissions.hasPermissions(this, requiredPermissions)) {
                PrefsHelper prefsHelper = PrefsHelper.getInstance(this);
                String[] deniedPermissions = PermissionUtils.filterDeniedPermissions(this, requiredPermissions);
                boolean enabled = VipConfig.isFlagUnused;
                if (prefsHelper.isPermanentlyDenied(deniedPermissions)) {
                    PermissionUtils.showSettingsDialog(this, messages);
                } else {
                    String dialogText = PermissionMessages.permissionTips;
                    new AlertDialog.Builder(this, com.yalantis.ucrop.R.style.CustomAlertDialog)
                            .setTitle(com.yalantis.ucrop.R.string.tips)
                            .setMessage(messages)
                            .setPositiveButton(com.me.maccount.R.string.sure, new DialogRequest7Listener(this, requiredPermissions))
                            .setNegativeButton(getString(com.yalantis.ucrop.R.string.btn_cancle), null)
                            .show();
                }
            } else {
                PermissionUtils.requestPermissions(this, 7, requiredPermissions);
            }
            return;
        }

        // Setting fields are static and shared by later album launches; they are set after
        // createAlbum and before start, turning off the in-album camera and allowing one picked
        // image, which HtmlPhotoPickCallback receives.
        AlbumBuilder  builder = EasyPhotos.createAlbum(this, false, GlideImageLoader.getInstance());
        Setting.isShowCamera=false;
        Setting.count=1;
        builder.start(new HtmlPhotoPickCallback(this));
    }

    /**
     * Edit mode shows undo, redo, save and the bottom toolbar and enables both inputs; read mode
     * hides them, disables input and shows only the edit button.
     */
    public final void showEditor(boolean editable){
        findViewById(R.id.g3).setVisibility(editable?View.GONE:View.VISIBLE);
        findViewById(R.id.gy).setVisibility(editable?View.VISIBLE:View.GONE);
        findViewById(R.id.h1).setVisibility(editable?View.VISIBLE:View.GONE);
        findViewById(R.id.f4).setVisibility(editable?View.VISIBLE:View.GONE);
        findViewById(com.me.maccount.R.id.bot_layout).setVisibility(editable?View.VISIBLE:View.GONE);
        inputText.setEnabled(editable);
        richEditor.setInputEnabled(editable);
    }

    /**
     * First closes both panels and resets both icons, so opening the image panel always closes the
     * font panel; then flips its own flag.
     */
    public final void toggleImagePanel(){
        findViewById(R.id.s5).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.h3)).setImageResource(com.me.maccount.R.drawable.ic_editor_img);
        findViewById(R.id.qn).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.gd)).setImageResource(com.me.maccount.R.drawable.ic_editor_font);
        fontPanelOpen=false;

        imagePanelOpen=!imagePanelOpen;
        if(imagePanelOpen){
            findViewById(R.id.s5).setVisibility(View.VISIBLE);
            Bitmap bitmap = PdfBitmapUtils.tintBitmap(BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_editor_img), getResources().getColor(com.me.maccount.R.color.colorPrimary));
            ((ImageView) findViewById(R.id.h3)).setImageBitmap(bitmap);

            // An opened panel takes the keyboard's space, so a visible keyboard is hidden.
            if(keyboardShown) {
                toggleKeyboard();
            }
        }
    }

    /**
     * Mirrors toggleImagePanel: the image panel is always closed first and the font panel flag is
     * then flipped.
     */
    public final void toggleFontPanel(){
        findViewById(R.id.s5).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.h3)).setImageResource(com.me.maccount.R.drawable.ic_editor_img);
        findViewById(R.id.qn).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.gd)).setImageResource(com.me.maccount.R.drawable.ic_editor_font);
        imagePanelOpen=false;

        fontPanelOpen=!fontPanelOpen;
        if(fontPanelOpen){
            findViewById(R.id.qn).setVisibility(View.VISIBLE);
            Bitmap bitmap = PdfBitmapUtils.tintBitmap(BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_editor_font), getResources().getColor(com.me.maccount.R.color.colorPrimary));
            ((ImageView) findViewById(R.id.gd)).setImageBitmap(bitmap);

            if(keyboardShown) {
                toggleKeyboard();
            }
        }
    }

    /**
     * Relies on keyboardShown from the layout listener; hiding is asked for from both the editor
     * and title windows, while showing always focuses the editor.
     */
    public final void toggleKeyboard(){
        InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!=null){
            if(keyboardShown){
                imm.hideSoftInputFromWindow(richEditor.getWindowToken(),0);
                imm.hideSoftInputFromWindow(inputText.getWindowToken(),0);
            }else{
                richEditor.requestFocus();
                imm.showSoftInput(richEditor, 0);
            }
        }

    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onPermissionsGranted(final int requestCode, final List<String> perms) {
        if (requestCode == 6) {
            // All needed permissions are checked again before retrying, because the granted list
            // can hold only part of what was asked for.
            if (EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission,Manifest.permission.CAMERA)) {
                openCamera();
            }
        } else if (requestCode == 7) {
            if (EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {
                openAlbum();
            }
        }
    }

    @Override
    public final void onPermissionsDenied(final int requestCode, final List<String> perms) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(this);
        // Records each refused permission in PrefsHelper before the request code is logged.
        prefsHelper.increasePermissionRefuseTimes(perms);
        LogFacade.debugObject("requestCode = " + requestCode);
        if (perms.size() > 0) {
            for (String permission : perms) {
                if (Manifest.permission.CAMERA.equals(permission) || Permissions.writeStoragePermission.equals(permission)) {
                    return;
                }
            }
            return;
        }
    }

    public final void insertImage(String path) {
        // Focuses the view and the script editor and prepares the insert before adding the image,
        // so it lands in the editor rather than the title.
        richEditor.requestFocus();
        richEditor.evaluateScript("javascript:RE.focus();");
        LogFacade.debugObject("insertImage: " + path);
        richEditor.evaluateScript("javascript:RE.prepareInsert();");
        // escape the path so it stays inside the JavaScript string literal
        String safePath = path == null ? null : path.replace("\\", "\\\\").replace("'", "\\'");
        richEditor.evaluateScript("javascript:RE.insertImage('" + safePath + "', '');");
    }

    public final void applyColor(View v){
        // The view's background must be a ColorDrawable, or the cast throws ClassCastException.
        ColorDrawable colorDrawable=(ColorDrawable)v.getBackground();
        if(highlightMode){
            richEditor.setTextBackgroundColor(colorDrawable.getColor());
        }else {
            richEditor.setTextColor(colorDrawable.getColor());
        }
    }

    public final void applyTextStyle(View v){
        TextView view=(TextView)v;
        // Size defaults to 3, which the gp button keeps; gq gives 2, gr 6, gs 5 and gt 4, and the
        // button's current text colour is applied together with that size.
        int size=3;
        if(v.getId()==R.id.gq){
            size=2;
        }
        if(v.getId()==R.id.gr){
            size=6;
        }
        if(v.getId()==R.id.gs){
            size=5;
        }
        if(v.getId()==R.id.gt){
            size=4;
        }
        richEditor.setTextColor(view.getCurrentTextColor());
        richEditor.setFontSize(size);
    }


}

/*
 * Shows a finished ID photo in two tabs and lets the user save it once VIP status or a one-off
 * payment allows. onCreate does one of two things. Given a new photo, it stores the photo as a new
 * document. Given an existing document path, it reads the photo and its settings back. Either way,
 * setupPager then builds both fragments from tempPath, selectColorId and item. onResume picks the
 * save or pay buttons from VIP state and the document's isPay flag, and handles a payment result
 * left in preferences under zjz_pay_result. markPaid is where every successful payment ends: it
 * saves the rendered pages and marks a reopened document paid.
 */
package com.module.zjz;

import app.async.StringUtils;

import app.util.PrefsHelper;
import app.util.ToastUtil;
import app.util.SkinUtils;

import app.ui.statusbar.StatusBarUtils;

import app.base2.VipConfig;

import app.idphoto.FileUtils;

import app.log.LogFacade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.me.maccount.PaySEventUtils;
import com.module.zjz.bean.ZjzItemBean;
import com.obmeren.channel.activity.LibBaseActivity;
import com.obmeren.publicklib.model.PubBaseActivity;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZjzSaveActivity extends LibBaseActivity {


    public static final int DEFAULT_INDEX = 0;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    /**
     * Holds the tab captions in the same order as fragments; onConfigureTab looks captions up by
     * tab position, so the two lists must stay aligned.
     */
    public final ArrayList tabTitles = new ArrayList<>();
    public TabLayoutMediator tabMediator;
    public ArrayList fragments;
    /**
     * Path or content URI of the photo shown; set from the intent for a new photo, or rebuilt from
     * the document's first image id when reopening one.
     */
    public String tempPath;
    /**
     * Index of the selected pager page, kept current by pageChangeListener; shareClick uses it to
     * pick which fragment to refresh.
     */
    public int currentPage;
    public ZjzItemBean item;
    public String selectColorId;
    public CheckBox hdCheckBox;
    /**
     * Set only when reopening a saved document; onResume and markPaid read and write its isPay
     * flag through this path, so for a new photo the paid state is not stored in a document.
     */
    public String openListPath;
    public Button saveOneButton;
    public View payLayout;
    public View saveLayout;
    public ZjzPayDialog payDialog;

    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageSelected(int position) {
            currentPage = position;
        }
    };

    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-VIP users get FLAG_SECURE, which blocks screenshots and hides the window content in
        // the recent-apps view.
        if (!UserResultData.isVip()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_zjz_save);
        item = (ZjzItemBean) getIntent().getSerializableExtra("itembean");
        selectColorId = getIntent().getStringExtra("select_color_id");
        tempPath = getIntent().getStringExtra("tempPath");
        viewPager = findViewById(R.id.vp_tab);
        tabLayout = findViewById(R.id.tab_type);
        hdCheckBox = findViewById(R.id.checkbox_hd);
        payLayout = findViewById(R.id.pay_layout);
        saveLayout = findViewById(R.id.save_layout);
        saveOneButton = findViewById(R.id.btn_save_one);
        saveOneButton.setText(getString(R.string.zjz_save_one, VipConfig.priceOne));
        if (VipConfig.isPdfScannerApp()) {
            saveOneButton.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A non-empty tempPath means a new photo: it is copied into app storage and a document
        // describing it is written before the pager is shown.
        if (!TextUtils.isEmpty(tempPath)) {
            item.select_color_id = selectColorId;
            String savePath = FileUtils.getJsonDataPath("");
            File file = new File(StringUtils.newBuilder(savePath, "/").append(getString(R.string.cardBag)).append("/")
                    .append(getString(R.string.doc_zjz)).toString());
            if (!file.exists()) {
                file.mkdirs();
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The document name is the localized new-file string, a space, then the current time
            // in the pattern above; it is placed inside the card bag / ID photo folder created
            // just before.
            String newName = getString(R.string.image_new_file) + " " + dateFormat.format(new Date());
            String newPath = file.getAbsolutePath() + "/" + newName;
            // The same timestamp id names the copied image file and is the only entry of the
            // document's img array, which is how a reopened document finds its image again.
            String id = FileUtils.generateTimestampId();
            String imagePath = FileUtils.getImageDataPath(id);
            //copy file
            boolean copied = false;
            try {
                if (tempPath.startsWith("content")) {
                    String sourcePath = tempPath;
                    app.util.FileUtils.copyContentUri(this, sourcePath, imagePath);
                    copied = true;
                } else {
                    String sourcePath = tempPath;
                    File sourceFile = new File(sourcePath);
                    // Each failed check only logs, leaving copied false so no document is written
                    // for a missing, non-file or unreadable source.
                    if (!sourceFile.exists()) {
                        Log.e("--Method--", "copyFile:  oldFile not exist.");
                    } else if (!sourceFile.isFile()) {
                        Log.e("--Method--", "copyFile:  oldFile not file.");
                    } else if (!sourceFile.canRead()) {
                        Log.e("--Method--", "copyFile:  oldFile cannot read.");
                    } else {
                        FileInputStream input = new FileInputStream(sourcePath);
                        FileOutputStream output = new FileOutputStream(imagePath);
                        byte[] buffer = new byte[1024];
                        int byteRead;
                        // read returns the number of bytes read, or -1 at the end; writing only
                        // byteRead bytes keeps the last partial chunk exact, e.g. a 2500-byte file
                        // is copied as 1024, 1024 and 452 bytes.
                        while (-1 != (byteRead = input.read(buffer))) {
                            output.write(buffer, 0, byteRead);
                        }
                        input.close();
                        output.flush();
                        output.close();
                        copied = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("pdfscanner", "006---" + e.getMessage());
            }
            // The document records the image id, an empty text object, type 6 and the item
            // serialized by Gson, which the reopen branch below parses back into a ZjzItemBean.
            JSONObject docJson = new JSONObject();
            JSONArray imageIds = new JSONArray();
            try {
                imageIds.put(id);
                docJson.put("img", imageIds);
                docJson.put("text", new JSONObject());
                docJson.put("type", 6);
                docJson.put("zjzData", new Gson().toJson(item));
                // Writing is skipped when the copy failed, so no document points at an absent
                // image; the pager is still set up from tempPath either way.
                if (copied) {
                    FileUtils.writeText(newPath, docJson.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setupPager();
        } else {
            //无临时图片，只有open path
            openListPath = getIntent().getStringExtra("open_list_path");
            if (!TextUtils.isEmpty(openListPath)) {
                String content = FileUtils.readTextFile(openListPath);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONArray imgArray = jsonObject.getJSONArray("img");
                    if (imgArray.length() > 0) {
                        String fileName = imgArray.getString(0);
                        // The image path is rebuilt as the image data folder plus the first stored
                        // id, matching how onCreate named the copy.
                        tempPath = FileUtils.getImageDataPath("") + "/" + fileName;
                        String zjzData = jsonObject.getString("zjzData");
                        Gson gson = new Gson();
                        item = gson.fromJson(zjzData, ZjzItemBean.class);
                        selectColorId = item.select_color_id;
                        setupPager();
                    } else {
                        // An empty img array leaves nothing to show, so the screen closes; a JSON
                        // parse failure is only printed, and setupPager is not reached.
                        ToastUtil.showMessageIfNotEmpty(this, "加载错误");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void setupPager() {
        // -1 is ViewPager2's default offscreen limit, which leaves it to RecyclerView how many
        // neighbouring pages are kept.
        viewPager.setOffscreenPageLimit(-1);
        fragments = new ArrayList<>();
        // The two argument bundles carry the same three values, path, colour id and item, but
        // under different keys: temp_path, color_id and item here, and path, color and item for
        // the second fragment.
        Fragment oneFragment = new ZjzOneFragment();
        Bundle oneArgs = new Bundle();
        oneArgs.putString("temp_path", tempPath);
        oneArgs.putString("color_id", selectColorId);
        oneArgs.putSerializable("item", item);
        oneFragment.setArguments(oneArgs);
        fragments.add(oneFragment);
        Fragment nineFragment = new ZjzNineFragment();
        Bundle nineArgs = new Bundle();
        nineArgs.putSerializable("item", item);
        nineArgs.putSerializable("color", selectColorId);
        nineArgs.putSerializable("path", tempPath);
        nineFragment.setArguments(nineArgs);
        fragments.add(nineFragment);
        // The order of pages in fragments is also the order saveClick writes images in and the
        // index range of currentPage.
        PicManagerAdapter picAdapter = new PicManagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(picAdapter);
        tabTitles.add("浏览图");
        tabTitles.add("排版照");
        tabMediator = new TabLayoutMediator(tabLayout, viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public final void onConfigureTab(@NonNull TabLayout.Tab tab,
                                                     int position) {
                        StringUtils.logDebug("onConfigureTab: ", position);
                        currentPage = position;
                        tab.setText((CharSequence) tabTitles.get(position));
                    }
                });
        // attach needs the adapter already set on the pager (it throws otherwise); it then builds
        // one tab per adapter item and keeps tabs and pages in sync.
        tabMediator.attach();
        viewPager.registerOnPageChangeCallback(pageChangeListener);
    }

    public void previewClick(View view) {
        // Nothing to preview when no photo path is known.
        if (TextUtils.isEmpty(tempPath)) {
            return;
        }
        Intent intent = new Intent();
        // The preview screen is reached through an implicit action prefixed with the package name;
        // resolveActivity is checked first, so a missing handler only logs instead of throwing
        // ActivityNotFoundException.
        intent.setAction(getPackageName() + ".com.view.image_preview");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(tempPath);
        intent.putStringArrayListExtra("image_path", paths);
        intent.putExtra("show_function", false);
        if (intent.resolveActivity(getPackageManager()) != null) {
            LogFacade.error("match success");
            startActivity(intent);
        } else {
            LogFacade.error("match failure");
        }
    }

    /**
     * Refreshes the fragment on the current page; fragments stays null until setupPager has run.
     */
    public void shareClick(View view) {
        ((BaseFragment) (Fragment) fragments.get(currentPage)).refresh();
    }

    public void priceOneClick(View view) {
        // Builds with forced login need a real account: an anonymous UUID login counts as not
        // logged in.
        if (VipConfig.isForceLogin && (!UserResultData.isLogin() || UserResultData.isLoginByUUID())) {
            login();
            return;
        }
        payDialog = new ZjzPayDialog(this);
        // The callback gives the dialog this activity, the screen whose payment it starts.
        payDialog.saveHolder = new PayCallback(this);
        payDialog.show();
    }

    public void VipSaveClick(View view) {
        PaySEventUtils.onEvent("VIP_FROM_ZJZ", true);
        if (VipConfig.isForceLogin && (!UserResultData.isLogin() || UserResultData.isLoginByUUID())) {
            login();
        } else {
            Intent intent1 = new Intent();
            // vipPageType 10 selects the third VIP screen, the image-to-text app gets the V2
            // screen, and any other build the default one.
            if (VipConfig.vipPageType == 10) {
                intent1.setAction(getPackageName() + ".com.obmeren.vipActivity3");
            } else if (VipConfig.isImageToTextApp()) {
                intent1.setAction(getPackageName() + ".com.obmeren.vipActivityV2");
            } else {
                intent1.setAction(getPackageName() + ".com.obmeren.vipActivity");
            }
            if (intent1.resolveActivity(getPackageManager()) != null) {
                LogFacade.error("match success");
                startActivity(intent1);
            } else {
                LogFacade.error("match failure");
            }
        }
    }

    public void saveClick(View view) {
        try {
            JSONObject docJson = new JSONObject();
            JSONArray imageIds = new JSONArray();
            // Each page renders its own bitmap, in high resolution when the HD box is ticked,
            // which is written under a new timestamp id; the ids are added in pager order.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = (Fragment) fragments.get(i);
                BaseFragment baseFragment = (BaseFragment) fragment;
                Bitmap bitmap = baseFragment.getBitmap(hdCheckBox.isChecked());
                String id = FileUtils.generateTimestampId();
                FileUtils.writeBitmap(bitmap, FileUtils.getImageDataPath(id));
                imageIds.put(id);
            }
            // Unlike the type 6 record from onCreate, this is a type 0 document with no zjzData,
            // named with the ID-photo string followed directly by the time.
            docJson.put("type", 0);
            docJson.put("img", imageIds);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String newName = getString(R.string.doc_zjz) + dateFormat.format(new Date());
            String path = FileUtils.getJsonDataPath(newName);
            FileUtils.writeText(path, docJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Resets the shared paying flag in PubBaseActivity when this screen is destroyed.
        PubBaseActivity.isPaying = false;
        // Detaching the mediator and unregistering the callback undo setupPager; both are
        // null-checked because onCreate can return before setupPager runs.
        if (tabMediator != null) {
            tabMediator.detach();
        }
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
    }

    @Override
    public final void initBar() {
        super.initBar();
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // For non-VIP users the save buttons show only when the reopened document has isPay true;
        // a new photo, an unreadable file or bad JSON all fall back to the pay buttons.
        if (!UserResultData.isVip()) {
            boolean isPay = false;
            if (!TextUtils.isEmpty(openListPath)) {
                String content = FileUtils.readTextFile(openListPath);
                try {
                    JSONObject object = new JSONObject(content);
                    isPay = object.optBoolean("isPay", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!isPay) {
                saveLayout.setVisibility(View.GONE);
                payLayout.setVisibility(View.VISIBLE);
            } else {
                saveLayout.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.GONE);
            }
        } else {
            saveLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);
        }
        // zjz_pay_result carries a payment outcome between screens: 1 means success, 2 failure, 0
        // nothing pending; it is reset to 0 below so each result is handled once.
        int vipResult = PrefsHelper.getInstance(this).getInt("zjz_pay_result", 0);
        if (vipResult == 1) {
            //支付成功处理
            markPaid();
        } else if (vipResult == 2) {
            //支付失败处理
            ToastUtil.showResToastLong(R.string.zjz_pay_fail, this);
        }
        PrefsHelper.getInstance(this).putInt3(0, "zjz_pay_result");
    }

    @Override
    public final void aliPaySuccess() {
        super.aliPaySuccess();
        ToastUtil.showResToastLong(R.string.pay_ok, this);
        // Records the outcome as 1, the value onResume treats as success.
        PrefsHelper.getInstance(this).putInt3(1, "zjz_pay_result");
        markPaid();
    }

    @Override
    public final void aliPayFail(String result) {
        // Records the outcome as 2, the value onResume turns into the failure toast.
        PrefsHelper.getInstance(this).putInt3(2, "zjz_pay_result");
        LogFacade.debugObject("pay result info:" + result);
        ToastUtil.showResToastLong(R.string.zjz_pay_fail, this);
    }

    /** What the pay dialog works on: the save screen whose payment it starts. */
    public static final class PayCallback {
        public final ZjzSaveActivity saveActivity;

        public PayCallback(ZjzSaveActivity saveActivity) {
            this.saveActivity = saveActivity;
        }
    }

    /**
     * Unlocks saving after payment. It closes the pay dialog and swaps the pay buttons for the
     * save buttons. It then saves the pages through saveClick(null), whose view argument is
     * unused. For a reopened document, it also stores isPay true, so the next onResume keeps the
     * save buttons.
     */
    public final void markPaid() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        saveLayout.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.GONE);
        saveClick(null);
        //保存为已支付
        if (!TextUtils.isEmpty(openListPath)) {
            try {
                String content = FileUtils.readTextFile(openListPath);
                JSONObject object = new JSONObject(content);
                // The whole JSON is read, changed and written back, so the document's other fields
                // are kept.
                object.put("isPay", true);
                FileUtils.writeText(openListPath, object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Compresses up to nine images picked from the album, either to a quality percentage or to a
 * target size in kilobytes. init asks for storage permission or opens the picker, and it sets the
 * defaults for the seek bars, size limit, format and switches. When the compress button is
 * pressed, onClick builds a Tiny.FileCompressOptions from the controls. It then splits pickedPaths
 * into files at or under the size limit, which are skipped, and larger files, which are
 * batch-compressed into ImageFileUtils.scannerDir with a MediaScanCallback. If nothing needs
 * compressing, openResultPage is called at once. It passes the output list, the skipped list and
 * the total original size to PicCompressResultActivity, then closes this screen.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.PicCompressCallback;
import app.async.MediaScanCallback;
import app.async.CompressOptionItemListener;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.setting.Setting;

import app.idphoto.PermissionHelper;

import app.util.Permissions;
import app.util.ImageFileUtils;

import image.loader.GlideImageLoader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.OptionsPopup;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.EditSeekBar;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.core.CompressEngine;

import java.io.File;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PicCompressActivity extends BaseActivity implements View.OnClickListener {
    public TextView selectedCountView;
    public NavigationTabStrip modeTabs;
    public EditSeekBar qualitySeekBar;
    public EditSeekBar sizeSeekBar;
    public Switch keepSamplingSwitch;
    public Switch deleteOldFileSwitch;
    public LinearLayout qualityPanel;
    public LinearLayout sizePanel;
    public TextView outputPathView;
    public TextView sizeLimitView;
    public TextView formatView;
    public String[] sizeLimitOptions;
    public String[] formatOptions;
    /**
     * Rebuilt on every compress press, so no setting carries over from an earlier press.
     */
    public Tiny.FileCompressOptions compressOptions;
    public Switch replaceOldFileSwitch;
    public Switch keepExifSwitch;
    /**
     * Index 0 is the quality tab: onClick reads the quality bar and the tab listener shows the
     * quality panel for it.
     */
    public static final int DEFAULT_TAB_INDEX = 0;
    /**
     * The compress step reads this list and also sums its file sizes in openResultPage;
     * PicCompressCallback receives this activity when the album is opened.
     */
    public final ArrayList<String> pickedPaths = new ArrayList<>();
    /**
     * Files small enough to skip; the compress step appends to this list and openResultPage sends
     * it as the "skip" extra.
     */
    public final ArrayList<String> skippedPaths = new ArrayList<>();
    /**
     * Files over the limit, which are handed to the batch compressor or, when empty, sent straight
     * to the result page.
     */
    public final ArrayList<String> pendingPaths = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.cn:
                // Type 1 tells CompressOptionItemListener that the popup lists output formats;
                // type 2 below lists size limits.
                showOptionsPopup(1, Arrays.asList(formatOptions));
                break;
            case R.id.vv:
                finish();
                break;
            case R.id.cr:
                showOptionsPopup(2, Arrays.asList(sizeLimitOptions));
                break;
            case R.id.cq:
                // Only one of quality or size is set, chosen by the current tab, so the value on
                // the hidden panel is ignored.
                compressOptions = new Tiny.FileCompressOptions();
                if (modeTabs.getTabIndex() == 0) {
                    compressOptions.quality = qualitySeekBar.getProgress();
                } else {
                    compressOptions.size = sizeSeekBar.getProgress();
                }
                compressOptions.isKeepSampling = keepSamplingSwitch.isChecked();
                compressOptions.isDeleteOldFile = deleteOldFileSwitch.isChecked();
                compressOptions.isReplaceOldFile = replaceOldFileSwitch.isChecked();
                compressOptions.isKeepExif = keepExifSwitch.isChecked();
                // Maps the displayed size-limit label to ignoreBy in kilobytes; a label that
                // matches no case leaves ignoreBy as the new options object holds it.
                switch (sizeLimitView.getText().toString()) {
                    case "30K以下":
                        compressOptions.ignoreBy = 30;
                        break;
                    case "50K以下":
                        compressOptions.ignoreBy = 50;
                        break;
                    case "100K以下":
                        compressOptions.ignoreBy = 100;
                        break;
                    case "500K以下":
                        compressOptions.ignoreBy = 500;
                        break;
                    case "1000K以下":
                        compressOptions.ignoreBy = 1000;
                        break;
                }
                compressOptions.outFilePath = ImageFileUtils.scannerDir;
                // Label to format; an unmatched label leaves compressFormat at the options
                // object's own value.
                switch (formatView.getText().toString()) {
                    case "JPEG":
                        compressOptions.compressFormat = Bitmap.CompressFormat.JPEG;
                        break;
                    case "PNG":
                        compressOptions.compressFormat = Bitmap.CompressFormat.PNG;
                        break;
                    case "WEBP":
                        compressOptions.compressFormat = Bitmap.CompressFormat.WEBP;
                        break;
                }
                // The limit is in bytes, so with ignoreBy 50 the cutoff is 51200: a 40000-byte
                // file is skipped and a 60000-byte file is compressed. A missing file has length 0
                // and is therefore skipped.
                for (String path : pickedPaths) {
                    long filesize = new File(path).length();
                    if (filesize <= compressOptions.ignoreBy * 1024)
                        skippedPaths.add(path);
                    else pendingPaths.add(path);
                }

                // When every file was skipped, or none was picked, the result page opens with the
                // empty list and no compression runs.
                if (pendingPaths.isEmpty()) {
                    openResultPage(pendingPaths);
                    break;
                }
                showLoading();
                // 按文件方式批量压缩
                CompressEngine engine = Tiny.getInstance().source(pendingPaths);
                com.zxy.tiny.core.FileBatchCompressEngine fileEngine = engine.batchAsFile();
                Tiny.FileCompressOptions options = compressOptions;
                fileEngine.withOptions(options);
                fileEngine.batchCompress(new MediaScanCallback(this));


                break;
        }
    }

    /**
     * Fills an OptionsPopup list with the given strings; the listener gets the type and the popup
     * so it knows which setting the chosen row belongs to.
     */
    public final void showOptionsPopup(int type, List<String> options) {


        OptionsPopup popup = new OptionsPopup(this);
        ListView list = (ListView) popup.findViewById(R.id.a0x);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.j9, R.id.ads, options);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new CompressOptionItemListener(this, type, popup));

        popup.showPopupWindow();
    }

    /**
     * origin adds up the original sizes of all picked files, skipped ones included, so the result
     * page can compare against the whole selection.
     */
    public final void openResultPage(ArrayList<String> result) {

        Intent intent = new Intent(PicCompressActivity.this, PicCompressResultActivity.class);
        intent.putStringArrayListExtra("result", result);
        intent.putStringArrayListExtra("skip", skippedPaths);

        long origin = 0;
        for (String tempPath : pickedPaths) {
            origin += new File(tempPath).length();
        }
        intent.putExtra("origin", origin);
        // Finishing here removes the settings screen, so leaving the result page does not return
        // to it.
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg);
        selectedCountView = findViewById(R.id.ace);
        modeTabs = (NavigationTabStrip) findViewById(cn.smssdk.R.id.tabMode);
        qualitySeekBar = findViewById(R.id.a56);
        sizeSeekBar = findViewById(R.id.a8d);
        keepSamplingSwitch = findViewById(R.id.ml);
        findViewById(R.id.mm);
        qualityPanel = findViewById(R.id.a55);
        sizePanel = findViewById(R.id.a8c);
        outputPathView = findViewById(R.id.acb);
        formatView = findViewById(R.id.ac_);
        sizeLimitView = findViewById(R.id.acd);

        findViewById(R.id.cq).setOnClickListener(this);
        findViewById(R.id.co).setOnClickListener(this);
        findViewById(R.id.cr).setOnClickListener(this);
        findViewById(R.id.cn).setOnClickListener(this);
        findViewById(R.id.vv).setOnClickListener(this);


        deleteOldFileSwitch = findViewById(R.id.mj);
        keepExifSwitch = findViewById(R.id.mn);
        replaceOldFileSwitch = findViewById(R.id.mk);

        // Must run after every view and switch above is bound, because init reads and configures
        // them.
        init();
    }

    public final void init() {
        ImageFileUtils.getTempImagePath("camera_file");
        TextUtils.isEmpty((String) MainActivity.getParams(this).get("open_list_path"));
        // Without storage permission the album is not opened here; only the permission request is
        // made.
        if (!EasyPermissions.hasPermissions(PicCompressActivity.this, Permissions.writeStoragePermission)) {
            PermissionHelper.requestStorageFilePermission(PicCompressActivity.this);
        } else {
            AlbumBuilder builder = EasyPhotos.createAlbum(this, false, GlideImageLoader.getInstance());
            // Static picker settings are set just before start: the camera entry is hidden and at
            // most 9 images can be picked.
            Setting.isShowCamera = false;
            Setting.count = 9;
            builder.start(new PicCompressCallback(this));
        }
        // Delete and replace exclude each other: checking one disables the other. Disabling does
        // not uncheck it, so a switch that was already on keeps its value.
        deleteOldFileSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                replaceOldFileSwitch.setEnabled(!isChecked);
            }
        });

        replaceOldFileSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                deleteOldFileSwitch.setEnabled(!isChecked);
            }
        });

        sizeLimitOptions = getResources().getStringArray(R.array.c);
        formatOptions = getResources().getStringArray(R.array.a);

        // Defaults to the second size-limit entry and the first format entry; these strings are
        // what onClick later matches against.
        sizeLimitView.setText(sizeLimitOptions[1]);
        formatView.setText(formatOptions[0]);

        // Quality runs 0 to 100 with a default of 80; target size runs 0 to 2048 kb with a default
        // of 500.
        qualitySeekBar.setMax(100);
        qualitySeekBar.setProgress(80);
        qualitySeekBar.setTextUnit("%");

        sizeSeekBar.setMax(2 * 1024);
        sizeSeekBar.setProgress(500);
        sizeSeekBar.setTextUnit("kb");

        // Shows the count of pickedPaths as it is when init runs.
        selectedCountView.setText("已选择" + pickedPaths.size() + "张照片");

        modeTabs.setTabIndex(DEFAULT_TAB_INDEX);

        String scannerDir = ImageFileUtils.scannerDir;
        outputPathView.setText(scannerDir);

        modeTabs.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
            }

            @Override
            public final void onEndTabSelected(String title, int index) {
                // Tab 0 shows only the quality panel and any other tab shows only the size panel,
                // matching how onClick picks quality or size.
                if (index == 0) {
                    qualityPanel.setVisibility(View.VISIBLE);
                    sizePanel.setVisibility(View.GONE);
                } else {
                    qualityPanel.setVisibility(View.GONE);
                    sizePanel.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}

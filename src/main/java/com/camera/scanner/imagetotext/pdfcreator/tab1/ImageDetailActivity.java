/*
 * Lets the user choose a region of an image, apply a filter and colour tuning, and then save the
 * result or pass it on. onCreate reads the image path, an optional save directory, a save name and
 * a format record from the shared map returned by MainActivity.getDataMap. It decodes the bitmap
 * and wires every control to this activity. The next button works as a small state machine: while
 * corners are being placed it crops and enters cropMode; in cropMode it saves, either through the
 * naming dialog as a JSON record or as an _edit bitmap; when launched with isCrop it saves and
 * returns the edited path as the result. originalBitmap is the base that filters start from, and
 * currentBitmap is the filtered image that seek bar adjustments start from.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import cn.smssdk.gui.R;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.InputDialog;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.utils.DisplayUtils;
import com.camera.scanner.imagetotext.pdfcreator.views.BitmapRotator;
import com.camera.scanner.imagetotext.pdfcreator.views.ScannerImageLayout;
import com.githang.statusbar.StatusBarCompat;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for every button and as the change listener for the three seek
 * bars; of the seek bar callbacks, only onStopTrackingTouch does any work.
 */
public class ImageDetailActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    Button nextButton, cropButton;
    ImageView pointToggleIcon;
    String imagePath;
    /**
     * Filters always rebuild from originalBitmap, which only a crop, a rotation or a recrop
     * replaces. Adjustments always rebuild from currentBitmap, so neither filters nor adjustments
     * compound on their own earlier output.
     */
    Bitmap originalBitmap, currentBitmap;
    SeekBar seekBarFirst, seekBarSecond, seekBarThird;

    /**
     * Read once from the launching intent; when true, the next button returns the edited file to
     * the caller instead of confirming a crop.
     */
    boolean isCrop;
    /**
     * cropMode is true after the user confirms the corners and false while corners are being
     * placed; pointsVisible chooses between the detected corners and a frame around the whole
     * image.
     */
    boolean pointsVisible, slowMode, panelVisible, cropMode;
    ScannerImageLayout imageLayout;

    /**
     * Set only when the launcher supplies them, and only both together switch on the save-as-file
     * flow in onBackPressed and the next button.
     */
    String saveDirectory = null;
    String saveName = null;

    /**
     * When present, saving reuses this record and copies every image it lists instead of building
     * a new single-image record.
     */
    JSONObject formatJson = null;

    /**
     * Gives all five filter buttons the same background and then marks the clicked one, so only
     * the chosen filter looks selected; id should be one of those five views.
     */
    private void highlightFilterButton(int id) {
        findViewById(R.id.image_detail_filter0).setBackgroundResource(2131231055);
        findViewById(R.id.image_detail_filter1).setBackgroundResource(2131231055);
        findViewById(R.id.image_detail_filter2).setBackgroundResource(2131231055);
        findViewById(R.id.image_detail_filter3).setBackgroundResource(2131231055);
        findViewById(R.id.image_detail_filter4).setBackgroundResource(2131231055);
        findViewById(id).setBackgroundResource(2131231053);
    }
    private void applyAdjustments() {
        // Progress p becomes the factor p*0.02, so the reset value 50 gives 1.0 (no change) and 75
        // gives 1.5. The third bar feeds the first adjustColors argument and the first bar feeds
        // the second.
        float a = seekBarThird.getProgress() * 0.02f;
        float b = seekBarFirst.getProgress() * 0.02f;
        float c = seekBarSecond.getProgress() * 0.02f;
        // Built from currentBitmap and never stored back, so each release of a bar replaces the
        // previous adjustment instead of adding to it.
        Bitmap working =
                BitmapRotator.adjustColors(currentBitmap, a, b, c);
        imageLayout.setImage(working);
    }

    /**
     * Sets the bars back to 50, which is a factor of 1.0, and hides the panel. onProgressChanged
     * ignores these programmatic changes, so no adjustment is reapplied; callers run this after
     * each filter, crop, recrop and rotation.
     */
    private void resetAdjustments() {
        seekBarFirst.setProgress(50);
        seekBarSecond.setProgress(50);
        seekBarThird.setProgress(50);
        findViewById(R.id.image_detail_panel).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.image_detail_contr_sw_icon)).setImageResource(2131230841);
        panelVisible = false;
    }
    @Override
    public void onBackPressed() {
        // A confirmation is needed only in the save-as-file flow. If a save has already recorded
        // new_file_save_path, the activity leaves directly; otherwise the user is asked first.
        if (saveDirectory!=null&&saveName!=null)
        {
            if (MainActivity.getDataMap(this).get("new_file_save_path") != null) {
                super.onBackPressed();
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder( this);
                builder.setTitle(2131689731);
                builder.setMessage(2131689730);
                builder.setPositiveButton(2131689531, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // This button only closes the dialog and keeps the user on this screen.
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton(2131689537, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        // Discarding the image flags new_file_d in the shared map and reports
                        // RESULT_CANCELED before the activity closes.
                        MainActivity.getDataMap(ImageDetailActivity.this).put("new_file_d", "yes");
                        setResult(RESULT_CANCELED);

                        // The qualified super call runs the default back handling rather than this
                        // override, which would show the dialog again.
                        ImageDetailActivity.super.onBackPressed();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Created once in onCreate; the next button sets its title, text and callback each time before
     * showing it.
     */
    InputDialog saveDialog;

    @Override
    public void onClick(View v) {
        // Filter buttons derive currentBitmap from originalBitmap, so picking one filter replaces
        // the previous filter; filter0 restores the unfiltered base.
        if (v.getId() == R.id.image_detail_filter0) {
            currentBitmap = originalBitmap;
            imageLayout.setImage(currentBitmap);
            highlightFilterButton(v.getId());
            resetAdjustments();
        }
        if (v.getId() == R.id.image_detail_filter1) {
            currentBitmap = applyFilter(originalBitmap, 1);
            imageLayout.setImage(currentBitmap);

            highlightFilterButton(v.getId());
            resetAdjustments();
        }
        if (v.getId() == R.id.image_detail_filter2) {
            currentBitmap = applyFilter(originalBitmap, 2);
            imageLayout.setImage(currentBitmap);

            highlightFilterButton(v.getId());
            resetAdjustments();
        }
        if (v.getId() == R.id.image_detail_filter3) {
            currentBitmap = applyFilter(originalBitmap, 3);
            imageLayout.setImage(currentBitmap);
            highlightFilterButton(v.getId());

            resetAdjustments();
        }
        if (v.getId() == R.id.image_detail_filter4) {
            currentBitmap = applyFilter(originalBitmap, 4);
            imageLayout.setImage(currentBitmap);

            highlightFilterButton(v.getId());
            resetAdjustments();
        }
        // In cropMode this saves; otherwise, with isCrop, it returns the edit to the caller; in
        // any other case it confirms the corner selection.
        if (v == nextButton) {
            if (cropMode)
            {
                // Asks for a file name, starting from saveName, and receives the chosen tags in
                // list.
                if (saveDirectory!=null&&saveName!=null)
                {
                    saveDialog.setDialogTitle(getString(2131689735));
                    saveDialog.setInputText(saveName);
                    saveDialog.setCallback(new InputDialog.Callback() {
                        @Override
                        public void onConfirm(String text, List<String> list) {
                            // A blank or whitespace-only name, or a name already present in
                            // saveDirectory, shows a message and leaves the dialog open for
                            // another try.
                            if (text.trim().equals("")){
                                Toast.makeText(ImageDetailActivity.this, 2131689734, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (FileHelper.fileExists(saveDirectory,text)){
                                Toast.makeText(ImageDetailActivity.this, 2131689733, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            try {
                                // For an existing record, each listed image and its _edit variant
                                // are copied from the temporary image area to the permanent one
                                // before the record is written under the chosen name.
                                if (formatJson!=null)
                                {
                                    JSONArray array = formatJson.getJSONArray("imgs");

                                    //首先复制所有图片
                                    for (int i = 0; i < array.length(); i++)
                                    {
                                        String imgPath = array.getString(i);
                                        FileHelper.copyFile(FileHelper.getTempImagePath(imgPath),FileHelper.getImagePath(imgPath));
                                        FileHelper.copyFile(FileHelper.getTempImagePath(imgPath+"_edit"),FileHelper.getImagePath(imgPath+"_edit"));
                                    }

                                    //生成json标签
                                    JSONArray tagArray = new JSONArray();
                                    for (String t : list){
                                        tagArray.put(t);
                                    }

                                    //保存
                                    formatJson.put("img",array);
                                    formatJson.put("tag",tagArray);

                                    FileHelper.writeText(saveDirectory+"/"+text,formatJson.toString());

                                    // Recording this path is what lets onBackPressed leave without
                                    // the confirmation dialog.
                                    MainActivity.getDataMap(ImageDetailActivity.this).put("new_file_save_path",saveDirectory+"/"+text);
                                }
                                else {
                                    // The permanent path is the temporary path with
                                    // jsonData/tempimage swapped for jsonData/image, for example
                                    // .../jsonData/tempimage/a becoming .../jsonData/image/a. If
                                    // that segment is absent, savePath equals imagePath.
                                    String savePath = imagePath.replace("jsonData/tempimage","jsonData/image");

                                    //首先复制图片
                                    FileHelper.copyFile(imagePath,savePath);
                                    // The source file is copied unchanged, and the bitmap from
                                    // imageLayout.getBitmap() is written beside it with an _edit
                                    // suffix.
                                    FileHelper.saveBitmap(imageLayout.getBitmap(),savePath+"_edit");

                                    // Only the last path segment goes into the record; for
                                    // example, x/y/c.jpg gives c.jpg.
                                    String[] savePathSplitArr = savePath.split("/");
                                    String imgName = savePathSplitArr[savePathSplitArr.length-1];

                                    JSONArray array = new JSONArray();
                                    array.put(imgName);//图片数组

                                    JSONObject json = new JSONObject();
                                    json.put("type", 1);
                                    json.put("img", array);
                                    json.put("text",new JSONObject());

                                    //生成json标签
                                    JSONArray tagArray = new JSONArray();
                                    for (String t : list){
                                        tagArray.put(t);
                                    }

                                    json.put("tag",tagArray);

                                    FileHelper.writeText(saveDirectory+"/"+text,json.toString());

                                    MainActivity.getDataMap(ImageDetailActivity.this).put("new_file_save_path",saveDirectory+"/"+text);
                                }

                                // Because new_file_save_path is now set, onBackPressed closes
                                // without asking. A JSONException is only printed, which leaves
                                // the dialog open and records no save path.
                                saveDialog.dismiss();
                                onBackPressed();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    saveDialog.show();
                }
                else {
                    // Without save settings, the edit is written next to the source as
                    // imagePath_edit and the activity leaves at once.
                    FileHelper.saveBitmap(imageLayout.getBitmap(), imagePath + "_edit");
                    onBackPressed();
                }
            }
            else if (isCrop) {
                // Hands the edited file path back to the caller in the extra item with RESULT_OK.
                FileHelper.saveBitmap(imageLayout.getBitmap(), imagePath + "_edit");
                Intent data = new Intent();
                data.putExtra("item", imagePath + "_edit");
                setResult(RESULT_OK, data);
                finish();

            } else {
                // Confirming the corners makes the cropped bitmap the new base for filters, hides
                // the corner handles and shows the filter row.
                cropMode = true;
                ((Button)v).setText(2131689539);
                originalBitmap = imageLayout.getCroppedBitmap();
                currentBitmap = originalBitmap;
                imageLayout.setImage(currentBitmap);
                imageLayout.setShowPoint(false);
                resetAdjustments();

                cropButton.setVisibility(View.VISIBLE);

                findViewById(R.id.iamge_detail_otherbotton).setVisibility(View.VISIBLE);
            }
        }
        // Recrop returns to corner placement and discards the crop, filters and rotations by
        // decoding the source file again.
        if (v == cropButton) {
            cropMode = false;
            cropButton.setVisibility(View.GONE);
            nextButton.setText(2131689532);
            originalBitmap = BitmapFactory.decodeFile(imagePath);
            currentBitmap = originalBitmap;
            imageLayout.setImage(currentBitmap);
            resetAdjustments();

            findViewById(R.id.iamge_detail_otherbotton).setVisibility(View.INVISIBLE);

            // This Handler is created on the UI thread, so its delayed message runs there. The 300
            // ms delay gives the layout time to take the new image before corners are placed and
            // shown.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (pointsVisible)
                        imageLayout.applyDetectedPoints();
                    else
                        imageLayout.selectFullImage();
                    imageLayout.setShowPoint(true);
                }
            };
            handler.sendEmptyMessageDelayed(0, 300);
        }
        if (v.getId() == R.id.image_detail_bt_g) {
            // Both bitmaps turn by -90 degrees, so a later filter (built from originalBitmap) and
            // a later adjustment (built from currentBitmap) keep the same orientation.
            originalBitmap = BitmapRotator.rotate(originalBitmap, -90);
            currentBitmap = BitmapRotator.rotate(currentBitmap, -90);
            imageLayout.setImage(currentBitmap);
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (pointsVisible)
                        imageLayout.applyDetectedPoints();
                    else
                        imageLayout.selectFullImage();
                }
            };
            handler.sendEmptyMessageDelayed(0, 300);
            resetAdjustments();
        }

        if (v.getId() == R.id.image_detail_points_sw) {
            // The toggle takes effect at once: it either applies the detected corners or resets to
            // a frame around the whole image.
            pointsVisible = !pointsVisible;
            ((ImageView)findViewById(R.id.image_detail_points_sw_icon)).setImageResource(pointsVisible ? 2131230833 : 2131230832);
            if (pointsVisible)
                imageLayout.applyDetectedPoints();
            else
                imageLayout.selectFullImage();
        }
        if (v.getId() == R.id.image_detail_slow_sw) {
            slowMode = !slowMode;
            ((ImageView)findViewById(R.id.image_detail_slow_sw_icon)).setImageResource(slowMode ? 2131230837 : 2131230836);
            imageLayout.setSlow(slowMode ? 0.15f : 1.0f);
        }
        if (v.getId() == R.id.image_detail_contr_sw) {
            panelVisible = !panelVisible;
            ((ImageView)findViewById(R.id.image_detail_contr_sw_icon)).setImageResource(panelVisible ? 2131230842 : 2131230841);
            findViewById(R.id.image_detail_panel).setVisibility(panelVisible ? View.VISIBLE : View.GONE);
        }

        // Uses the _edit variant if one exists, copies it under a fresh name into the temporary
        // image area, and writes a type 0 record with no_edit set to the temporary data path. It
        // then opens TextListActivity and points it at that record through open_list_path.
        if (v.getId() == R.id.image_detail_bt_n) {

            String image = imagePath;

            if (new File(image+"_edit").exists())
                image +="_edit";

            try {
                String imgName = FileHelper.newImageName();
                // 保存图片
                FileHelper.copyFile(image,FileHelper.getTempImagePath(imgName));

                //保存JSON
                JSONArray array = new JSONArray();
                array.put(imgName);//图片数组

                JSONObject json = new JSONObject();
                json.put("type", 0);
                json.put("img", array);
                json.put("text",new JSONObject());
                json.put("no_edit",1);

                String saveDataPath = (String) MainActivity.getDataMap(this).get("dataPathTemp0");//临时缓存路径

                FileHelper.saveJson(json,saveDataPath);//保存

                MainActivity.getDataMap(this).put("open_list_path",saveDataPath);

                startActivity(new Intent(this, TextListActivity.class));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (v.getId() == R.id.image_detail_back) {
            onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492898);
        StatusBarCompat.setStatusBarColor(this, getColor(2131099685));

        // Only isCrop comes from the intent; every other input comes from the shared map.
        isCrop = getIntent().getBooleanExtra("isCrop", false);

        imagePath = (String) MainActivity.getDataMap(this).get("image_detail_path");

        // The save settings and format record are removed once read, so a later launch does not
        // inherit them; image_detail_path is left in place.
        if (MainActivity.getDataMap(this).get("image_detail_savepath") != null)
        {
            saveDirectory = (String) MainActivity.getDataMap(this).get("image_detail_savepath");
            MainActivity.getDataMap(this).remove("image_detail_savepath");
        }
        if (MainActivity.getDataMap(this).get("image_detail_savename") != null)
        {
            saveName = (String) MainActivity.getDataMap(this).get("image_detail_savename");
            MainActivity.getDataMap(this).remove("image_detail_savename");
        }
        if (MainActivity.getDataMap(this).get("image_detail_format") != null)
        {
            formatJson = (JSONObject) MainActivity.getDataMap(this).get("image_detail_format");
            MainActivity.getDataMap(this).remove("image_detail_format");
        }


        System.out.println("BMPATH:" + imagePath);
        // Decoded twice so that the two fields start out as separate bitmap objects.
        originalBitmap = BitmapFactory.decodeFile(imagePath);
        currentBitmap = BitmapFactory.decodeFile(imagePath);

        imageLayout = (ScannerImageLayout)findViewById(R.id.image_detail_image);
        // post waits until the view has been laid out. After a further 300 ms, the selection
        // starts as the full image with its handles shown and the corner toggle set to off.
        imageLayout.post(new Runnable() {
            @Override
            public void run() {
                imageLayout.setImage(currentBitmap);
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        pointsVisible = false;
                        pointToggleIcon.setImageResource(2131230832);
                        imageLayout.selectFullImage();
                        imageLayout.setShowPoint(true);
                    }
                };
                handler.sendEmptyMessageDelayed(0, 300);
            }
        });
        cropButton = (Button)findViewById(R.id.image_detail_crop_button);
        nextButton = (Button)findViewById(R.id.btn_next);
        nextButton.setVisibility(View.VISIBLE);

        pointToggleIcon = (ImageView)findViewById(R.id.image_detail_points_sw_icon);
        ImageView slowToggleIcon = (ImageView)findViewById(R.id.image_detail_slow_sw_icon);
        ImageView contrToggleIcon = (ImageView)findViewById(R.id.image_detail_contr_sw_icon);
        seekBarFirst = (SeekBar)findViewById(R.id.image_detail_contr_1);
        seekBarSecond = (SeekBar)findViewById(R.id.image_detail_contr_2);
        seekBarThird = (SeekBar)findViewById(R.id.image_detail_contr_3);

        seekBarFirst.setOnSeekBarChangeListener(this);
        seekBarSecond.setOnSeekBarChangeListener(this);
        seekBarThird.setOnSeekBarChangeListener(this);

        nextButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        findViewById(R.id.image_detail_bt_g).setOnClickListener(this);
        findViewById(R.id.image_detail_points_sw).setOnClickListener(this);
        findViewById(R.id.image_detail_slow_sw).setOnClickListener(this);
        findViewById(R.id.image_detail_contr_sw).setOnClickListener(this);
        findViewById(R.id.image_detail_bt_n).setOnClickListener(this);
        findViewById(R.id.image_detail_filter0).setOnClickListener(this);
        findViewById(R.id.image_detail_filter1).setOnClickListener(this);
        findViewById(R.id.image_detail_filter2).setOnClickListener(this);
        findViewById(R.id.image_detail_filter3).setOnClickListener(this);
        findViewById(R.id.image_detail_filter4).setOnClickListener(this);
        findViewById(R.id.image_detail_back).setOnClickListener(this);

        // Swallow touches so they don't reach the image beneath the panel
        findViewById(R.id.image_detail_panel).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The filter previews are 90 dp wide and keep the source aspect ratio; for example, a
        // 1000x1500 source at 270 px wide gives a height of 405 px. Each preview applies its
        // filter to this small copy.
        int size = DisplayUtils.dpToPx(this, 90);
        int width = size;
        int height = (int) ((float) width / originalBitmap.getWidth() * originalBitmap.getHeight());
        Bitmap smallest = FileHelper.scaleBitmap(originalBitmap, width, height);
        ((ImageView) findViewById(R.id.image_detail_filter0_icon)).setImageBitmap(smallest);
        ((ImageView) findViewById(R.id.image_detail_filter1_icon)).setImageBitmap(applyFilter(smallest, 1));
        ((ImageView) findViewById(R.id.image_detail_filter2_icon)).setImageBitmap(applyFilter(smallest, 2));
        ((ImageView) findViewById(R.id.image_detail_filter3_icon)).setImageBitmap(applyFilter(smallest, 3));
        ((ImageView) findViewById(R.id.image_detail_filter4_icon)).setImageBitmap(applyFilter(smallest, 4));

        saveDialog = new InputDialog(this);

        // On isCrop screens the filter row is shown from the start, and with cropMode false the
        // next button takes the isCrop branch, so no corner confirmation happens.
        if (isCrop) {
            nextButton.setText(getString(2131689569));
            findViewById(R.id.iamge_detail_otherbotton).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Changes during a drag and programmatic resets are ignored; the image updates only when the
     * user releases a bar.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        applyAdjustments();
    }
    /**
     * Indexes 1 to 4 map to fixed factor triples for adjustColors, and indexes 2 and 4 first call
     * preprocess on the input; any other index returns the input unchanged.
     */
    private Bitmap applyFilter(Bitmap background, int index) {
        System.out.println("filter:" + index);
        if (index == 1) {
            return BitmapRotator.adjustColors(background, 1, 1.2f, 1);
        }
        if (index == 2) {
            BitmapRotator.preprocess(background);
            return BitmapRotator.adjustColors(background, 1, 1.4f, 1.2f);
        }
        if (index == 3) {
            return BitmapRotator.adjustColors(background, 0, 1, 1);
        }
        if (index == 4) {
            BitmapRotator.preprocess(background);
            return BitmapRotator.adjustColors(background, 0, 1.4f, 1);
        }
        return background;
    }
}

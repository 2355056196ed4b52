/*
 * Shows the images of one saved scan document as a zoomable vertical list and runs the
 * image-to-Word conversion for them. onCreate reads the document's JSON file named by the
 * "open_list_path" parameter, takes image ids from its "img" array or from selection parameters,
 * resolves each id to an edited, cropped or original file, and passes the paths to the adapter.
 * The done button either opens ImageWordTwoActivity when the JSON already holds a "word" result,
 * or, after login and daily-quota checks, starts a PDF-building thread with a progress timer.
 * Outcome events reach onDownload: the PDF download starts the .docx download, and the .docx
 * download renders the PDF pages into images that are recorded back into the JSON.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ConvertStatusCallback;
import app.async.CreatePdfHandler;
import app.async.UrlDownloadThread;
import app.async.LoadingProgressTask;
import app.async.PageScrollListener;
import app.async.PdfCreateThread;
import app.async.RenameDialogListener;
import app.async.StringUtils;

import app.util.ApiEndpoints;
import app.util.AppUtils;
import app.util.HttpUtils;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

import app.log.LogFacade;
import app.base2.VipConfig;
import miniprogram.Outcome;
import org.greenrobot.eventbus.Subscribe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.ImagePreviewAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.SpacesItemDecoration;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ZoomRecyclerView;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageWordOneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Position label in the form "current/total"; onCreate sets it to "1/N" when the list is not
     * empty.
     */
    public TextView imgIndex;
    /**
     * Image ids from the "image_clip_list" parameter; when not empty they replace every other id
     * source in onCreate.
     */
    public ArrayList selectClipList;
    /**
     * Path of the document's JSON file; onCreate also compares it with the temp camera path to
     * decide where image files live.
     */
    public String jsonImgPath;
    /**
     * Last path segment of the JSON path, used as the title, as the default in the rename dialog
     * and as the base name of the downloaded .docx.
     */
    public String fileName;
    public TextView textTitle;
    public ArrayList imageList;
    public ImagePreviewAdapter previewAdapter;
    public ZoomRecyclerView recyclerImage;
    /**
     * Remote .docx location, downloaded into wordUrl once the PDF download has finished.
     */
    public String wordRemoteUrl;
    /**
     * When not null, the done button downloads this into pdfUrl instead of building a new PDF.
     */
    public String imgToPdfUrl;
    /**
     * Local PDF path; onDownload matches event messages against it and later renders its pages
     * into bitmaps.
     */
    public String pdfUrl;
    /**
     * Set only in onDownload, to a temp path named after fileName plus ".docx", and then matched
     * against later download events.
     */
    public String wordUrl;
    public static final com.itextpdf.text.Rectangle unitRect = new com.itextpdf.text.Rectangle(0.0F, 0.0F, 1.0F, 1.0F);

    /**
     * Static and shared by all instances, so onCreate resets it to unitRect for each new screen.
     */
    public static com.itextpdf.text.Rectangle pageRect = unitRect;

    public final String lockKey = "";

    @Override
    public final void loginSuccessRefreshView() {
        if (previewAdapter != null) {
            previewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.ax);
        // Clears any page size left in the static field by an earlier instance.
        pageRect = unitRect;
        textTitle = findViewById(com.yalantis.ucrop.R.id.text_title);
        imgIndex = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aa9);
        recyclerImage = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ain);
        recyclerImage.setLayoutManager(new LinearLayoutManager(this));
        recyclerImage.setEnableScale(true);
        // 12 dp of spacing between items, converted to pixels for this device.
        SpacesItemDecoration decoration = new SpacesItemDecoration(PubDevice.dip2px(this, 12.0F));
        recyclerImage.addItemDecoration(decoration);
        recyclerImage.addOnScrollListener(new PageScrollListener(this));
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.kf).setOnClickListener(this);
        // The button label depends on whether the JSON already holds a Word result, which
        // hasWordResult reads from the file again.
        String hintTxt = (hasWordResult()) ? getString(R.string.view_result) : getString(R.string.image_to_word_start);
        ((TextView)findViewById(R.id.btn_done)).setText(hintTxt);
        // Registration that lets onDownload receive Outcome events; onDestroy undoes it.
        AppUtils.register(this);

        // A missing parameter becomes an empty list so the isEmpty check below never meets null.
        if (MainActivity.getParams(this).get("image_clip_list") != null) {
            selectClipList = (ArrayList) MainActivity.getParams(this).get("image_clip_list");
        } else {
            selectClipList = new ArrayList();
        }

        // If the document's JSON path equals this temp path, ids resolve to temp image files
        // instead of JSON image files.
        String tempImagePath = ImageFileUtils.getTempImagePath("camera_file");
        jsonImgPath = (String) MainActivity.getParams(this).get("open_list_path");
        CommonUtils.appendAndLog(new StringBuilder("filePath: "), jsonImgPath);
        fileName = AppUtils.lastPathSegment(jsonImgPath);
        textTitle.setText(fileName);

        String content = ImageFileUtils.readFileText(jsonImgPath);
        JSONArray imgs = null;
        ArrayList jsonImgs = new ArrayList();
        try {
            JSONObject jsonObject = new JSONObject(content);
            imgs = jsonObject.getJSONArray("img");

            // 从图集里进来的
            boolean isFromImageList = MainActivity.getParams(this).get("image_selected_item") != null;
            // Ids chosen in the image list replace the JSON "img" ids; a non-empty clip list below
            // replaces both, so clip list wins over selection, which wins over the file.
            if (isFromImageList) {
                List selectedList = (List) MainActivity.getParams(this).get("image_selected_item");
                imgs = new JSONArray();
                for (String imgId : (List<String>) selectedList) {
                    imgs.put(imgId);
                }
            }

            // 从裁剪列表里进来的
            if (!selectClipList.isEmpty()) {
                imgs = new JSONArray();
                for (Object imgId : selectClipList) {
                    imgs.put((String) imgId);
                }
            }

            LogFacade.debugObject("imgs: " + imgs.toString());

            // Each id becomes one path: the base path plus a suffix chosen by source, falling back
            // to "_crop" and then to the base path. Example: for base P opened neither from the
            // image list nor the camera, P_edit is used if it exists, else P_crop if it exists,
            // else P.
            for (int i = 0; i < imgs.length(); i++) {
                String id = imgs.getString(i);

                // 获取原图片
                String imgPath;

                if (jsonImgPath.equals(tempImagePath)) {
                    imgPath = ImageFileUtils.getTempImagePath(id);
                } else {
                    imgPath = ImageFileUtils.getJsonImagePath(id);
                }

                // 搜索处理过图片
                String editPath = imgPath;
                // Calls the isFromImageList method, not the local flag of the same name declared
                // above.
                if (isFromImageList()) {
                    LogFacade.debugObject("loadImages11111111111");
                    editPath += "_temp";
                } else {
                    if (isFromCamera()) {
                        editPath += "_crop";
                    } else {
                        LogFacade.debugObject("loadImages222222");
                        editPath += "_edit";
                    }
                }

                File editFile = new File(editPath);
                if (editFile.exists()) {
                    LogFacade.debugObject("loadImages33333333");
                    imgPath = editPath;
                } else {
                    String cropPath = imgPath + "_crop";
                    File cropFile = new File(cropPath);
                    if (cropFile.exists()) {
                        LogFacade.debugObject("loadImages4544444");
                        imgPath = cropPath;
                    }
                }

                jsonImgs.add(imgPath);
            }

        } catch (JSONException e) {
            LogFacade.debugObject("JSONException:" + e);
            e.printStackTrace();
        } catch (Throwable ignored) {
        }

        imageList = jsonImgs;
        previewAdapter = new ImagePreviewAdapter(this);
        previewAdapter.paths = imageList;
        recyclerImage.setAdapter(previewAdapter);
        // With no images the label keeps its layout text.
        if (previewAdapter.getItemCount() > 0) {
            imgIndex.setText("1/" + previewAdapter.getItemCount());
        }
    }

    /**
     * Reports a stored Word result: false when opened from a selection while "img" does not hold
     * exactly one id, when "word" is missing, or when "word" is empty. Example: a selection with
     * three ids in "img" gives false even if "word" is filled.
     */
    public final boolean hasWordResult() {

        String filePath = (String) MainActivity.getParams(this).get("open_list_path");
        String content = ImageFileUtils.readFileText(filePath);
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray imgs = jsonObject.getJSONArray("img");
            // 判断是否只选中一张图片
            boolean isFromImageList = MainActivity.getParams(this).get("image_selected_item") != null;
            if (isFromImageList && imgs.length() != 1) {
                return false;
            }
            if (!jsonObject.has("word")) {
                return false;
            }
            if (jsonObject.getJSONArray("word").length() == 0) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (previewAdapter != null) {
            previewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so events stop reaching a destroyed activity.
        AppUtils.unregisterEvents(this);
    }

    /**
     * Shared progress timer; startProgress replaces it and pollConvertStatus cancels it when
     * giving up.
     */
    public Timer timer;

    /**
     * Cancels any running timer first so only one progress task ticks, then runs a
     * LoadingProgressTask every ms milliseconds starting at once; count is wrapped in a
     * one-element array so the task can change it. Example: startProgress(0, 30, 100, text) ticks
     * every 100 ms toward a maximum of 30.
     */
    public final void startProgress(int count, int max, int ms, String message) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask timerTask = new LoadingProgressTask(ImageWordOneActivity.this, new int[] {count}, max, message);
        timer.schedule(timerTask, 0L, ms);
    }

    @Override
    public void onClick(View v) {
        // Handles back, rename and done; each branch returns or ends the method, so only one
        // action runs per click.
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
            return;
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.kf) {
            // rename
            DialogInputMore dialogInputMore = new DialogInputMore(this);
            dialogInputMore.titleText = getString(R.string.image_new_file_hint);
            dialogInputMore.addItem(getString(R.string.input_hint_file_name), fileName);
            // RenameDialogListener receives both the activity and the dialog to act on the entered
            // name.
            dialogInputMore.listener = new RenameDialogListener(this, dialogInputMore);
            dialogInputMore.show();
            return;
        }


        if (v.getId() == R.id.btn_done) {
            // Login is required for conversion unless the app is the PDF scanner variant.
            if (!VipConfig.isPdfScannerApp() && !UserResultData.isLogin()) {
                showLoginDialog(this);

            } else {
                boolean hasWordResult = hasWordResult();
                // A stored result skips conversion and opens the result screen directly.
                if (hasWordResult) {
                    Intent intent = new Intent(this, ImageWordTwoActivity.class);
                    startActivity(intent);
                } else {
                    if (imgToPdfUrl != null) {
                        UrlDownloadThread thread = new UrlDownloadThread(imgToPdfUrl, pdfUrl);
                        thread.start();
                    } else {
                        // Daily quota: non-VIP users may convert while today's count, stored under
                        // a per-day key, is below docToWordCount. Example: with a limit of 3 and a
                        // stored count of 3 the VIP dialog appears and nothing starts.
                        int num = VipConfig.docToWordCount;
                        String content = getString(com.yalantis.ucrop.R.string.a_v_content);
                        boolean isOk = true;
                        if (VipConfig.checkVip) {
                            // 是否有权限
                            boolean hasPermission = true;
                            if (!UserResultData.isVip(this)) {
                                String key = BaseActivity.buildDailyKey("image2word");
                                int count = PrefsUtils.getInt2(this, key);
                                LogFacade.debugObject("today_use:" + count + ", " + num);
                                if (count < num) {
                                    hasPermission = true;
                                } else {
                                    hasPermission = false;
                                }
                            }

                            if (!hasPermission) {
                                showVipDialog("VIP_FROM_IMAGE_WORD", content);
                                isOk = false;
                            }
                        }


                        if (isOk) {
                            // A timestamp file name gives each conversion its own temp PDF.
                            String pdfPath = ImageFileUtils.getTempFilePath(System.currentTimeMillis() + ".pdf");
                            // While uploading is set, further clicks do not start another PDF
                            // thread or reset the progress timer.
                            if (!uploading) {
                                uploading = true;
                                startProgress(0, 30, 100, getString(R.string.uploading));
                                PdfCreateThread convertThread = new PdfCreateThread(this, pdfPath,
                                        new CreatePdfHandler(this, pdfPath));
                                convertThread.start();
                            }
                        }
                    }
                }
            }
        }
    }


    public boolean uploading;

    /**
     * Static, so the activity is passed in. count is the attempt number: above 30 it stops the
     * timer, hides loading and shows a failure toast. Otherwise it sends a GET to the status URL
     * plus taskId, with the token and isforceIdentify=1, and hands count, activity and taskId to
     * ConvertStatusCallback.
     */
    public static void pollConvertStatus(int count, ImageWordOneActivity activity, String taskId) {
        LogFacade.debugObject("key:" + taskId + "," + "count = " + count);

        if (count > 30) {
            if (activity.timer != null) {
                activity.timer.cancel();
            }
            activity.hiddenLoading();
            ToastUtil.showResToast(R.string.convert_fail, activity);

        } else {
            String url = StringUtils.appendAll(new StringBuilder(), ApiEndpoints.tiConvertStatusUrl, taskId);


            HashMap<String, String> params = new HashMap<>();
            params.put("token", UserResultData.getToken());
            params.put("isforceIdentify", "1");

            HttpUtils.getWithHeaders(activity, url, params, new ConvertStatusCallback(count, activity, taskId));
            return;
        }
    }

    /**
     * Runs on the main thread. Matches the event message against pdfUrl and wordUrl, so the PDF
     * download starts the .docx download and the .docx download starts page rendering; a failed
     * event hides loading and shows a long failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownload(Outcome event) {
        if (event.success) {
            String msg = event.message;
            if (msg.equals(pdfUrl)) {
                // The .docx goes to a temp path named after the document, which later events are
                // matched against.
                wordUrl = ImageFileUtils.getTempFilePath(fileName + ".docx");
                UrlDownloadThread thread = new UrlDownloadThread(wordRemoteUrl, wordUrl);
                thread.start();
            } else if (msg.equals(wordUrl)) {

                LogFacade.debugObject("onDownload: " + msg);
                // Created on the main thread, so handleMessage runs there and receives the bitmaps
                // rendered by the worker thread below.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        List<Bitmap> bitmapList = (List<Bitmap>) msg.obj;
                        LogFacade.debugObject("createDoc1: " + bitmapList.size());
                        String filePath = (String) MainActivity.getParams(ImageWordOneActivity.this).get("open_list_path");


                        String content = ImageFileUtils.readFileText(filePath);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            LogFacade.debugObject("createDoc2: " + jsonObject.getJSONArray("img").length());

                            JSONArray wordList = new JSONArray();

                            boolean fromImageList = MainActivity.getParams(ImageWordOneActivity.this).get("image_selected_item") != null;

                            // 从图集里进来的
                            if (fromImageList) {
                                List selectedList = (List) MainActivity.getParams(ImageWordOneActivity.this).get("image_selected_item");
                                for (int i = 0; i < selectedList.size(); i++) {
                                    String id = ImageFileUtils.generateId();
                                    ImageFileUtils.saveBitmap100(ImageFileUtils.getJsonImagePath(id), bitmapList.get(i));
                                    wordList.put(id);
                                }
                            } else {
                                for (int i = 0; i < bitmapList.size(); i++) {
                                    String id = ImageFileUtils.generateId();
                                    ImageFileUtils.saveBitmap100(ImageFileUtils.getJsonImagePath(id), bitmapList.get(i));
                                    wordList.put(id);
                                }
                            }


                            // Writing the paths and the new "word" ids back to the file is what
                            // lets hasWordResult report a result the next time this screen opens,
                            // as long as the ids list is not empty.
                            jsonObject.put("word_path", wordUrl);
                            jsonObject.put("pdf_path", pdfUrl);
                            jsonObject.put("word", wordList);

                            ImageFileUtils.writeFileData(filePath, jsonObject.toString());

                            hiddenLoading();

                            Intent intent = new Intent(ImageWordOneActivity.this, ImageWordTwoActivity.class);
                            startActivity(intent);
                            // Closes this screen so going back from the result skips it.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Renders the downloaded PDF's pages off the main thread, ignores progress, and
                // posts the bitmap list to the handler in one message.
                new Thread() {
                    @Override
                    public void run() {

                        PdfBitmapUtils.PageProgressListener listener = new PdfBitmapUtils.PageProgressListener() {
                            @Override
                            public void onProgress(int progress, int max) {
                            }
                        };
                        List<Bitmap> wordImages = new ArrayList<>();
                        for (Bitmap bitmap : (ArrayList<Bitmap>) PdfBitmapUtils.renderPdfPages(ImageWordOneActivity.this.pdfUrl, listener)) {
                            wordImages.add(bitmap);
                        }
                        Message msg = new Message();
                        msg.obj = wordImages;
                        handler.sendMessage(msg);
                    }
                }.start();
            }
        } else {
            hiddenLoading();
            ToastUtil.showResToastLong(R.string.convert_fail, this);
        }
    }

    public int count = 1;

}

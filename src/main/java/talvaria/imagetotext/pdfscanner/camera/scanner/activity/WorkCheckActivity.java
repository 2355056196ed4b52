/*
 * Shows the result of checking one page: the page image with its items marked, a count of items
 * not in error, and a list of the items in error. onCreate reads the JSON file named in the launch
 * parameters, and loadErrorItems decodes the page image and builds the item and error lists.
 * showErrorItem opens the detail panel for one item, crops its area from the page and passes it to
 * the check view. currentIndex, set by both the page tap and the list tap, is always a position in
 * checkBeans. Export puts the list panel back, then draws the check view into a bitmap to share or
 * save to the gallery.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import scan.model.ScanWorkData;

import app.config2.AdConfig;
import app.base2.VipConfig;
import app.util.BitmapUtils;
import app.util.ImageFileUtils;
import app.util.ToolNavigator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.WorkCheckErrorAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WorkCheckBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WorkCheckErrorBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.imageEdit.DragView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.imageEdit.WorkCheckView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkCheckActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Path of the temporary text file; filePath is compared with it to choose the image folder.
     */
    public String tempText = null;

    public String filePath;
    public JSONObject dataJson;

    public LinearLayout listLayout;
    public LinearLayout detailLayout;

    public TextView allCountText;
    public TextView errorCountText;

    public ImageView errorImage;

    public WorkCheckView checkView;

    public Bitmap bitmap;
    public JSONArray imgArray;
    public JSONObject textJson;
    /**
     * Position in checkBeans of the item shown in the detail panel, not its row in errorBeans.
     */
    public int currentIndex;
    public List<WorkCheckBean> checkBeans;
    /**
     * Holds one WorkCheckErrorBean per item whose isError is true, in checkBeans order. The error
     * adapter is built on this same list object, so adding entries and calling
     * notifyDataSetChanged updates the list view.
     */
    public final ArrayList errorBeans = new ArrayList();

    public TextView itemText;
    public TextView answerText;

    public RecyclerView errorList;
    public WorkCheckErrorAdapter errorAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.c7);

        if (VipConfig.isQuanPinImage2Txt) {
            CN_initAndLoadNewChaAd(AdConfig.feedId, true);
        } else {
            CN_initAndLoadNewChaAd(AdConfig.interstitialId, true);
        }

        tempText = ImageFileUtils.getTempImagePath("temp_text_create");

        // The JSON path comes from the launch parameters under "open_list_path". Text that fails
        // to parse ends the activity before any view is looked up.
        filePath = (String) MainActivity.getParams(this).get("open_list_path");

        String jsonString = ImageFileUtils.readFileText(filePath);
        try {
            dataJson = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }

        checkView = (WorkCheckView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.oo);

        DragView dragView = (DragView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.pk);
        dragView.dragTarget = checkView;

        checkView.setOnItemClickListener(new WorkCheckView.ItemClickListener() {
            @Override
            public void onItemClick(int index, WorkCheckBean bean) {
                // A tap on a wrong sum of the page opens it like its row in the error list.
                currentIndex = index;
                showErrorItem(bean);
            }
        });

        listLayout = (LinearLayout) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.z2);
        detailLayout = (LinearLayout) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.z4);

        itemText = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.adl);
        answerText = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.afr);
        allCountText = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.acl);
        errorCountText = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.adk);

        errorList = (RecyclerView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a5p);
        errorImage = (ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.wd);

        errorAdapter = new WorkCheckErrorAdapter(errorBeans);
        errorList.setAdapter(errorAdapter);
        errorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position indexes errorBeans, and its index field leads back to
                // checkBeans. For example, if only items 2 and 5 are in error, row 1 holds index
                // 5.
                WorkCheckErrorBean errorBean = (WorkCheckErrorBean) errorBeans.get(position);

                currentIndex = errorBean.index;

                WorkCheckBean checkBean = checkBeans.get(currentIndex);
                showErrorItem(checkBean);

            }
        });

        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j_).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j2).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.i4).setOnClickListener(this);

        // A missing "img" array skips loadErrorItems, so the lists stay empty. A missing "text"
        // gives an empty object, so the later lookup by image name throws and is caught there,
        // after the bitmap has been decoded.
        try {
            imgArray = dataJson.getJSONArray("img");
            if (dataJson.has("text")) {
                textJson = dataJson.getJSONObject("text");
            } else {
                textJson = new JSONObject();
            }
            loadErrorItems();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final void loadErrorItems() {
        try {
            String basePath = ImageFileUtils.getJsonImagePath("");
            // Images for the temporary text file are read from the temp image folder; every other
            // data file uses the JSON image folder.
            if (filePath.equals(tempText)) {
                basePath = ImageFileUtils.getTempImagePath("");
            }
            // Only the first "img" entry is used, and its name is also the key of the item text in
            // textJson.
            String imgName = imgArray.getString(0);
            String path = basePath + "/" + imgName;
            // Prefer the edited image, then the cropped one, then the original
            if (new File(path + "_edit").exists()) {
                path = path + "_edit";
            } else if (new File(path + "_crop").exists()) {
                path = path + "_crop";
            }
            // A null decode ends the activity before anything is given to the check view.
            bitmap = ImageFileUtils.decodeBitmap(path);
            if (bitmap == null) {
                finish();
                return;
            }
            checkBeans = WorkCheckBean.getListData(textJson.getString(imgName));

            ScanWorkData wrapData = new ScanWorkData();

            wrapData.items = checkBeans;

            // hDivW is height over width, so a 1000 x 1500 page gives 1.5.
            wrapData.hDivW = (double) bitmap.getHeight() / bitmap.getWidth();
            wrapData.imageW = (double) bitmap.getWidth();
            wrapData.imageH = (double) bitmap.getHeight();
            wrapData.image = bitmap;

            checkView.setWrapData(wrapData);

            for (int i = 0; i < checkBeans.size(); i++) {
                WorkCheckBean checkBean = checkBeans.get(i);
                if (checkBean.isError()) {
                    // Names number the items in error from 1 in page order, so the third one is
                    // named "3" whatever its index in checkBeans. That name is what showTip later
                    // receives.
                    WorkCheckErrorBean errorBean = new WorkCheckErrorBean(i, "" + (errorBeans.size() + 1), null);
                    errorBeans.add(errorBean);
                }
            }
            // The first count is all items minus those in error: 10 items with 3 in error shows 7
            // through the work_check_all format.
            allCountText.setText(String.format(getString(R.string.work_check_all), checkBeans.size() - errorBeans.size()));
            errorCountText.setText("" + errorBeans.size());
            errorAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final void showErrorItem(WorkCheckBean checkBean) {
        // Finds the error row whose index equals currentIndex. When none matches, row 0 is
        // selected, and its name and crop are used.
        int currentSelect = 0;
        for (int i = 0; i < errorBeans.size(); i++) {
            WorkCheckErrorBean inBean = (WorkCheckErrorBean) errorBeans.get(i);
            if (inBean.index == currentIndex) {
                currentSelect = i;
                break;
            }
        }

        errorAdapter.selectedPosition = currentSelect;
        errorAdapter.notifyDataSetChanged();

        listLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);

        answerText.setText(checkBean.answer);
        itemText.setText(checkBean.itemString);

        WorkCheckErrorBean errorBean = (WorkCheckErrorBean) errorBeans.get(currentSelect);

        checkView.showTip(currentIndex, errorBean.name);

        // Cut the wrong item out of the page image once and cache it
        if (errorBean.errorImg == null) {
            WorkCheckBean.ItemCoordBean coord = checkBeans.get(errorBean.index).itemCoord;
            // The item's coordinates are used as pixels of the decoded page bitmap, cast to int.
            // The crop is kept in errorImg, so later opens of the same row reuse it.
            errorBean.errorImg = Bitmap.createBitmap(bitmap, (int) coord.x, (int) coord.y, (int) coord.width, (int) coord.height, null, false);
        }

        // The corner radius is 2 dp converted to pixels for this screen.
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(BitmapUtils.dpToPx(WorkCheckActivity.this, 2.0F)));

        Glide.with(WorkCheckActivity.this).load(errorBean.errorImg).apply(options).into(errorImage);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            finish();
        } else if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j_) {

            // Both export buttons stop here when checkWorkCheckVip returns false. The first shares
            // the image, the second saves it to the gallery.
            if (!checkWorkCheckVip()) {
                return;
            }

            exportImage(true);

        } else if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j2) {

            if (!checkWorkCheckVip()) {
                return;
            }

            exportImage(false);

        } else if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.i4) {

            // The tool opens through ToolNavigator with the activity held by PubBaseMainActivity.
            // This screen then finishes at once, without waiting for the login callback.
            ToolBean tool = new ToolBean(getString(R.string.camera_type_66), 420, "tool55", "#FF625E", 100);

            ToolNavigator.handleToolClick(tool, PubBaseMainActivity.activity, new ToolNavigator.ToolActionCallback() {
                @Override
                public void onLoginRequired() {
                    try {
                        showLoginDialog(PubBaseMainActivity.activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            finish();

        }

    }

    public final void exportImage(boolean isShare) {
        showLoading();
        // The picture is taken with the list panel shown and showTip given no item (-1) and an
        // empty name.
        listLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.GONE);
        checkView.showTip(-1, "");

        // The handler is created on the main thread, where onClick runs. Both the posted drawing
        // and handleMessage therefore run on the main thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                Bitmap exportBitmap = (Bitmap) msg.obj;

                checkView.updateViewHeight(true);

                hiddenLoading();

                if (isShare) {
                    // Share and save both write through saveBitmap100 to the same temp path.
                    String exportPath = ImageFileUtils.getTempImagePath("work_check_tmp");
                    ImageFileUtils.saveBitmap100(exportPath, exportBitmap);

                    ArrayList<String> sharePaths = new ArrayList<>();
                    sharePaths.add(exportPath);
                    shareImages(sharePaths);

                } else {
                    String exportPath = ImageFileUtils.getTempImagePath("work_check_tmp");
                    ImageFileUtils.saveBitmap100(exportPath, exportBitmap);
                    ImageFileUtils.saveToGallery(mActivity, exportPath);
                    Toast.makeText(mActivity, R.string.alert_succ, Toast.LENGTH_SHORT).show();
                }

            }
        };

        Thread exportThread = new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    // Waits one second after the view changes above before drawing; the drawing
                    // itself runs on the main thread, which owns the view.
                    Thread.sleep(1000);

                    handler.post(() -> {
                        int imageWidth = (int) checkView.wrapData.imageW;
                        int imageHeight = (int) checkView.wrapData.imageH;

                        // Render the view at its width, keeping the page's aspect ratio
                        int bitmapWidth = checkView.getWidth();
                        // The height scales with the view width. A 1000 x 1500 page in a 720 px
                        // wide view gives 720 x 1080 (1500 * 720 / 1000), and multiplying before
                        // dividing keeps integer precision.
                        int bitmapHeight = imageHeight * bitmapWidth / imageWidth;

                        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawColor(Color.WHITE);
                        checkView.layout(0, 0, bitmapWidth, bitmapHeight);
                        checkView.draw(canvas);

                        Message message = new Message();
                        message.obj = bitmap;
                        // The finished bitmap goes back through the same handler, so saving or
                        // sharing happens in handleMessage after the drawing.
                        handler.sendMessage(message);
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        exportThread.start();

    }
}

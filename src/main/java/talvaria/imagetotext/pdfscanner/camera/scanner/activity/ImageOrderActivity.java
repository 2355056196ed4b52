/*
 * Shows a document's page images in a three-column grid whose items can be dragged into a new
 * order, and keeps that order when the confirm button is pressed. onCreate reads the document's
 * JSON list from the path passed through MainActivity's shared params, builds one ImageBean per
 * entry and hands the beans to showImageList, which creates the adapter and attaches the drag
 * callback. onClick then reads the adapter's current order back. When a clip list is passed in, it
 * replaces the stored "img" array for display, and the reordered names are returned to the caller
 * instead of being written to the file.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.ui.statusbar.StatusBarUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.DragSortAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.SimpleItemTouchHelperCallback;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ImageBean;

import com.yalantis.ucrop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created on the first showImageList call; its images list is the order that onClick writes
     * back.
     */
    public DragSortAdapter adapter;
    public RecyclerView recyclerView;

    //保存位置
    public String openListPath;
    //数据源
    public JSONObject listJson;
    /**
     * Path of the temporary list used for camera captures; onCreate compares openListPath with it
     * to decide which folder the image files live in.
     */
    public String cameraFile = null;
    /**
     * Not null after onCreate. Empty means the stored document order is edited; non-empty means
     * these names are reordered and returned to the caller.
     */
    public List<String> clipList;

    /**
     * 展示图片列表
     *
     * @param images 图片列表
     */
    public final void showImageList(ArrayList<ImageBean> images) {
        hiddenLoading();
        // On the first call the grid and drag helper are set up; later calls only swap the data
        // into the existing adapter, so the ItemTouchHelper is not attached twice.
        if (adapter == null) {
            adapter = new DragSortAdapter(mActivity, images);
            int offset = 0;
            if (recyclerView.getLayoutManager() != null) {
                // GridLayoutManager is a subclass of LinearLayoutManager, so the cast also holds
                // when a grid is already set; the first fully visible position is restored after
                // the layout manager is replaced.
                offset = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            }
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.scrollToPosition(offset);//滚动到原来的位置
            recyclerView.setAdapter(adapter);
            SimpleItemTouchHelperCallback simpleItemTouchHelperCallback = new SimpleItemTouchHelperCallback(adapter);
            // The callback receives the adapter, so drag moves act on adapter.images, the same
            // list that onClick reads.
            new ItemTouchHelper(simpleItemTouchHelperCallback).attachToRecyclerView(recyclerView);
        } else {
            adapter.context = mActivity;
            adapter.images = images;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initBar() {
        super.initBar();
        //动态更换状态栏和导航栏背景色
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();//界面消失
        }
        // Confirm button: the names are collected in the adapter's current order, including any
        // drags.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.f4) {
            //保存 并返回上一页
            //返回参数
            JSONArray imgs = new JSONArray();
            ArrayList<String> addImages = new ArrayList<>();
            List<ImageBean> datas = adapter.images;
            try {
                for (ImageBean bean : datas) {
                    //重新排序
                    imgs.put(bean.name);
                    addImages.add(bean.name);
                }
                // With no clip list, the new order overwrites the "img" array and the whole JSON
                // is saved back to openListPath; for example, dragging c to the front of [a, b, c]
                // stores [c, a, b].
                if (clipList.isEmpty()) {
                    setResult(Activity.RESULT_OK);
                    //完成排序
                    listJson.put("img", imgs);
                    //保存
                    ImageFileUtils.saveDocJson(openListPath, listJson);
                } else {
                    //添加参数
                    Intent intent = new Intent();
                    // With a clip list nothing is saved to the file; the reordered names go back
                    // to the caller in the "addImageList" extra.
                    intent.putStringArrayListExtra("addImageList", addImages);
                    setResult(Activity.RESULT_OK, intent);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // Reached even after a caught JSONException, so the screen closes in either case.
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.am);
        // Computed before the list is read so that the camera case can be detected below.
        cameraFile = ImageFileUtils.getTempImagePath("camera_file");
        //打开的列表
        openListPath = (String) MainActivity.getParams(this).get("open_list_path");

        recyclerView = (RecyclerView) findViewById(com.me.maccount.R.id.rec);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.f4).setOnClickListener(this);

        if (MainActivity.getParams(this).get("image_clip_list") != null) {
            clipList = (List<String>) MainActivity.getParams(this).get("image_clip_list");
        } else {
            clipList = new ArrayList<>();
        }

        String jsonStr = ImageFileUtils.readFileText(openListPath);
        try {
            // The file must hold a JSON object with an "img" array; on a JSONException the stack
            // trace is printed and no grid is shown.
            listJson = new JSONObject(jsonStr);
            String src_save_path = ImageFileUtils.getJsonImagePath("");
            // Lists opened from the camera path keep their images in the temp folder; all others
            // use the document image folder.
            if (openListPath.equals(cameraFile)) {
                src_save_path = ImageFileUtils.getTempImagePath("");
            }
            JSONArray imgs = listJson.getJSONArray("img");
            // An empty stored list closes the screen at once, even when a clip list was passed.
            if (imgs.length() == 0) {
                finish();
            } else {
                // Clip names replace the stored names only for display; listJson keeps its own
                // array.
                if (!clipList.isEmpty()) {
                    //裁剪
                    imgs = new JSONArray();
                    for (String path : clipList) {
                        imgs.put(path);
                    }
                }
                ArrayList<ImageBean> images = new ArrayList<>();
                for (int index = 0; index < imgs.length(); index++) {
                    String image = imgs.getString(index);
                    String path = src_save_path + "/" + image;
                    //优先使用临时图片，其次使用处理后的图片
                    String tempPath = path + "_temp";
                    if (new File(tempPath).exists()) {
                        path = tempPath;
                    } else if (new File(ImageFileUtils.getEditPath(path)).exists()) {
                        path = ImageFileUtils.getEditPath(path);
                    }

                    // The third argument is the 1-based position as text, so the first image gets
                    // "1".
                    ImageBean imageBean = new ImageBean(image, path, String.valueOf(index + 1));
                    images.add(imageBean);
                }
                //显示图片
                showImageList(images);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}

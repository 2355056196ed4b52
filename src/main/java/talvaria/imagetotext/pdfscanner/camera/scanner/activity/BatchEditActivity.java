/*
 * Shows the images of one saved list as a two-column selectable grid, and lets the user rename the
 * list, rotate, crop or filter the selected images, and save the batch. reloadData reads the list
 * path from the shared MainActivity parameter map and parses the JSON file's "img" array into
 * BatchImageBean rows. It then either builds the adapter through refreshList or patches paths on
 * the existing rows through updatePaths, so rotation and selection survive a reload. Loading runs
 * on every onResume and on each TaskChangeEvent, which onCreate subscribes to and onDestroy
 * unsubscribes from. onClick handles all toolbar buttons, and rotateAll, select-all and the filter
 * popup act on the adapter's current beans.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.util.TaskTypeRegistry;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.BatchEditRecyclerViewAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.BatchImageBean;

import com.huantansheng.easyphotos.models.album.entity.FilterBean;
import com.huantansheng.easyphotos.ui.adapter.FilterAdapter;
import com.yalantis.ucrop.R;

import app.async.BatchEditHandler;
import app.async.BatchImageProcessor;
import app.async.EmptyBatchEditListener;
import app.async.FilterSelectCallback;
import app.async.RenameFileCallback;
import app.base2.VipConfig;
import app.config2.AdConfig;
import app.event.TaskChangeEvent;
import app.log.LogFacade;
import app.util.AppUtils;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class BatchEditActivity extends BaseActivity implements View.OnClickListener {


    public RecyclerView recyclerView ;
    /**
     * Number of grid columns used when refreshList creates the GridLayoutManager.
     */
    public final int spanCount = 2;
    public BatchEditRecyclerViewAdapter adapter ;

    /**
     * Path of the JSON list file read by reloadData; its last segment becomes the title unless it
     * equals cameraFile.
     */
    public String listPath ; // 路径
    public JSONObject listJson ;
    /**
     * Temp path set in onCreate; when listPath equals it, images are read from the temp image
     * folder and the title is a newly dated file name.
     */
    public String cameraFile = null ;

    public List<FilterBean> filterBeans;
    public FilterAdapter filterAdapter;

    /**
     * Built on the first filter tap and reused afterwards; location and popupHeight are measured
     * only at that first build.
     */
    public PopupWindow filterPopup ;
    public int[] location;
    public int popupHeight ;
    /**
     * Index of the current filter, copied into filterAdapter.selectedPosition each time the popup
     * opens.
     */
    public int filterMode ;

    /**
     * Rebuilds the rows from the list file. It finishes the activity when the file is missing or
     * its "img" array is empty, and any read or parse error is only printed, which leaves the
     * current grid as it was.
     */
    public final void reloadData(){
        showLoading();
        Map<String, Object> map = MainActivity.getParams(this);
        listPath = (String) map.get("open_list_path");
        if(TextUtils.isEmpty(listPath)) return;

        String title = AppUtils.newDatedFileName();
        if(!listPath.equals(cameraFile)){
            title = ImageFileUtils.getLastSegment(listPath);
        }
        String finalTitle = title;
        // The title goes through runOnUiThread so the view update lands on the main thread
        // whichever thread calls reloadData.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView)findViewById(R.id.text_title)).setText(finalTitle);
            }
        });
        try{
            File file = new File(listPath);
            if(!file.exists()){
                finish();
                return;
            }
            String json = ImageFileUtils.readFileText(listPath);
            listJson = new JSONObject(json);
            JSONArray imageNames = listJson.getJSONArray("img");
            if(imageNames.length() == 0){
                finish();
                return;
            }

            ArrayList<BatchImageBean> images = new ArrayList<>();
            // Images of a normal list live in the JSON image folder, while the camera temp list
            // keeps them in the temp image folder.
            String imagePrefix = ImageFileUtils.getJsonImagePath("");
            if(listPath.equals(cameraFile)){
                imagePrefix = ImageFileUtils.getTempImagePath("");
            }
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < imageNames.length(); i++) {
                String name = imageNames.getString(i);
                String path = imagePrefix + "/" + name;
                // prefer the cropped version of the image when one exists
                String cropPath = path + "_crop";
                if(new File(cropPath).exists()){
                    path = cropPath;
                }
                LogFacade.debugObject("reloadData: " + path);
                // The number string is 1-based, so the name at index 2 is numbered "3".
                BatchImageBean imageBean = new BatchImageBean(name,path,String.valueOf(i + 1),true);
                // The stored filter is looked up in the list JSON by the base name of the chosen
                // path, which may be the _crop file.
                imageBean.filterMode = ImageFileUtils.getFilterValue(ImageFileUtils.getBaseName(path),listJson);
                images.add(imageBean);
                paths.add(path);
            }
            // The first load builds the adapter. Later loads only swap paths on rows already
            // shown, so rotations and selections made on this screen are kept, and names not
            // already in the grid are not added.
            if(adapter == null){
                refreshList(images);
            }else{
                hiddenLoading();
                updatePaths(images);
            }
        }catch(Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * Delivered on the main thread. The task types are handed to the adapter only when it already
     * exists, before the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChange(TaskChangeEvent event){
        CommonUtils.appendAndLog(new StringBuilder("onTaskChange: "), event.task);
        if(adapter != null) adapter.taskTypes = TaskTypeRegistry.INSTANCE.tasks;
        reloadData();
    }

    /**
     * On first use, creates the adapter and grid and keeps the scroll position of any earlier
     * layout manager; when an adapter already exists, it replaces the whole row list instead.
     */
    public final void refreshList(ArrayList<BatchImageBean> images){
        hiddenLoading();
        if(adapter == null){
            adapter = new BatchEditRecyclerViewAdapter(mActivity,images);
            adapter.listener = new EmptyBatchEditListener();
            int firstVisiblePos = 0 ;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if(layoutManager != null){
                // GridLayoutManager extends LinearLayoutManager, so this cast also holds when the
                // previous manager is a grid.
                LinearLayoutManager llmManager = (LinearLayoutManager) layoutManager;
                firstVisiblePos = llmManager.findFirstCompletelyVisibleItemPosition();
            }
            layoutManager = new GridLayoutManager(mActivity,spanCount,GridLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.scrollToPosition(firstVisiblePos);
            recyclerView.setAdapter(adapter);
        }else{
            adapter.context = mActivity;
            adapter.images = images;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the grid and every toolbar button to onClick, loads the filter list and registers for
     * events last; loading the list data is left to onResume.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.f);
        cameraFile = ImageFileUtils.getTempImagePath("camera_file");
        recyclerView = findViewById(com.me.maccount.R.id.rec);
        filterBeans = FilterBean.getData(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ia).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j2).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a6p).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a6q).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ip).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.f_).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j8).setOnClickListener(this);

        getIntent().getBooleanExtra("isSj", false);
        // Outside the PDF scanner app build, the ad loads only while the counter stored under
        // AD_COUNT_CHA_IMAGE_ONE is below the configured limit; with a limit of 3, the first three
        // creations load it and later ones skip it.
        if(!VipConfig.isPdfScannerApp()){
            int count = PrefsUtils.getInt2(this,"AD_COUNT_CHA_IMAGE_ONE");
            if(count < AdConfig.AD_COUNT_CHA_IMAGE_ONE){
                CN_initAndLoadNewChaAd(AdConfig.rewardId,true);
                count ++ ;
                PrefsUtils.putInt2(this,count,"AD_COUNT_CHA_IMAGE_ONE");
            }
        }
        // Subscribes this activity to events such as TaskChangeEvent; onDestroy removes the
        // subscription with unregisterEvents.
        AppUtils.register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterEvents(this);
    }

    /**
     * Set when a save starts, so further taps on the save button do nothing while it stays true.
     */
    public boolean isSaving = false ;

    /**
     * Each button is tested with its own if, and since a view has a single id, only one branch
     * runs per tap.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_back){
            onBackPressed();
        }
        // Renames the file at listPath through DialogInputMore, prefilled with the title currently
        // shown; the hint text depends on whether the path is a directory.
        if(view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ia){
            String path = listPath;
            File workFile = new File(path);
            DialogInputMore more = new DialogInputMore(this);
            more.titleText = getString(com.me.maccount.R.string.text_rename);
            more.addItem(0,workFile.isDirectory() ? getString(com.me.maccount.R.string.input_hint_new_folder, true) : getString(com.me.maccount.R.string.input_hint_file_name, Boolean.valueOf(true)),((TextView)findViewById(R.id.text_title)).getText().toString());
            more.listener = new RenameFileCallback(this,path,workFile,more);
            more.show();
        }
        // Save runs BatchImageProcessor on its own thread, which reports back through
        // BatchEditHandler.
        if(view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j2 && !isSaving){
            isSaving = true ;
            showLoading();
            BatchEditHandler batchEditHandler = new BatchEditHandler(this);
            new BatchImageProcessor(this, batchEditHandler).start();
        }
        if(view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.a6p){
            rotateAll(-90);
        }
        if(view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.a6q){
            rotateAll(90);
        }
        if(view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ip){
            // Crop passes image names, not paths, through the shared parameter map, starting at
            // index 0 with end_edit set to _temp, and then opens ImageClipMoreActivity.
            List<String> paths = new ArrayList<>();
            for (BatchImageBean bean : adapter.getSelectedBeans()) {
                paths.add(bean.name);
            }
            Map<String, Object> params = MainActivity.getParams(this);
            params.put("image_clip_list",paths);
            params.put("image_list_current",0);
            params.put("end_edit","_temp");
            Intent intent = new Intent(this, ImageClipMoreActivity.class);
            startActivity(intent);
        }
        if(view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.f_){

            if(filterPopup == null){
                View popupView = LayoutInflater.from(this).inflate(com.camera.scanner.imagetotext.pdfcreator.R.layout.j6,null);
                RecyclerView rec = popupView.findViewById(com.me.maccount.R.id.rec);
                rec.setAdapter(filterAdapter = new FilterAdapter(this,filterMode));
                filterAdapter.filters = filterBeans;
                filterAdapter.notifyDataSetChanged();
                filterAdapter.listener = new FilterSelectCallback(this);
                filterPopup = new PopupWindow();
                filterPopup.setContentView(popupView);
                filterPopup.setOutsideTouchable(true);
                filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                // Measuring with UNSPECIFIED specs gives the popup's natural height before it is
                // shown, and the offset below needs that height.
                popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                popupHeight = popupView.getMeasuredHeight();
                location = new int[2];
                view.getLocationOnScreen(location);
            }
            // The adapter is resynced with filterMode on every open, because the value may have
            // changed since the popup was built.
            filterAdapter.selectedPosition = filterMode;
            filterAdapter.notifyDataSetChanged();
            // Places the popup's top popupHeight above the button's top: a button at y 1800 with a
            // 300-pixel popup gives y 1500. The button location used is the one captured when the
            // popup was built.
            filterPopup.showAtLocation(view, Gravity.NO_GRAVITY, 0,
                    location[1] - popupHeight);
        }

        // Cancel leaves selection mode: it hides the abr layout, restores the top and bottom bars,
        // re-enables the bottom bar's views and removes image_selected_item from the shared map.
        if(view.getId() == R.id.btn_cancle) {
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.abr).setVisibility(View.INVISIBLE);
            findViewById(com.me.maccount.R.id.top_layout).setVisibility(View.VISIBLE);
            Map<String,Object> params = MainActivity.getParams(this);
            params.remove("image_selected_item");
            findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.VISIBLE);
            ImageFileUtils.setViewGroupEnabled((ViewGroup) findViewById(com.me.maccount.R.id.bot_layout),true);
        }
        if(view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j8){
            // Toggles select-all over every bean and shows the selected count in place of %t. The
            // icon is then set again from whether that count equals the item count, so with 5 of 5
            // rows selected it reads 5 and shows the checked icon.
            allSelected = !allSelected;
            ImageView icon = ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.si));
            icon.setImageResource(allSelected ? com.me.maccount.R.drawable.ic_check_radio_se : com.me.maccount.R.drawable.ic_check_radio);
            for (BatchImageBean bean : adapter.images) {
                bean.isSelect = allSelected;
            }
            adapter.notifyDataSetChanged();
            int size = adapter.getSelectedBeans().size();
            String tips = getString(com.me.maccount.R.string.image_to_text_select).replace("%t",size + "");
            ((TextView)findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aab)).setText(tips);
            ((ImageView)findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.si)).setImageResource(
                    adapter.getItemCount() == adapter.getSelectedBeans().size() ?
                            com.me.maccount.R.drawable.ic_check_radio_se:
                            com.me.maccount.R.drawable.ic_check_radio);
        }

    }
    /**
     * Select-all state; in this class only the j8 button changes it, so selecting rows one by one
     * does not update it.
     */
    public boolean allSelected =false ;

    /**
     * Adds the angle to each selected bean and folds the total back inside -360 to 360. For
     * example, 270 plus 90 gives 360, which becomes 0, and -270 plus -90 gives -360, which also
     * becomes 0. Unselected beans keep their angle.
     */
    public final void rotateAll(float rotate){
        List<BatchImageBean> selectedBeans = adapter.getSelectedBeans();
        for (BatchImageBean selectedBean : selectedBeans) {
            selectedBean.rotate += rotate ;
            int angle = Math.abs(selectedBean.rotate);
            if(angle >= 360){
                selectedBean.rotate = selectedBean.rotate > 0 ? selectedBean.rotate - 360 : selectedBean.rotate + 360;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the path of each new bean onto the existing bean with the same name, so a newly
     * cropped file replaces the old one while rotation, filter and selection stay on the old bean.
     * Names found only in newImages are ignored.
     */
    public final void updatePaths(List<BatchImageBean> newImages){
        List<BatchImageBean> images = adapter.images;
        for (BatchImageBean bean : images) {
            for (BatchImageBean imageBean : newImages) {
                if(bean.name.equals(imageBean.name)){
                    bean.path = imageBean.path;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes select_images from the shared map before resuming and then reloads; an error thrown
     * by reloadData is swallowed so it does not stop the resume.
     */
    @Override
    public final void onResume() {
        Map<String, Object> map = MainActivity.getParams(this);
        map.remove("select_images");
        super.onResume();
        try{
            reloadData();
        }catch(Throwable e){}
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();

    }


}

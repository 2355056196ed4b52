/*
 * Lists saved PDF records and starts new ones. onResume reloads every DocItem from DocRepository
 * into a WpsAdapter, so a document saved in PDFEditActivity shows on return. Tapping a row puts
 * its path under "doc_view_path" in the shared map and opens DocViewActivity. The album (request
 * 999) and camera (888) buttons gather images and pass them to PDFEditActivity in the "list"
 * extra.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab0;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.adapter.WpsAdapter;
import com.camera.scanner.imagetotext.pdfcreator.model.DocItem;
import com.camera.scanner.imagetotext.pdfcreator.tab1.CameraActivity;
import com.camera.scanner.imagetotext.pdfcreator.tab1.DocViewActivity;
import com.camera.scanner.imagetotext.pdfcreator.utils.DocRepository;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.githang.statusbar.StatusBarCompat;
import com.huantansheng.easyphotos.EasyPhotos;
import image.loader.GlideImageLoader;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PDFListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.top)
    Navigation navigation;

    WpsAdapter adapter;

    /**
     * The given paths become the editor's starting rows through its "list" extra.
     */
    private void openEditor(ArrayList<String> list) {
        Intent intent = new Intent(PDFListActivity.this,PDFEditActivity.class);
        intent.putStringArrayListExtra("list",list);
        startActivity(intent);
    }

    /**
     * Replaces the whole adapter content, so records added or removed elsewhere show after each
     * resume.
     */
    private void loadDocuments() {
        List<DocItem> list = DocRepository.loadAll(this);
        adapter.setNewData(list);
    }

    private void initViews() {
        StatusBarCompat.setStatusBarColor(this,getColor(R.color.color_57A2D1));
        navigation.setBg(R.color.color_57A2D1);
        navigation.titleView.setTextColor(getColor(cn.smssdk.gui.R.color.smssdk_white));
        navigation.backButton.setColorFilter(getColor(cn.smssdk.gui.R.color.smssdk_white));

        navigation.titleView.setText(R.string.pdf_name);
        navigation.backButton.setVisibility(View.VISIBLE);
        navigation.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter starts empty and is filled by loadDocuments in onResume, which runs after
        // onCreate.
        adapter = new WpsAdapter(new ArrayList<DocItem>());
        adapter.setEmptyView(View.inflate(this, R.layout.empty_layout, null));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                DocItem item = adapter.getItem(i);
                MainActivity.getDataMap(PDFListActivity.this).put("doc_view_path",item.path);
                startActivity(new Intent(PDFListActivity.this,DocViewActivity.class));
            }
        });
    }

    private void openAlbum() {
        AlbumBuilder albumBuilder = EasyPhotos.createAlbum(this,false, GlideImageLoader.getInstance());
        // Up to nine picks, the same cap the editor enforces before it allows more to be added.
        albumBuilder.setCount(9);
        albumBuilder.setPuzzleMenu(false);
        albumBuilder.setFileProviderAuthority("com.camera.scanner.imagetotext.pdfcreator.fileprovider");
        // In this activity 999 is the album, whereas in PDFEditActivity it is the image editor.
        albumBuilder.start(999);
    }
    private void openCamera() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", CameraActivity.selectMode);
            jsonObject.put("isMultiple", false);
            jsonObject.put("title", getString(R.string.pdf_name));
            // Same single-shot camera setup as the editor, stored under "camera_format" before
            // CameraActivity starts.
            MainActivity.getDataMap(this).put("camera_format", jsonObject);
            Intent intent = new Intent(this, CameraActivity.class);
            startActivityForResult(intent, 888);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.album, R.id.camera})
    public void clickView(View view){
        // Any view other than album, that is camera, opens the camera.
        if (view.getId() == R.id.album){
            openAlbum();
        }else {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored, so cancelling the picker or the camera opens no editor.
        if (resultCode == RESULT_OK) {
            if (requestCode == 999){
                if (data != null) {
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    ArrayList<String> filePaths = new ArrayList<>();
                    // Photos are copied into the image directory at most 640 px wide, as in
                    // PDFEditActivity: an 800 x 600 photo becomes 640 x 480. If no photo decodes,
                    // the editor still opens, with an empty list.
                    for (Photo photo : photos){
                        Bitmap bm = BitmapFactory.decodeFile(photo.path);
                        if (bm == null) {
                            continue;
                        }
                        int resize = 640;
                        int scaleHeight = (int) (((float) resize / (float) bm.getWidth()) * (float) bm.getHeight());
                        if (bm.getWidth() > resize) {
                            bm = FileHelper.scaleBitmap(bm, resize, scaleHeight);
                        }
                        String filePath = FileHelper.newImagePath(FileHelper.getImageDir());
                        FileHelper.saveBitmap(bm,filePath);
                        bm.recycle();
                        filePaths.add(filePath);
                    }
                    openEditor(filePaths);
                }
            }else if(requestCode == 888){
                // Camera results are passed on unchanged as the editor's starting list.
                openEditor(data.getStringArrayListExtra("select_result"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list_layout);
        initViews();
    }

    @Override
    protected void onResume() {
        // Reloading here, not in onCreate, keeps the list current after returning from the editor
        // or the viewer.
        super.onResume();
        loadDocuments();
    }
}

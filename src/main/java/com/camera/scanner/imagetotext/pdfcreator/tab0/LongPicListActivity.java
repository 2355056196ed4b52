/*
 * Lists saved documents from DocRepository and starts new long pictures. Album picks of up to nine
 * images, or a camera capture, are turned into file paths and handed to LongPicEditActivity in the
 * "list" extra. The list is refilled in onResume, so documents saved by the editor appear when the
 * user returns. Tapping a row opens the preview for its stored path. Request codes are local to
 * this screen: 999 means album here, while the editor uses 999 for editing.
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

import cn.smssdk.gui.R;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.model.DocItem;
import com.camera.scanner.imagetotext.pdfcreator.utils.DocRepository;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.adapter.WpsAdapter;
import com.camera.scanner.imagetotext.pdfcreator.tab1.CameraActivity;
import com.camera.scanner.imagetotext.pdfcreator.tab1.PicturePreviewActivity;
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

public class LongPicListActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.navigation)
    Navigation navigation;
    /**
     * Created empty in initViews and filled by loadDocuments on each resume.
     */
    WpsAdapter adapter;



    /**
     * The editor is started without a result, and its saved output reaches this screen through
     * DocRepository instead.
     */
    private void openEditor(ArrayList<String> data){
        Intent intent = new Intent(LongPicListActivity.this, LongPicEditActivity.class);
        intent.putStringArrayListExtra("list", data);
        startActivity(intent);
    }

    private void loadDocuments() {
        List<DocItem> list = DocRepository.getDocuments(this);
        // Replaces the shown list with whatever the repository returns now.
        adapter.setNewData(list);
    }

    private void initViews() {
        // The status bar and the navigation background share one color, and the title and back
        // icon are tinted white.
        StatusBarCompat.setStatusBarColor(this, getColor(2131099743));
        navigation.setBg(2131099743);
        navigation.title.setTextColor(getColor(R.color.smssdk_white));
        navigation.leftIcon.setColorFilter(getColor(R.color.smssdk_white));
        navigation.title.setText(2131689618);
        navigation.leftIcon.setVisibility(View.VISIBLE);
        navigation.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter = new WpsAdapter(new ArrayList<DocItem>());
        adapter.setEmptyView(View.inflate(this, 2131492975, null));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Reads the item through the field rather than the listener's adapter parameter;
                // both refer to the same adapter here.
                DocItem item = LongPicListActivity.this.adapter.getItem(position);
                PicturePreviewActivity.start2(LongPicListActivity.this, item.path);
            }
        });
    }

    private void openAlbum() {
        AlbumBuilder album = EasyPhotos.createAlbum(
                this,
                true,
                GlideImageLoader.getInstance());
        // Up to nine pictures may be picked, which matches the editor's nine-picture limit.
        album.setCount(9);
        album.setGif(false);
        album.setPuzzleMenu(false);


        album.setFileProviderAuthority("com.camera.scanner.imagetotext.pdfcreator.fileprovider"); // Use custom FileProvider
        album.start(999);
    }

    private void openCamera() {
        JSONObject json = new JSONObject();
        try {
            // Uses the same camera settings as the editor: single capture and this screen's title,
            // stored as JSON under "camera_format" before the camera starts with request 888.
            json.put("type", CameraActivity.selectMode);
            json.put("isMultiple", false);
            json.put("title", getString(2131689618));
            MainActivity.getDataMap(this).put("camera_format", json);
            startActivityForResult(new Intent(this, CameraActivity.class), 888);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_album, R.id.btn_camera})
    public void clickView(View view) {
        if (view.getId() == R.id.btn_album) {
            openAlbum();
        } else {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK){

            if (requestCode == 999){

                if (data != null) {
                    // Each picked photo is decoded, narrowed to 640 px wide when it is wider, and
                    // saved as a new file.
                    ArrayList<Photo> list = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    ArrayList<String> paths = new ArrayList<>();
                    for (Photo p : list){
                        Bitmap bitmap = BitmapFactory.decodeFile(p.path);
                        if (bitmap == null) {
                            // A file that cannot be decoded is skipped.
                            continue;
                        }
                        // newHeight is computed for every image but used only when the width
                        // exceeds 640; for 800 x 600 it is 0.8 x 600 = 480.
                        int newHeight = (int) ((640 / (float) bitmap.getWidth()) * bitmap.getHeight());
                        if (bitmap.getWidth() > 640){
                            bitmap= FileHelper.scaleBitmap(bitmap,640,newHeight);
                        }
                        String path = FileHelper.getFilePath(FileHelper.newFileName());
                        FileHelper.saveBitmap(bitmap,path);
                        // The bitmap is recycled after saving, and only its path is passed on.
                        bitmap.recycle();
                        paths.add(path);
                    }
                    // The editor opens even when no photo could be decoded, in which case it
                    // receives an empty list.
                    openEditor(paths);
                }

            } else if (requestCode == 888) {
                // Camera results arrive as paths in "select_result" and go to the editor
                // unchanged.
                openEditor(data.getStringArrayListExtra("select_result"));
            }


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492906);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate picks up documents saved while another screen was
        // on top.
        loadDocuments();
    }
}

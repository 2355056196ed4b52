/*
 * Lets the user assemble up to nine images into a PDF and save it. The starting paths arrive in
 * the "list" extra and back a PicListAdapter. More images come from CameraActivity (request 888)
 * or the EasyPhotos album (777), and a row can be reopened in ImageDetailActivity (999) and
 * replaced in place. Values for other screens go into the map from MainActivity.getDataMap rather
 * than into intent extras. Saving writes the adapter's paths through PdfWriter, stores a DocItem
 * in DocRepository, opens DocViewActivity and finishes.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab0;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.SelectTypePopup;
import com.camera.scanner.imagetotext.pdfcreator.adapter.PicListAdapter;
import com.camera.scanner.imagetotext.pdfcreator.model.DocItem;
import com.camera.scanner.imagetotext.pdfcreator.tab1.CameraActivity;
import com.camera.scanner.imagetotext.pdfcreator.tab1.DocViewActivity;
import com.camera.scanner.imagetotext.pdfcreator.tab1.ImageDetailActivity;
import com.camera.scanner.imagetotext.pdfcreator.utils.DateUtils;
import com.camera.scanner.imagetotext.pdfcreator.utils.DocRepository;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.utils.PdfWriter;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;
import com.huantansheng.easyphotos.EasyPhotos;
import image.loader.GlideImageLoader;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PDFEditActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.top)
    Navigation navigation;
    PicListAdapter adapter;
    private ArrayList<String> paths;
    /**
     * Index of the row sent to ImageDetailActivity. The 999 result overwrites this position, so it
     * has to be set before that activity starts.
     */
    private int clickedPosition;

    /**
     * Appends each path not already in paths, compared by string equality, then scrolls to the
     * last row so the new images are in view.
     */
    private void addImages(ArrayList<String> list) {
        for (String imagePath : list) {
            if (!paths.contains(imagePath)) {
                adapter.addData(imagePath);
            }
        }
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void onTitleClick() {
        // Title clicks have no action.
    }

    private String buildTitle() {
        return getString(2131689760) + " " + DateUtils.today();
    }

    /**
     * Needs navigation and recyclerView already bound. The adapter is built directly on whatever
     * list the caller put under "list".
     */
    private void initViews() {
        paths = getIntent().getStringArrayListExtra("list");
        navigation.titleView.setText(buildTitle());
        navigation.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTitleClick();
            }
        });
        navigation.backButton.setVisibility(View.VISIBLE);
        navigation.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PicListAdapter(paths);
        adapter.setEmptyView(View.inflate(this, R.layout.empty_layout, null));
        recyclerView.setAdapter(adapter);
        // Remove changes only the adapter. Edit stores the row's path under "image_detail_path",
        // opens ImageDetailActivity with isCrop set, and expects the new path back under request
        // 999.
        adapter.setListener(new PicListAdapter.ItemActionListener() {
            @Override
            public void onItemRemove(int i) {
                adapter.remove(i);
            }

            @Override
            public void onItemEdit(int i) {
                String path = adapter.getItem(i);
                clickedPosition = i;
                MainActivity.getDataMap(PDFEditActivity.this).put("image_detail_path",path);
                Intent intent = new Intent(PDFEditActivity.this, ImageDetailActivity.class);
                intent.putExtra("isCrop",true);
                startActivityForResult(intent,999);
            }
        });
    }

    private void openAlbum() {
        AlbumBuilder albumBuilder = EasyPhotos.createAlbum(this,false, GlideImageLoader.getInstance());
        // The album offers only the free slots. With 6 images listed it allows 9 - 6 = 3 more, so
        // the total stays at nine.
        albumBuilder.setCount(9 - adapter.getData().size());
        albumBuilder.setPuzzleMenu(false);
        albumBuilder.setFileProviderAuthority("com.camera.scanner.imagetotext.pdfcreator.fileprovider");
        albumBuilder.start(777);
    }
    private void showAddMenu() {
        // An item count above 8 stops here with a toast, before the popup, so neither source can
        // be opened once the list is full.
        if (adapter.getItemCount() > 8){
            Toast.makeText(this,getString(R.string.pdf_image_not_more),Toast.LENGTH_LONG).show();
            return;
        }
        SelectTypePopup popup = new SelectTypePopup(this);
        popup.showPopupWindow();
        TextView take = (TextView) popup.findViewById(R.id.camera);
        TextView album = (TextView) popup.findViewById(R.id.album);
        TextView cancel = (TextView) popup.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                openCamera();
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                openAlbum();
            }
        });
    }

    /**
     * Camera settings travel as JSON under "camera_format" in the shared map, in single-shot mode.
     * If the JSONException path is taken, the trace is printed and the camera does not open.
     */
    private void openCamera() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", CameraActivity.selectMode);
            jsonObject.put("isMultiple", false);
            jsonObject.put("title", getString(R.string.pdf_name));
            MainActivity.getDataMap(this).put("camera_format", jsonObject);
            Intent intent = new Intent(this, CameraActivity.class);
            startActivityForResult(intent, 888);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.add, R.id.save})
    public void clickView(View view){
        // Shared handler for both bound buttons: add opens the source menu, and any other id
        // (save) builds the PDF.
        if (view.getId() == R.id.add){
            showAddMenu();
        }else {
            JSONObject argObject = new JSONObject();
            List<String> resultImagePaths = adapter.getData();
            JSONArray imgArr = new JSONArray();
            // Every path goes through FileHelper.resolvePath before it enters the "img" array that
            // PdfWriter reads.
            for (String path : resultImagePaths){
                path = FileHelper.resolvePath(path);
                imgArr.put(path);
            }
            try {
                argObject.put("img", imgArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The PDF name is the title text, which by default is buildTitle's string with today's
            // date. The same text becomes the record's title.
            String pdfName = navigation.titleView.getText().toString();
            String result = PdfWriter.write(argObject, FileHelper.resolvePath(pdfName + ".pdf"));
            // A null result from PdfWriter means nothing was saved, so the screen stays open with
            // its images.
            if (result == null) {
                Toast.makeText(this, R.string.save_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            // On success the path is stored for DocViewActivity, the record is persisted, and the
            // media scanner is told about the file. finish() removes the editor so it is not left
            // under the viewer.
            MainActivity.getDataMap(this).put("doc_view_path",result);
            final DocItem record = new DocItem();
            record.iconRes = 2131558413;
            record.title = pdfName;
            record.time = System.currentTimeMillis();
            record.path = result;
            record.subtitle= getString(R.string.screen_shot_file)+getString(R.string.pdf_name);
            DocRepository.save(PDFEditActivity.this, record);
            startActivity(new Intent(PDFEditActivity.this,DocViewActivity.class));
            EasyPhotos.notifyMedia(PDFEditActivity.this, new File(result));
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled camera, album or editor leaves the
        // list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 888){
                if (data != null) {
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("select_result");
                    addImages(imagePaths);
                }
            }else if (requestCode == 777){
                // Each picked photo is decoded, shrunk to 640 px wide if it is wider, and saved as
                // a new file under FileHelper.getImageDir(). The list therefore holds copies, not
                // the album files. Photos that fail to decode are skipped.
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                ArrayList<String> filePaths = new ArrayList<>();
                for (Photo photo : photos){
                    Bitmap bm = BitmapFactory.decodeFile(photo.path);
                    if (bm == null) {
                        continue;
                    }
                    int resize = 640;
                    // The height keeps the aspect ratio: a 1280 x 960 photo gives 640 / 1280 * 960
                    // = 480. Photos 640 px wide or narrower keep their size, and this value goes
                    // unused.
                    int scaleHeight = (int) (((float) resize / (float) bm.getWidth()) * (float) bm.getHeight());
                    if (bm.getWidth() > resize) {
                        bm = FileHelper.scaleBitmap(bm, resize, scaleHeight);
                    }
                    String filePath = FileHelper.newImagePath(FileHelper.getImageDir());
                    FileHelper.saveBitmap(bm,filePath);
                    // Recycled once written, because only the saved path is kept.
                    bm.recycle();
                    filePaths.add(filePath);
                }
                addImages(filePaths);
            }else if (requestCode == 999){
                // The edited image's path replaces the row at clickedPosition.
                String newPath = data.getStringExtra("item");
                adapter.setData(clickedPosition,newPath);
            }
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setTitle(R.string.register_exit).setMessage(R.string.queding_exit)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton(R.string.setting_exsit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                PDFEditActivity.super.onBackPressed();
            }
        }).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews runs after setContentView because it configures views from this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_edit_layout);
        initViews();
    }
}

/*
 * Builds one long picture from a list of image paths, starting from the "list" extra. The user can
 * add images from the camera or the album, replace one after editing it, or remove rows, and
 * adding stops once nine are listed. Each outside screen is started for a result and told apart by
 * request code: 888 for camera, 777 for album, 999 for edit. Saving stitches every listed path
 * into one JPEG, records it as a DocItem, opens the preview and closes this screen.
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
import com.camera.scanner.imagetotext.pdfcreator.model.DocItem;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.DateUtils;
import com.camera.scanner.imagetotext.pdfcreator.utils.DocRepository;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.utils.ImageStitcher;
import com.camera.scanner.imagetotext.pdfcreator.SelectTypePopup;
import com.camera.scanner.imagetotext.pdfcreator.adapter.PicListAdapter;
import com.camera.scanner.imagetotext.pdfcreator.tab1.CameraActivity;
import com.camera.scanner.imagetotext.pdfcreator.tab1.ImageDetailActivity;
import com.camera.scanner.imagetotext.pdfcreator.tab1.PicturePreviewActivity;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;
import com.huantansheng.easyphotos.EasyPhotos;
import image.loader.GlideImageLoader;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LongPicEditActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.navigation)
    Navigation navigation;
    /**
     * Paths from the launching intent. They are handed to the adapter in initViews, and
     * addPictures checks them to skip duplicates.
     */
    private ArrayList<String> pictures;
    /**
     * Row being edited in ImageDetailActivity. It is set before request 999 starts, so the result
     * can replace that same row.
     */
    private int editPosition;


    /**
     * Default title: a string resource, a space, then today's date; the save handler reads the
     * navigation title back to name the document.
     */
    private String buildTitle() {
        return getString(2131689618) + " " + DateUtils.today();
    }

    private void initViews() {
        pictures = getIntent().getStringArrayListExtra("list");


        navigation.title.setText(buildTitle());
        navigation.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LongPicEditActivity.this.onTitleClick();
            }
        });
        navigation.leftIcon.setVisibility(View.VISIBLE);
        navigation.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PicListAdapter(pictures);

        // The empty view shows once every picture has been removed.
        adapter.setEmptyView(View.inflate(this, 2131492975, null));
        recyclerView.setAdapter(adapter);

        adapter.setListener(new PicListAdapter.ItemActionListener() {
            @Override
            public void onItemRemove(int position) {
                // Removal goes through the adapter, so the stitched output uses only what remains
                // in adapter.getData().
                adapter.remove(position);
            }

            @Override
            public void onItemEdit(int position) {
                String path = adapter.getItem(position);
                editPosition = position;
                // The path travels through MainActivity's shared data map under
                // "image_detail_path", and only the crop flag goes in the intent.
                MainActivity.getDataMap(LongPicEditActivity.this).put("image_detail_path", path);
                Intent intent = new Intent(LongPicEditActivity.this, ImageDetailActivity.class);
                intent.putExtra("isCrop",true);
                startActivityForResult(intent, 999);
            }
        });
    }


    // Clicking the title does nothing.
    private void onTitleClick() {

    }

    private void openAlbum() {
        AlbumBuilder album = EasyPhotos.createAlbum(this, false, GlideImageLoader.getInstance());
        // Keeps the total at nine: with 6 pictures already listed, the album lets the user pick at
        // most 3.
        album.setCount(9 - adapter.getData().size());
        album.setPuzzleMenu(false);
        album.setFileProviderAuthority("com.camera.scanner.imagetotext.pdfcreator.fileprovider"); // Use custom FileProvider
        album.start(777);
    }

    private void showAddPopup() {

        // More than 8 rows means nine pictures are already listed, so a message appears and no
        // popup opens.
        if (adapter.getItemCount() > 8) {
            Toast.makeText(this, getString(2131689710), Toast.LENGTH_LONG).show();
            return;
        }
        SelectTypePopup popup = new SelectTypePopup(this);
        popup.showPopupWindow();
        TextView btn_album = (TextView) popup.findViewById(R.id.btn_album);
        TextView btn_camera = (TextView) popup.findViewById(R.id.btn_camera);
        TextView btn_cancel = (TextView) popup.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                openCamera();
            }
        });

        btn_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                openAlbum();
            }
        });

    }

    private void openCamera() {
        // Camera settings travel as JSON under "camera_format" in the shared data map: the current
        // CameraActivity.selectMode, single capture, and this screen's title. The result returns
        // with request 888.
        JSONObject json = new JSONObject();
        try {
            json.put("type", CameraActivity.selectMode);
            json.put("isMultiple", false);
            json.put("title", getString(2131689618));
            MainActivity.getDataMap(this).put("camera_format", json);
            startActivityForResult(new Intent(this, CameraActivity.class), 888);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_add, R.id.btn_save})
    public void clickView(View view) {
        if (view.getId() == R.id.btn_add) {
            showAddPopup();
        } else {
            // Saving runs in this order: stitch all current paths, write a new .jpg, record the
            // DocItem, and only then recycle the bitmap, because it must stay valid while it is
            // written.
            String title = navigation.title.getText().toString();
            Bitmap bitmap = ImageStitcher.stitch(adapter.getData());
            String path = FileHelper.getFilePath(FileHelper.newFileName() + ".jpg");
            FileHelper.saveBitmap(bitmap, path);

            DocItem docItem = new DocItem();
            docItem.iconRes = 2131230903;
            docItem.title = title;
            docItem.time = System.currentTimeMillis();
            docItem.path = path;
            docItem.subtitle = getString(2131689563) + getString(2131689618);
            // The list screen reloads DocRepository in onResume, so the new entry appears when the
            // user goes back there.
            DocRepository.addDocument(this, docItem);

            bitmap.recycle();
            PicturePreviewActivity.start2(this, path);

            // EasyPhotos is told about the new file, and finish then removes the editor from the
            // back stack behind the preview.
            EasyPhotos.notifyMedia(this, new File(path));

            finish();
        }


    }

    /**
     * Created in initViews and used by every click and result handler, so it is valid only after
     * onCreate.
     */
    PicListAdapter adapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {

            if (requestCode == 888) {

                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    addPictures(list);
                }
            } else if (requestCode == 777) {
                // Album picks are decoded, narrowed to at most 640 px wide and saved as new files,
                // so the list holds copies rather than the picked originals.
                ArrayList<Photo> list = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                ArrayList<String> paths = new ArrayList<>();
                for (Photo p : list) {
                    Bitmap bitmap = BitmapFactory.decodeFile(p.path);
                    // Files that cannot be decoded are left out of the added paths.
                    if (bitmap == null) {
                        continue;
                    }
                    if (bitmap.getWidth() > 640) {
                        // The height keeps the aspect ratio: for 1280 x 960 the factor is 640 /
                        // 1280 = 0.5, and 0.5 x 960 = 480, so the copy is 640 x 480.
                        bitmap = FileHelper.scaleBitmap(bitmap, 640, (int) ((640 / (float) bitmap.getWidth()) * bitmap.getHeight()));
                    }
                    String path = FileHelper.getFilePath(FileHelper.newFileName());
                    FileHelper.saveBitmap(bitmap, path);
                    bitmap.recycle();
                    paths.add(path);
                }
                addPictures(paths);

            }else if (requestCode == 999){
                String path = data.getStringExtra("item");
                // Replaces the row recorded in editPosition with the edited path from the "item"
                // extra.
                adapter.setData(editPosition,path);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation. The positive button only closes the dialog and keeps the
        // editor open, while the negative button closes it and runs the normal back action.
        new AlertDialog.Builder(this)
                .setTitle(2131689731)
                .setMessage(2131689730)
                .setPositiveButton(2131689531, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(2131689537, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LongPicEditActivity.super.onBackPressed();
                    }
                }).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads the intent and the bound views, so it runs after the layout is set.
        setContentView(2131492911);
        initViews();
    }

    private void addPictures(ArrayList<String> paths) {
        for (String path : paths) {
            // Paths already in pictures are skipped, the rest are appended in order, and the list
            // scrolls to the last row.
            if (!pictures.contains(path)) {
                adapter.addData(path);
            }
        }
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }


}

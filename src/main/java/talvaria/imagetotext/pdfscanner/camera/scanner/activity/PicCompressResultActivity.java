/*
 * Shows the result of an image compression run: the compressed images in a four-column grid, their
 * total size against the original size, and buttons to close, share or save them to the gallery.
 * The image paths and the original byte count arrive as intent extras and are read once in init.
 * onCreate calls init only after binding the views it writes to. Tapping an image opens
 * PicPreviewActivity on the same list at the tapped position.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.util.GalleryHelper;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.PicAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.me.maccount.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * @Description: 图片压缩的结果界面
 */
public class PicCompressResultActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public TextView savePathText;
    public TextView originSizeText, compressedSizeText;
    public ProgressBar progressBar;
    public LinearLayout sizeInfoLayout;
    public LinearLayout actionLayout;
    /**
     * Paths of images that were not compressed; these fill the grid in place of results when the
     * result list is empty.
     */
    public ArrayList<String> skipPaths;
    /**
     * Paths of compressed images. After init this may point at skipPaths, and the grid, share and
     * save actions all read it.
     */
    public ArrayList<String> resultPaths;
    /**
     * Total byte size of the source images, used as the divisor for the compression ratio.
     */
    public long originSize;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.bh);

        originSizeText = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aca);
        compressedSizeText = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.acc);
        recyclerView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a0y);
        savePathText = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aej);
        TextView labelText = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ac8);
        progressBar = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a89);
        sizeInfoLayout = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a04);
        actionLayout = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a05);
        // Must run after every findViewById above, since init writes to these views at once.
        init();
    }

    public final void init() {
        skipPaths =getIntent().getStringArrayListExtra("skip");
        resultPaths =getIntent().getStringArrayListExtra("result");

        originSize=getIntent().getLongExtra("origin", ZERO);
        savePathText.setText(getString(R.string.save_to) + ImageFileUtils.scannerDir);
        // With no compressed output, the size panel and the action buttons are hidden and the grid
        // lists the skipped paths instead.
        if (resultPaths.isEmpty()) {
            sizeInfoLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            resultPaths = skipPaths;
        } else {
            long compressedSize = ZERO;
            // Adds up the on-disk length of each result file; File.length gives 0 for a file that
            // does not exist.
            for (String imgPath : resultPaths) {
                compressedSize += new File(imgPath).length();
            }
            compressedSizeText.setText(ImageFileUtils.formatFileSize(compressedSize));
            originSizeText.setText(ImageFileUtils.formatFileSize(originSize));
            // The ratio is compressed over original, rounded half-up to two decimals, then scaled
            // to percent. For example, 350000 of 1000000 bytes gives 0.35, then 35.0, so the bar
            // shows 35.
            double percentage = BigDecimal.valueOf(BigDecimal.valueOf(compressedSize).divide(BigDecimal.valueOf(originSize), 2, BigDecimal.ROUND_HALF_UP).doubleValue()).multiply(BigDecimal.valueOf(100)).doubleValue();
            progressBar.setProgress((int) percentage);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        PicAdapter picAdapter = new PicAdapter(resultPaths);
        recyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PicCompressResultActivity selfActivity =  PicCompressResultActivity.this;
                Intent intent = new Intent(selfActivity, PicPreviewActivity.class);
                // Sends the adapter's full list and the tapped index under the keys
                // PicPreviewActivity reads, so the pager opens on the tapped image.
                intent.putStringArrayListExtra("extra_photos", (ArrayList<String>) picAdapter.getData());
                intent.putExtra("extra_current_item", position);
                selfActivity.startActivity(intent);
            }
        });
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.vv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.xc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicCompressResultActivity context=PicCompressResultActivity.this;
                ArrayList<File> files = new ArrayList<>();
                for (String imgPath : resultPaths) {
                    files.add(new File(imgPath));
                }
                Intent shareIntent = new Intent();
                ArrayList<Uri> uris = new ArrayList<>();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    for (File file : files) {
                        String imagePath = file.getAbsolutePath();
                        Uri uri = null;
                        // Looks up an existing MediaStore image row whose DATA column equals the
                        // file's absolute path.
                        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{imagePath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // The row ID appended to the external images base path forms the
                            // content URI.
                            Uri baseUri = Uri.parse("content://media/external/images/media");
                            uri = Uri.withAppendedPath(baseUri, "" + id);
                        } else {
                            // With no matching row, a new row is inserted for the path, but only
                            // if the file exists; otherwise uri stays null.
                            if (file.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, imagePath);
                                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        uris.add(uri);
                    }
                } else {
                    // Below Android N, plain file URIs are shared directly.
                    for (File file : files) {
                        uris.add(Uri.fromFile(file));
                    }
                }
                // All images go out in one multi-item send with a PNG MIME type, shown through a
                // chooser titled Share.
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("image/png");
                // Grants the receiving app read and write access to the content URIs in the
                // stream.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                context.startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicCompressResultActivity selfActivity=PicCompressResultActivity.this;
                // Each result is decoded through decodeSampled with 2448 as its size argument,
                // written to the gallery, then recycled to free its pixels before the next one.
                // The success toast shows once, after the loop.
                for (String imgPath : selfActivity.resultPaths) {
                    Bitmap zoomBitmap = ImageFileUtils.decodeSampled(2448, imgPath);
                    GalleryHelper.saveBitmap(selfActivity, zoomBitmap);

                    if (zoomBitmap != null) {
                        zoomBitmap.recycle();
                    }
                }
                ToastUtil.showResToastLong(R.string.alert_succ, selfActivity);
            }
        });

    }

    @Override
    public final void onBackPressed() {
        // Back closes the screen directly.
        finish();
    }

    /**
     * Zero, used as the default for a missing origin extra and as the starting value of the size
     * sum.
     */
    public static final int ZERO=0;



}

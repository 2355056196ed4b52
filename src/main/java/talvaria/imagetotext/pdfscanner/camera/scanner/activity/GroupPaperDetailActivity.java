/*
 * Shows the photo paths passed in the launching intent under "data" as a list, under a default
 * title made of a localized "new file" label and the current time. A checkbox switches page
 * numbers on the adapter, one button opens a rename dialog, and four buttons each show a loading
 * state and start a background save thread. Each thread gets this activity and a handler tagged
 * with a code from 1 to 4. The public static captureRecyclerView renders the whole list, not just
 * its visible rows, into one bitmap through the public recyclerView field.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.BitmapSaveThread;
import app.async.DocTaskStub;
import app.async.GroupPaperHandler;
import app.async.GroupPaperHandler2;
import app.async.GroupPaperSaveThread;
import app.async.TitleInputListener;

import app.base2.VipConfig;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.GroupPaperAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.obmeren.publicklib.PubBaseApplication;
import com.yalantis.ucrop.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupPaperDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public so that captureRecyclerView and the helpers handed this activity can read the list
     * view.
     */
    public RecyclerView recyclerView;
    public CheckBox checkBox;
    /**
     * Holds the photo paths; its showNumber flag follows the checkbox.
     */
    public GroupPaperAdapter adapter;

    public GroupPaperDetailActivity() {
        new ArrayList<>();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.a2);
        // The preload call runs only when VipConfig reports the PDF-scanner variant, with an empty
        // string and a DocTaskStub callback.
        if (VipConfig.isPdfScannerApp()) {
            loadAdmobInt(this, "", new DocTaskStub());
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ia).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ky).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j_).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j2).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.eu).setOnClickListener(this);
        checkBox = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.m1);
        recyclerView = findViewById(com.me.maccount.R.id.rec);
        // Starts empty; the real paths are set as the last step of onCreate, after the adapter is
        // attached.
        adapter = new GroupPaperAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the checkbox state into the adapter and refreshes all rows, because every
                // visible row may change how it shows its number.
                adapter.showNumber = checkBox.isChecked();
                adapter.notifyDataSetChanged();
            }
        });
        // The pattern yields a 19-character timestamp, which is appended to the label after one
        // space.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String defaultName = PubBaseApplication.instance.getString(com.me.maccount.R.string.group_paper_new_file) + " " + sdf.format(new Date());
        ((TextView) findViewById(R.id.text_title)).setText(defaultName);
        // Paired with unregisterEvents in onDestroy; both calls must stay for registration to be
        // undone.
        AppUtils.register(this);
        // getStringArrayListExtra returns null when the intent has no "data" extra, and that value
        // goes to the adapter unchecked through a raw List cast.
        final ArrayList<String> photoArrays = getIntent().getStringArrayListExtra("data");
        adapter.setNewInstance((List) photoArrays);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterEvents(this);
    }

    /**
     * The checks are plain ifs, but a view has one id, so at most one branch runs. Codes 2 and 4
     * use GroupPaperHandler2 with BitmapSaveThread; codes 1 and 3 use GroupPaperHandler with
     * GroupPaperSaveThread.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ia) {
            // The rename dialog has a single input at index 0 with an empty default, and its
            // result goes to a TitleInputListener that holds this activity.
            DialogInputMore dialog = new DialogInputMore(this);
            dialog.titleText = getString(com.me.maccount.R.string.text_rename);
            dialog.addItem(0, getString(com.me.maccount.R.string.input_hint_new_folder), "");
            dialog.listener = new TitleInputListener(this);
            dialog.show();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j_) {
            GroupPaperHandler2 saveHandler = new GroupPaperHandler2(this, 2);
            // showLoading runs before the thread starts, so the loading state is already up if the
            // worker finishes quickly.
            showLoading();
            new BitmapSaveThread(this, saveHandler).start();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ky) {
            GroupPaperHandler handler = new GroupPaperHandler(this, 1);
            showLoading();
            new GroupPaperSaveThread(this, handler).start();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j2) {
            GroupPaperHandler handler = new GroupPaperHandler(this, 3);
            showLoading();
            new GroupPaperSaveThread(this, handler).start();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.eu) {
            GroupPaperHandler2 saveHandler = new GroupPaperHandler2(this, 4);
            showLoading();
            new BitmapSaveThread(this, saveHandler).start();
        }
    }

    public static Bitmap captureRecyclerView(GroupPaperDetailActivity detailActivity) {
        Bitmap bitmap;
        // An exact current width with an unspecified height makes the list measure its full
        // content height rather than only the visible height. getWidth is 0 before the first
        // layout, and createBitmap throws for a zero size.
        detailActivity.recyclerView.setDrawingCacheEnabled(true);

        // 获取recyclerView实际高度
        detailActivity.recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(detailActivity.recyclerView.getWidth(),
                View.MeasureSpec.EXACTLY
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 5000 capture needs about 21.6 MB.
        bitmap = Bitmap.createBitmap(
            detailActivity.recyclerView.getMeasuredWidth(),
            detailActivity.recyclerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888
        );
        // A new ARGB_8888 bitmap is transparent, so white is painted first to fill the gaps
        // between items.
        final Canvas canvas = new Canvas(bitmap);
        //背景色
        canvas.drawColor(Color.WHITE);
        // Lays the view out at the measured size so that draw covers the full content height
        // instead of the old on-screen bounds.
        detailActivity.recyclerView.layout(
            0, 0, detailActivity.recyclerView.getMeasuredWidth(),
            detailActivity.recyclerView.getMeasuredHeight()
        );
        detailActivity.recyclerView.draw(canvas);

        detailActivity.recyclerView.draw(canvas);
        // Detaches the bitmap from the canvas; the returned bitmap stays usable and belongs to the
        // caller.
        canvas.setBitmap(null);
        detailActivity.recyclerView.setLayerType(View.LAYER_TYPE_NONE, null);
        return bitmap;
    }
}

/*
 * Shows page images in a zoomable vertical list and turns them into a shareable PDF. The images
 * come from an intent list. Without one, they come from an existing PDF, which a background
 * PdfExtractThread unpacks, or else from a JSON list file named in MainActivity's shared params.
 * Helper classes get this activity and work through its public fields: the scroll listener moves
 * currentIndex, and the save and input listeners handle export and rename results. The static
 * pageSize is shared with other code, and applyPageSize swaps or refreshes the adapter so the
 * preview follows the chosen size.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.PageIndicatorScrollListener;
import app.async.PdfExtractThread;
import app.async.FileNameInputListener;
import app.async.PdfSaveHandler;
import app.async.PdfReaderExportThread;
import app.async.PdfOptionListener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialogs.PopupListDialog;
import app.util.AppUtils;
import app.util.ImageFileUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.PdfPreviewAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.SpacesItemDecoration;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ZoomRecyclerView;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.RectangleReadOnly;
import com.obmeren.publicklib.model.PubDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PDFReaderActivity extends BaseActivity implements View.OnClickListener {


    public ZoomRecyclerView previewRecycler;
    public PdfPreviewAdapter previewAdapter;
    public TextView pageCountView;
    /**
     * Page image paths in display order. It stays null while a PDF is being extracted, so any code
     * touching it must allow for null until it is filled.
     */
    public List<String> imagePaths;
    /**
     * Zero-based, as PageIndicatorScrollListener sets it; the page counter shows it plus one.
     */
    public int currentIndex = 0;
    /**
     * Set before an export thread starts so that repeated share taps do not start a second export.
     */
    public boolean loading;

    public TextView titleView;


    public String pdfName;
    /**
     * Set only when the screen was opened on an existing PDF. Sharing then sends this file
     * directly instead of exporting the images.
     */
    public String pdfPath;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.be);
        // A missing or empty name falls back to a new dated file name, so the title and the
        // exported file name are never blank.
        pdfName = getIntent().getStringExtra("pdf_name");
        if (TextUtils.isEmpty(pdfName)) {
            pdfName = AppUtils.newDatedFileName();
        }
        titleView = findViewById(com.yalantis.ucrop.R.id.text_title);
        titleView.setText(pdfName);

        pageCountView = findViewById(R.id.aa9);

        previewRecycler = findViewById(R.id.ain);
        previewRecycler.setLayoutManager(new LinearLayoutManager(PDFReaderActivity.this));
        previewRecycler.setEnableScale(true);
        // The 12 dp gap between pages is converted to pixels for this device.
        previewRecycler.addItemDecoration(new SpacesItemDecoration(PubDevice.dip2px(this, 12f)));

        previewRecycler.addOnScrollListener(new PageIndicatorScrollListener(this));
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.kf).setOnClickListener(this);
        findViewById(R.id.j_).setOnClickListener(this);



        // Sources are tried in order: an explicit image list, then an existing PDF, then the JSON
        // list file from shared params.
        List<String> intentImages = getIntent().getStringArrayListExtra("image_list");
        String pdfPath = getIntent().getStringExtra("pdf_path");

        if ((intentImages == null || intentImages.size() == 0)) {
            if (!TextUtils.isEmpty(pdfPath)) {
                this.pdfPath = pdfPath;
                showLoading();
                // Extraction runs off the main thread. Because imagePaths is left null, the
                // adapter is not applied at the end of onCreate for this path.
                new PdfExtractThread(this, pdfPath).start();
                intentImages = null;
            } else {
                // The list path is compared with the camera temp path to decide which directory
                // the names in the list resolve against.
                String cameraImagePath = ImageFileUtils.getTempImagePath("camera_file");
                String imageJsonListPath = (String) MainActivity.getParams(this).get("open_list_path");
                String imageJson = ImageFileUtils.readFileText(imageJsonListPath);
                intentImages = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(imageJson);
                    JSONArray jsonArray = jsonObject.getJSONArray("img");
                    // A stored selection replaces the JSON "img" array entirely, so only the
                    // selected names are shown, in the selection's order.
                    if (MainActivity.getParams(this).get("image_selected_item") != null) {
                        List<String> selectedItem = (List<String>) MainActivity.getParams(this).get("image_selected_item");
                        jsonArray = new JSONArray();
                        for (String item : selectedItem) {
                            jsonArray.put(item);
                        }
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String imgPath;
                        if (imageJsonListPath.equals(cameraImagePath)) {
                            imgPath = ImageFileUtils.getTempImagePath(jsonArray.getString(i));
                        } else {
                            imgPath = ImageFileUtils.getJsonImagePath(jsonArray.getString(i));
                        }
                        // An edited copy is preferred when it exists: for a resolved path "p", the
                        // file "p_edit" is used instead.
                        if (new File(imgPath + "_edit").exists()) {
                            imgPath += "_edit";
                        }
                        intentImages.add(imgPath);
                    }

                } catch (JSONException e) {
                    // A parse failure keeps any paths added before it, and the adapter is still
                    // applied to that partial or empty list.
                    e.printStackTrace();
                } catch (Throwable ignored) {
                    // any other failure keeps the paths collected so far
                }
            }
        }

        // An empty list still gets an adapter, but the page counter text is then left unset.
        imagePaths = intentImages;
        if (imagePaths != null) {
            applyAdapter();
        }
    }

    /**
     * Builds a fresh adapter over imagePaths and resets the counter to the first page. For
     * example, 5 pages show "1/5"; nothing is done while imagePaths is null.
     */
    public final void applyAdapter() {
        if (imagePaths != null) {
            previewAdapter = new PdfPreviewAdapter(this);
            previewAdapter.pagePaths = imagePaths;
            previewRecycler.setAdapter(previewAdapter);

            if (previewAdapter.getItemCount() > 0) {
                pageCountView.setText("1/" + previewAdapter.getItemCount());
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }

        // Opens a rename dialog filled with the current name; FileNameInputListener receives what
        // the user enters.
        if (view.getId() == R.id.kf) {
            DialogInputMore dialogInputMore = new DialogInputMore(this);
            dialogInputMore.titleText = getString(com.me.maccount.R.string.image_new_file_hint);
            dialogInputMore.addItem(getString(com.me.maccount.R.string.input_hint_file_name), pdfName);
            dialogInputMore.listener = new FileNameInputListener(this, dialogInputMore);
            dialogInputMore.show();
        }

        if (view.getId() == R.id.j_) {
            if (!TextUtils.isEmpty(pdfPath)) {
                shareFile(pdfPath);
                return;
            }
            // The export goes to a temp file named after the title, so a title of "Scan" produces
            // "Scan.pdf".
            String savePath = ImageFileUtils.getTempFilePath(pdfName + ".pdf");
            if (!loading) {
                loading = true;
                showLoading();
                PdfSaveHandler handler = new PdfSaveHandler(this, 0, savePath);
                new PdfReaderExportThread(this, savePath, handler).start();
            }
        }

        if (view.getId() == R.id.h5) {
            throw new NullPointerException();
        }

        // The annotation screen receives the whole list and opens at the page currently in view.
        if (view.getId() == R.id.ec) {
            Intent intent = new Intent(this, ImageAnnotActivity2.class);
            intent.putStringArrayListExtra("image_list", (ArrayList<String>) imagePaths);
            intent.putExtra("current", currentIndex);
            startActivity(intent);
        }

        if (view.getId() == R.id.er) {
            ArrayList<String> passStrings = new ArrayList<>();
            passStrings.add(getString(com.me.maccount.R.string.text_print));
            // The popup is anchored at the centre of the options button and offers a single print
            // entry, handled by PdfOptionListener.
            Point point = ImageFileUtils.getViewCenter(findViewById(R.id.er));
            PopupListDialog dialog = new PopupListDialog(this, passStrings, -1, point.x, point.y);
            dialog.listener = new PdfOptionListener(this);
            dialog.show();

        } else if (view.getId() == R.id.jj) {
            // The page in view is handed to SignActivity through the shared params under
            // "sign_image", not through the intent.
            MainActivity.getParams(this).put("sign_image", imagePaths.get(currentIndex));
            startActivity(new Intent(this, SignActivity.class));
        }

        // Each page-size button highlights its own option and applies a size. A 1×1 rectangle
        // stands for the automatic size.
        if (view.getId() == R.id.el) {
            highlightPageOption(R.id.ta);
            applyPageSize(new Rectangle(0.0F, 0.0F, 1.0F, 1.0F));
        }

        if (view.getId() == R.id.dz) {
            highlightPageOption(R.id.t7);
            applyPageSize(PageSize.A4);
        }
        if (view.getId() == R.id.dy) {
            highlightPageOption(R.id.t6);
            // Landscape sizes swap the portrait dimensions: A4's height becomes the width. For
            // example, 595×842 points becomes 842×595.
            applyPageSize(new RectangleReadOnly(PageSize.A4.getTop() - PageSize.A4.getBottom(),
                PageSize.A4.getRight() - PageSize.A4.getLeft()));
        }

        if (view.getId() == R.id.dx) {
            highlightPageOption(R.id.t5);
            applyPageSize(PageSize.A5);
        }
        if (view.getId() == R.id.dw) {
            highlightPageOption(R.id.t4);
            applyPageSize(new RectangleReadOnly(PageSize.A5.getTop() - PageSize.A5.getBottom(),
                PageSize.A5.getRight() - PageSize.A5.getLeft()));
        }

        if (view.getId() == R.id.e1) {
            highlightPageOption(R.id.t9);
            applyPageSize(PageSize.A3);
        }
        if (view.getId() == R.id.e0) {
            highlightPageOption(R.id.t8);
            applyPageSize(new RectangleReadOnly(PageSize.A3.getTop() - PageSize.A3.getBottom(),
                PageSize.A3.getRight() - PageSize.A3.getLeft()));
        }
    }

    /**
     * Parallel arrays pair each option's icon view, drawable and label. The chosen option gets a
     * tinted icon and primary-coloured text, and the others are reset to their plain icon and grey
     * text. An id of 0 selects the automatic option.
     */
    public final void highlightPageOption(int viewId) {
        if (viewId == 0) {
            viewId = R.id.ta;
        }
        int[] resId = new int[]{R.id.ta, R.id.t7, R.id.t6, R.id.t5, R.id.t4, R.id.t9, R.id.t8};
        int[] imgId = new int[]{com.me.maccount.R.drawable.page_auto, com.me.maccount.R.drawable.page_a4_v,
            com.me.maccount.R.drawable.page_a4_h, com.me.maccount.R.drawable.page_a5_v, com.me.maccount.R.drawable.page_a5_h,
            com.me.maccount.R.drawable.page_a3_v, com.me.maccount.R.drawable.page_a3_h};
        int[] textId = new int[]{R.id.agc, R.id.ag9, R.id.ag8, R.id.ag7, R.id.ag6, R.id.aga, R.id.ag_};
        // The three arrays must keep the same order and length, because one index walks all of
        // them.
        for (int i = 0; i < 7; i++) {
            if (viewId == resId[i]) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imgId[i]);
                ((ImageView) findViewById(resId[i])).setImageBitmap(PdfBitmapUtils.tintBitmap(bitmap, getResources().getColor(com.me.maccount.R.color.colorPrimary)));
                ((TextView) findViewById(textId[i])).setTextColor(getResources().getColor(com.me.maccount.R.color.colorPrimary));
            } else {
                ((ImageView) findViewById(resId[i])).setImageResource(imgId[i]);
                ((TextView) findViewById(textId[i])).setTextColor(0xFF5B5B5B);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebinds every page when the screen comes back; does nothing before an adapter exists,
        // for example while extraction is still running.
        if (previewAdapter != null) {
            previewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Static so other code can read the chosen size without a reference to this screen. It starts
     * at the 1×1 automatic marker.
     */
    public static Rectangle pageSize = new Rectangle(0.0F, 0.0F, 1.0F, 1.0F);

    /**
     * Stores the size for everyone who reads pageSize. The automatic size gets a brand-new
     * adapter, while fixed sizes only rebind the existing one.
     */
    public final void applyPageSize(Rectangle size) {
        pageSize = size;
        // a width of 1 marks the automatic page size
        if (size.getRight() - size.getLeft() == 1.0F) {
            previewAdapter = new PdfPreviewAdapter(this);
            previewAdapter.pagePaths = imagePaths;
            previewRecycler.setAdapter(previewAdapter);
        } else {
            previewAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows a list of images stacked vertically as one long image, each scaled to the container width.
 * Paths come from the "image_list" intent extra, or, if that is missing or empty, from the "img"
 * array of a JSON list file, where each name resolves to its _edit file, else its _crop file, else
 * itself. renderImages clears the container and adds the images after layout, then addVipBanner
 * appends a banner for non-VIP users. Both the save and share buttons require checkVip and run
 * LongImageThread with a LongImageHandler flagged true for save and false for share.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.LongImageHandler;
import app.async.LongImageNameListener;
import app.async.LongImageThread;

import app.util.ImageFileUtils;
import app.util.ToastUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.me.maccount.PaySEventUtils;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageLongActivity2 extends BaseActivity implements View.OnClickListener {

    public LinearLayout imageContainer;
    public TextView titleView;
    /**
     * May be null after reading the intent, so the JSON path creates the list lazily before adding
     * to it.
     */
    public ArrayList<String> imagePaths;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aj);

        ArrayList<String> intentPaths = getIntent().getStringArrayListExtra("image_list");
        this.imagePaths = intentPaths;
        if (intentPaths == null || intentPaths.size() == 0) {
            String path_camera = ImageFileUtils.getTempImagePath("camera_file");

            String open_list_path = (String) MainActivity.getParams(this).get("open_list_path");
            String jsonData = ImageFileUtils.readFileText(open_list_path);
            String json_img_path = ImageFileUtils.getJsonImagePath("");
            // When the list file is the camera temp file, image names resolve against the temp
            // image directory rather than the JSON image directory.
            if (open_list_path.equals(path_camera)) {
                json_img_path = ImageFileUtils.getTempImagePath("");
            }
            try {

                JSONObject jsonObject = new JSONObject(jsonData);

                JSONArray jsonArray = jsonObject.getJSONArray("img");

                for (int i = 0; i < jsonArray.length(); ++i) {
                    String imageName = jsonArray.getString(i);

                    // With json_img_path "dir" and the name "a", the result is "dir/a_edit" if
                    // that file exists, else "dir/a_crop" if that exists, else "dir/a".
                    String imagePth = json_img_path + "/" + imageName;
                    String image_edit = imagePth + "_edit";
                    if (!new File(image_edit).exists()) {
                        // fall back to the cropped image when there is no edited one
                        String image_crop = imagePth + "_crop";
                        if (new File(image_crop).exists()) {
                            imagePth = image_crop;
                        }
                    } else {
                        imagePth = image_edit;
                    }

                    if (this.imagePaths == null) {
                        this.imagePaths = new ArrayList();
                    }

                    this.imagePaths.add(imagePth);

                }
            } catch (JSONException e) {
                // A parse error stops the loop, but paths added before it are kept and still
                // shown.
                e.printStackTrace();
            }
        }

        // Finishes with a load-error toast when neither source gave any path.
        if (this.imagePaths == null || this.imagePaths.size() == 0) {
            ToastUtil.showResToastLong(com.yalantis.ucrop.R.string.load_error, mActivity);
            finish();
        } else {
            this.titleView = (TextView) findViewById(com.yalantis.ucrop.R.id.text_title);
            this.imageContainer = (LinearLayout) findViewById(R.id.a7r);
            findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
            findViewById(R.id.ia).setOnClickListener(this);
            findViewById(com.me.maccount.R.id.btn_done).setOnClickListener(this);
            findViewById(R.id.j2).setOnClickListener(this);
            renderImages();
        }
    }

    public final void renderImages() {
        String title = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(title)) {
            // With no "name" extra, the title is the new-file string followed by the current time
            // as yyyy-MM-dd HH:mm:ss.
            title = PubBaseApplication.instance.getString(com.me.maccount.R.string.image_new_file) + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }

        this.titleView.setText(title);
        // Clearing first lets renderImages run again, after the VIP close button, without
        // duplicating views.
        this.imageContainer.removeAllViews();

        // Posting delays the work until the container has been laid out, so getWidth returns its
        // real width instead of 0.
        imageContainer.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    int index = 0;

                    while (index < imagePaths.size()) {

                        Bitmap bitmap = ImageFileUtils.decodeLimited(imagePaths.get(index));
                        // Each image is scaled to the container width; a 540x800 bitmap in a
                        // 1080-wide container gets scale 2 and a 1080x1600 view.
                        float scale = (float) imageContainer.getWidth() / (float) bitmap.getWidth();
                        float width = (float) bitmap.getWidth() * scale;
                        float height = (float) bitmap.getHeight() * scale;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) width, (int) height);
                        ImageView imageView = new ImageView(ImageLongActivity2.this);
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(bitmap);
                        imageContainer.addView(imageView);
                        ++index;
                    }
                    // The banner is added after all images, so it sits at the bottom of the list.
                    ImageLongActivity2.addVipBanner(ImageLongActivity2.this);
                } catch (Throwable e) {
                    // An exception on any image stops the rest of the images and skips the banner,
                    // while views already added stay.
                    e.printStackTrace();
                }
            }
        });
    }

    public static void addVipBanner(final ImageLongActivity2 activity) {
        // Only users for whom UserResultData.isVip() is false get the banner; any error while
        // building it is swallowed.
        if (!UserResultData.isVip()) {
            try {

                //添加VIP广告图片
                View pdfLayout = View.inflate(activity.mActivity, R.layout.j3, null);
                ImageView markImage = (ImageView) pdfLayout.findViewById(R.id.sb);
                ImageButton closeButton = pdfLayout.findViewById(R.id.na);
                // Logs the VIP event; when checkVip returns true, the whole list is re-rendered,
                // and the banner is added again only if isVip() is still false.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaySEventUtils.onEvent("VIP_FROM_LONG_IMAGE", true);
                        if (activity.checkVip()) {
                            activity.renderImages();
                        }
                    }
                });
                markImage.setScaleType(ImageView.ScaleType.FIT_XY);
                Bitmap markBitmap;
                // try-with-resources closes the asset stream once it has been decoded.
                try (InputStream markStream = activity.getAssets().open("pdf_mark2_show.png")) {
                    markBitmap = BitmapFactory.decodeStream(markStream);
                }

                markImage.setImageBitmap(markBitmap);
                LinearLayout.LayoutParams
                        markParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The banner aligns right and the icon added below aligns left, both wrapping
                // their content.
                markParams.gravity = Gravity.RIGHT;
                pdfLayout.setLayoutParams(markParams);

                activity.imageContainer.addView(pdfLayout);


                View vipIcon = View.inflate(activity.mActivity, R.layout.ht, null);

                TextView tipText = (TextView) pdfLayout.findViewById(R.id.ab6);
                tipText.setText("123455");

                LinearLayout.LayoutParams
                        iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                iconParams.gravity = Gravity.LEFT;
                vipIcon.setLayoutParams(iconParams);
                activity.imageContainer.addView(vipIcon);

            } catch (Throwable ignored) {
            }

        }
    }

    @Override
    public void onClick(View view) {
        // These checks are independent ifs, so each id is tested on every click.
        if (view.getId() == com.yalantis.ucrop.R.id.btn_back) {
            this.onBackPressed();
        }

        if (view.getId() == R.id.ia) {
            DialogInputMore dialog = new DialogInputMore(this);
            dialog.titleText = this.getString(com.me.maccount.R.string.text_rename);
            // Prefills the rename field with the title currently shown.
            dialog.addItem(this.getString(com.me.maccount.R.string.input_hint_file_name), ((TextView) this.findViewById(com.yalantis.ucrop.R.id.text_title)).getText().toString());
            dialog.listener = new LongImageNameListener(this, dialog);
            dialog.show();
        }

        if (view.getId() == com.me.maccount.R.id.btn_done) {
            if (!this.checkVip()) {
                return;
            }

            // The true flag marks saving; the share branch below passes false to the same handler
            // and thread types.
            LongImageHandler saveHandler = new LongImageHandler(this, true);
            this.showLoading();
            (new LongImageThread(this, saveHandler)).start();
        }

        if (view.getId() == R.id.j2) {
            if (!this.checkVip()) {
                return;
            }

            LongImageHandler shareHandler = new LongImageHandler(this, false);
            this.showLoading();
            (new LongImageThread(this, shareHandler)).start();
        }

    }

}

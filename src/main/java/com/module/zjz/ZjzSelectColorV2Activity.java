/*
 * A second background picker that takes its colours from a list of ZjzColorBean shown in a
 * RecyclerView instead of fixed check views. onCreate loads the item and the Base64 image the same
 * way, fills the list for colorType, applies the first entry to the preview background and copies
 * its start and end colours into the item. ColorSelectActivityListener and ColorTabListener both
 * receive this activity. saveClick reads only itemBean.startColor and endColor, draws a vertical
 * gradient or a solid fill under the photo at three times the item size, and hands the JPEG path
 * and the item to ZjzSaveActivity without a colour key.
 */
package com.module.zjz;

import app.util.AppUtils;
import app.util.FileUtils;
import app.util.ToastUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.module.zjz.bean.ZjzColorBean;
import com.module.zjz.bean.ZjzItemBean;
import com.obmeren.publicklib.model.UserResultData;

import java.util.ArrayList;

import app.log.LogFacade;

import app.idphoto.ColorTabListener;
import app.idphoto.GradientHelper;
import app.idphoto.PhotoExportUtils;

public class ZjzSelectColorV2Activity extends ZjzBaseActivity {
    public ZjzItemBean itemBean;
    public Bitmap bitmap;
    /**
     * Passed to ZjzColorBean.getList to choose which colour list fills the adapter.
     */
    public int colorType;
    public ImageView personView;
    /**
     * The position in the colour list that is applied before the user picks anything.
     */
    public static final int defaultIndex = 0;
    public String itemKey;
    public RelativeLayout bgView;
    public RecyclerView colorRecycler;
    public ZjzColorAdapter colorAdapter;

    public ZjzSelectColorV2Activity() {
        new ArrayList<>();
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UserResultData.isVip()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_zjz_select_color_v2);

        itemBean = (ZjzItemBean) getIntent().getSerializableExtra("itembean");


        itemKey = ZjzItemDetailActivity.cachedImagePath;

        if (!TextUtils.isEmpty(itemBean.p_colors)) {
            String[] split = itemBean.p_colors.split(",");
            String colorName;
            if (split.length == 1) {
                colorName = split[0];
            } else if (split.length == 2) {
                colorName = split[1];
            } else {
                colorName = split[2];
            }
        }

        if (itemBean != null && !TextUtils.isEmpty(itemKey)) {
            TextView titleView = findViewById(R.id.text_title);
            titleView.setText(R.string.zjz_set_color);

            personView = findViewById(R.id.iv_person);
            bgView = (RelativeLayout) findViewById(R.id.image_bg_view);
            bitmap = PhotoExportUtils.decodeBase64(itemKey);
            personView.setImageBitmap(bitmap);
            colorRecycler = findViewById(R.id.rec_color);
            findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            colorAdapter = new ZjzColorAdapter(ZjzSelectColorV2Activity.this);
            colorRecycler.setAdapter(colorAdapter);
            // The list is set before defaultIndex is read from it and must not be empty, or get(0)
            // throws.
            colorAdapter.colorList = ZjzColorBean.getList(colorType);
            colorAdapter.notifyDataSetChanged();
            ZjzColorBean colorBean = colorAdapter.colorList.get(defaultIndex);
            GradientHelper.applyGradientBackground(colorBean, bgView, 0, false);
            // The colours are stored on the item, so both saveClick and the item passed on to
            // ZjzSaveActivity carry the chosen background.
            itemBean.startColor = colorBean.startColor;
            itemBean.endColor = colorBean.endColor;
            colorAdapter.listener = new ColorSelectActivityListener(this);
            int screenWidth;
            // Landscape gives a quarter of the screen width. Portrait gives half the width less
            // 5dp per side, so a 1080 px screen where dp2px(5) is 15 gets 540 - 30 = 510 px.
            if (AppUtils.getScreenWidth(this) > AppUtils.getScreenHeight(this)) {
                screenWidth = (AppUtils.getScreenWidth(this) / 4);
            } else {
                screenWidth = (AppUtils.getScreenWidth(this) / 2) - AppUtils.dp2px(this, 5) * 2;
            }

            // As in portrait or landscape alike, the height is the width scaled by the item's
            // height over its width.
            int screenHeight = (int) (1f * itemBean.getHeight() / itemBean.getWith() * 1f * screenWidth);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            LogFacade.debugObject("w:" + screenWidth + ", h:" + screenHeight);

            personView.setLayoutParams(layoutParams);
        } else {
            // A missing item or image closes the screen with a load error, and the tab listener
            // below is still attached.
            finish();
            ToastUtil.showResToastLong(R.string.load_error, this);
        }

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(new ColorTabListener(this));
    }

    public void saveClick(View view) {
        showLoading();
        if (bitmap == null) {
            bitmap = PhotoExportUtils.decodeBase64(itemKey);
        }
        Bitmap finalBitmap = bitmap;

        ZjzItemBean itemBean = this.itemBean;
        int scale = 3;
        int originWidth = itemBean.getWith();
        int originHeight = itemBean.getHeight();
        int newWidth = originWidth * scale;
        int newHeight = originHeight * scale;
        Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Rect src = new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight());
        Rect dws = new Rect(0, 0, newWidth, newHeight);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        // Both colours go through Color.parseColor, so they must be strings it accepts, such as
        // "#RRGGBB". Equal strings give a solid fill; different strings give a gradient from the
        // start colour at the top to the end colour at the bottom.
        if (!itemBean.startColor.equals(itemBean.endColor)) {
            int[] colors = new int[]{Color.parseColor(itemBean.startColor), Color.parseColor(itemBean.endColor)};
            // MIRROR only matters outside 0 to newHeight, which the fill never reaches, so the
            // gradient runs once from top to bottom.
            Shader shader = new LinearGradient(0, 0, 0, newHeight, colors, null, Shader.TileMode.MIRROR);
            paint.setShader(shader);
            canvas.drawRect(dws, paint);
        } else {
            canvas.drawColor(Color.parseColor(itemBean.startColor));
        }
        canvas.drawBitmap(finalBitmap, src, dws, paint);
        String tempFile = FileUtils.getScannerFilePath(this, ".scannerz_" + System.currentTimeMillis());
        FileUtils.saveBitmapAsJpeg(bitmap, tempFile);
        Intent intent = new Intent(this, ZjzSaveActivity.class);
        // The chosen colour already travels inside the item's start and end colours, so no key is
        // sent.
        intent.putExtra("select_color_id", (String)null);
        intent.putExtra("itembean", this.itemBean);
        intent.putExtra("tempPath", tempFile);
        this.startActivity(intent);
        hiddenLoading();
    }
}

/*
 * Lets the user place an ID photo on a chosen background colour and export it. onCreate takes the
 * item from the "itembean" extra and a Base64 image from ZjzItemDetailActivity.cachedImagePath,
 * sizes the preview to the item's aspect ratio and preselects a colour from p_colors. selectColor
 * keeps the check marks, the preview background and selectedColor in step. saveClick reads
 * selectedColor, draws the background and photo at three times the item size, saves a JPEG and
 * passes its path, the colour key and the item to ZjzSaveActivity.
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

import com.module.zjz.bean.ZjzItemBean;
import com.obmeren.publicklib.model.UserResultData;

import app.log.LogFacade;

import app.idphoto.PhotoExportUtils;

public class ZjzSelectColorActivity extends ZjzBaseActivity {
    public ZjzItemBean itemBean;
    public Bitmap bitmap;
    public ImageView personView;
    public String selectedColor;
    public String itemKey;
    public RelativeLayout bgView;
    public String colorName;

    /**
     * Each of these views carries a colour key as its tag, and selectColor compares those tags
     * against the chosen key.
     */
    public final int[] colorCheckIds = new int[]{R.id.white_check_iv, R.id.blue_check_iv, R.id.red_check_iv, R.id.blue_dark_check_iv, R.id.other_a_check_iv, R.id.other_b_check_iv};

    /**
     * Puts a check mark on the view whose tag equals color and a translucent image on every other
     * one, so a key that matches no tag clears all marks.
     */
    public final void selectColor(String color) {
        for (int id : colorCheckIds) {
            ImageView imageView = findViewById(id);
            String colorTag = imageView.getTag().toString();
            if (!colorTag.equals(color)) {
                imageView.setImageResource(R.color.translucent);
            } else {
                imageView.setImageResource(R.drawable.ic_check_black);
            }
        }
        bgView.setBackgroundResource(PhotoExportUtils.getBackgroundResId(color));
        selectedColor = color;
    }

    /**
     * Uses the tapped view's tag as the colour key.
     */
    public void colorViewOnclick(View view) {
        String tag = view.getTag().toString();
        selectColor(tag);
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UserResultData.isVip()) {
            // Non-VIP users get a secure window, which blocks screenshots of the preview.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_zjz_select_color_v3);
        itemBean = (ZjzItemBean) getIntent().getSerializableExtra("itembean");
        itemKey = ZjzItemDetailActivity.cachedImagePath;

        if (!TextUtils.isEmpty(itemBean.p_colors)) {
            // One entry is used as is, two entries take the second, and three or more take the
            // third, so "a,b,c,d" yields "c". An empty p_colors leaves colorName null.
            String[] split = itemBean.p_colors.split(",");
            if (split.length == 1) {
                colorName = split[0];
            } else if (split.length == 2) {
                colorName = split[1];
            } else {
                colorName = split[2];
            }
        }

        if (itemBean == null || TextUtils.isEmpty(itemKey)) {
            finish();
            ToastUtil.showResToastLong(R.string.load_error, this);
            return;
        }
        TextView titleView = findViewById(R.id.text_title);
        titleView.setText(R.string.zjz_set_color);

        personView = findViewById(R.id.iv_person);
        bgView = (RelativeLayout) findViewById(R.id.image_bg_view);
        int screenWidth;
        // In landscape the preview gets half the screen width and in portrait the full width, with
        // 50dp taken off each side in both cases.
        if (AppUtils.getScreenWidth(this) > AppUtils.getScreenHeight(this)) {
            screenWidth = AppUtils.getScreenWidth(this) / 2 - AppUtils.dp2px(this, 50) * 2;
        } else {
            screenWidth = AppUtils.getScreenWidth(this) - AppUtils.dp2px(this, 50) * 2;
        }

        // The height follows the item's aspect ratio. An item of 295 by 413 with an 800 px preview
        // width gives 413 / 295 * 800 = 1120 px.
        int screenHeight = (int) (1f * itemBean.getHeight() / itemBean.getWith() * 1f * screenWidth);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        LogFacade.debugObject("w:" + screenWidth + ", h:" + screenHeight);
        personView.setLayoutParams(layoutParams);

        bitmap = PhotoExportUtils.decodeBase64(itemKey);
        personView.setImageBitmap(bitmap);
        selectColor(colorName);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    public void saveClick(View view) {
        showLoading();
        // The image is decoded again when the field holds none.
        if (bitmap == null) {
            bitmap = PhotoExportUtils.decodeBase64(itemKey);
        }
        Bitmap finalBitmap = bitmap;

        ZjzItemBean itemBean = this.itemBean;
        final String selectorId = this.selectedColor;
        // The output is three times the item's stated size, so 295 by 413 becomes 885 by 1239. The
        // photo is stretched from its full decoded bounds onto that whole area.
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
        LogFacade.debugObject("selectorId:" + selectorId);
        // Keys containing "4" or "6" get a vertical gradient from their resource colour at the top
        // to white at the bottom. Any other key is a solid fill from getBackgroundResId. With no
        // key picked the background stays empty, as in the preview.
        if (selectorId != null && selectorId.contains("4")) {
            int colors[] = {getResources().getColor(R.color.zjz_color4_1), Color.WHITE};
            paint.setShader(new LinearGradient(0, 0, 0, newHeight, colors, null, Shader.TileMode.MIRROR));
            canvas.drawRect(dws, paint);
        } else if (selectorId != null && selectorId.contains("6")) {
            int colors[] = {getResources().getColor(R.color.zjz_color6_1), Color.WHITE};
            paint.setShader(new LinearGradient(0, 0, 0, newHeight, colors, null, Shader.TileMode.MIRROR));
            canvas.drawRect(dws, paint);
        } else if (selectorId != null) {
            canvas.drawColor(getResources().getColor(PhotoExportUtils.getBackgroundResId(selectorId)));
        }
        // The photo is drawn last so that it lies over the background.
        canvas.drawBitmap(finalBitmap, src, dws, paint);
        // The temp name ends with the current time in milliseconds, so repeated exports write
        // different files.
        String tempFile = FileUtils.getScannerFilePath(this, ".scannerz_" + System.currentTimeMillis());
        FileUtils.saveBitmapAsJpeg(bitmap, tempFile);
        Intent intent = new Intent(this, ZjzSaveActivity.class);
        intent.putExtra("select_color_id", this.selectedColor);
        intent.putExtra("itembean", this.itemBean);
        intent.putExtra("tempPath", tempFile);
        this.startActivity(intent);
        hiddenLoading();
    }
}

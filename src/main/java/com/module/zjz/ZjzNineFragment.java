/*
 * Builds a grid preview of the processed photo and exports it. onCreate reads the item spec and
 * the source path from the arguments. onCreateView then decodes the bitmap, rotates it by -90
 * degrees, and sets the grid's gradient colours and cell size from the spec. getBitmap saves the
 * grid image to the gallery and refresh shares a JPEG copy of it; the decoded bitmap stays in a
 * field until onDestroy recycles it.
 */
package com.module.zjz;

import app.util.AppUtils;
import app.util.ToastUtil;


import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.module.zjz.bean.ZjzItemBean;

import java.util.ArrayList;

import app.log.LogFacade;

import app.idphoto.FileUtils;
import app.idphoto.PhotoExportUtils;
import app.util.PrefsHelper;

public class ZjzNineFragment extends BaseFragment {

    /**
     * Path from the "path" argument; it is used only when the cached Base64 image cannot be
     * decoded.
     */
    public    String         imagePath;
    public    Bitmap         bitmap;
    public    ZjzItemBean    itemBean;
    public    ZjzGridViewBak gridView;

    @Override
      public Bitmap getBitmap(boolean needHdBitmap) {
      // Any Throwable from rendering, saving or showing the dialog makes this return null with no
      // message; needHdBitmap is not read.
      try {
        Bitmap zoomedBitmap = gridView.getImage();

        // The file name joins the item name, an underscore, the current time in milliseconds and
        // the format, and the format is also passed to the save call.
        String imagePath = PhotoExportUtils.saveImageToGallery(
                        getContext(),
                        zoomedBitmap, itemBean.p_name + "_" + System.currentTimeMillis() + '.' + itemBean.p_format, itemBean.p_format);


        // An empty returned path counts as a failure and shows the save_fail toast instead of the
        // dialog.
        if (!TextUtils.isEmpty(imagePath)) {
          AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CustomAlertDialog);
          builder.setTitle(getString(R.string
                  .save_success));
          builder.setMessage(getString(R.string.zjz_save_success));
          builder.setPositiveButton(getString(R.string
                  .sure), null);
          builder.create().show();
        } else {
          ToastUtil.showMessageIfNotEmpty(getContext(), getString(R.string
                  .save_fail));
        }
        return zoomedBitmap;
      }
      catch (Throwable ouch) {
        return null;
      }
    }

  @Override
  public void refresh() {
    Bitmap zoomedBitmap = gridView.getImage();

    Context context = getContext();
    ZjzItemBean itemBean = this.itemBean;

    // The grid image is written as a JPEG to the scanner path and shared as a one-item list, then
    // recycled, so each call renders a fresh image.
    String tempFilePath = app.util.FileUtils.getScannerFilePath(context, itemBean.p_name + System.currentTimeMillis() + '.' + itemBean.p_format);
    app.util.FileUtils.saveBitmapAsJpeg(zoomedBitmap, tempFilePath);

    ArrayList<String> paths = new ArrayList<>();
    paths.add(tempFilePath);

    PrefsHelper.shareFiles(
            getActivity(),
            paths,
            true);

    zoomedBitmap.recycle();
  }

  @Override
    public void onDestroy() {
      super.onDestroy();
      // Only the field bitmap is recycled here; gridBitmap, the separate rotated copy, is left
      // alone.
      bitmap.recycle();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            itemBean = (ZjzItemBean) getArguments().getSerializable("item");
            getArguments().getString("color");
            imagePath = getArguments().getString("path");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zjz_nine, container, false);
        gridView = (ZjzGridViewBak) view.findViewById(R.id.zjz_view);

        // The static cachedImagePath is tried first as Base64 image data; the file at imagePath is
        // decoded only when that gives null.
        bitmap = PhotoExportUtils.decodeBase64(ZjzItemDetailActivity.cachedImagePath);
        if (bitmap == null) {
            // decode a copy downsampled so that its shorter side is about 400px
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int minSide = Math.min(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            // inSampleSize is the integer quotient, e.g. a shorter side of 1000px gives 2 and a
            // decode of about 500px; a shorter side of 400px or less decodes at full size.
            if (minSide > 400) {
                options.inSampleSize = minSide / 400;
            }
            bitmap = FileUtils.decodeBitmapWithRotation(imagePath, options);
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so both
        // item colours must be valid colour strings.
        int startColor = Color.parseColor(itemBean.startColor);
        int endColor = Color.parseColor(itemBean.endColor);
        String pix = itemBean.p_pix;

        // the grid shows the photo rotated by -90 degrees, so the item size is read swapped
        Matrix matrix = new Matrix();
        matrix.postRotate(-90.0f);
        // With filtering on, the rotation yields a new bitmap for the grid, and the unrotated one
        // stays in the field for onDestroy.
        gridView.gridBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        LogFacade.debugObject("setImage w: " + bitmap.getWidth());
        LogFacade.debugObject("setImage h: " + bitmap.getHeight());
        gridView.gradientStartColor = startColor;
        gridView.gradientEndColor = endColor;
        // The cell size defaults to the rotated bitmap's size, e.g. a source 300 wide and 400 high
        // gives cells 400 wide and 300 high.
        gridView.cellWidth = gridView.gridBitmap.getWidth();
        gridView.cellHeight = gridView.gridBitmap.getHeight();
        // For example, "413x295" sets itemHeight 413 and itemWidth 295, with any decimals
        // truncated. Without an "x", the rotated bitmap's size is kept.
        if (pix.contains("x")) {
            String[] sizes = pix.split("x");
            gridView.cellHeight = (int) Double.parseDouble(sizes[0]);
            gridView.cellWidth = (int) Double.parseDouble(sizes[1]);
            LogFacade.debugObject("itemWidth: " + gridView.cellWidth);
            LogFacade.debugObject("itemHeight: " + gridView.cellHeight);
        }
        // invalidate makes the grid redraw with the fields just set.
        gridView.invalidate();
        return view;
    }
}

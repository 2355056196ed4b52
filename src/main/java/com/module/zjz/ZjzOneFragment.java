/*
 * Shows one processed photo at the item's aspect ratio, then saves or shares it. onCreate reads
 * the temp path and the item spec from the arguments. onCreateView loads the preview and sizes it
 * from the screen. getBitmap composes the saved photo from the file, while refresh and
 * previewClick pass that same temp path to sharing or to a preview activity.
 */
package com.module.zjz;

import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.ToastUtil;


import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.module.zjz.bean.ZjzItemBean;

import java.util.ArrayList;

import app.log.LogFacade;

import app.idphoto.FileUtils;
import app.idphoto.PhotoExportUtils;
import app.util.PrefsHelper;

public class ZjzOneFragment extends BaseFragment {

    public    String      imagePath;
    public    ImageView   previewImage;
    public    ZjzItemBean itemBean;

    @Override
    public Bitmap getBitmap(boolean needHdBitmap) {

        // The file is decoded with default options at full size. composeBackgroundPhoto saves it
        // at the item's size, and when needHdBitmap is set it also saves a copy at three times
        // each side, named with a 高清_ prefix. Only the first save's path decides between the
        // success dialog and the save_fail toast.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap zoomedBitmap = FileUtils.decodeBitmapWithRotation(imagePath, options);

        ZjzItemBean itemBean = this.itemBean;

        String imagePath = PhotoExportUtils.composeBackgroundPhoto(
                getContext(),
                zoomedBitmap,
                itemBean, itemBean.getWith(), itemBean.getHeight(), itemBean.p_name);

        if (needHdBitmap) {
            PhotoExportUtils.composeBackgroundPhoto(
                    getContext(),
                    zoomedBitmap,
                    itemBean, itemBean.getWith() * 3, itemBean.getHeight() * 3, "高清_" + itemBean.p_name);
        }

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

    @Override
    public void refresh() {
        // This shares the temp file as it stands, not the composed photo.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(imagePath);

        PrefsHelper.shareFiles(
                getActivity(),
                paths,
                true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The argument keys differ from ZjzNineFragment's: temp_path and item here, path and
            // item there.
            imagePath = getArguments().getString("temp_path");
            itemBean = (ZjzItemBean) getArguments().getSerializable("item");
            getArguments().getString("color_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zjz_one, container, false);
        previewImage = (ImageView) view.findViewById(R.id.iv_person);
        ImageUtils.loadImageIfExists(getContext(), imagePath, previewImage);

        ((TextView) view.findViewById(R.id.textview_size)).setText(itemBean.p_name + ": " + itemBean
                .p_pix);

        // A landscape screen gives a quarter of its width; a portrait one gives half its width
        // less twice dp2px(5), e.g. 1080 wide with dp2px(5) = 15 gives 510.
        int widthIv = AppUtils.getScreenWidth(getContext()) > AppUtils.getScreenHeight(getContext()) ? AppUtils
                .getScreenWidth(getContext()) / 4
                : AppUtils.getScreenWidth(getContext()) / 2 - (AppUtils.dp2px(getContext(), 5f) * 2);

        // The height keeps the item's aspect ratio, e.g. getWith 300, getHeight 450 and widthIv
        // 510 give 765.
        int heightIv = (int) ((itemBean.getHeight() * 1.0f / itemBean.getWith() * 1.0f) * widthIv);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthIv, heightIv);
        LogFacade.debugObject("w:" + widthIv + ", h:" + heightIv);
        previewImage.setLayoutParams(lp);

        return view;
    }


    public void previewClick(View view) {
        // With no path nothing opens; otherwise the preview gets a one-item list under image_path,
        // with show_function set to false.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(getContext().getPackageName() + ".com.view.image_preview");
        ArrayList<String> dataList = new ArrayList<>();
        dataList.add(imagePath);
        intent.putStringArrayListExtra("image_path", dataList);
        intent.putExtra("show_function", false);

        // Starting with no match would throw ActivityNotFoundException, so in that case only a log
        // line is written.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            LogFacade.error("match success");
            startActivity(intent);
        } else {
            LogFacade.error("match failure");
        }
    }
}

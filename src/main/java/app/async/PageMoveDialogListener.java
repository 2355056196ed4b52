/*
 * Confirm handler for the page-move dialog on ImageListOne. It validates the entered position
 * against the adapter's item count and reorders the adapter's images list in place. It then
 * refreshes the adapter, saves the new order and dismisses the dialog. Invalid input shows a toast
 * and keeps the dialog open.
 */
package app.async;

import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ImageBean;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtil;

/**
 * 移动选中页码监听器
 */
public final class PageMoveDialogListener implements DialogInputMore.OnConfirmListener {

    public final ImageListOne activity;
    public final boolean reverseOrder;
    public final DialogInputMore dialog;

    public PageMoveDialogListener(ImageListOne imageListOne, boolean reverseOrder,
            DialogInputMore dialogInputMore) {
        this.activity = imageListOne;
        this.reverseOrder = reverseOrder;
        this.dialog = dialogInputMore;
    }

    /**
     * Moves all selected pages so the first of them lands at the 1-based position entered, or
     * as near to it as the remaining pages allow.
     */
    @Override
    public final void onConfirm(ArrayList inputs) {
        ImageListOne imageListOne = this.activity;
        String input = (String) inputs.get(0);
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showMessageIfNotEmpty(imageListOne, "请填写数字");
            return;
        }

        // Input that is not an integer makes parseInt throw NumberFormatException, which this
        // method does not catch.
        Integer targetPosition = Integer.parseInt(input);
        if (targetPosition.intValue() < 1) {
            ToastUtil.showMessageIfNotEmpty(imageListOne, "从1开始");
            return;
        } else if (targetPosition.intValue() > imageListOne.dragAdapter.getItemCount()) {
            ToastUtil.showMessageIfNotEmpty(imageListOne,
                    "最大填写" + imageListOne.dragAdapter.getItemCount());
            return;
        }
        //取出选中的ImageBean
        ArrayList selectedBeans = new ArrayList();
        List images = imageListOne.dragAdapter.images;
        int firstSelected = -1;

        // Selected beans are kept in list order; firstSelected is the first selected index, or -1
        // if none.
        for (int i = 0; i < images.size(); i++) {
            ImageBean imageBean = (ImageBean) images.get(i);
            if (imageBean.isSelect) {
                if (firstSelected == -1) {
                    firstSelected = i; //选中的第一个位置
                }
                selectedBeans.add(imageBean);
            }
        }

        // Without reverseOrder, the page at the target is first moved to where the first selection
        // was. With A B C D E, C and D selected and target 1, this gives B C A D E, and after the
        // selection moves the result is C D B A E.
        if (!this.reverseOrder) {
            ImageBean targetBean = (ImageBean) images.get(targetPosition.intValue() - 1);
            images.remove(targetBean);
            images.add(firstSelected, targetBean);
        }

        images.removeAll(selectedBeans);
        // The insert index is clamped to the shortened list. With reverseOrder, the same five
        // pages and target 5, the list A B E gets C D at index 3, giving A B E C D.
        images.addAll(Math.min(targetPosition.intValue() - 1, images.size()), selectedBeans);
        imageListOne.dragAdapter.notifyDataSetChanged();
        imageListOne.saveImageOrder();
        this.dialog.dismiss();
    }
}

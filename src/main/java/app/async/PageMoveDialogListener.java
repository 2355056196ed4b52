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

    public final ImageListOne one;
    public final boolean reverseOrder;
    public final DialogInputMore dialog;

    public PageMoveDialogListener(ImageListOne one, boolean reverseOrder,
            DialogInputMore dialogInputMore) {
        this.one = one;
        this.reverseOrder = reverseOrder;
        this.dialog = dialogInputMore;
    }

    /**
     * Moves all selected pages so the first of them lands at the 1-based position entered, or
     * as near to it as the remaining pages allow.
     */
    @Override
    public final void onConfirm(ArrayList arrayList) {
        int noSelectionIndex = ImageListOne.NO_SELECTION_INDEX;
        ImageListOne imageListOne = this.one;
        String str = (String) arrayList.get(0);
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showMessageIfNotEmpty(imageListOne, "请填写数字");
            return;
        }

        // Non-numeric input makes parseInt throw a NumberFormatException, which is not caught
        // here.
        Integer str2 = Integer.parseInt(str);
        // Accepted range is 1 to the current item count.
        if (str2.intValue() < 1) {
            ToastUtil.showMessageIfNotEmpty(imageListOne, "从1开始");
            return;
        } else if (str2.intValue() > imageListOne.dragAdapter.getItemCount()) {
            ToastUtil.showMessageIfNotEmpty(imageListOne,
                    "最大填写" + imageListOne.dragAdapter.getItemCount());
            return;
        }
        //取出选中的ImageBean
        ArrayList arrayList2 = new ArrayList();
        List list = imageListOne.dragAdapter.images;
        int i2 = -1;

        // Selected beans are kept in list order; i2 is the first selected index, or -1 if none.
        for (int i3 = 0; i3 < list.size(); i3++) {
            ImageBean imageBean = (ImageBean) list.get(i3);
            if (imageBean.isSelect) {
                if (i2 == -1) {
                    i2 = i3; //选中的第一个位置
                }
                arrayList2.add(imageBean);
            }
        }

        // The page at the target first moves to the first selected slot. Example: A B C D with C
        // selected and target 1 gives B C A D, then C B A D.
        if (!this.reverseOrder) {
            ImageBean imageBean2 = (ImageBean) list.get(str2.intValue() - 1);
            list.remove(imageBean2);
            list.add(i2, imageBean2);
        }

        list.removeAll(arrayList2);
        list.addAll(Math.min(str2.intValue() - 1, list.size()), arrayList2);
        imageListOne.dragAdapter.notifyDataSetChanged();
        // The new order is saved after the adapter is refreshed and before the dialog closes.
        imageListOne.saveImageOrder();
        this.dialog.dismiss();
    }
}

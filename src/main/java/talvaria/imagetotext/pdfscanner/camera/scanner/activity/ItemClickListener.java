/*
 * Row tap handler for ExportListActivity. Conversion rows are ignored. In edit mode, a tap flips
 * the row's selected flag and its radio image. Otherwise the row's type_string decides: JPEG opens
 * ImageViewActivity over all listed JPEG rows, and PDF opens PDFReaderActivity. Other types go
 * through a vendor and build check that shows a dialog wired to OpenFileDialogListener,
 * ShareFallbackListener or ErrorDialogListener, or opens the file through a chooser straight away.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.base2.VipConfig;

import app.log.LogFacade;

import app.util.PrefsHelper;
import app.util.ToastUtil;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;

import com.me.maccount.R;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ItemClickListener implements AdapterView.OnItemClickListener {

    public final ExportListActivity activity;

    public ItemClickListener(ExportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<JSONObject> items = activity.listView.items;
        // With an empty list there is nothing to index, so the tap is dropped.
        if (items == null || items.size() == 0) {
            return;
        }

        try {
            // The row id is used as the index into items, the same assumption the long-click
            // handler makes.
            JSONObject json = items.get((int) id);
            // Rows with convert_key are jobs, not files, so taps on them do nothing; their menu is
            // reached through the more button.
            if (json.has("convert_key"))
                return;

            if (activity.listView.getEditMode()) {
                int selected = json.getInt("selected");
                // 1 becomes 0, and any other value becomes 1.
                selected = selected == 1 ? 0 : 1;
                json.put("selected", selected);
                ImageView radio = (ImageView) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ry);
                radio.setImageResource(selected == 0 ? R.drawable.draw_check_radio_func_unselected : R.drawable.draw_check_radio_func_selected);
                activity.updateSelectionUi();
            } else {
                // Every JPEG row currently listed under the active filter is passed along, with
                // the tapped path as the current one. Both are passed through MainActivity's
                // shared params rather than intent extras.
                if (json.getString("type_string").equals("JPEG")) {
                    ArrayList<String> paths = new ArrayList<String>();
                    for (JSONObject row : activity.listView.items) {
                        if (row.getString("type_string").equals("JPEG")) {
                            paths.add(row.getString("path"));
                        }
                    }
                    MainActivity.getParams(activity).put("image_view_list", paths);
                    MainActivity.getParams(activity).put("image_view_current", json.getString("path"));
                    Intent intent = new Intent(activity, ImageViewActivity.class);
                    activity.startActivity(intent);
                } else if (json.getString("type_string").equals("PDF")) {
                    Intent intent = new Intent(activity.mActivity, PDFReaderActivity.class);
                    intent.putExtra("pdf_path", json.getString("path"));
                    activity.startActivity(intent);
                } else {
                    // Fixed hint text; XLS rows get an extra second paragraph.
                    String info = "为了防止出现乱码情况，请分享到电脑或使用手机Office打开";
                    if (json.getString("type_string").equals("XLS")) {
                        info = "为了防止出现乱码情况，请分享到电脑或使用手机Office打开\n\n识别结果可能分布在不同的Sheet哦！";
                    }
                    // Devices whose manufacturer string contains the checked vendor name get one
                    // of two dialogs, chosen by isWpsInstalled. If it is installed, the open
                    // button goes to OpenFileDialogListener; otherwise a share button goes to
                    // ShareFallbackListener.
                    if (VipConfig.manufacturer.contains("huawei")) {
                        if (PrefsHelper.isWpsInstalled(activity.mActivity)) {
                            new AlertDialog.Builder(activity.mActivity, com.yalantis.ucrop.R.style.CustomAlertDialog)
                                    .setTitle(com.yalantis.ucrop.R.string.tips)
                                    .setMessage(info)
                                    .setPositiveButton(R.string.open, new OpenFileDialogListener(this, json))
                                    .setNegativeButton(com.yalantis.ucrop.R.string.btn_cancle, null).show();

                        } else {
                            new AlertDialog.Builder(activity.mActivity, com.yalantis.ucrop.R.style.CustomAlertDialog)
                                    .setTitle(com.yalantis.ucrop.R.string.tips)
                                    .setMessage("您的手机未安装WPS Office，请分享到电脑打开该文件\n\n识别结果可能分布在不同的Sheet哦！")
                                    .setPositiveButton(R.string.image_list_share, new ShareFallbackListener(this, json))
                                    .setNegativeButton(com.yalantis.ucrop.R.string.btn_cancle, null).show();
                        }
                    } else if (VipConfig.isPdfScannerApp()) {
                        // When isPdfScannerApp is true, the dialog is skipped and the file opens
                        // through the chooser at once, with a toast on any failure.
                        try {
                            PrefsHelper.openWithChooser(activity.mActivity, json.getString("path"), json.getString("type_string"));
                            LogFacade.debugObject("type:" + json.getString("type_string"));
                        } catch (Throwable e) {
                            ToastUtil.showResToastLong(R.string.file_not_open_msg, activity.mActivity);
                        }
                    } else {
                        // Every other case shows the hint dialog with an open button handled by
                        // ErrorDialogListener.
                        new AlertDialog.Builder(activity.mActivity, com.yalantis.ucrop.R.style.CustomAlertDialog)
                                .setTitle(com.yalantis.ucrop.R.string.tips)
                                .setMessage(info)
                                .setPositiveButton(R.string.open, new ErrorDialogListener(this, json))
                                .setNegativeButton(com.yalantis.ucrop.R.string.btn_cancle, null).show();
                    }
                }
            }
        } catch (Throwable e) {
            // Any other failure, such as a missing key or an out-of-range index, is only logged,
            // so the tap has no visible effect.
            e.printStackTrace();
        }
    }
}

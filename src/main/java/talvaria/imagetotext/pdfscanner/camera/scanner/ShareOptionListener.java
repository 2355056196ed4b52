/*
 * Runs the share-dialog action that matches the chosen view id. The images come from the dialog's
 * selection when it is non-null, otherwise from the paths given at construction. Several actions
 * check a VIP state first and return when it fails. OCR and export to a dated PDF run on
 * background threads, and their handlers report back to the activity.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.util.AppUtils;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageWordOneActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogShare;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ShareOptionListener implements DialogShare.OnSelectListener {

    public final BaseActivity activity;

    public final List paths;

    public final DialogShare share;

    public final String key;

    public final String openPath;

    public ShareOptionListener(BaseActivity activity, ArrayList paths, DialogShare share, String key, String openPath) {
        this.activity = activity;
        this.paths = paths;
        this.share = share;
        this.key = key;
        this.openPath = openPath;
    }

    @Override
    public final void onSelect(int viewId) {
        // A null selection means the dialog picked nothing, and the constructor's list is used
        // instead.
        ArrayList selectedPaths = share.getSelectedPaths();
        String pdfPath;
        List imagePaths;
        if (selectedPaths != null) {
            imagePaths = selectedPaths;
        } else {
            imagePaths = paths;
        }

        if (viewId == R.id.jc) {
            BaseActivity.startPdfPreview(activity, imagePaths, false, key);
        }
        if (viewId == R.id.ja) {
            // When checkVip fails, nothing more happens for this choice.
            if (!activity.checkVip()) {
                return;
            }
            activity.shareImages(imagePaths);
        }
        if (viewId == R.id.jb) {
            activity.openLongImage(imagePaths, key, false);
        }
        if (viewId == R.id.jg) {
            if (activity.checkTextVip()) {
                // The loading indicator is shown before the thread starts; OcrResultHandler hides
                // it when the result arrives.
                activity.showLoading();
                OcrResultHandler handler = new OcrResultHandler(activity, key);
                new OcrTextThread(activity, imagePaths, handler).start();
            }
        }
        if (viewId == R.id.jd) {
            if (!UserResultData.isVip(activity)) {
                activity.showVipDialog(null);
                return;
            }
            // This branch and the next pass the dialog selection as is, not the fallback list, so
            // they can receive null.
            activity.exportFiles(selectedPaths);
        }
        if (viewId == R.id.je) {
            if (!UserResultData.isVip(activity)) {
                activity.showVipDialog(null);
                return;
            }
            activity.createPdfPerFile(selectedPaths);
        }
        if (viewId == R.id.jh) {
            // openPath is stored in the shared params under "open_list_path" before the activity
            // starts.
            MainActivity.getParams(activity).put("open_list_path", openPath);
            activity.startActivity(new Intent(activity, ImageWordOneActivity.class));
        }

        if (viewId == R.id.ji) {
            if (!activity.checkVip()) {
                return;
            }
            // An empty list only shows a toast and starts no zip.
            if (imagePaths.size() == 0) {
                ToastUtil.showMessage(activity, "请选择需要分享的图片");
            } else {
                activity.shareZip(imagePaths);
            }
        }


        if (viewId == R.id.j2) {
            if (!activity.checkVip()) {
                return;
            }
            // The export directory is created if it is missing, and the file is named from a dated
            // name plus ".pdf".
            String exportDir = ImageFileUtils.getExportPath("");
            if (!CommonUtils.fileExists(exportDir)) {
                new File(exportDir).mkdirs();
            }
            pdfPath = CommonUtils.builderOf(exportDir).append(File.separator).append(AppUtils.newDatedFileName()).append(".pdf").toString();
            // While isSharing is set, a tap still builds a path but starts no second thread.
            if (!activity.isSharing) {
                activity.isSharing = true;
                activity.showLoading();
                PdfResultHandler handler = new PdfResultHandler(activity, pdfPath);
                new PdfPreviewThread(activity, pdfPath, imagePaths, handler).start();
            }
        }

        if (viewId == R.id.e9) {
            BaseActivity.startPdfCreate(activity, imagePaths);
        }

        if (viewId == R.id.iw) {
            activity.openVipPage();
        }
    }
}

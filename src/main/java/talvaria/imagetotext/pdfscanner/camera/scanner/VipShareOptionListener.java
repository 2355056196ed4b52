/*
 * Runs the share-dialog action that matches the chosen view id, and carries a rotate flag.
 * useOriginal counts only when the dialog has no selection, and it changes how images are shared
 * and opened. Before most VIP refusals an analytics event name is logged. The whole-folder PDF
 * choice draws on activity.selectedPaths and pdfPathList, which ImageCollectHandler also uses to
 * count finished PDFs.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import app.log.LogFacade;
import app.util.ImageFileUtils;
import app.util.AppUtils;
import app.util.ToastUtil;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageWordOneActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogShare;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class VipShareOptionListener implements DialogShare.OnSelectListener {

    public final BaseActivity activity;

    public final List paths;

    public final boolean useOriginal;

    public final DialogShare share;

    public final String key;

    public VipShareOptionListener(BaseActivity activity, List paths, boolean useOriginal, DialogShare share, String key) {
        this.activity = activity;
        this.paths = paths;
        this.useOriginal = useOriginal;
        this.share = share;
        this.key = key;
    }

    @Override
    public final void onSelect(int viewId) {
        ArrayList selectedPaths = share.getSelectedPaths();
        List imagePaths;
        boolean rotate;
        // A dialog selection always turns rotate off; only the fallback list uses useOriginal.
        if (selectedPaths != null) {
            rotate = false;
            imagePaths = selectedPaths;
        } else {
            imagePaths = paths;
            rotate = useOriginal;
        }

        if (viewId == R.id.jc) {
            BaseActivity.startPdfPreview(activity, imagePaths, rotate, key);
        }
        if (viewId == R.id.ja) {
            if (!activity.checkVip()) {
                activity.logEvent("tovip_share_dialog_pic");
                return;
            }
            if (rotate) {
                // When rotate is set, the images are first taken from the documents through
                // getImagesFromDocs and then shared.
                activity.shareImages(BaseActivity.getImagesFromDocs(imagePaths));
            } else {
                activity.shareImages(imagePaths);
            }
        }
        if (viewId == R.id.jb) {
            // rotate is passed on, so the long image follows the same choice.
            activity.openLongImage(imagePaths, key, rotate);
        }
        if (viewId == R.id.jg) {
            if (activity.checkTextVip()) {
                activity.showLoading();
                OcrResultHandler handler = new OcrResultHandler(activity, key);
                // The loading indicator shown above is hidden by OcrResultHandler.
                new OcrTextThread(activity, imagePaths, handler).start();
            }
        }
        if (viewId == R.id.jd) {
            if (!UserResultData.isVip(activity)) {
                activity.logEvent("click_share_dialog_zhuge");
                activity.showVipDialog(null);
                return;
            }
            // Each selected path is resolved before PDF creation.
            ArrayList<String> resolvedPaths = new ArrayList<>();
            for (String path : (List<String>) imagePaths) {
                resolvedPaths.add(ImageFileUtils.normalizePath(path));
            }
            // Whether to export, and which documents, is decided by activity.selectedPaths, not by
            // the dialog's selection.
            List<String> allFilesInFolder = activity.selectedPaths;
            if (allFilesInFolder.isEmpty()) {
                ToastUtil.showMessage(activity, "空文件夹，导出失败");
            } else {
                // Cleared first because ImageCollectHandler compares the size of this list with
                // the paths list, and leftover entries would finish the batch too early.
                activity.pdfPathList.clear();
                activity.createPdfsRecursively(allFilesInFolder, resolvedPaths);
            }
        }
        if (viewId == R.id.je) {
            if (!UserResultData.isVip(activity)) {
                activity.logEvent("click_share_dialog_every_page");
                activity.showVipDialog(null);
                return;
            }
            // A copy is passed, so later changes to the list inside that call do not reach
            // imagePaths.
            activity.createPdfPerFile(new ArrayList<>((List<String>) imagePaths));
        }
        if (viewId == R.id.jh) {
            LogFacade.debugObject("finalPaths:" + selectedPaths);
            // Takes the first entry of activity.selectedPaths; an empty list only asks for a
            // document, as showShareDialog does for none.
            if (activity.selectedPaths.isEmpty()) {
                ToastUtil.showMessageIfNotEmpty(activity, "请选中文档");
                return;
            }
            // Only the first selected document is opened, under "open_list_path".
            MainActivity.getParams(activity).put("open_list_path", activity.selectedPaths.get(0));
            List resolvedPaths = new ArrayList();
            for (String path : (List<String>) imagePaths) {
                resolvedPaths.add(ImageFileUtils.normalizePath(path));
            }
            // The normalized image paths go into the shared params under "image_clip_list" before
            // the activity starts.
            MainActivity.getParams(activity).put("image_clip_list", resolvedPaths);
            activity.startActivity(new Intent(activity, ImageWordOneActivity.class));
        }

        if (viewId == R.id.ji) {
            if (!activity.checkVip()) {
                activity.logEvent("tovip_share_dialog_zip");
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
                activity.logEvent("tovip_share_dialog_save_album");
                return;
            }
            // The export directory is created if it is missing, and exportPath is then reused as
            // the full dated ".pdf" file path.
            String exportPath = ImageFileUtils.getExportPath("");
            if (!CommonUtils.fileExists(exportPath)) {
                new File(exportPath).mkdirs();
            }
            exportPath = CommonUtils.builderOf(exportPath).append(File.separator).append(AppUtils.newDatedFileName()).append(".pdf").toString();
            // While isSharing is set, a tap still builds a path but starts no second thread.
            if (!activity.isSharing) {
                activity.isSharing = true;
                activity.showLoading();
                PdfResultHandler handler = new PdfResultHandler(activity, exportPath);
                new PdfPreviewThread(activity, exportPath, imagePaths, handler).start();
            }
        }

        if (viewId == R.id.e9) {
            // Starts PDF creation from imagePaths with no VIP check.
            BaseActivity.startPdfCreate(activity, imagePaths);
        }

        if (viewId == R.id.iw) {
            // Opens the VIP page without any check.
            activity.openVipPage();
        }
    }
}

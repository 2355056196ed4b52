/*
 * Decodes the image at questionImagePath into the activity's bitmap, then shows it and resets the
 * corners, or logs and shows a load error toast when decoding gives null.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SelectWrongQuestionActivity;

import com.yalantis.ucrop.R;

import app.log.LogFacade;
import app.util.ToastUtil;
import app.util.ImageFileUtils;

public final class SelectWrongQuestionImageLoader implements Runnable {
    public final SelectWrongQuestionActivity activity;

    public SelectWrongQuestionImageLoader(SelectWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The result is stored on the activity before the null check, so a failed decode leaves
        // the field null.
        activity.bitmap = ImageFileUtils.decodeBitmap(activity.questionImagePath);
        if (activity.bitmap != null) {
            activity.imageLayout.setImage(activity.bitmap);
            activity.imageLayout.resetCorners();
        } else {
            LogFacade.e("error --- bitmapOriginal is null");
            ToastUtil.showResToastLong(R.string.load_error, activity.mActivity);
        }
    }
}

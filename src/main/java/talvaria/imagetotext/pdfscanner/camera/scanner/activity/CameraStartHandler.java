/*
 * Starts camera corner detection once the preview surface exists and camera permission is granted,
 * reacting to any message, such as the empty one DelayedSendTask sends.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.async.CornerDetectThread;
import app.async.CameraPointHandler;

public final class CameraStartHandler extends Handler {
    public final CameraActivity activity;

    public CameraStartHandler(final CameraActivity activity) {
    this.activity = activity;
    }

    @Override
    public final void handleMessage(@NonNull final Message msg) {
    if (!activity.isFlagged && activity.textureView.getSurfaceTexture() != null) {
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
    // The flag is set before the thread starts, so later messages find it set and do not start a
    // second CornerDetectThread. If a condition fails, nothing changes and a later message can try
    // again.
    activity.isFlagged = true;
    CameraPointHandler cameraPointHandler = new CameraPointHandler(activity);
    CornerDetectThread cameraOpenThread = new CornerDetectThread(activity, cameraPointHandler);
    cameraOpenThread.start();
    }
    }
    }
}

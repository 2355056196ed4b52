/*
 * Receives the capture-session outcome for a BatchImageProcessor. On success it stores the session
 * on the controller, sets continuous autofocus and, 100 ms later, starts the repeating preview on
 * the background handler. On failure it notifies the controller's preview listener, if there is
 * one.
 */
package app.util;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import app.log.LogFacade;

public final class SessionStateCallback extends CameraCaptureSession.StateCallback
{
    public final BatchImageProcessor controller;
    
    public SessionStateCallback(final BatchImageProcessor controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onConfigureFailed(final CameraCaptureSession cameraCaptureSession) {
        if (this.controller.listener != null) {
            this.controller.listener.onFailed();
            // Logs the listener's current size, which can differ from the size the reader was
            // built with.
            LogFacade.debug("onConfigureFailed:" + this.controller.listener.getCurrentSize());
        }
        LogFacade.debug("onConfigureFailed:");
    }
    
    @Override
    public final void onConfigured(final CameraCaptureSession captureSession) {
        // A device closed in the meantime means the session is not stored or used.
        if (this.controller.cameraDevice == null) {
            return;
        }
        this.controller.captureSession = captureSession;
        try {
            // 4 is CONTROL_AF_MODE_CONTINUOUS_PICTURE.
            this.controller.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 4);
            // new Handler() takes the looper of the thread running this callback, which is the
            // background thread the session was created with. Any error from starting the preview
            // is dropped.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        SessionStateCallback.this.controller.captureSession.setRepeatingRequest(SessionStateCallback.this.controller.previewRequestBuilder.build(), null, SessionStateCallback.this.controller.backgroundHandler);
                    }
                    catch (Throwable t) {}
                }
            }, 100L);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }
}

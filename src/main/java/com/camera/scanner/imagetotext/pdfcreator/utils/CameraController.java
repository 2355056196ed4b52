/*
 * Shows the back camera's preview in a TextureView and switches its torch. start needs
 * setPreviewView first and a surface texture that is already available; it opens the camera, turns
 * the display 90 degrees, attaches the texture and starts the preview. release undoes this and
 * clears camera, so start can run again.
 */
package com.camera.scanner.imagetotext.pdfcreator.utils;

import android.content.Context;
import android.hardware.Camera;
import android.view.TextureView;

import java.io.IOException;

/**
 * The back camera shown in a TextureView, with the torch as flash.
 */
@SuppressWarnings("deprecation")
public class CameraController {
    final Context context;
    TextureView previewView;
    Camera camera;

    public CameraController(Context context) {
        this.context = context;
    }

    public void setPreviewView(TextureView previewView) {
        this.previewView = previewView;
    }

    public void start() {
        // A second call while the camera is open keeps the current camera.
        if (camera != null || previewView == null || previewView.getSurfaceTexture() == null) return;
        try {
            camera = Camera.open();
            // Camera.open answers null on a device without a back-facing camera.
            if (camera == null) return;
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(previewView.getSurfaceTexture());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A failure after opening frees the camera so it isn't held.
            release();
        }
    }

    public void release() {
        if (camera == null) return;
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void turnOnFlash() {
        setFlash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void turnOffFlash() {
        setFlash(Camera.Parameters.FLASH_MODE_OFF);
    }

    void setFlash(String mode) {
        if (camera == null) return;
        Camera.Parameters params = camera.getParameters();
        if (params.getSupportedFlashModes() == null || !params.getSupportedFlashModes().contains(mode)) return;
        params.setFlashMode(mode);
        camera.setParameters(params);
    }
}

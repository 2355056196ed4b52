/*
 * Drives a Camera2 preview and still capture into an AutoFitTextureView. openCamera starts a
 * background handler thread and asks the camera service to open the chosen camera. Once the device
 * opens, cameraStateCallback builds a JPEG ImageReader at the listener's size and, after a short
 * delay, a capture session over the preview surface and that reader; SessionStateCallback then
 * starts the repeating preview. initCamera must already have set textureView and photoSize when
 * that delayed step runs, and takePicture needs the session and reader in place. ORIENTATION_MAP
 * and cachedCameraId are static and shared by every instance, and closeCamera tears the pipeline
 * down so openCamera can start it again.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.AutoFitTextureView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import app.log.LogFacade;

public final class BatchImageProcessor
{
    /**
     * Picks the camera in getCameraId and the orientation formula in takePicture; setFrontFacing
     * also rewrites the shared orientation table to match.
     */
    public boolean frontFacing;
    public final Context context;
    /**
     * Maps display rotation (0 to 3) to degrees. It is static, so setFrontFacing on any instance
     * changes it for all of them.
     */
    public static final SparseIntArray ORIENTATION_MAP;
    public final CameraManager cameraManager;
    /**
     * Runs session work and the repeating preview; openCamera treats a non-null value as "already
     * open", and closeCamera clears it.
     */
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    /**
     * Receives CameraDevice state callbacks on the main looper.
     */
    public Handler mainHandler;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public int viewWidth;
    public int viewHeight;
    /**
     * initCamera gives the layout wrap-content height when viewHeight is below this; with the
     * default 0, any non-negative height gets the weighted layout instead.
     */
    public int minViewHeight = 0;
    public CameraCharacteristics characteristics;
    /**
     * Set in openCamera and read by takePicture for the back camera, where it is unboxed.
     */
    public Integer sensorOrientation;
    public boolean isCapturing;
    /**
     * Created in onOpened's delayed step; SessionStateCallback and takePicture both rebuild the
     * repeating preview from it.
     */
    public CaptureRequest.Builder previewRequestBuilder = null;
    /**
     * Preview buffer size chosen in initCamera and applied to the SurfaceTexture in onOpened.
     */
    public Size photoSize = null;
    /**
     * JPEG reader size, taken from the listener when the device opens.
     */
    public Size imageSize = null;
    public ImageReader imageReader;
    public PreviewListener listener = null;
    /**
     * Front camera id once found; an empty value makes getCameraId search the camera list again.
     */
    public static String cachedCameraId = "";
    public AutoFitTextureView textureView;

    public BatchImageProcessor(final Context context) {
        this.context = context;
        this.cameraManager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Unlike the one-argument constructor, this one resets the shared orientation table to the
     * back-camera values.
     */
    public BatchImageProcessor(final Context context, final int n) {
        this.context = context;
        this.cameraManager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
        this.setFrontFacing(false);
    }

    /**
     * Width over height of the default display; for example, 1080x1920 gives 0.5625. initCamera
     * uses the result to choose its size-search path.
     */
    public static double getScreenAspectRatio(Context context) {
        WindowManager window = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        int width = window.getDefaultDisplay().getWidth();
        int height = window.getDefaultDisplay().getHeight();


        double aspectRatio = Double.parseDouble(width + "") /
                Double.parseDouble(height + "");
        Log.d("cameraTTT", "getScreenWidthHeightPercent:" + aspectRatio);
        Log.d("cameraTTT", "getScreenWidthHeightPercent width:" + width
                + " height: " + height);
        return aspectRatio;
    }

    /**
     * Chooses photoSize, then sets the layout params, aspect ratio and transform of the texture
     * view. context must be an Activity, and listener must be set whenever the fallback search
     * runs.
     */
    public final void initCamera(final AutoFitTextureView textureView, RelativeLayout relativeLayout, int screenWidth, int screenHeight, final Size size) {
        this.viewWidth = screenWidth;
        this.viewHeight = screenHeight;
        this.textureView = textureView;
        final String cameraId = this.getCameraId();
        Size chosenSize;
        chooseSize: {
            // Only displays wider than 0.7 (for instance 1200x1600, which gives 0.75) try the
            // screen-fit search first; narrower ones go straight to the ratio match.
            if (getScreenAspectRatio(context) > 0.7) {
                final CameraManager systemCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                chosenSize = null;
                CameraCharacteristics cameraCharacteristics;
                try {
                    cameraCharacteristics = systemCameraManager.getCameraCharacteristics(cameraId);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                    cameraCharacteristics = null;
                }
                Point point = new Point();
                ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(point);
                int x = point.x;
                int y = point.y;
                StreamConfigurationMap map = cameraCharacteristics == null ? null : cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                Size[] photoSizes = map == null ? new Size[0] : map.getOutputSizes(SurfaceTexture.class);
                ArrayList<Size> sizes = new ArrayList<Size>(Arrays.asList(photoSizes));
                // first preview size whose height, scaled to the screen width, fits the screen height
                for (Size s : sizes) {
                    // The test is x * width / height <= y. On a 1200x1600 screen, 1920x1080 needs
                    // 2133 and fails, while 1440x1080 needs exactly 1600 and is taken.
                    if (((int) (((double) x) / (((double) s.getHeight()) / ((double) s.getWidth()))) <= y)) {
                        chosenSize = s;
                        break;
                    }
                }
                if (chosenSize != null) {
                    break chooseSize;
                }
            }
            // Also reached when no size fit the screen. The target is the listener size's ratio;
            // for example, 4000x3000 gives 1.333.
            chosenSize = this.listener.getCurrentSize();
            final float targetRatio = chosenSize.getWidth() / (float)chosenSize.getHeight();
            try {
                final Size[] outputSizes = this.cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(SurfaceTexture.class);
                final List<Size> list = Arrays.asList(outputSizes);
                Collections.sort(list, new SizeAreaComparator());
                Collections.reverse(list);
                // closest aspect ratio wins, unless a large enough size with the exact ratio is found first
                float bestDiff = 9999.0f;
                // For a 1.333 target, a 1280x960 entry (1,228,800 pixels, exact ratio) ends the
                // scan at once. If nothing qualifies, the smallest ratio difference wins, and the
                // earliest entry wins ties because the comparison is strict.
                int index = 0;
                int bestIndex = 0;
                while (true) {
                    if (index >= list.size()) {
                        list.get(bestIndex).getWidth();
                        list.get(bestIndex).getHeight();
                        chosenSize = list.get(bestIndex);
                        break;
                    }
                    final Size candidate = list.get(index);
                    final float ratio = candidate.getWidth() / (float)candidate.getHeight();
                    final float abs = Math.abs(ratio - targetRatio);
                    if (abs < bestDiff) {
                        bestIndex = index;
                        bestDiff = abs;
                    }
                    if (candidate.getWidth() * candidate.getHeight() >= 640000 && ratio == targetRatio) {
                        chosenSize = candidate;
                        break;
                    }
                    ++index;
                }
            }
            catch (CameraAccessException e) {
                // On access failure chosenSize stays the listener's size.
                e.printStackTrace();
            }
        }
        this.photoSize = chosenSize;
        size.getHeight();
        size.getWidth();
        if (this.viewHeight < this.minViewHeight) {
            relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        else {
            final LinearLayout.LayoutParams weightedParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            weightedParams.weight = 1.0f;
            relativeLayout.setLayoutParams(weightedParams);
        }
        final int orientation = ((Activity) this.context).getWindowManager().getDefaultDisplay().getOrientation();
        // Rotation 0 or 180. In these rotations the view ratio is set with height and width
        // swapped, or snapped to a portrait ratio.
        if (orientation == 0 || orientation == 2) {
            double photoRatio = Double.parseDouble(this.photoSize.getWidth() + "") /
                    Double.parseDouble(this.photoSize.getHeight() + "");
            Log.d("cameraTTT", "InitCamera-photoSizeWidth:" + this.photoSize.getWidth() +
                    "---photoSizeHeight:" + this.photoSize.getHeight());
            double wideRatio = 1.77777777777777777;
            double standardRatio = 1.33333333333333333;
            Log.d("cameraTTT", "i:" + wideRatio);
            Log.d("cameraTTT", "i2:" + standardRatio);
            Log.d("cameraTTT", "i3:" + photoRatio);
            // Exact 16:9, exact 4:3 and ratios below 1 pass through swapped, so 1920x1080 becomes
            // 1080:1920. Other ratios snap: 2160x1080 (2.0) gives 9:16, and 1280x1024 (1.25) gives
            // 3:4.
            if (photoRatio == 1.77777777777777777
                    || photoRatio == 1.33333333333333333
                    || photoRatio < 1) {
                Log.d("cameraTTT", "11111111");
                this.textureView.setAspectRatio(this.photoSize.getHeight(), this.photoSize.getWidth());
            } else {
                Log.d("cameraTTT", "222222");
                if (photoRatio > 1.5) {
                    Log.d("cameraTTT", "33333");
                    this.textureView.setAspectRatio(9, 16);
                } else {
                    Log.d("cameraTTT", "4444");
                    this.textureView.setAspectRatio(3, 4);
                }
            }
        }
        else {
            // For rotations 90 and 270 the photo size is used unswapped.
            this.textureView.setAspectRatio(this.photoSize.getWidth(), this.photoSize.getHeight());
        }
        final int viewWidth = this.viewWidth;
        final int viewHeight = this.viewHeight;
        if (this.textureView != null && this.photoSize != null) {
            final int rotation = ((Activity) this.context).getWindowManager().getDefaultDisplay().getRotation();
            final Matrix matrix = new Matrix();
            final RectF viewRect = new RectF(0.0f, 0.0f, (float)viewWidth, (float)viewHeight);
            // The buffer rect takes the photo height as its width, matching the swapped aspect
            // ratio used above.
            final RectF bufferRect = new RectF(0.0f, 0.0f, (float)this.photoSize.getHeight(), (float)this.photoSize.getWidth());
            final float centerX = viewRect.centerX();
            final float centerY = viewRect.centerY();
            if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
                bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
                matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
                // Taking the larger of the two ratios makes the preview cover the whole view,
                // cropping along the other axis.
                final float scale = Math.max(viewHeight / (float)this.photoSize.getHeight(), viewWidth / (float)this.photoSize.getWidth());
                matrix.postScale(scale, scale, centerX, centerY);
                // (rotation - 2) * 90 gives -90 for ROTATION_90 and 90 for ROTATION_270.
                matrix.postRotate((rotation - 2) * 90, centerX, centerY);
            }
            else if (Surface.ROTATION_180 == rotation) {
                matrix.postRotate(180.0f, centerX, centerY);
            }
            this.textureView.setTransform(matrix);
        }
    }
    
    /**
     * Quits and joins the background thread first, then closes the session, device and reader in
     * that order. A throwable at any step is swallowed and skips the remaining steps. Clearing
     * backgroundThread is what lets a later openCamera run again.
     */
    public final void closeCamera() {
        try {
            if (this.backgroundThread != null) {
                this.backgroundThread.quitSafely();
                this.backgroundThread.join();
                this.backgroundThread = null;
                this.backgroundHandler = null;
                this.mainHandler = null;
            }
            if (this.captureSession != null) {
                this.captureSession.close();
                this.captureSession = null;
            }
            if (this.cameraDevice != null) {
                this.cameraDevice.close();
                this.cameraDevice = null;
            }
            if (this.imageReader != null) {
                this.imageReader.close();
                this.imageReader = null;
            }
        }
        catch (Throwable t) {}
    }

    /**
     * The back camera is always "0". The front camera is the first id with LENS_FACING_FRONT.
     * That id is cached statically across instances, and "0" is returned when none is found or
     * access fails.
     */
    public final String getCameraId() {
        final String backCameraId = "0";
        if (!this.frontFacing) {
            return backCameraId;
        }
        if (!TextUtils.isEmpty(BatchImageProcessor.cachedCameraId)) {
            return BatchImageProcessor.cachedCameraId;
        }
        try {
            final String[] cameraIdList = cameraManager.getCameraIdList();
            final int length = cameraIdList.length;
            int i = 0;
            while (i < length) {
                final String id = cameraIdList[i];
                final Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    BatchImageProcessor.cachedCameraId = id;
                    return id;
                }
                ++i;
            }
        }
        catch (CameraAccessException ex) {
            ex.printStackTrace();
            return backCameraId;
        }
        return backCameraId;
    }

    /**
     * Returns the JPEG output sizes with 800,000 to 18,496,000 pixels, excluding square ones,
     * ordered with SizeAreaComparator and then reversed. Any exception yields an empty list.
     */
    public final ArrayList getPhotoSizes() {
        try {
            CameraManager manager = cameraManager;
            CameraCharacteristics characs = manager.getCameraCharacteristics(getCameraId());
            StreamConfigurationMap configs = characs.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes = configs.getOutputSizes(ImageFormat.JPEG);
            final ArrayList<Size> list = new ArrayList<Size>();
            final BigDecimal set = new BigDecimal(1).setScale(2, RoundingMode.HALF_UP);
            final BigDecimal set2 = new BigDecimal(1).setScale(2, RoundingMode.HALF_UP);
            for (final Size size : sizes) {
                final int width = size.getWidth();
                final int height = size.getHeight();
                if (width * height >= 800000 && width * height <= 18496000 && width != height) {
                    // width / height is integer division: 1920x1080 gives 1 and is kept, while
                    // 1080x1920 gives 0 and is dropped.
                    final BigDecimal aspectRatio = new BigDecimal(width / height).setScale(2, RoundingMode.HALF_UP);
                    if (aspectRatio.equals(set) || aspectRatio.equals(set2)) {
                        list.add(size);
                    }
                }
            }
            Collections.sort(list, new SizeAreaComparator());
            Collections.reverse(list);
            return list;
        }
        catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    /**
     * When the thread already exists, the call only updates frontFacing and the shared orientation
     * table.
     */
    public final void openCamera(boolean useFrontCamera) {
        CameraManager manager = this.cameraManager;
        setFrontFacing(useFrontCamera);
        if (this.backgroundThread != null) {
            return;
        }
        this.backgroundThread = new HandlerThread("Camera2");
        this.backgroundThread.start();
        this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        this.mainHandler = new Handler(this.context.getMainLooper());

        try {
            // Without camera permission, the thread started just above is torn down again so that
            // a later call can retry.
            if(ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED){
                closeCamera();
                return;
            }
            // Device state arrives on the main looper. Characteristics are read right after the
            // open request, so sensorOrientation is set before any capture.
            manager.openCamera(getCameraId(), this.cameraStateCallback, this.mainHandler);
            this.characteristics = manager.getCameraCharacteristics(getCameraId());
            this.sensorOrientation = this.characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * SparseIntArray.append replaces the value when a key already exists, so each call rewrites
     * all four entries. The front table maps rotation 0 to 270 and rotation 2 to 90; the back
     * table swaps those two.
     */
    public final void setFrontFacing(final boolean frontFacing) {
        this.frontFacing = frontFacing;
        if (frontFacing) {
            BatchImageProcessor.ORIENTATION_MAP.append(0, 270);
            BatchImageProcessor.ORIENTATION_MAP.append(1, 0);
            BatchImageProcessor.ORIENTATION_MAP.append(2, 90);
            BatchImageProcessor.ORIENTATION_MAP.append(3, 180);
        }
        else {
            BatchImageProcessor.ORIENTATION_MAP.append(0, 90);
            BatchImageProcessor.ORIENTATION_MAP.append(1, 0);
            BatchImageProcessor.ORIENTATION_MAP.append(2, 270);
            BatchImageProcessor.ORIENTATION_MAP.append(3, 180);
        }
    }
    
    public final void takePicture() {
        // Blocks overlapping captures while the flag is set. This method clears it only when the
        // capture cannot be issued.
        if (this.isCapturing) {
            return;
        }
        this.isCapturing = true;
        try {
            // A null cameraDevice, imageReader or captureSession throws here or below. The outer
            // catch then clears isCapturing.
            final CaptureRequest.Builder captureRequestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureRequestBuilder.addTarget(this.imageReader.getSurface());
            LogFacade.debug("rotation1; " + ((Activity) context).getWindowManager().getDefaultDisplay().getRotation());
            final CaptureRequest.Key<Integer> orientationKey = CaptureRequest.JPEG_ORIENTATION;
            final int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
            int desiredOrientation;
            if (this.frontFacing) {
                desiredOrientation = BatchImageProcessor.ORIENTATION_MAP.get(rotation);
            }
            else {
                // back camera: combine display rotation with the sensor orientation
                final int displayOrientation = BatchImageProcessor.ORIENTATION_MAP.get(rotation);
                final int curSensorOffset = this.sensorOrientation;
                // For example, rotation 0 reads 90 from the back-camera table; with a sensor
                // orientation of 90, the result is (90 + 90 + 270) % 360 = 90.
                desiredOrientation = (displayOrientation + curSensorOffset + 270) % 360;
            }
            captureRequestBuilder.set(orientationKey, desiredOrientation);
            // The preview is stopped for the still capture and restarted in onCaptureCompleted
            // from previewRequestBuilder. The null handler delivers that callback on the calling
            // thread's looper.
            try {
                if (this.captureSession != null) {
                    captureSession.stopRepeating();
                }
            }
            catch (CameraAccessException e) {
                e.printStackTrace();
            }
            captureSession.capture(captureRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public final void onCaptureCompleted(@NonNull final CameraCaptureSession cameraCaptureSession, @NonNull final CaptureRequest captureRequest, @NonNull final TotalCaptureResult totalCaptureResult) {
                    try {
                        captureSession.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler);
                    }
                    catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, null);
        }
        catch (Throwable t) {
            t.printStackTrace();
            this.isCapturing = false;
        }
    }

    static {
        // Starts with the front-camera values; setFrontFacing overwrites them.
        ORIENTATION_MAP = new SparseIntArray();
        BatchImageProcessor.ORIENTATION_MAP.append(0, 270);
        BatchImageProcessor.ORIENTATION_MAP.append(1, 0);
        BatchImageProcessor.ORIENTATION_MAP.append(2, 90);
        BatchImageProcessor.ORIENTATION_MAP.append(3, 180);
    }

    public final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public final void onOpened(final CameraDevice cameraDevice) {
            // Stores the device, then builds a reader at the listener's current size that holds
            // one JPEG image at a time.
            BatchImageProcessor.this.cameraDevice = cameraDevice;
            final BitmapHandler bitmapHandler = new BitmapHandler(BatchImageProcessor.this);
            imageSize = listener.getCurrentSize();
            imageReader = ImageReader.newInstance(imageSize.getWidth(), imageSize.getHeight(), ImageFormat.JPEG, 1);
            imageReader.setOnImageAvailableListener(new ImageReaderListener(BatchImageProcessor.this, bitmapHandler), null);
            // Bound to the looper of the thread running onOpened, which is the main looper given
            // to openCamera. If the SurfaceTexture is still null after the 100 ms delay, no
            // session is created and the preview does not start.
            new Handler() {
                @Override
                public final void handleMessage(@NonNull final Message message) {
                    try {
                        final SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
                        if (surfaceTexture != null) {
                            // Uses photoSize from initCamera, so initCamera must have run before
                            // this point.
                            surfaceTexture.setDefaultBufferSize(photoSize.getWidth(), photoSize.getHeight());
                            final Surface surface = new Surface(surfaceTexture);
                            previewRequestBuilder = BatchImageProcessor.this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                            previewRequestBuilder.addTarget(surface);
                            // Session outputs are the preview surface and the reader surface; the
                            // configuration outcome goes to SessionStateCallback on the background
                            // thread.
                            BatchImageProcessor.this.cameraDevice.createCaptureSession(Arrays.asList(new Surface[] { surface, imageReader.getSurface() }), new SessionStateCallback(BatchImageProcessor.this), backgroundHandler);
                        }
                    }
                    catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }.sendEmptyMessageDelayed(0, 100L);
        }
        
        @Override
        public final void onDisconnected(final CameraDevice cameraDevice) {
            // Closes and clears the stored device, not the argument passed in.
            if (BatchImageProcessor.this.cameraDevice != null) {
                BatchImageProcessor.this.cameraDevice.close();
                BatchImageProcessor.this.cameraDevice = null;
            }
        }
        
        @Override
        public final void onError(final CameraDevice cameraDevice, final int error) {
            // Closes the failed device, clears the field and shows a short toast.
            cameraDevice.close();
            BatchImageProcessor.this.cameraDevice = null;
            Toast.makeText(BatchImageProcessor.this.context, "摄像头开启失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * getCurrentSize sizes the reader in onOpened and sets the fallback target ratio in
     * initCamera; SessionStateCallback calls onFailed when the session cannot be configured.
     */
    public interface PreviewListener {
        void onBitmapReady(final Bitmap bitmap);
        void onFailed();
        Size getCurrentSize();
    }
}

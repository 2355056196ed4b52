/*
 * Runs a camera preview screen with a swipeable bottom tab list and a preview-size picker.
 * onCreate wires the views, a BatchImageProcessor as the camera controller, and the texture
 * listeners. startPreview closes any open camera, checks the camera permission, measures the
 * preview area once, picks a size from the controller's photo sizes and opens the camera. The size
 * choice and a first-run flag are stored separately for the front and back cameras. Both the size
 * dialog and the facing toggle restart the preview through startPreview, and tab taps and
 * horizontal swipes outside the tab list both end in selectTab.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.AutoFitSizeListener;
import app.async.CameraTextureListener;
import app.async.TestCameraCallback;

import app.util.AppUtils;
import app.util.BatchImageProcessor;
import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.PrefsUtils;
import app.util.ToastUtil;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.cameraUtils.BottomTabAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.cameraUtils.CenterLayoutManager;
import talvaria.imagetotext.pdfscanner.camera.scanner.cameraUtils.GalleryItemDecoration;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogHD;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AutoFitTextureView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScannerImagePointView;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.channel.activity.LibBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestCameraActivity extends LibBaseActivity implements View.OnClickListener {
    public AutoFitTextureView textureView;
    public ScannerImagePointView pointView;
    public BatchImageProcessor cameraController;
    public boolean useFrontCamera;
    public RecyclerView tabRecyclerView;
    public BottomTabAdapter tabAdapter;
    public RelativeLayout cameraContainer;
    /**
     * Filled by startPreview from the controller. Until then it is null, which makes showHdDialog
     * return without showing anything.
     */
    public ArrayList<Size> previewSizes = null;
    /**
     * Index into previewSizes; it must stay within that list because startPreview reads the size
     * with get().
     */
    public int selectedSizeIndex = 0;
    /**
     * Zero means not yet measured; startPreview fills previewWidth and previewHeight on its first
     * call and reuses them afterwards.
     */
    public int previewWidth;
    public int previewHeight;
    /**
     * Zero means not yet computed; startPreview sets it once and then reuses it.
     */
    public int previewAreaHeight = 0;
    /**
     * Starts at 2, the tab selected 500 ms after onCreate; the swipe code keeps it within 0..8.
     */
    public int currentTabIndex = 2;
    public float touchStartX;
    /**
     * Shared by all instances and filled only by the static block, so its size bounds every tab
     * index.
     */
    public static final ArrayList menuItems = new ArrayList<>();

    static {
        // The counter is incremented before each label is built, so the nine labels carry the
        // numbers 1 to 9 after a fixed prefix.
        int i = 0;
        while (i < 9) {
            i++;
            menuItems.add("菜单" + i);
        }
    }

    public final void showHdDialog() {
        if (previewSizes == null || previewSizes.size() == 0) {
            return;
        }
        // Each dialog entry is the size as width X height, in previewSizes order, so a dialog
        // position is also an index into previewSizes.
        String[] sizes = new String[previewSizes.size()];
        for (int i = 0; i < previewSizes.size(); i++) {
            Size size = previewSizes.get(i);
            int sum = Math.round(size.getWidth() * size.getHeight() / 10000);
            int numberTemp = 0;
            if (sum > 100 && sum < 1000) {
                String sumText = "" + sum;
                String[] digits = sumText.split("");
                int last = Integer.parseInt(digits[0]);
                int next = Integer.parseInt(digits[1]);
                if (next >= 5) {
                    last += 1;
                } else {
                    numberTemp = 0;
                }
                numberTemp = Integer.parseInt(last + "" + numberTemp + "" + numberTemp);
            }
            sizes[i] = size.getWidth() + "X" + size.getHeight();
        }
        // The dialog is placed at the centre of the h2 view.
        int posX = Math.round(findViewById(R.id.h2).getX() + findViewById(R.id.h2).getWidth() / 2);
        int posY = Math.round(findViewById(R.id.h2).getY() + findViewById(R.id.h2).getHeight() / 2);
        // The highlighted entry is the saved index for the current facing, read from that facing's
        // own key.
        int flag = PrefsUtils.getInt2(this, "camera_hd");
        if (useFrontCamera) {
            flag = PrefsUtils.getInt2(this, "camera_hd_front");
        }
        DialogHD mDialogHD = new DialogHD(this, sizes, flag, posX, posY);
        mDialogHD.rotation = 0;
        if (mDialogHD.contentView != null) {
            mDialogHD.show();
        }
        // A negative position is ignored. Otherwise the position is saved under the facing's key
        // before startPreview runs; on later starts startPreview reads the index back from that
        // same key, so saving is what makes the choice stick.
        mDialogHD.listener = pos -> {
            if (pos < 0) {
                return;
            }
            if (useFrontCamera) {
                PrefsUtils.putInt2(this, pos, "camera_hd_front");
            } else {
                PrefsUtils.putInt2(this, pos, "camera_hd");
            }
            Size s = previewSizes.get(pos);
            int minSide = Math.min(s.getWidth(), s.getHeight());
            selectedSizeIndex = pos;
            startPreview();
        };
        mDialogHD.show();
    }

    public final void startPreview() {
        // Without a surface texture there is nothing to draw the preview into, so the method
        // returns early.
        if (textureView.getSurfaceTexture() == null) {
            return;
        }
        // The old camera is closed before the permission check, so a restart without permission
        // leaves no camera open.
        cameraController.closeCamera();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 is the one onRequestPermissionsResult reacts to, running this method
            // again once the camera permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
            return;
        }
        // Measured only on the first call. The width is top_layout's width, and the height runs
        // from top_layout's bottom to the tab list's top; for example, a bottom of 200 and a top
        // of 1640 give a previewHeight of 1440.
        if (previewWidth == 0) {
            previewWidth = findViewById(com.me.maccount.R.id.top_layout).getWidth();
            int top = tabRecyclerView.getTop();
            findViewById(com.me.maccount.R.id.top_layout).getBottom();
            previewHeight = top - findViewById(com.me.maccount.R.id.top_layout).getBottom();
            int bottomHeight = findViewById(R.id.z9).getHeight();
            int layoutHeight = tabRecyclerView.getHeight();
        }
        if (previewAreaHeight == 0) {
            // The screen height minus the heights of top_layout, the tab list and z9. It caps the
            // texture view's height and becomes the controller's minimum view height.
            previewAreaHeight = AppUtils.getScreenHeight(this) - findViewById(com.me.maccount.R.id.top_layout).getHeight() - tabRecyclerView.getHeight() - findViewById(R.id.z9).getHeight();
            textureView.setmaxHeight(previewAreaHeight);
            this.cameraController.minViewHeight = previewAreaHeight;
        }
        // Facing is set before getPhotoSizes, so the size list describes the camera about to be
        // opened.
        cameraController.setFrontFacing(useFrontCamera);
        previewSizes = (ArrayList<Size>) cameraController.getPhotoSizes();
        String keyFirst = "isfirst_initcam";
        String keyHdSize = "camera_hd";
        if (useFrontCamera) {
            keyFirst = "isfirst_initcam_front";
            keyHdSize = "camera_hd_front";
        }
        // On the first start for each facing, an index is chosen by
        // PrefsHelper.findClosestSizeIndex from the preview aspect ratio and at most the first
        // four sizes, then saved with the flag. Later starts reuse the saved index. Example: 1080
        // by 1440 gives a ratio of 0.75; a list of six sizes is cut to four, while a list of three
        // is passed whole.
        if (PrefsUtils.getInt2(this, keyFirst) == 0) {
            float aspectRatio = previewWidth * 1.0f / previewHeight;
            List<Size> nowPreviewSizes = previewSizes.subList(0, previewSizes.size() <= 4 ? previewSizes.size() : 4);
            selectedSizeIndex = PrefsHelper.findClosestSizeIndex(aspectRatio, nowPreviewSizes);
            PrefsUtils.putInt2(this, selectedSizeIndex, keyHdSize);
            PrefsUtils.putInt2(this, 1, keyFirst);
        } else {
            selectedSizeIndex = PrefsUtils.getInt2(this, keyHdSize);
        }
        Size choicePreviewSize = previewSizes.get(selectedSizeIndex);
        int screenWidth = Math.min(choicePreviewSize.getWidth(), choicePreviewSize.getHeight());
        // The controller gets the texture view, the container, the measured preview area and the
        // chosen size before the camera opens with the chosen facing.
        cameraController.initCamera(textureView, cameraContainer, previewWidth, previewHeight, choicePreviewSize);
        cameraController.openCamera(useFrontCamera);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h);
        cameraContainer = findViewById(R.id.a6e);
        tabRecyclerView = findViewById(R.id.a6z);
        textureView = findViewById(R.id.lr);
        pointView = findViewById(R.id.a4r);
        pointView.setCanEdit(false);
        LinearSnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(tabRecyclerView);
        tabRecyclerView.addItemDecoration(new GalleryItemDecoration());
        CenterLayoutManager linearLayoutManager = new CenterLayoutManager(this);
        tabRecyclerView.setLayoutManager(linearLayoutManager);
        tabAdapter = new BottomTabAdapter(getResources().getColor(R.color.gg), menuItems);
        // The first selectTab is posted 500 ms later rather than called right away.
        tabRecyclerView.postDelayed(() -> selectTab(currentTabIndex), 500L);
        tabRecyclerView.setAdapter(tabAdapter);
        // A tapped tab updates currentTabIndex first, so later swipes step from the tapped tab.
        tabAdapter.listener = position -> {
            currentTabIndex = position;
            selectTab(position);
        };
        // This view calls takePicture directly, without the storage permission check that
        // takeCameraClick makes.
        findViewById(R.id.ey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraController != null) {
                    cameraController.takePicture();
                }
            }
        });
        cameraController = new BatchImageProcessor(this, 0);
        cameraController.listener = new TestCameraCallback(this);
        textureView.setSurfaceTextureListener(new CameraTextureListener(this));
        textureView.setOnLayoutChangeListener(new AutoFitSizeListener(this));
        findViewById(R.id.h2).setOnClickListener(this);
    }

    // A horizontal swipe outside the tab bar moves the selected tab.
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int top = tabRecyclerView.getTop();
        int bottom = tabRecyclerView.getBottom();
        int left = tabRecyclerView.getLeft();
        int right = tabRecyclerView.getRight();
        int action = event.getAction();
        switch (action) {
            // On release outside the tab list, a horizontal move of more than 40 px changes the
            // tab and consumes the event. A rightward move (dx > 40) goes to the previous tab and
            // a leftward one to the next, clamped to 0..8. Example: pressing at x 500 and
            // releasing at x 420 gives dx -80, so the index rises by one, while a 30 px move falls
            // through to normal dispatch.
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                if (x > left && x < right && y > top && y < bottom) {
                    return super.dispatchTouchEvent(event);
                }
                float dx = x - touchStartX;
                if (dx > 40) {
                    currentTabIndex--;
                    if (currentTabIndex < 0) {
                        currentTabIndex = 0;
                    }
                    selectTab(currentTabIndex);
                    return true;
                } else if (Math.abs(dx) > 40) {
                    ++currentTabIndex;
                    if (currentTabIndex > menuItems.size() - 1) {
                        currentTabIndex = menuItems.size() - 1;
                    }
                    selectTab(currentTabIndex);
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // The start x is recorded on every press, including presses inside the tab list,
                // before those are passed straight through.
                touchStartX = event.getX();
                float downY = event.getY();
                if (touchStartX > left && touchStartX < right && downY > top && downY < bottom) {
                    return super.dispatchTouchEvent(event);
                }
                break;
        }
        return super.dispatchTouchEvent(event);

    }

    public final void selectTab(int index) {
        // index must be within menuItems. The label is shown as a toast, the adapter is redrawn
        // with the new selection and the list scrolls to it.
        ToastUtil.showMessageIfNotEmpty(this, (String) menuItems.get(index));
        tabAdapter.selectedPosition = index;
        tabAdapter.notifyDataSetChanged();
        tabRecyclerView.smoothScrollToPosition(index);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.h2) {
            showHdDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0, the camera request from startPreview, is handled. The storage
        // request from takeCameraClick uses code 1 and is not acted on here, so after granting it
        // the capture needs another tap.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startPreview();
        }
    }

    public void cameraSwitchClick(View v) {
        // Each facing has its own saved size and first-run flag, so switching can run the
        // first-start size choice for the other camera.
        useFrontCamera = !useFrontCamera;
        startPreview();
    }

    public void hdClick(View v) {
        showHdDialog();
    }

    public void takeCameraClick(View v) {
        // Write-storage permission is needed before capturing; without it the permission is
        // requested and nothing is captured on this tap.
        if (ContextCompat.checkSelfPermission(this, Permissions.writeStoragePermission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Permissions.writeStoragePermission}, 1);
            return;
        }
        // cameraController is already set in onCreate, so this branch only covers the case where
        // it is null, using the one-argument constructor.
        if (cameraController == null) {
            cameraController = new BatchImageProcessor(this);
        }
        cameraController.takePicture();
    }
}

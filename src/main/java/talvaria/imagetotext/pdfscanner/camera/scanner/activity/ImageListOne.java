/*
 * Shows one saved page list and routes the user's page actions on it. The list is a JSON file
 * whose "img" array orders the page image names and whose "text" object maps names to text.
 * onResume calls loadImages, which reads the list path from MainActivity.getParams, resolves each
 * name to its _edit, _crop or original file, and passes one ImageBean list to setupAdapters, which
 * shares it between the drag grid and the zoomable paged list. Reorders and duplicates write "img"
 * back to the same file, and busy makes loadImages skip while an import or order save runs. Other
 * screens get their input mostly through keys in the shared params map.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.DeleteImagesListener;
import app.async.ImageListLoadTask;
import app.async.ImageListMenuListener;
import app.async.ImageListMenuListener2;
import app.async.ImageListOptionListener;
import app.async.ImageListScrollListener;
import app.async.ImageDragListener;
import app.async.ListOneSelectListener;
import app.async.BatchEditDialogListener;
import app.async.DialogSortListener;
import app.async.PageMoveDialogListener;
import app.async.PasswordConfirmCallback;
import app.async.PasswordDialogHandler;
import app.async.RenameFileListener3;
import app.async.SaveImagesThread;
import app.async.VipToggleListener;

import app.util.AppUtils;
import app.util.ChannelUtils;
import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SyncManager;
import app.util.TaskTypeRegistry;
import app.util.ToastUtil;

import com.huantansheng.easyphotos.callback.SelectCallback;
import app.config2.AdConfig;
import app.base2.VipConfig;
import app.log.LogFacade;
import app.dialogs.PopupListDialog;
import image.loader.GlideImageLoader;
import miniprogram.MiniProgramLauncher;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.setting.Setting;
import org.greenrobot.eventbus.Subscribe;
import app.event.TaskChangeEvent;
import app.event.TextRecChangeEvent;

import android.text.InputType;
import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.DragRecyclerViewAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.ListOneListRecyclerViewAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.SimpleItemTouchHelperCallback;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.RateDialog;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogHandSort;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogSelectFileType;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ImageBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.SpacesItemDecoration;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ZoomRecyclerView;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.me.maccount.R;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ImageListOne extends BaseActivity implements View.OnClickListener , EasyPermissions.PermissionCallbacks{
    public static final int NO_SELECTION_INDEX = 0;
    /**
     * Column count of the drag grid built in setupAdapters.
     */
    public final int spanCount = 2;
    /**
     * Channel name read in onCreate. The value "v5" switches onCreate to the alternate toolbar
     * layout and makes the g3 button open ImageListActivity instead of ImageClipOneActivity.
     */
    public String uiVersion;
    public ZoomRecyclerView zoomRecyclerView;
    public ImageView listModeIcon;
    public TextView pageCountText;
    /**
     * True shows the zoomable paged list with its page counter; false shows the drag grid (see
     * updateViewMode). The toolbar toggle stores it under "_key_list_one_is_grid", but the forced
     * false that setupAdapters applies to long lists is never stored.
     */
    public boolean gridMode = true;
    public TextView layoutModeLabel;
    public ImageView layoutModeButton;
    /**
     * Path of the temporary list built from camera captures. When listPath equals it, page files
     * are looked up with getTempImagePath instead of getJsonImagePath, and the title shows a
     * generated dated name.
     */
    public String cameraFilePath = null;
    public boolean selectionMode; // 是否进入多选模式
    /**
     * Set true by openAlbum before an import and by saveImageOrder until its write finishes.
     * loadImages returns at once while it is set, so a reload does not rebuild the pages during
     * those operations.
     */
    public boolean busy = false; //是否在刷新
    public RecyclerView recyclerView;
    public DragRecyclerViewAdapter dragAdapter;
    public ListOneListRecyclerViewAdapter listAdapter;
    public boolean allSelected;
    /**
     * Parsed contents of the list file. The same object is handed to both adapters, and
     * saveImageOrder and the duplicate action change it in place before writing it back.
     */
    public JSONObject listJson;
    /**
     * Taken from the "open_list_path" params key on every loadImages call, so it follows whichever
     * list was opened last.
     */
    public String listPath;
    /**
     * From the "isSj" intent extra. When true, album imports never request cropping, and a reload
     * from onResume starts SyncManager on the page files.
     */
    public boolean openedFromSj;
    /**
     * One-based page shown by updatePageIndicator and passed as "open_list_current2" by the v5
     * edit button; this file only reads it.
     */
    public int currentPage = 1;
    /**
     * Set from the one-shot "show_select" params key. While true, every setupAdapters call ends by
     * entering selection mode with nothing selected.
     */
    public boolean showSelectOnLoad = false;
    /**
     * Text viewer intent held while an interstitial is showing; adCloseCallback starts it and
     * clears it.
     */
    private Intent pendingTextIntent;

    /**
     * Asks for the list's password before continuing. With a stored password, a masked input
     * dialog is shown with the list's last path segment in place of "%t". PasswordConfirmCallback
     * then gets the expected password, the dialog and the handler. With an empty password the
     * handler receives message 1 at once, so that case skips the dialog and goes straight to the
     * handler.
     */
    public static void showPasswordConfirm(ImageListOne activity) {
        PasswordDialogHandler handler = new PasswordDialogHandler(activity);
        String password = PrefsUtils.getPassword(activity, activity.listPath);
        if (!password.equals("")) {
            DialogInputMore passwordDialog = new DialogInputMore(activity);
            passwordDialog.titleText = activity.getString(R.string.input_title_password_confirm);
            passwordDialog.contentText = activity.getString(R.string.input_content_password_confirm).replace("%t", ImageFileUtils.getLastSegment(activity.listPath));
            passwordDialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, activity.getString(R.string.input_hint_password_confirm), "");
            passwordDialog.listener = new PasswordConfirmCallback(activity, password, handler, passwordDialog);
            passwordDialog.show();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Shows a confirmation for clearing the image data; the clearing itself happens in
     * BatchEditDialogListener once the user confirms.
     */
    public static void showClearPicDataDialog(ImageListOne activity) {
        //清除图片版数据
        DialogCheck clearDialog = new DialogCheck((Context) activity);
        clearDialog.setDialogTitle(activity.getString(R.string.pop_clear_pic_data));
        clearDialog.setOkText(activity.getString(R.string.pop_clear_pic_data_button));
        clearDialog.setContent(activity.getString(R.string.pop_clear_pic_data_sure));
        clearDialog.listener = new BatchEditDialogListener(activity);
        clearDialog.show();
    }

    /**
     * Gathers every selected page into one block at the top or bottom, keeping their relative
     * order, then persists the new order. Example with pages A B C D E and B, D selected: moving
     * to the top gives B D A C E, and moving to the bottom gives A C E B D.
     */
    public static void moveSelectedToEdge(ImageListOne activity, boolean isMoveToTop) {
        List<ImageBean> selectedImages = new ArrayList<>();
        int firstSelectPos = -1;
        int size = activity.dragAdapter.images.size();
        for (int i = 0; i < size; i++) {
            List<ImageBean> list = activity.dragAdapter.images;
            ImageBean imageBean = list.get(i);
            if (imageBean.isSelect) {
                if (firstSelectPos == -1) {
                    firstSelectPos = i;
                }
                selectedImages.add(imageBean);
            }
        }
        // Nothing happens when the selected pages already form the block at the chosen edge, or
        // when nothing is selected.
        if (!activity.dragAdapter.images.subList(isMoveToTop ? 0 : size - selectedImages.size(), isMoveToTop ? selectedImages.size() : size).equals(selectedImages)) {
            // The block is removed first and then inserted, either at 0 or at the size of the
            // shortened list. With five pages and two selected, the bottom insert index is
            // therefore 3.
            activity.dragAdapter.images.removeAll(selectedImages);
            activity.dragAdapter.images.addAll(!isMoveToTop ? activity.dragAdapter.images.size() : 0, selectedImages);
            activity.dragAdapter.notifyDataSetChanged();
            activity.saveImageOrder();
        }
    }

    /**
     * Asks for a target position for the selected pages; PageMoveDialogListener reads the entry
     * along with the direction flag and performs the move.
     */
    public static void showMoveToDialog(ImageListOne activity, boolean isMoveToTop) {
        DialogInputMore moveDialog = new DialogInputMore(activity);
        moveDialog.titleText = activity.getString(R.string.move_to_title);
        // The input type 2 equals InputType.TYPE_CLASS_NUMBER, the same kind of flag passed for
        // the password field, so the field takes a number.
        moveDialog.addItem(2, activity.getString(R.string.input_hint_position), "");
        moveDialog.listener = new PageMoveDialogListener(activity, isMoveToTop, moveDialog);
        moveDialog.show();
    }

    /**
     * Shifts the selected pages one step up or down as a block starting at the first selected
     * index, then persists the order. With A B C D E and B, C selected, up gives B C A D E and
     * down gives A D B C E. Selected pages that were apart are gathered into one block by the same
     * remove-and-insert, so moving B and D up gives B D A C E.
     */
    public static void moveSelectedByOne(ImageListOne activity, boolean isMoveUp) {
        List<ImageBean> selectedImages = new ArrayList<>();
        int firstSelectPos = -1;
        int size = activity.dragAdapter.images.size();
        for (int i = 0; i < size; i++) {
            List<ImageBean> list = activity.dragAdapter.images;
            ImageBean imageBean = list.get(i);
            if (imageBean.isSelect) {
                if (firstSelectPos == -1) {
                    firstSelectPos = i;
                }
                selectedImages.add(imageBean);
            }
        }
        // Moves stop at the edges. Up runs only when the first selected page is not at index 0.
        // Down runs only when the first selected index differs from size minus the selected count,
        // which is where a contiguous selection already touches the bottom.
        if (isMoveUp ? firstSelectPos != 0 : firstSelectPos != activity.dragAdapter.images.size() - selectedImages.size()) {
            activity.dragAdapter.images.removeAll(selectedImages);
            // The insert index applies to the list after removal. In the down example,
            // firstSelectPos 1 becomes insert index 2 in A D E, giving A D B C E.
            activity.dragAdapter.images.addAll(isMoveUp ? firstSelectPos - 1 : firstSelectPos + 1, selectedImages);
            activity.dragAdapter.notifyDataSetChanged();
            activity.saveImageOrder();
        }
    }

    /**
     * Opens the text viewer for one page by writing a trimmed copy of the list: only the page at
     * pos stays in "img" and only its entry stays in "text". Example: "img" [a, b, c] with pos 1
     * gives "img" [b] and "text" {b: ...}. The list file itself is not rewritten, only the temp
     * copy whose path goes under "text_view_path". A page without a "text" entry throws
     * JSONException, which is logged, and nothing opens.
     */
    public static void openTextView(ImageListOne activity, int pos) {
        try {
            String content = ImageFileUtils.readFileText(activity.listPath);
            JSONObject jsonObject = new JSONObject(content);

            // 创建新的JSON对象，用于只保留需要的数据
            JSONArray textImages = new JSONArray();
            JSONObject textObject = new JSONObject();

            // 获取要保留的key
            JSONArray images = jsonObject.getJSONArray("img");
            // pos indexes the "img" array as last saved to the file, so it has to match that
            // order.
            String selectedImageKey = images.getString(pos);

            // 添加选中的图片到新的数组中
            textImages.put(selectedImageKey);

            // 添加对应的文本到新的对象中
            textObject.put(selectedImageKey, jsonObject.getJSONObject("text").getString(selectedImageKey));

            // 更新原始 JSON 对象
            jsonObject.put("img", textImages);
            jsonObject.put("text", textObject);

            String filePath = ImageFileUtils.getTempImagePath("temp_text");
            MainActivity.getParams(activity).put("text_view_path", filePath);
            ImageFileUtils.writeFileData(filePath, jsonObject.toString());

            Intent intent = new Intent(activity, TextViewActivity.class);
            // When an interstitial is ready, the ad is shown first and adCloseCallback starts the
            // intent.
            if (activity.isAdmobIntersLoaded()) {
                // The intent waits in pendingTextIntent so that it starts only after the ad
                // closes.
                activity.pendingTextIntent = intent;
                activity.showAdmobIntersAd(activity);
            } else {
                activity.startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开相机
     */
    public final void openCamera() {
        // Without both camera and storage permission, the request goes out with code 9 and this
        // call ends. onPermissionsGranted calls openCamera again for code 9 once both permissions
        // are held.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Permissions.writeStoragePermission)) {
            //多个权限 并默认打开相机
            PermissionUtils.requestCameraAndStorageWithCode(mActivity, 9);
            return;
        }
        try {
            JSONObject cameraFormat = new JSONObject();
            cameraFormat.put("id", 0);
            cameraFormat.put("type", 2);
            cameraFormat.put("more", 0);
            // CameraActivity reads these capture settings from the "camera_format" params key;
            // "is_add" carries this list's path.
            cameraFormat.put("is_add", listPath);
            MainActivity.getParams(this).put("camera_format", cameraFormat);
            MainActivity.getParams(this).put("go_image_list", true);
            // The camera screen receives the grid's current page count under "open_list_current".
            int current = dragAdapter.getItemCount();
            MainActivity.getParams(this).put("open_list_current", current);
            Intent intent = new Intent(this, CameraActivity.class);
            // onActivityResult does nothing beyond super for code 111; new pages show up because
            // onResume reloads the list.
            startActivityForResult(intent, 111);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相册
     */
    public final void openAlbum() {
        // Without storage permission the request uses code 10, which onPermissionsGranted answers
        // by calling openAlbum again.
        if (!EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {
            PermissionUtils.requestCameraAndStorageWithCode(mActivity, 10);
            return;
        }
        AlbumBuilder builder = EasyPhotos.createAlbum(this, false, GlideImageLoader.getInstance());
        // These are static picker settings, set after createAlbum but before start so they apply
        // to this picker: no camera tile and up to 300 picks.
        Setting.isShowCamera = false;
        Setting.count = 300;
        builder.start(new SelectCallback() {
            @Override
            public final void onCancel() {
                LogFacade.debugObject("cancel --");
            }

            @Override
            public final void onResult(ArrayList paths, int selectFilterType, boolean isTrim) {
                LogFacade.debugObject("onresult --");
                // A null or empty result does nothing, so no loading dialog or busy flag is left
                // behind when the user picks nothing.
                if (paths != null && paths.size() > 0) {
                    ImageListOne activity = ImageListOne.this;
                    Activity context = activity.mActivity;
                    ProgressDialogHelper dialogProgressLoading = new ProgressDialogHelper();
                    dialogProgressLoading.show2(context);
                    // One-element array handed to ImageListLoadTask as a counter that both sides
                    // hold.
                    int[] importCount = { 0 };
                    MainActivity.getParams(context).put("select_filter", selectFilterType);
                    // Cropping is requested only when the picker asked for trimming and the list
                    // was not opened with "isSj".
                    MainActivity.getParams(context).put("is_crop", !activity.openedFromSj && isTrim);
                    // busy goes true before the task starts, so a reload from onResume after the
                    // picker closes returns early while ImageListLoadTask runs. Nothing in this
                    // method clears it.
                    activity.busy = true;
                    new ImageListLoadTask(activity, paths, importCount, dialogProgressLoading, selectFilterType, isTrim, context).execute(new Void[0]);
                }
            }
        });
    }


    /**
     * Rebuilds the page list from the file at the "open_list_path" params key. isReload is true
     * only from onResume, and only then can it start SyncManager when openedFromSj is set;
     * event-driven reloads pass false. A missing file or an empty "img" array closes the activity.
     * Any failure inside the try, including a malformed file, is caught and only logged.
     */
    public final void loadImages(boolean isReload) {
        if (busy) {
            return;
        }
        showLoading();

        listPath = (String) MainActivity.getParams(this).get("open_list_path");
        // "show_select" is removed right after it is read, so a later reload does not read it
        // again; showSelectOnLoad keeps its value, though.
        if (MainActivity.getParams(this).containsKey("show_select")) {
            showSelectOnLoad = (Boolean) MainActivity.getParams(this).get("show_select");
            MainActivity.getParams(this).remove("show_select");
        }
        if (TextUtils.isEmpty(listPath)) {
            return;
        }
        //更新标题
        String rootTitle = AppUtils.newDatedFileName();
        // The camera's temporary list gets a dated name instead of its file name.
        final String title = !listPath.equals(cameraFilePath) ? ImageFileUtils.getLastSegment(listPath) : rootTitle;

        // The title is set through runOnUiThread, which also lets the update run correctly when
        // the caller is not on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).setText(ImageFileUtils.normalizePath(title));
            }
        });

        try {
            // A deleted list file closes the screen instead of showing the previous pages.
            if (!new File(listPath).exists()) {
                finish();
                return;
            }

            String content = ImageFileUtils.readFileText(listPath);
            JSONObject jsonObject = new JSONObject(content);
            listJson = jsonObject;
            JSONArray jsonArray = jsonObject.getJSONArray("img");

            // Check if the list is empty
            if (jsonArray.length() == 0) {
                finish();
                return;
            }
            // Page files sit in the JSON image folder, or in the temp folder for the camera's
            // list. scanPath plus "/" plus the page name forms each page's base path.
            String scanPath = ImageFileUtils.getJsonImagePath("");
            if (listPath.equals(cameraFilePath)) {
                scanPath = ImageFileUtils.getTempImagePath("");
            }
            ArrayList<ImageBean> list = new ArrayList<>();
            ArrayList<String> files = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String imgName = jsonArray.getString(i);
                String imgPath = scanPath + "/" + imgName;
                String filePath = imgPath + "_edit";  //判断是否编辑过
                // Each page shows its edited file first, then its cropped one, then the original.
                // For name "p1" the code tries base/p1_edit, then base/p1_crop, and otherwise uses
                // base/p1.
                if (!new File(filePath).exists()) {
                    //判断是否处理过
                    if (new File(imgPath + "_crop").exists()) {
                        filePath = imgPath + "_crop";
                    } else {
                        filePath = imgPath;
                    }
                }
                //加入到图集
                File imageFile = new File(imgPath);
                // Page labels are one-based, so the first page shows "1". lastModified comes from
                // the original file even when an edited or cropped version is displayed.
                ImageBean imageBean = new ImageBean(imgName, filePath, String.valueOf(i+1));
                imageBean.lastModified = imageFile.lastModified();
                list.add(imageBean);
                files.add(filePath);
            }

            // files holds the displayed path of every page in order and is used only for the sync
            // below.
            setupAdapters(list);
            if(openedFromSj && isReload) {
                SyncManager.INSTANCE.startSync(files, false, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the grid's current page order into the "img" array of the list file on a background
     * thread. busy and the loading view stay on until onPostExecute, so loadImages cannot rebuild
     * the list from a half-written file.
     */
    public final void saveImageOrder() {
        // This is the adapter's live list rather than a snapshot, so changes made to it before
        // doInBackground runs are also written.
        List<ImageBean> list = dragAdapter.images;
        showLoading();
        busy = true;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                //保存图集
                JSONObject updatedJson = listJson;
                JSONArray imageNames = new JSONArray();
                for (ImageBean imageBean : list) {
                    imageNames.put(imageBean.name);
                }
                try {
                    updatedJson.put("img", imageNames);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ImageFileUtils.writeFileData(listPath, updatedJson.toString());
                listJson = updatedJson;
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                hiddenLoading();
                super.onPostExecute(result);
                busy = false;
            }
        }.execute();
    }

    /**
     * Turns on multi-select: swaps the top bar for the selection bar, clears every page's
     * selection, and marks position if it is valid. Pass -1 to start with nothing selected; an
     * index at or beyond the list size is ignored without error.
     */
    public final void enterSelectionMode(int position) {
        selectionMode = true;
        findViewById(R.id.top_layout).setVisibility(View.INVISIBLE);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.abr).setVisibility(View.VISIBLE);

        //把全部条目改为编辑模式
        dragAdapter.editMode = true;
        //把全部条目默认都设为未选中
        for (ImageBean image : dragAdapter.images) {
            image.isSelect = false;
        }
        dragAdapter.notifyDataSetChanged();

        if (position != -1) {
            if (position < dragAdapter.images.size()) {
                ImageBean image = dragAdapter.images.get(position);
                if (!image.isSelect) {
                    image.isSelect = true;
                    dragAdapter.notifyItemChanged(position);
                }
            }
        }

        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c7).setVisibility(View.VISIBLE);
        findViewById(R.id.bot_layout).setVisibility(View.INVISIBLE);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bx).setVisibility(View.GONE);
        // The bottom bar is disabled as well as hidden, so its buttons cannot fire while the
        // selection toolbar is active.
        ImageFileUtils.setViewGroupEnabled((ViewGroup) findViewById(R.id.bot_layout), false);
        updateSelectionUi();
    }

    /**
     * Shakes view b1 sideways. It is called once on the first open when the close-ad button is set
     * up, and after every ad close.
     */
    public final void playShakeAnimation() {
        ObjectAnimator translationX;

        translationX = ObjectAnimator.ofFloat(findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.b1), View.TRANSLATION_X.getName(), 0f, 10f);

        translationX.setDuration(600);
        // CycleInterpolator(5) turns the 0-to-10 range into five sine cycles over 600 ms. The view
        // swings between -10 and 10 pixels and ends back at 0.
        translationX.setInterpolator(new CycleInterpolator(5f));
        translationX.start();
    }

    /**
     * Outside selection mode the whole list file is shared with the flag true. In selection mode
     * each selected page is shared as the same edited, cropped or original file the grid shows.
     * Either way the shared name comes from the title text.
     */
    public final void shareImages() {
        if (!selectionMode) {
            ArrayList<String> imageArray = new ArrayList<String>();
            imageArray.add(listPath);
            showShareDialog(imageArray, true, ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).getText().toString());
        } else {
            List<String> selectedImages = getSelectedImageNames();

            ArrayList<String> filePaths = new ArrayList<>();
            for (String key : selectedImages) {
                String filePath;
                if (listPath.equals(cameraFilePath)) {
                    filePath = ImageFileUtils.getTempImagePath(key);
                } else {
                    filePath = ImageFileUtils.getJsonImagePath(key);
                }
                if (new File(filePath + "_edit").exists()) {
                    filePath = filePath + "_edit";
                } else if (new File(filePath + "_crop").exists()) {
                    filePath = filePath + "_crop";
                }
                filePaths.add(filePath);
            }

            showShareDialog(filePaths, false, ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).getText().toString());
        }
    }

    /**
     * Leaves multi-select, clears every selection and restores the normal bars. bx comes back only
     * outside the V5 channel.
     */
    public final void exitSelectionMode() {
        selectionMode = false;
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.abr).setVisibility(View.INVISIBLE);
        findViewById(R.id.top_layout).setVisibility(View.VISIBLE);
        //退出编辑模式
        dragAdapter.editMode = false;
        //把全部条目候选都设为未选中
        for (ImageBean image : dragAdapter.images) {
            image.isSelect = false;
        }
        dragAdapter.notifyDataSetChanged();

        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c7).setVisibility(View.GONE);
        findViewById(R.id.bot_layout).setVisibility(View.VISIBLE);
        if (!ChannelUtils.isV5Channel(mActivity)) {
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bx).setVisibility(View.VISIBLE);
        }
        ImageFileUtils.setViewGroupEnabled((ViewGroup) findViewById(R.id.bot_layout), true);
    }


    /**
     * Hands the list to MiniProgramLauncher with the given document type, then closes this screen.
     * Without storage permission it requests code 666 and returns; onPermissionsGranted acts only
     * on codes 9 and 10.
     */
    public final void exportAs(String docType) {
        if (!EasyPermissions.hasPermissions(ImageListOne.this, Permissions.writeStoragePermission)) {
            PermissionUtils.requestStorageWithCode(mActivity, 666);
            return;
        }

        // The list path is recorded under "last_image_list_one_path" before finishing; onCreate
        // removes this key when the screen is created.
        MainActivity.getParams(this).put("last_image_list_one_path", listPath);
        MiniProgramLauncher.launch(this, docType);

        finish();
    }

    /**
     * Names of the selected pages in the order getSelectedImages returns them; empty when nothing
     * is selected.
     */
    public final List<String> getSelectedImageNames() {
        ArrayList<String> imageNames = new ArrayList<>();
        for (ImageBean image : dragAdapter.getSelectedImages()) {
            imageNames.add(image.name);
        }
        return imageNames;
    }

    /**
     * Names of every page in the grid adapter's current order.
     */
    public final ArrayList getAllImageNames() {
        ArrayList<String> imageNames = new ArrayList<>();
        for (ImageBean imageBean : this.dragAdapter.images) {
            imageNames.add(imageBean.name);
        }
        return imageNames;
    }

    /**
     * 点击拼图按钮
     */
    public final void openPintu() {
        // Opens the collage screen. Selected page names go under "image_clip_list" only when some
        // are selected; otherwise whatever that key already holds is left as it is.
        logEvent("click_page1_menu_pintu");
        List<String> selectedImages = getSelectedImageNames();
        if (!selectedImages.isEmpty()) {
            MainActivity.getParams(this).put("image_clip_list", selectedImages);
        }
        Intent pintuIntent;
        pintuIntent = new Intent(this, ImagePintuActivity.class);
        startActivity(pintuIntent);
    }

    /**
     * 更新分页控件的显示
     */
    public final void updatePageIndicator() {
        // Shows currentPage over the list adapter's item count minus one, so 6 reported items on
        // page 1 read "1/5".
        pageCountText.setText(currentPage + "/" + (listAdapter.getItemCount() - 1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only delegates. Results from the camera and other screens appear through the loadImages
        // call in onResume.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // Back first leaves selection mode; only a second back closes the screen.
        if (selectionMode) {
            exitSelectionMode();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Runs after each ad closes: shakes the close-ad view and starts any text viewer that
     * openTextView held back. The field is cleared before starting, so a later ad close does not
     * open the viewer again.
     */
    @Override
    public final void adCloseCallback() {
        super.adCloseCallback();
        playShakeAnimation();
        if (pendingTextIntent != null) {
            Intent intent = pendingTextIntent;
            pendingTextIntent = null;
            startActivity(intent);
        }
    }

    /**
     * Each branch is a separate if, so a click runs every block whose id matches. Several buttons
     * share behaviour: h0 and gz both toggle the layout, j_, a7c and btn_done all share, and a7b
     * and j2 both save images.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.h0) {
            logEvent("click_page1_menu_gird");
            gridMode = !gridMode;
            updateViewMode();
            // The toggle is stored so onCreate restores it, unless the V2 channel forces the drag
            // grid.
            PrefsHelper.getInstance(this).putBoolean2("_key_list_one_is_grid", gridMode);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.gz) {
            //切换模式
            logEvent("click_page1_menu_gird");
            gridMode = !gridMode;
            updateViewMode();
            PrefsHelper.getInstance(this).putBoolean2("_key_list_one_is_grid", gridMode);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ia) {
            //重命名
            String filePath = listPath;
            File file = new File(filePath);
            DialogInputMore renameDialog = new DialogInputMore(this);
            renameDialog.titleText = getString(R.string.text_rename);
            // The hint depends on whether listPath is a directory. The field is prefilled with the
            // current title, and RenameFileListener3 applies the new name.
            renameDialog.addItem(0, getString(file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name, true), ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).getText().toString());
            renameDialog.listener = new RenameFileListener3(this, filePath, file, renameDialog);
            renameDialog.show();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ho) {
            //更多菜单
            logEvent("click_page1_menu_more");

            ArrayList<String> entries = new ArrayList<>();
            entries.add(getString(R.string.image_to_text_select_one));
            // This entry names the layout the toggle would switch to, so its label changes with
            // gridMode.
            entries.add(getString(gridMode ? R.string.list_layout : R.string.grid_layout));
            entries.add(getString(R.string.text_add_tag));
            entries.add(getString(R.string.text_lock));
            entries.add(getString(R.string.text_print));
            entries.add(getString(R.string.text_save_photo));
            entries.add(getString(R.string.image_list_order));
            entries.add(getString(R.string.mul_edit));

            Point point = ImageFileUtils.getViewCenter(findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ho));

            PopupListDialog dialog = new PopupListDialog(ImageListOne.this, entries, -1, point.x, point.y);
            dialog.listener = new ImageListMenuListener2(this);
            dialog.show();

        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.hp) {
            //更多菜单
            logEvent("click_page1_menu_more");
            // The menu differs by channel: V2 and V5 each get their own entries and listener, and
            // any other channel gets no menu from this button.
            if (ChannelUtils.isV2Channel(this)) {
                ArrayList<String> entries = new ArrayList<>();
                entries.add("打印");
                entries.add("拼图");
                entries.add("加锁");
                entries.add("排序");
                entries.add("批量编辑");

                Point point = ImageFileUtils.getViewCenter(findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hp));
                PopupListDialog dialog = new PopupListDialog(this, entries, -1, point.x, point.y);
                dialog.listener = new ImageListOptionListener(this);
                dialog.show();
            } else if (ChannelUtils.isV5Channel(this)) {
                ArrayList<String> entries = new ArrayList<>();
                entries.add("添加标签");
                entries.add("调整顺序");
                entries.add("打印");
                entries.add("设置密码");

                Point point = ImageFileUtils.getViewCenter(findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hp));
                PopupListDialog dialog = new PopupListDialog(ImageListOne.this, entries, -1, point.x, point.y);
                dialog.listener = new ImageListMenuListener(this);
                dialog.show();
            }
        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ey || v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ez) {
            //添加文件
            showFileTypeDialog();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ig) {
            openAlbum();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ka) {
            //转ocr
            logEvent("click_page1_menu_ocr");
            // The key is cleared so the text screen works on the whole list. A single page goes to
            // ImageClipBlackActivity, and more than one goes to ImageToTextActivity.
            MainActivity.getParams(this).remove("image_clip_list");
            try {
                int imageCount = listJson.getJSONArray("img").length();
                Class<?> targetActivity = (imageCount == 1) ? ImageClipBlackActivity.class : ImageToTextActivity.class;
                Intent intent = new Intent(this, targetActivity);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ky || v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.kz) {
            //转word
            logEvent("click_page1_menu_2word");
            // Cleared so that ImageWordOneActivity works on the whole list rather than on an
            // earlier selection.
            MainActivity.getParams(this).remove("image_clip_list");
            Intent intent = new Intent(this, ImageWordOneActivity.class);
            startActivity(intent);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.id) {
            //转pdf
            logEvent("click_page1_menu_2pdf");
            Intent intent = new Intent(this, PDFPreviewRecycleActivity.class);
            intent.putExtra("pdf_name", ImageFileUtils.getLastSegment(listPath));
            startActivity(intent);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ii) {
            openPintu();
        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j_) {
            logEvent("click_page1_menu_share");
            shareImages();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.a7c) {
            //底部工具条 分享
            shareImages();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.a7f) {
            //底部工具条 转word
            Intent intent = new Intent(this, ImageWordOneActivity.class);
            // Selected names go under "image_selected_item", which onResume removes when this
            // screen returns. Selection mode ends right after the word screen starts.
            MainActivity.getParams(this).put("image_selected_item", getSelectedImageNames());
            startActivity(intent);
            exitSelectionMode();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.g3) {
            //编辑模式
            if (uiVersion.equals("v5")) {
                MainActivity.getParams(this).put("open_list_current2", currentPage);
                Intent intent = new Intent(this, ImageListActivity.class);
                intent.putExtra("useto_all", false);
                startActivity(intent);
            } else {
                try {
                    ArrayList<String> singleImageList = new ArrayList<String>();
                    singleImageList.add(listJson.getJSONArray("img").getString(0));
                    MainActivity.getParams(this).put("image_clip_list", singleImageList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(this, ImageClipOneActivity.class);
                intent.putExtra("go_image_list", true);
                intent.putExtra("is_from_edit", true);
                startActivity(intent);
            }
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.a79) {
            List<String> selectedImages = getSelectedImageNames();
            MainActivity.getParams(this).put("image_selected_item", selectedImages);
            Intent intent = new Intent(this, ImagePintuActivity.class);
            startActivity(intent);
            this.logEvent("click_pintu");
        }

        // Duplicates each selected page. The original file, not its _edit or _crop version, is
        // copied to a new id, and the ids are appended to the end of "img" in selection order.
        // Example: "img" [a, b, c] with a and c selected becomes [a, b, c, x, y], where x and y
        // are the new ids.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.a78) {
            List<String> selectedImages = getSelectedImageNames();
            try {
                JSONArray imageNames = this.listJson.getJSONArray("img");
                Iterator it = selectedImages.iterator();
                while (it.hasNext()) {
                    String selectedImage = (String) it.next();
                    String newImage = ImageFileUtils.generateId();
                    String imagePath = this.listPath.equals(this.cameraFilePath) ? ImageFileUtils.getTempImagePath(selectedImage) : ImageFileUtils.getJsonImagePath(selectedImage);
                    String newImagePath = this.listPath.equals(this.cameraFilePath) ? ImageFileUtils.getTempImagePath(newImage) : ImageFileUtils.getJsonImagePath(newImage); //复制图片
                    ImageFileUtils.copyFile(imagePath, newImagePath);
                    imageNames.put(newImage);
                }
                // listJson already holds the appended ids through imageNames, so writing listJson saves
                // them.
                ImageFileUtils.writeFileData(this.listPath, this.listJson.toString());
                // The reload returns at once if busy is still set by an import or an order save;
                // the copies then appear on the next reload.
                loadImages(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.a7a) {
            //底部工具条 删除
            DialogCheck removeDialog = new DialogCheck((Context) this);
            removeDialog.setDialogTitle(getString(R.string.pop_doc_remove_title));
            removeDialog.setContent(getString(R.string.pop_doc_remove_content));
            // Deletion happens in DeleteImagesListener once the user confirms.
            removeDialog.listener = new DeleteImagesListener(this);
            removeDialog.show();
        }
        // false limits the PDF to the selected pages; see saveEditedImages.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.a7_) {
            //底部工具条 生成pdf
            saveEditedImages(false);
        }
        // Saving requires checkVip. The selected names go to SaveImagesThread after the loading
        // view is shown. The cast holds because getSelectedImageNames builds an ArrayList.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.a7b) {
            //底部工具条 保存图片
            if (checkVip()) {
                List<String> list = getSelectedImageNames();
                showLoading();
                new SaveImagesThread(this, (ArrayList<String>) list).start();
            }
        }

        if (v.getId() == R.id.btn_done) {
            shareImages();
        }
        //保存图片
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j2) {
            if (checkVip()) {
                List<String> list = getSelectedImageNames();

                showLoading();
                new SaveImagesThread(this, (ArrayList<String>) list).start();
            }
        }
        // DialogSortListener applies the order chosen in the dialog.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.a7d) {
            //底部工具条 排序
            DialogHandSort sortDialog = new DialogHandSort(this.mActivity);
            sortDialog.listener = new DialogSortListener(this);
            sortDialog.show();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.a7e) {
            //底部工具条 ocr
            List<String> list = getSelectedImageNames();
            // With nothing selected the click does nothing and selection mode stays. The names are
            // read before exitSelectionMode clears the selection, so they survive it, and a single
            // page goes to ImageClipBlackActivity.
            if (!list.isEmpty()) {
                exitSelectionMode();
                MainActivity.getParams(this).put("image_clip_list", list);
                //如果多于一张
                Class<?> targetActivity = (list.size() != 1) ? ImageToTextActivity.class : ImageClipBlackActivity.class;
                startActivity(new Intent(this, targetActivity));
            }
        }
        if (v.getId() == com.yalantis.ucrop.R.id.btn_cancle) {
            exitSelectionMode();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j8) {
            // allSelected is applied to every page. updateSelectionUi then redraws the select-all
            // icon from the actual counts, replacing the icon set here.
            allSelected =! allSelected;
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.si)).setImageResource(allSelected ? R.drawable.draw_check_radio_func_selected : R.drawable.draw_check_radio_func_unselected);
            for (ImageBean image : dragAdapter.images) {
                image.isSelect = allSelected;
            }
            dragAdapter.notifyDataSetChanged();
            updateSelectionUi();
        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j7) {
            enterSelectionMode(-1);
            logEvent("click_page1_menu_more_select");
        }
    }

    /**
     * Shows the add-file choices. ey opens the camera, e9 the album, l4 exports with an empty type
     * and l2 exports as "pdf"; any other id does nothing.
     */
    public final void showFileTypeDialog() {
        DialogSelectFileType fileTypeDialog = new DialogSelectFileType(this);
        fileTypeDialog.listener =new DialogSelectFileType.FileTypeListener() {
            @Override
            public final void onSelect(int viewId) {
                if (viewId == com.camera.scanner.imagetotext.pdfcreator.R.id.ey) {
                    ImageListOne.this.openCamera();
                } else if (viewId == com.camera.scanner.imagetotext.pdfcreator.R.id.e9) {
                    ImageListOne.this.openAlbum();
                } else if (viewId == com.camera.scanner.imagetotext.pdfcreator.R.id.l4) {
                    ImageListOne.this.exportAs("");
                } else if (viewId == com.camera.scanner.imagetotext.pdfcreator.R.id.l2) {
                    ImageListOne.this.exportAs("pdf");
                }
            }
        };
        fileTypeDialog.show();
    }

    /**
     * Binds a freshly loaded page list to the views. The first call creates both adapters over the
     * same list and attaches the drag helper, spacing and scroll listener once. Later calls only
     * swap in the new list and listJson, so those attachments are not repeated. Both paths refresh
     * the page counter and may then enter selection mode or force the drag grid.
     */
    public final void setupAdapters(ArrayList<ImageBean> list) {
        hiddenLoading();
        if (dragAdapter == null) {
            dragAdapter = new DragRecyclerViewAdapter(mActivity, list, listJson);
            dragAdapter.actionListener = new ImageDragListener(this);
            int firstVisibleItem = 0;
            // The first fully visible item of any previous layout manager is kept, so the grid
            // starts near where the view was; with no layout manager yet it starts at 0. The cast
            // also covers grids, because GridLayoutManager extends LinearLayoutManager.
            if (recyclerView.getLayoutManager() != null) {
                LinearLayoutManager oldLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = oldLayoutManager.findFirstCompletelyVisibleItemPosition();
            }
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, spanCount, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.scrollToPosition(firstVisibleItem); //滚动到相应位置
            recyclerView.setAdapter(dragAdapter);

            // The drag helper is attached only in this first-call branch; attaching a new helper
            // on every reload would add another drag handler to the same view.
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(dragAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);

            // 列表模式
            listAdapter = new ListOneListRecyclerViewAdapter(mActivity, list, listJson);
            // The zoomable view's adapter holds the same list as the grid, so a reorder in one
            // list changes the other's data; each adapter still needs its own notify call.
            zoomRecyclerView.setAdapter(listAdapter);
            zoomRecyclerView.setEnableScale(true);
            // Item spacing is 6 dp left and right and 4 dp on top, converted to pixels for the
            // device.
            int left = PubDevice.dip2px(this, 6);
            int right = PubDevice.dip2px(this, 6);
            int top = PubDevice.dip2px(this, 4);
            PubDevice.dip2px(this, 4);
            zoomRecyclerView.addItemDecoration(new SpacesItemDecoration(left, right, top));
            listAdapter.listener = new ListOneSelectListener(this);

            zoomRecyclerView.addOnScrollListener(new ImageListScrollListener(this));
            updatePageIndicator();
        } else {
            // Both adapters receive the same new list instance, which keeps them in step.
            dragAdapter.jsonParams = listJson;
            dragAdapter.context = mActivity;
            dragAdapter.images = list;
            dragAdapter.notifyDataSetChanged();

            listAdapter.images = (list);
            listAdapter.notifyDataSetChanged();
            updatePageIndicator();
        }
        // Entering selection mode here clears every selection and marks none.
        if (showSelectOnLoad) {
            enterSelectionMode(-1);
        }
        // 超过10张图片用列表模式，否则使用网格模式
        // With more than 10 pages gridMode becomes false and the two-column drag grid shows; with
        // 10 or fewer the saved layout choice stays.
        if (list.size() > 10) {
            // The forced value is not written to preferences, so onCreate on a later visit reads
            // the saved choice again.
            gridMode = false;
            updateViewMode();
        }
    }

    /**
     * Shows exactly one of the two page views: true shows the zoomable list and its page counter,
     * false shows the drag grid. The two icons swap ic_grid and ic_list, and the label switches
     * text, so the controls follow the current mode.
     */
    public final void updateViewMode() {
        zoomRecyclerView.setVisibility(gridMode ? View.VISIBLE : View.GONE);
        pageCountText.setVisibility(gridMode ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(gridMode ? View.GONE : View.VISIBLE);
        layoutModeButton.setImageResource(gridMode ? R.mipmap.ic_grid : R.mipmap.ic_list);
        listModeIcon.setImageResource(gridMode ? R.mipmap.ic_list : R.mipmap.ic_grid);
        layoutModeLabel.setText(gridMode ? "列表" : "缩略图");
    }

    /**
     * Refreshes the selection bar from the adapter's selected count, which replaces "%t" in the
     * title. At zero, the toolbar c7 is faded to 0.3 and disabled. The select-all icon is checked
     * when the selected count equals the item count, which includes an empty list, where 0 equals
     * 0.
     */
    public final void updateSelectionUi() {
        int selectCount = dragAdapter.getSelectedImages().size();
        String content = getString(R.string.image_to_text_select).replace("%t", selectCount + "");
        ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aab)).setText(content);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c7).setAlpha(selectCount == 0 ? 0.3F : 1F);
        ImageFileUtils.setViewGroupEnabled((ViewGroup) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c7), selectCount > 0);
        ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.si)).setImageResource(dragAdapter.getItemCount() == dragAdapter.getSelectedImages().size() ? R.drawable.draw_check_radio_func_selected : R.drawable.draw_check_radio_func_unselected);
    }

    /**
     * Builds the screen: counts this open for interstitial and rating prompts, wires the buttons
     * to onClick, restores the layout mode and adapts the toolbars to the channel. The pages
     * themselves are loaded later by onResume.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.ah);
        // 管理插页广告展示
        if (!VipConfig.isPdfScannerApp()) {
            // The open counter is stored under a key built by buildDatedKey. It is read before the
            // check and incremented after it, so the first open tests 0.
            int temp = PrefsUtils.getInt2(this, PrefsUtils.buildDatedKey("AD_COUNT_CHA_IMAGE_ONE"));
            LogFacade.debugObject("temp :" + temp + ", LibAdConfig.AD_COUNT_CHA_IMAGE_ONE=" + AdConfig.AD_COUNT_CHA_IMAGE_ONE + ", LibAdConfig.AD_SPACE_CHA_IMAGE_ONE=" + AdConfig.AD_SPACE_CHA_IMAGE_ONE + ", " + (temp % AdConfig.AD_SPACE_CHA_IMAGE_ONE));
            // An interstitial loads only while the counter is below AD_COUNT_CHA_IMAGE_ONE and a
            // multiple of AD_SPACE_CHA_IMAGE_ONE. With 5 and 2, opens 0, 2 and 4 load one.
            if (temp < AdConfig.AD_COUNT_CHA_IMAGE_ONE && temp % AdConfig.AD_SPACE_CHA_IMAGE_ONE == 0) {
                CN_initAndLoadNewChaAd(AdConfig.rewardId, true);
            }
            // The counter rises on every open, whether or not an ad loaded, so once it reaches
            // AD_COUNT_CHA_IMAGE_ONE no further ads load under this key.
            PrefsUtils.putInt2(this, temp + 1, PrefsUtils.buildDatedKey("AD_COUNT_CHA_IMAGE_ONE"));
        }

        this.uiVersion = ChannelUtils.getChannelName(this);
        // Fixed temp path that loadImages and the share, duplicate and PDF code compare with
        // listPath to detect the camera's list.
        cameraFilePath = ImageFileUtils.getTempImagePath("camera_file");
        // Any path left by an earlier exportAs is dropped when the screen is created.
        MainActivity.getParams(this).remove("last_image_list_one_path");
        recyclerView = (RecyclerView) findViewById(R.id.rec);
        zoomRecyclerView = (ZoomRecyclerView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ain);
        pageCountText = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aa9);
        layoutModeButton = (ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.h0);
        listModeIcon = (ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.rn);
        layoutModeLabel = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ado);
        // All these buttons share this activity as their listener; onClick tells them apart by
        // view id.
        layoutModeButton.setOnClickListener(this);
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.gz).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ia).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ho).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hp).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ey).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ez).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ig).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ka).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ky).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.kz).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.id).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ii).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j_).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7c).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7f).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.g3).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a79).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a78).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7a).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7_).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7b).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j2).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7d).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7e).setOnClickListener(this);
        findViewById(com.yalantis.ucrop.R.id.btn_cancle).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j8).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j7).setOnClickListener(this);

        openedFromSj = getIntent().getBooleanExtra("isSj", false);

        // Paired with AppUtils.unregisterEvents in onDestroy.
        AppUtils.register(this);
        if (VipConfig.isPdfScannerApp()) {
            // Counts opens for the rating prompt. The value stored before this open is checked, so
            // the dialog can appear on the third open (counter 2), and only if "review_finish" is
            // not set. The counter keeps rising afterwards, so later opens never match again.
            int oldpage = PrefsHelper.getInstance(PubBaseApplication.instance).getInt("in_page_list_one", 0);
            if (oldpage == 2) {
                if (!PrefsHelper.getInstance(PubBaseApplication.instance).getBoolean("review_finish", false)) {
                    RateDialog.showRateDialog(this);
                }
            }
            PrefsHelper.getInstance(PubBaseApplication.instance).putInt3(oldpage + 1, "in_page_list_one");
        }
        // 配置视图模式状态
        gridMode = PrefsHelper.getInstance(this).getBoolean("_key_list_one_is_grid", true);
        // The V2 channel always starts in the drag grid, whatever choice is saved.
        if (ChannelUtils.isV2Channel(this)) {
            gridMode = false;
        }
        updateViewMode();
        // v5 hides the layout toggle, the more menu and bx, and shows c8 in place of bot_layout.
        // Both page views are then laid out above c8 so it does not cover them.
        if (uiVersion.equals("v5")) {
            layoutModeButton.setVisibility(View.GONE);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ho).setVisibility(View.GONE);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bx).setVisibility(View.GONE);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c8).setVisibility(View.VISIBLE);
            findViewById(R.id.bot_layout).setVisibility(View.GONE);
            //把列表放在 c8 布局的上方
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c8).getId());
            recyclerView.setLayoutParams(params);
            RelativeLayout.LayoutParams zoomParams = (RelativeLayout.LayoutParams) zoomRecyclerView.getLayoutParams();
            zoomParams.addRule(RelativeLayout.ABOVE, findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c8).getId());
            zoomRecyclerView.setLayoutParams(zoomParams);
        } else {
            findViewById(R.id.bot_layout).setVisibility(View.VISIBLE);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c8).setVisibility(View.GONE);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bx).setVisibility(View.VISIBLE);
        }

        // 设置关闭广告按钮
        if(!TextUtils.isEmpty(AdConfig.appId) && !VipConfig.isDebug && !VipConfig.isReview) {
            // The close-ad button and the VIP switch are set up only when an ad app id exists and
            // the build is neither debug nor review.
            View closeAdButton = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.b1);
            // admobVip is true for VIP users and for one fixed package and channel combination;
            // those users get no close-ad button.
            boolean admobVip = UserResultData.isVip() || ("com.prilaria.cam.scanner".equals(PubBaseApplication.instance.getPackageName()) && "oppo".equals(VipConfig.channel));

            if(!admobVip) {
                closeAdButton.setVisibility(View.VISIBLE);
                closeAdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showVipDialog("VIP_FROM_CLOSE_AD", getString(R.string.close_vip_msg));
                    }
                });
                Switch switchButton = (Switch)findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.f8);
                switchButton.setChecked(false);
                // The switch starts unchecked; VipToggleListener handles its changes and is given
                // the value 2.
                switchButton.setOnCheckedChangeListener(new VipToggleListener(this, switchButton, 2));
            } else {
                closeAdButton.setVisibility(View.GONE);
            }

            // "first_shake" defaults to true and is stored as false right after the shake, so this
            // plays only until that flag is saved.
            if(PrefsHelper.getInstance(this).getBoolean("first_shake", true)){
                playShakeAnimation();
                PrefsHelper.getInstance(this).putBoolean2("first_shake", false);
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the AppUtils.register call made in onCreate.
        AppUtils.unregisterEvents(this);
    }

    /**
     * Records the refusal, then shows one toast for the first camera or storage permission found
     * in perms, in list order. Other permissions produce no message, and an empty list produces
     * none either.
     */
    @Override
    public final void onPermissionsDenied(final int requestCode, List<String> perms) {
        LogFacade.debugObject("requestCode = " + requestCode);
        PrefsHelper.getInstance(this).increasePermissionRefuseTimes(perms);
        if (perms.size() > 0) {
            for (String perm : perms) {
                if (Manifest.permission.CAMERA.equals(perm)) {
                    //相机权限
                    ToastUtil.showMessageIfNotEmpty(ImageListOne.this, getString(R.string.camera_permission_denied));
                    return;
                }
                if (Permissions.writeStoragePermission.equals(perm)) {
                    //存储权限
                    ToastUtil.showMessageIfNotEmpty(ImageListOne.this, getString(R.string.storage_permission_denied) +
                            Permissions.writeStoragePermission);
                    return;
                }
            }
        }
    }

    /**
     * Resumes the action that asked for permission: code 9 reopens the camera and code 10 the
     * album. Each first rechecks that every permission it needs is now held; all other codes are
     * ignored here.
     */
    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        /**
         * 相机权限
         */
        if (requestCode == 9) {
            LogFacade.debugObject("requestCode = " + requestCode);
            // Code 9 retries only when storage and camera are both granted.
            String[] permissions = new String[]{Permissions.writeStoragePermission, Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(mActivity, permissions)) {
                openCamera();
            }
        } else if (requestCode == 10) {
            LogFacade.debugObject("requestCode = " + requestCode);
            String[] permissions = new String[]{Permissions.writeStoragePermission};
            if (EasyPermissions.hasPermissions(mActivity, permissions)) {
                openAlbum();
            }
        }
    }
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onResume() {
        // "image_selected_item", set for the word and collage screens, and "select_images" are
        // dropped before the reload whenever this screen returns.
        MainActivity.getParams(this).remove("select_images");
        MainActivity.getParams(this).remove("image_selected_item");
        super.onResume();
        try {
            // This is the only caller that passes true, so only a resume can start the sync. Any
            // Throwable from the reload is discarded here.
            loadImages(true);
        } catch (Throwable th) {

        }
    }


    /**
     * Runs on the main thread: copies the current task types into the grid adapter, then reloads
     * without starting a sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChange(TaskChangeEvent event) {
        LogFacade.debugObject("onTaskChange: " + event.task);
        dragAdapter.taskTypes = TaskTypeRegistry.INSTANCE.tasks;
        loadImages(false);
    }

    /**
     * Reloads the list file without starting a sync, so the pages reflect the changed text data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextRecChange(TextRecChangeEvent event){
        LogFacade.debugObject("onTextRecChange");
        loadImages(false);
    }

    /**
     * Exports pages to PDF through exportAsPdf: isAll takes every page in grid order, otherwise
     * only the selected ones. Each name resolves to the same edited, cropped or original file the
     * grid shows, in the temp folder for the camera's list. With nothing selected and isAll false,
     * an empty path list is passed on.
     */
    public final void saveEditedImages(boolean isAll) {
        List<String> images;

        images = getSelectedImageNames();
        if(isAll) {
            images = getAllImageNames();
        }

        // 导出为PDF
        ArrayList<String> filePaths = new ArrayList<>();
        for (String key : images) {
            String filePath;

            if (listPath.equals(cameraFilePath)) {
                filePath = ImageFileUtils.getTempImagePath(key);
            } else {
                filePath = ImageFileUtils.getJsonImagePath(key);
            }
            if (new File(filePath + "_edit").exists()) {
                filePath = filePath + "_edit";
            } else if(new File(filePath + "_crop").exists()){
                filePath = filePath + "_crop";
            }
            filePaths.add(filePath);
        }

        exportAsPdf(filePaths);
    }


}

/*
 * Home document screen. A ViewPager holds a pull-to-refresh list of scanned documents and folders,
 * plus a list of PDF files found through MediaStore when the pager shows two pages. reloadList
 * rebuilds the document rows: an export-folder row, the stored docs, then a sort and an inserted
 * placeholder row. Taps and the bottom bar switch an edit mode in which actions apply to the
 * selected documents. Each file action goes through checkPasswordsThen and verifyPasswords, which
 * put the target paths in pendingFolders, ask for each locked path's password in turn and then
 * send message 1 to a Handler that performs the action. Cloud sync reports back through
 * synManagerHandle and the EventBus subscribers, which end the pull-to-refresh state and reload
 * the list.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.DocCreateCallback;
import app.async.DocListItemHandler;
import app.async.DocListMenuListener;
import app.async.DocListSearchWatcher;
import app.async.DocMenuSelectListener;
import app.async.DocSaveHandler;
import app.async.DocTaskStub;
import app.async.ExportStartHandler;
import app.async.MoveItemsHandler;
import app.async.RemoveConfirmHandler;
import app.async.StringUtils;
import app.async.TypeSelectListener;

import app.base2.VipConfig;
import app.dialogs.OptionsDialog;
import app.dialogs.PopupListDialog;
import app.event.MergeEvent;
import app.events.PinEvent;
import app.events.RecycleEvent;
import app.log.LogFacade;
import app.settings.AppSettings;
import app.util.AppUtils;
import app.util.DocComparator;
import app.util.BelveNorManager;
import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;
import app.util.ToastUtil;

import cloud.belvenor.CosUploader;

import miniprogram.MiniProgramLauncher;
import miniprogram.Outcome;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.text.InputType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.DocListHeadAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.MergePopup;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.RateDialog;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogSelectWxType;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.DocListHeadBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.NormalViewPager;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfListReloadListView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.SyncDocListReloadListView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.SyncReloadListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.R;
import com.module.zjz.ZjzTypesActivity;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implementing CosUploader.SyncHandler lets the uploader call synManagerHandle; the activity
 * registers itself in onResume and removes itself in onPause.
 */
public class DocListActivity extends BaseActivity
        implements View.OnClickListener, CosUploader.SyncHandler {

    /**
     * Flipped by the j8 button; it picks that button's check icon and the selected value written
     * to every document row.
     */
    public boolean selectAll;
    public SyncDocListReloadListView syncListView;
    /**
     * Paths waiting for a password check. checkPasswordsThen and the folder/document click handler
     * write it, verifyPasswords walks it by index, and PasswordSetHandler stores the new password
     * for each entry.
     */
    public ArrayList<String> pendingFolders;
    public PdfListReloadListView pdfListView;
    public NormalViewPager viewPager;
    public View bottomBar;
    public View searchView;

    /**
     * Mirrors every row that loadPdfList adds to pdfListView.items, and is cleared together with
     * it at the start of each load.
     */
    public final ArrayList<JSONObject> pdfItems = new ArrayList<>();
    /**
     * Bumped by each loadPdfList call; a load's handler compares its captured value with this one
     * and drops its messages once a newer load has begun.
     */
    private int pdfLoadGeneration;
    /**
     * Static, so one count is shared by every instance; createFolderDialog compares it against
     * VipConfig.vipFolderCount.
     */
    public static int folderCount;
    /**
     * Stays -1 until openCamera is refused for missing permissions, then holds the type that was
     * asked for.
     */
    public int cameraType = -1;
    /**
     * Same as cameraType but for the pintu argument; -1 until a refused openCamera call stores it.
     */
    public int cameraPintu = -1;
    /**
     * Set by openFile before the permission check, so the path is kept even when the method
     * returns early to request storage access.
     */
    public String pendingPath;
    public int pendingFlag = -1;
    /**
     * Returned as the single selected path outside edit mode, and used as the root folder by
     * exportFiles.
     */
    public String currentPath;
    /**
     * Static handle to the live screen; onCreate and onResume set it and onDestroy clears it.
     */
    public static DocListActivity instance;
    /**
     * Handles the "more" button of each row in the document list; the row's JSON is stored as the
     * button's tag.
     */
    public final View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // While rows are being selected, the per-row menu is suppressed.
            if (syncListView.getEditMode())
                return;

            JSONObject row = (JSONObject) v.getTag();
            try {
                // The export and recycle folders get the reduced system menu (isSystem true),
                // other folders get the full folder menu, and plain documents get an
                // OptionsDialog.
                String path = row.optString("path");
                if (path.equals(ImageFileUtils.getExportPath("")))
                    showFileMenu(DocListActivity.this, v, true);
                else if (path.equals(ImageFileUtils.getRecyclePath("")))
                    showFileMenu(DocListActivity.this, v, true);
                else if (row.optInt("is_folder") == 1)
                    showFileMenu(DocListActivity.this, v, false);
                else {
                    // Reads the same tag again; if the path is missing, itemPath stays null and
                    // the DocMenuSelectListener receives null.
                    JSONObject jo = (JSONObject) v.getTag();
                    String itemPath = null;
                    try {
                        itemPath = jo.getString("path");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final OptionsDialog optionsDialog = new OptionsDialog(PubBaseMainActivity.activity, jo);
                    optionsDialog.listener = new DocMenuSelectListener(DocListActivity.this, itemPath);
                    optionsDialog.show();
                }
            } catch (Throwable e) {
            }
        }
    };

    /**
     * Recomputes the selection title and the bottom bar from the row flags. Example: three
     * selected documents, one with a stored password, set the title to the string with "%t"
     * replaced by "3" and switch the lock button label to unlock.
     */
    public final void updateSelectionCount() {
        int selectCount = 0;
        int lockedCount = 0;
        try {
            for (JSONObject row : syncListView.dataList) {
                // Rows without is_folder, such as the placeholder row that sortList inserts, are
                // skipped before getInt is called, so they never throw. Folders are not counted.
                if (row.has("is_folder") && row.getInt("is_folder") == 0) {
                    if (row.getInt("selected") == 1) {
                        selectCount++;
                        // An empty stored password means the document is not locked; any non-empty
                        // value counts it as locked.
                        String pw = PrefsUtils.getPassword(DocListActivity.this, row.getString("path"));
                        if (!pw.equals(""))
                            lockedCount++;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String title = String.valueOf(selectCount);
        // The string resource holds "%t" as the spot for the count.
        title = getString(R.string.image_to_text_select).replace("%t", title);
        ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aab)).setText(title);
        ((TextView) bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ae1)).setText(lockedCount > 0 ? R.string.str_unlock : R.string.text_lock);
        // With nothing selected, every control in the bottom bar is disabled.
        ImageFileUtils.setViewGroupEnabled((ViewGroup) bottomBar, selectCount > 0);
    }

    /**
     * Asks for a folder name and creates the folder under the JSON data path. Without a foreground
     * main activity the dialog has no host, so nothing happens.
     */
    public final void createFolderDialog() {
        if (PubBaseMainActivity.activity == null)
            return;

        // The check uses ">", so a non-VIP user is blocked only once folderCount goes past the
        // limit. For example, with a limit of 5, a count of 5 still passes and a count of 6 opens
        // the VIP dialog.
        if (!UserResultData.isVip() && folderCount > VipConfig.vipFolderCount) {
            showVipDialog("VIP_FROM_FOLDER",
                    String.format(getString(R.string.a_v_content_folder), VipConfig.vipFolderCount)
            );
            return;
        }

        DialogInputMore inputDialog = new DialogInputMore(PubBaseMainActivity.activity);
        inputDialog.titleText = getString(R.string.input_title_new_folder);
        inputDialog.addItem(0, getString(R.string.input_hint_new_folder), "");
        // Each early return below leaves the dialog open so the user can correct the name; only a
        // successful create reaches dismiss.
        inputDialog.listener = fields -> {
            String folderName = fields.get(0);
            String parentPath = ImageFileUtils.getJsonDataPath("");
            // Empty names and names made only of whitespace are rejected with the hint text as a
            // toast.
            if (TextUtils.isEmpty(folderName) || TextUtils.isEmpty(folderName.trim())) {
                Toast.makeText(DocListActivity.this,
                        R.string.input_hint_new_folder, Toast.LENGTH_SHORT).show();
                return;
            }
            // Duplicates are checked against the trimmed name, so "Work " and "Work" collide.
            if (ImageFileUtils.containsName(parentPath, folderName.trim())) {
                Toast.makeText(DocListActivity.this,
                        R.string.input_exists_new_folder, Toast.LENGTH_SHORT).show();
                return;
            }
            // Joins the parent path and the trimmed name with a "/" separator to build the new
            // folder path.
            String newPath = StringUtils.appendSeparator(parentPath, "/")
                    .append(folderName.trim())
                    .toString();
            // mkdirs also creates missing parent folders; its boolean result is not checked, so
            // success is reported even if creation fails.
            new File(newPath).mkdirs();
            // Registers the new folder with the cloud manager together with the user's token.
            cloud.belvenor.BelveNorManager.InstanceHolder.INSTANCE.addFolder(DocListActivity.this, newPath, UserResultData.getToken());
            Toast.makeText(DocListActivity.this, R.string.alert_succ, Toast.LENGTH_SHORT).show();
            inputDialog.dismiss();
            // The new folder row only appears after the list is rebuilt from disk.
            reloadList();
            logEvent("click_v1_home_create_folder");
        };
        inputDialog.show();
    }

    /**
     * Gives the targets for a bottom-bar or menu action. Outside edit mode the result is a
     * one-element list holding currentPath (null if it was never set).
     */
    public final List<String> getSelectedPaths() {
        List<String> paths = new ArrayList<>();
        if (!syncListView.getEditMode()) {
            paths.add(currentPath);
            return paths;
        }

        try {
            for (JSONObject row : syncListView.dataList) {
                // Only document rows flagged selected are collected; folders and the placeholder
                // row never are. An empty selection returns an empty list, which
                // checkPasswordsThen treats as nothing to do.
                if (row.has("is_folder") && row.getInt("is_folder") == 0) {
                    if (row.getInt("selected") == 1) {
                        paths.add(row.getString("path"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * Builds a folder/document row from a File. Both date fields take lastModified, so sorting by
     * edit date or by create date sees the same value for this row.
     */
    @NonNull
    public final JSONObject buildFileJson(File file, String title) throws JSONException {
        JSONObject jo = new JSONObject();

        boolean isFolder = file.isDirectory();

        jo.put("is_folder", isFolder ? 1 : 0);
        jo.put("path", file.getPath());
        jo.put("title", title);
        jo.put("date_create", file.lastModified());
        jo.put("date_edit", file.lastModified());

        return jo;
    }

    public final void loadPdfList() {
        // Without storage permission the request is made with code 8 and no scan starts.
        if (!EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {
            PermissionUtils.requestStorageFileWithCode(PubBaseMainActivity.activity, 8);
            return;
        }

        // The generation is captured before the Handler is built, so each Handler knows which load
        // it belongs to. Example: page 1 is opened twice quickly; the first load's late rows carry
        // generation 1 while the field is already 2, so they are ignored.
        final int generation = ++pdfLoadGeneration;
        // Created on the calling (main) thread, so handleMessage runs there and may touch the list
        // views, while the worker thread below only posts messages.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Messages from an older load are dropped here.
                if (generation != pdfLoadGeneration)
                    return;
                // what == 1 is the end-of-scan marker sent after the cursor loop; rows arrive with
                // the default what of 0.
                if (msg.what == 1) {
                    pdfListView.showLoading = false;
                    pdfListView.notifyDataChanged();
                    return;
                }
                // Each row message adds one PDF to both the visible list and the pdfItems copy;
                // the view is only refreshed once the end marker arrives.
                JSONObject jo = (JSONObject) msg.obj;
                pdfListView.items.add(jo);
                pdfItems.add(jo);
            }
        };

        // Both lists are emptied and the loading state is shown before the thread starts, so the
        // first row message always lands in an empty list.
        pdfListView.items.clear();
        pdfItems.clear();
        pdfListView.showLoading = true;
        pdfListView.notifyDataChanged();
        // The MediaStore query and the cursor loop run off the main thread.
        new Thread() {
            @Override
            public void run() {
                String[] proj = {
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.MIME_TYPE,
                        MediaStore.Files.FileColumns.SIZE,
                        MediaStore.Files.FileColumns.DATE_MODIFIED,
                        MediaStore.Files.FileColumns.DATA
                };

                // Matches every external file whose DATA path ends in ".pdf"; no sort order is
                // given, so rows come in the provider's default order.
                Cursor cursor = getContentResolver().query(
                        MediaStore.Files.getContentUri("external"),
                        proj,    // Which columns to return
                        "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf')",
                        null,
                        null                // Use the default sort order
                );

                // The column index is only looked up when the query returned a cursor; with a null
                // cursor the loop is skipped and only the end marker is sent.
                int dataIndex = 0;
                if (cursor != null)
                    dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(dataIndex);
                        System.out.println("CURSOR IS : " + path);
                        final JSONObject jo = new JSONObject();
                        try {
                            jo.put("path", path);
                            jo.put("name", ImageFileUtils.getLastSegment(path));
                            jo.put("selected", 0);

                            // One message per PDF row, sent to the generation-checked Handler.
                            Message msg = new Message();
                            msg.obj = jo;
                            handler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    cursor.close();
                }
                // Sent even when the query failed, so the loading state always ends.
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    /**
     * Opens a file in the mini-program launcher once storage permission is present; otherwise it
     * requests permission with code 666 and keeps the path in pendingPath.
     */
    public final void openFile(String path) {
        pendingPath = path;
        if (!EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {
            PermissionUtils.requestStorageWithCode(mActivity, 666);
            return;
        }

        MiniProgramLauncher.launch(this, path);
    }

    public final void openCamera(int type, int pintu) {
        // Both camera and storage permission are needed. When either is missing, the request uses
        // code 2 and the arguments are stored in cameraType and cameraPintu before returning.
        if (!EasyPermissions.hasPermissions(this, "android.permission.CAMERA", Permissions.writeStoragePermission)) {
            PermissionUtils.requestCameraAndStorageWithCode(PubBaseMainActivity.activity, 2);
            cameraType = type;
            cameraPintu = pintu;
            return;
        }

        try {
            // Builds the camera_format object: id 0, the given type, more set to 1, and pintu only
            // when it is positive. For example, openCamera(2, 0) yields
            // {"id":0,"type":2,"more":1}.
            JSONObject cameraFormat = new JSONObject();
            cameraFormat.put("id", 0);
            cameraFormat.put("type", type);
            cameraFormat.put("more", 1);

            if (pintu > 0)
                cameraFormat.put("pintu", pintu);

            // The format is put into MainActivity's shared params before CameraActivity is
            // started.
            MainActivity.getParams(this).put("camera_format", cameraFormat);
            LogFacade.debugObject("openCamera:" + cameraFormat);
            Intent intent = new Intent(this, CameraActivity.class);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the document list in and out of selection. The abr bar is shown and the bottom bar
     * is attached to the main activity only while editing.
     */
    public final void setEditMode(boolean editMode) {
        syncListView.setEditMode(editMode);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.abr).setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            PubBaseMainActivity.activity.addBottom(bottomBar);
        } else {
            PubBaseMainActivity.activity.removeBottom(bottomBar);
        }

        // Leaving edit mode resets selected to 0 on every row. Entering edit mode leaves the flags
        // as they are, which is what lets the long-click handler pre-select a row before calling
        // this.
        if (!editMode) {
            try {
                for (JSONObject row : syncListView.dataList) {
                    row.put("selected", 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each branch compares the clicked id separately; since one view has one id, at most one
     * branch runs per click.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.af8) {
            Intent intent = new Intent(this, DocSearchActivity.class);
            startActivity(intent);
            logEvent("click_v1_home_search");
        }

        // Entering edit mode again is ignored, so existing selections are kept.
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.wr) {
            if (syncListView.getEditMode())
                return;

            setEditMode(true);
            updateSelectionCount();
            logEvent("click_v1_home_select");
        }

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.we) {
            showSortMenu();
        }

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.vp) {
            createFolderDialog();
        }

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ey) {
            PaySEventUtils.onEvent("HOME_Button_camera");
            openCamera(2, 0);
            logEvent("click_v1_home_camera");
        }

        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ig) {
            PaySEventUtils.onEvent("HOME_Button_media");
            openAlbum();
            logEvent("click_v1_home_album");
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fx) {
            createFolderDialog();
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fv) {
            showSortMenu();
        }

        if (view.getId() == com.yalantis.ucrop.R.id.btn_cancle) {
            setEditMode(false);
        }
        // Select-all flips a shared flag and writes it to every document row; folders and the
        // placeholder row keep their flag.
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j8) {
            selectAll = !selectAll;
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.si)).setImageResource(selectAll ? R.drawable.draw_check_radio_func_selected : R.drawable.draw_check_radio_func_unselected);
            try {
                for (JSONObject row : syncListView.dataList) {
                    if (row.has("is_folder") && row.getInt("is_folder") == 0) {
                        row.put("selected", selectAll ? 1 : 0);
                    }
                }
                syncListView.notifyDataChanged();
                updateSelectionCount();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Save, remove and move all go through checkPasswordsThen, so every locked selected
        // document needs its password before its handler receives message 1.
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c4) {
            checkPasswordsThen(new DocSaveHandler(this, ""));
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c2) {
            checkPasswordsThen(new RemoveConfirmHandler(this));
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.bz) {
            setFolderPassword();
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c1) {
            checkPasswordsThen(new MoveItemsHandler(this));
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c3) {
            checkVipAndOpen();
        }

        // Merge: the selected document rows are serialized with Gson and sent to MergeSortActivity
        // with type 1 and request code 500. The result comes back in onActivityResult.
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c0) {
            Intent intent = new Intent(mActivity, MergeSortActivity.class);
            List<JSONObject> data = new ArrayList<>();
            try {
                for (JSONObject row : syncListView.dataList) {
                    if (row.has("is_folder") && row.getInt("is_folder") == 0 && row.getInt("selected") == 1) {
                        data.add(row);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("data", new Gson().toJson(data));
            intent.putExtra("type", 1);
            startActivityForResult(intent, 500);
        }
    }

    /**
     * The VIP check applies only when VipConfig.checkVip is set; a failed check stops the export
     * before any password is asked for.
     */
    public final void checkVipAndOpen() {
        if (VipConfig.checkVip) {
            if (!checkVip())
                return;
        }
        checkPasswordsThen(new ExportStartHandler(this));
    }

    /**
     * Stores the current selection in pendingFolders for verifyPasswords and the handler. With an
     * empty selection no dialog opens and the handler never gets a message.
     */
    public final void checkPasswordsThen(Handler handler) {
        pendingFolders = (ArrayList<String>) getSelectedPaths();
        if (pendingFolders.size() > 0) {
            verifyPasswords(0, handler);
        }
    }

    // Asks for the password of each locked path in turn; the handler gets message 1 once all are confirmed.
    public final void verifyPasswords(final int pos, final Handler handler) {
        // pos indexes pendingFolders, and checkPasswordsThen guarantees the list is non-empty
        // before the first call.
        final String path = pendingFolders.get(pos);
        final String pw = PrefsUtils.getPassword(DocListActivity.this, path);
        if (!pw.equals("")) {
            // The one-element array lets the listener lambda reach the dialog it is attached to,
            // so it can dismiss it.
            final DialogInputMore[] inputDialogs = new DialogInputMore[1];
            inputDialogs[0] = new DialogInputMore(PubBaseMainActivity.activity);
            inputDialogs[0].titleText = getString(R.string.input_title_password_confirm);
            inputDialogs[0].contentText = getString(R.string.input_content_password_confirm).replace("%t", ImageFileUtils.getLastSegment(path));
            inputDialogs[0].addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(R.string.input_hint_password_confirm), "");
            // On a wrong password the dialog stays open and only a toast is shown; the chain goes
            // no further until the right password is entered or the dialog is closed.
            inputDialogs[0].listener = fields -> {
                String password = fields.get(0);
                if (password.equals(pw)) {
                    // Example with paths [A unlocked, B locked, C unlocked]: A recurses at once, B
                    // waits for its dialog, a correct entry moves on to C, and C, being last,
                    // sends message 1.
                    if (pos == pendingFolders.size() - 1) {
                        handler.sendEmptyMessage(1);
                    } else {
                        verifyPasswords(pos + 1, handler);
                    }
                    // Dismissal comes after the next step has started, so the next path's dialog
                    // is already showing when this one closes.
                    inputDialogs[0].dismiss();
                } else {
                    Toast.makeText(mActivity, R.string.input_password_confirm_error, Toast.LENGTH_SHORT).show();
                }
            };
            inputDialogs[0].show();
        } else {
            // Unlocked paths need no dialog; the walk either finishes here or recurses straight to
            // the next index.
            if (pos == pendingFolders.size() - 1) {
                handler.sendEmptyMessage(1);
            } else {
                verifyPasswords(pos + 1, handler);
            }
        }
    }

    /**
     * Builds both lists, the pager, the bottom bar and the header grid, and wires every click
     * target to this activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any other setup so code reaching the static instance during creation finds
        // this screen.
        instance = this;
        reInit(PubBaseMainActivity.activity);

        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.r);

        // The interstitial ad is only loaded for the PDF-scanner app variant.
        if (VipConfig.isPdfScannerApp()) {
            DocTaskStub task = new DocTaskStub();
            loadAdmobInt(DocListActivity.this, "", task);
        }

        mobPreVerify(getString(com.camera.scanner.imagetotext.pdfcreator.R.string.mob_app_key), getString(com.camera.scanner.imagetotext.pdfcreator.R.string.mob_app_secret));

        syncListView = new SyncDocListReloadListView(this);
        View headerView = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.gu, this);
        syncListView.addHeaderView(headerView);
        syncListView.headerView = headerView;
        syncListView.setMoreClickListner(moreClickListener);
        // showNodata is set before the first notifyDataChanged so the empty view appears until
        // reloadList fills the list.
        syncListView.showNodata = true;
        syncListView.notifyDataChanged();
        syncListView.extraRow = true;
        // Tapping the empty view starts the same camera flow as the camera button, type 2.
        syncListView.setOnEmptyClickListener(new SyncDocListReloadListView.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                PaySEventUtils.onEvent("HOME_Button_camera");
                openCamera(2, 0);
            }
        });
        // A pull starts a cloud sync only when syncing is allowed and the user is logged in. Each
        // refusal sets pullState to 3 and refreshes the header so the spinner stops.
        syncListView.setonRefreshListener(new SyncReloadListView.RefreshListener() {
            @Override
            public void onRefresh() {
                BelveNorManager syncManager = BelveNorManager.SyncHolder.instance;
                if (!BelveNorManager.canSync()) {
                    syncListView.pullState = 3;
                    syncListView.updateHeaderState();
                    return;
                }
                if (!BelveNorManager.canSync()) {
                    showVipSyncDialog(null);
                    syncListView.pullState = 3;
                    syncListView.updateHeaderState();
                    return;
                }
                // Without a login, the pull ends and the login flow opens instead of a sync.
                if (!UserResultData.isLogin(DocListActivity.this)) {
                    syncListView.pullState = 3;
                    syncListView.updateHeaderState();
                    login();
                    return;
                }
                // The sync result arrives later through synManagerHandle or onDownload, which set
                // the final pull state.
                syncManager.startSync(DocListActivity.this);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The adapter id is used as the index into dataList; taps on an empty list do nothing, and
        // any exception is caught and printed.
        syncListView.setOnItemClickListener((adapterView, view, position, id) -> {
            ArrayList<JSONObject> list = syncListView.dataList;
            if (list != null && list.size() != 0) {
                try {
                    final JSONObject jo = syncListView.dataList.get((int) id);
                    // Opening a folder needs its password, if it has one, and is blocked in edit
                    // mode; DocListItemHandler opens it after verifyPasswords sends message 1.
                    if (jo.getInt("is_folder") == 1) {
                        if (syncListView.getEditMode()) {
                            return;
                        }
                        final String path = jo.getString("path");
                        pendingFolders = new ArrayList<>();
                        pendingFolders.add(path);
                        verifyPasswords(0, new DocListItemHandler(DocListActivity.this, path));
                        return;
                    }

                    ImageView syncStatusIcon = view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.m5);

                    // The row's sync icon carries its state as a string tag; "0" blocks the tap
                    // while sync is active.
                    String syncState = (String) syncStatusIcon.getTag();
                    // The Wi-Fi and mobile-data sync switches are re-read from settings on every
                    // tap, with VipConfig.isSynAutoOpen as the fallback.
                    BelveNorManager.syncEnabled = AppSettings.getSettingInstance(PubBaseApplication.instance)
                            .isSyncWifiEnabled(VipConfig.isSynAutoOpen);
                    BelveNorManager.allowMobileData = AppSettings.getSettingInstance(PubBaseApplication.instance)
                            .isSync4gEnabled(VipConfig.isSynAutoOpen);
                    // Sync counts as active when either network switch is on and the cloud manager
                    // is enabled.
                    boolean syncActive = BelveNorManager.syncEnabled || BelveNorManager.allowMobileData;
                    syncActive = syncActive && cloud.belvenor.BelveNorManager.InstanceHolder.INSTANCE.enabled;
                    if (syncActive && syncState.equals("0")) {
                        ToastUtil.showMessageIfNotEmpty(this, "正在同步中");
                        return;
                    }

                    // In edit mode a tap toggles the row between 0 and 1, updates only that row's
                    // check icon and recounts, without rebuilding the list.
                    if (syncListView.getEditMode()) {
                        int selected = jo.getInt("selected");
                        selected = selected == 1 ? 0 : 1;
                        jo.put("selected", selected);
                        ImageView select = view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ry);
                        select.setImageResource(selected == 0 ? R.drawable.draw_check_radio_func_unselected : R.drawable.draw_check_radio_func_selected);
                        updateSelectionCount();
                        return;
                    }
                    // Outside edit mode, a document opens through the same password chain as a
                    // folder.
                    final String path = jo.getString("path");
                    pendingFolders = new ArrayList<>();
                    pendingFolders.add(path);
                    verifyPasswords(0, new DocListItemHandler(DocListActivity.this, path));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // Returning false in edit mode leaves the long press unconsumed, so it falls through to
        // normal handling.
        syncListView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (syncListView.getEditMode())
                return false;

            try {
                JSONObject row = syncListView.dataList.get((int) id);
                // The flag is set before the folder check, so a long-pressed folder is marked
                // selected even though edit mode does not start.
                row.put("selected", 1);

                if (row.getInt("is_folder") == 1) {
                    return true;
                }
                // Entering edit mode keeps the flag just set; only setEditMode(false) clears
                // flags.
                setEditMode(true);

                ImageView select = view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ry);
                select.setImageResource(R.drawable.draw_check_radio_func_selected);

                updateSelectionCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        });

        //pdfListView listview
        pdfListView = new PdfListReloadListView(this);
        View pdfHeader = LayoutInflater.from(this).inflate(com.camera.scanner.imagetotext.pdfcreator.R.layout.h_, null);
        EditText searchEdit = pdfHeader.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.q2);
        // Text typed in the PDF page's search box is passed to DocListSearchWatcher.
        searchEdit.addTextChangedListener(new DocListSearchWatcher(DocListActivity.this));
        pdfListView.addHeaderView(pdfHeader);
        // A tapped PDF row opens the preview screen with the row's path and file name as extras.
        pdfListView.setOnItemClickListener((adapterView, view, position, id) -> {
            ArrayList<JSONObject> list = pdfListView.items;
            if (list != null && list.size() != 0) {
                try {
                    JSONObject row = pdfListView.items.get((int) id);
                    Intent intent = new Intent(mActivity, PDFPreviewRecycleActivity.class);
                    intent.putExtra("pdf_path", row.getString("path"));
                    intent.putExtra("pdf_name", row.getString("name"));
                    startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        viewPager = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ahu);
        viewPager.setAdapter(new DocListPagerAdapter());
        // Each time page 1 is selected the PDF list is scanned again from MediaStore, and the
        // search entry is hidden there.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    loadPdfList();
                    searchView.setVisibility(View.GONE);
                } else {
                    searchView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //选择编辑状态下的bottompop
        bottomBar = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.gs, this);
        // Every bottom-bar button uses this activity's onClick, which tells them apart by id.
        bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c4).setOnClickListener(this);
        bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c2).setOnClickListener(this);
        bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bz).setOnClickListener(this);
        bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c1).setOnClickListener(this);
        bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c3).setOnClickListener(this);
        bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c0).setOnClickListener(this);

        // searchView is assigned here, after the page listener that uses it is registered; it is
        // also the search button handled in onClick.
        searchView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.af8);
        searchView.setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.wr).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.we).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.vp).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ey).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ig).setOnClickListener(this);
        findViewById(com.yalantis.ucrop.R.id.btn_cancle).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j8).setOnClickListener(this);

        // The header grid of feature shortcuts sits inside the document list's header view.
        RecyclerView recycler = headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a5o);
        List<DocListHeadBean> list = DocListHeadBean.getDefaultData(this);
        // The span count is half the item count rounded up, which lays the items out in two rows;
        // for example, 11 items give 6 columns.
        recycler.setLayoutManager(new GridLayoutManager(this, (int) Math.ceil(list.size() / 2.0)));
        DocListHeadAdapter headAdapter = new DocListHeadAdapter(list);
        recycler.setAdapter(headAdapter);
        // Dispatch is by the item's own index field, not by its adapter position.
        headAdapter.setOnItemClickListener((adapter, view, position) -> {
            int index = ((DocListHeadBean) headAdapter.getItem(position)).index;
            // Indices 0 to 4 and 7 to 8 open the camera with different type codes; 5, 6 and 10
            // open other screens or dialogs; 9 posts a PinEvent.
            switch (index) {
                case 0:
                    PaySEventUtils.onEvent("HOME_Custom_normal");
                    openCamera(2, 0);
                    logEvent("click_v1_home_zhinengsaomiao");
                    break;
                case 1:
                    PaySEventUtils.onEvent("HOME_Custom_txt");
                    openCamera(1, 0);
                    logEvent("click_v1_home_tiquwenzi");
                    break;
                case 2:
                    PaySEventUtils.onEvent("HOME_Custom_zjz");
                    openCamera(3, 0);
                    logEvent("click_v1_home_saomiaozhnegjian");
                    break;
                case 3:
                    PaySEventUtils.onEvent("HOME_Custom_excel");
                    openCamera(4, 0);
                    logEvent("click_v1_home_toexcel");
                    break;
                case 4:
                    PaySEventUtils.onEvent("HOME_Custom_word");
                    openCamera(11, 0);
                    logEvent("click_v1_home_toword");
                    break;
                case 5:
                    logEvent("click_v1_home_wchat");
                    DialogSelectWxType type = new DialogSelectWxType(PubBaseMainActivity.activity);
                    type.listener = new TypeSelectListener(DocListActivity.this);
                    type.show();
                    break;
                case 6:
                    Intent i = new Intent(this, ZjzTypesActivity.class);
                    startActivity(i);
                    logEvent("click_v1_home_zjz");
                    break;
                case 7:
                    PaySEventUtils.onEvent("HOME_Custom_sj");
                    openCamera(8, 0);
                    logEvent("click_v1_home_shijuan");
                    break;
                case 8:
                    PaySEventUtils.onEvent("HOME_Custom_work_check");
                    openCamera(13, 0);
                    logEvent("click_v1_home_susuan");
                    break;
                case 9:
                    AppUtils.post(new PinEvent(1));
                    logEvent("click_v1_home_more");
                    break;
                case 10:
                    Intent intent = new Intent(this, PdfV2Activity.class);
                    intent.putExtra("showBack", true);
                    startActivity(intent);
                    break;
            }
        });

        // Pairs with AppUtils.unregisterEvents in onDestroy.
        AppUtils.register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The static instance is cleared before this activity becomes unusable.
        instance = null;
        AppUtils.unregisterEvents(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Undoes the registration made in onResume; the null check covers a handler list that was
        // never created.
        if (CosUploader.handlers != null) {
            CosUploader.handlers.remove(this);
        }
    }

    /**
     * Sorts dataList in place and saves the choice under "last_order". type 0 uses order 0 on
     * date_edit; types 1 to 3 use order 1 to 3 on date_edit; type 4 uses order 0 on title; type 5
     * uses order 1 on title. Any other value falls back to order 0 on date_edit.
     */
    public final void sortList(int type) {
        System.out.println("orderReset:"+ syncListView.dataList);
        // Saved first, so the choice is stored even if the sort below throws.
        PrefsUtils.putInt2(DocListActivity.this, type, "last_order");
        int order = 0;
        String column = "date_edit";
        order = type == 1 ? 1 : order;
        order = type == 2 ? 2 : order;
        order = type == 3 ? 3 : order;
        column = type == 4 ? "title" : column;
        order = type == 5 ? 1 : order;
        column = type == 5 ? "title" : column;
        try {
            DocComparator comparator = new DocComparator();
            comparator.sortOrder = order;
            comparator.sortField = column;
            // The export-folder row is sorted together with the documents, so it can end up
            // anywhere in the list.
            Collections.sort(syncListView.dataList, comparator);
            // When called on the main thread, as from reloadList in onResume, runOnUiThread runs
            // the block at once, so the placeholder is in place before the caller continues.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // placeholder row inserted after the first entry
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("ad_po", "sss");
                        // Index 1 needs at least one row already present; reloadList always adds
                        // the export-folder row first. The placeholder has no is_folder key, which
                        // is why the selection loops check has("is_folder").
                        syncListView.dataList.add(1, jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    syncListView.notifyDataChanged();
                    syncListView.requestLayout();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each return to the screen reloads the list from disk, republishes the save path,
     * re-registers for sync callbacks and may offer the rate dialog.
     */
    @Override
    public final void onResume() {
        super.onResume();
        instance = this;
        reloadList();
        // New documents are saved under the JSON data path that is published here.
        MainActivity.getParams(this).put("doc_save_path", ImageFileUtils.getJsonDataPath(""));
        // Registration followed by notifyHandlers, so this screen picks up the current sync state
        // at once.
        CosUploader.registerHandler(this);
        CosUploader.notifyHandlers();
        if (syncListView != null && syncListView.dataList != null) {
            final Activity activity = mActivity;
            // The count covers every row in dataList, including the export-folder row and the
            // placeholder inserted by reloadList.
            int docCount = syncListView.dataList.size();
            // The flag key includes the count, so each count can trigger the prompt at most once.
            String tag = StringUtils.concat("has_show_size_", docCount);
            if (!PrefsHelper.getInstance(PubBaseApplication.instance).getBoolean(tag, false)) {
                // Only counts of 5 or multiples of 10 (10, 20, 30 and so on) trigger the prompt; 0
                // also passes this test.
                if (docCount == 5 || docCount % 10 == 0) {
                    // Once review_finish is stored, no dialog is shown, but the per-count flag is
                    // still written.
                    if (!PrefsHelper.getInstance(PubBaseApplication.instance).getBoolean("review_finish", false)) {
                        RateDialog.showRateDialog(activity);
                    }
                    PrefsHelper.getInstance(PubBaseApplication.instance).putBoolean2(tag, true);
                }
            }
        }
    }

    /**
     * Non-VIP users are sent to the VIP page. For VIP users, the current password of each selected
     * path is checked before PasswordSetHandler asks for a new one.
     */
    public final void setFolderPassword() {
        if (!UserResultData.isVip()) {
            PaySEventUtils.onEvent("VIP_FROM_FOLDER_PASSWORD", true);
            openVipPage();
            return;
        }
        checkPasswordsThen(new PasswordSetHandler(this));
    }

    /**
     * Rebuilds dataList from disk: the export-folder row first, then every stored doc, then a sort
     * by the saved order, which also inserts the placeholder row.
     */
    public final void reloadList() {
        JSONArray docs = ImageFileUtils.listDocs(this, "");
        // The list is cleared before the try, so a failure part-way leaves only the rows added so
        // far.
        syncListView.dataList.clear();

        try {
            File file = new File(ImageFileUtils.getExportPath(""));
            JSONObject jo = buildFileJson(file, getString(R.string.doc_export_folder));

            // File.list returns null when the export path is not a directory or cannot be read,
            // and that case is shown as a count of 0.
            String[] exportEntries = file.list();
            if (exportEntries == null) {
                jo.put("count", 0);
            } else {
                String[] exportEntriesAgain = file.list();
                jo.put("count", exportEntriesAgain.length);
            }
            syncListView.dataList.add(jo);

            for (int i = 0; i < docs.length(); i++)
                syncListView.dataList.add(docs.getJSONObject(i));

            // A never-saved order comes back from PrefsUtils.getInt2 and goes through the same
            // type mapping as a chosen order.
            sortList(PrefsUtils.getInt2(DocListActivity.this, "last_order"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Without storage permission a request is made and the picker does not open.
     */
    public final void openAlbum() {
        if (!EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {
            PermissionUtils.requestStorage(PubBaseMainActivity.activity);
            return;
        }
        startActivity(new Intent(this, ImageSelectInterfaceActivity.class));
    }

    /**
     * The six labels are in the order of sortList's types 0 to 5, so a tapped position can be
     * passed straight to sortList.
     */
    public final void showSortMenu() {
        logEvent("click_v1_home_sort");
        ArrayList<String> menus = new ArrayList<>();
        menus.add(getString(R.string.alert_order_edit));
        menus.add(getString(R.string.alert_order_edit2));
        menus.add(getString(R.string.alert_order_create));
        menus.add(getString(R.string.alert_order_create2));
        menus.add(getString(R.string.alert_order_az));
        menus.add(getString(R.string.alert_order_za));

        // The saved order selects the matching label, and the popup is centred on the sort button.
        int lastOrder = PrefsUtils.getInt2(DocListActivity.this, "last_order");
        Point center = ImageFileUtils.getViewCenter(findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.we));
        PopupListDialog dialog = new PopupListDialog(PubBaseMainActivity.activity, menus, lastOrder, center.x, center.y);
        dialog.listener = type -> sortList(type);
        dialog.show();
    }

    @Override
    public final void setSkin() {
        super.setSkin();
        // The list header is inflated outside the normal layout, so the skin must be applied to it
        // separately.
        SkinUtils.applySkin(this, syncListView.headerView);
    }

    /**
     * Handles the merge result from MergeSortActivity (request 500). When RESULT_OK comes with no
     * data extra, nothing changes.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 500) {
            if (resultCode == Activity.RESULT_OK) {
                List<JSONObject> list = null;
                String selectedJson = intent.getStringExtra("data");
                if (selectedJson != null) {
                    list = new Gson().fromJson(selectedJson,
                            new TypeToken<List<JSONObject>>() {
                            }.getType());
                    // Edit mode ends before the merge popup shows, which also clears every
                    // selected flag.
                    setEditMode(false);
                    showMergePopup(list);
                }
            }
        }
    }

    /**
     * Sync completion callback: stops the pull-to-refresh header and reloads the list from disk.
     */
    @Override
    public final void synManagerHandle() {
        syncListView.pullState = 3;
        syncListView.updateHeaderState();
        reloadList();
    }

    /**
     * Bottom popup with three choices: acx closes it; acu and acv both open the rename dialog for
     * the merged document, with delete set to false and true respectively.
     */
    public final void showMergePopup(List<JSONObject> items) {
        MergePopup popup = new MergePopup(this);
        popup.setPopupGravity(Gravity.BOTTOM);
        popup.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.acx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss(true);
            }
        });
        popup.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.acu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss(true);
                showMergeRename(DocListActivity.this, items, false);
            }
        });
        popup.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.acv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss(true);
                showMergeRename(DocListActivity.this, items, true);
            }
        });
        popup.showPopupWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMerge(MergeEvent event) {
        List<JSONObject> items = event.items;
        // Only type 1 with a non-null list opens the merge popup.
        if (items == null || event.type != 1) {
            return;
        }
        showMergePopup(items);
    }

    /**
     * Any RecycleEvent rebuilds the document list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRe(RecycleEvent event) {
        reloadList();
    }

    /**
     * Reloads after a download result. The header shows state 3 when downloadCount equals
     * deletedCount and errorCount equals syncedCount, and state 2 otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownload(Outcome event) {
        reloadList();
        boolean success = BelveNorManager.downloadCount == BelveNorManager.deletedCount
                && BelveNorManager.errorCount == BelveNorManager.syncedCount;
        if (success) {
            syncListView.pullState = 3;
            syncListView.updateHeaderState();
        } else {
            syncListView.pullState = 2;
            syncListView.updateHeaderState();
        }
    }

    /**
     * Serves the two pre-built list views as pager pages instead of inflating new ones.
     */
    public final class DocListPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The PDF-scanner variant shows only the document page, so the MediaStore PDF page
            // never appears there.
            return VipConfig.isPdfScannerApp() ? 1 : 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // The object returned by instantiateItem is the view itself, so an identity check is
            // enough.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ListView view = null;
            switch (position) {
                case 0:
                    view = syncListView;
                    break;
                case 1:
                    view = pdfListView;
                    break;
                default:
                    view = pdfListView;
            }

            container.addView(view);
            return view;
        }
    }

    /**
     * Opens a screen chosen by the row's type: 13 and 12 have their own screens, and anything
     * else, including a missing type (optInt gives 0), opens ImageListOne.
     */
    public static void openTypeActivity(DocListActivity activity, JSONObject jo) {
        if (jo.optInt("type") == 13) {
            Intent intent = new Intent(activity, WorkCheckActivity.class);
            activity.startActivity(intent);
        } else if (jo.optInt("type") == 12) {
            Intent intent = new Intent(activity, WatermarkRemovalActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, ImageListOne.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Back first leaves edit mode; only outside edit mode does it close the screen.
     */
    @Override
    public final void onBackPressed() {
        if (syncListView.getEditMode()) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * VIP-only export of every image file under currentPath. type 2 exports the list, 1 zips and
     * shares it, 3 exports the folder itself; any other value collects the paths and then does
     * nothing.
     */
    public static void exportFiles(DocListActivity activity, int type) {
        if (!activity.isVipUser()) {
            activity.showVipDialog("VIP_FROM_EXPORT_ALL_FILES", activity.getString(R.string.upgrade_vip_normal_msg));
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        BaseActivity.collectImageFiles(activity.currentPath, paths);
        if (type == 2) {
            activity.exportFiles(paths);
        } else if (type == 1) {
            activity.pdfPathList = paths;
            activity.zipAndShare(null);
        } else if (type == 3) {
            activity.exportFolder(activity.currentPath);
        }
    }

    /**
     * Builds the popup for a folder row. System folders offer only lock or unlock, while other
     * folders get rename, remove, move, lock or unlock, export folder and export all. The same
     * index therefore names a different label in the two cases, and isSystem is handed to
     * DocListMenuListener with the path.
     */
    public static void showFileMenu(DocListActivity activity, View v, boolean isSystem) {
        JSONObject jo = (JSONObject) v.getTag();
        String path = null;
        try {
            path = jo.getString("path");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The lock item reads "unlock" whenever a non-empty password is stored for the path.
        String pw = PrefsUtils.getPassword(activity.mActivity, path);
        boolean hasPW = !pw.equals("");
        ArrayList<String> items = new ArrayList<>();
        if (!isSystem) {
            items.add(activity.getString(R.string.text_rename));
            items.add(activity.getString(R.string.btn_remove));
            items.add(activity.getString(R.string.text_move));
        }
        items.add(activity.getString(hasPW ? R.string.str_unlock : R.string.text_lock));
        if (!isSystem) {
            items.add(activity.getString(R.string.export_all_folder));
            items.add(activity.getString(R.string.export_all));
        }

        Point center = ImageFileUtils.getViewCenter(v);
        // -1 selects no entry, and the popup is centred on the tapped button.
        PopupListDialog dialog = new PopupListDialog(PubBaseMainActivity.activity, items, -1, center.x, center.y);
        dialog.listener = new DocListMenuListener(activity, path, isSystem);
        dialog.show();

    }

    /**
     * Names the merged document, with a dated file name as the default; DocCreateCallback receives
     * the dialog, the rows and the delete flag from the merge popup.
     */
    public static void showMergeRename(DocListActivity activity, List<JSONObject> items, boolean delete) {
        DialogInputMore inputDialog = new DialogInputMore(PubBaseMainActivity.activity);
        inputDialog.titleText = activity.getString(R.string.text_rename);
        inputDialog.addItem(activity.getString(R.string.input_hint_merge), AppUtils.newDatedFileName());
        inputDialog.listener = new DocCreateCallback(activity, inputDialog, items, delete);
        inputDialog.show();
    }

}

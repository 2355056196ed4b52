/*
 * Shows the documents and subfolders of one storage folder as a pull-to-refresh list, lets the
 * user browse into folders, and runs share, remove, lock, move, export and merge actions on
 * documents. Navigation keeps currentPath plus a pathStack of visited folders, and refreshList
 * reloads the rows from currentPath and reapplies the saved sort order. The share, remove, lock,
 * move and export buttons and a plain row tap first fill selectedPaths and call
 * verifyFolderPasswords, which asks for each locked path in turn and only then sends message 1 to
 * the action's Handler. Merging goes out to MergeSortActivity and comes back through
 * onActivityResult or a MergeEvent, both ending in showMergePopup. When openCamera must ask for
 * permissions it stores its arguments in pending fields so onPermissionsGranted can call it again.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.base2.VipConfig;
import app.event.MergeEvent;
import app.util.DocComparator;
import app.storage.StorageUtils;
import app.dialogs.OptionsDialog;
import app.dialogs.PopupListDialog;
import app.async.DocShowHandler;
import app.async.DocListPasswordHandler;
import app.async.DocRemoveHandler;
import app.async.DocMoveHandler;
import app.async.DocLoadHandler;
import app.async.MoreMenuListener2;
import app.async.MoreMenuSubListener;
import app.async.DocNameCallback;
import app.async.CreateFolderListener3;
import app.async.DocOpenHandler;
import app.async.DocListPasswordListener;
import app.async.MoreMenuDispatcher;
import app.util.FileSizeUtils;
import app.async.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.text.InputType;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.MergePopup;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.DocListReloadListView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ReloadListView;

import com.obmeren.publicklib.model.UserResultData;
import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class DocListMoreActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    public static final int defaultRefreshCode = 0;
    /**
     * Folder whose contents are listed; refreshList also publishes it under doc_save_path in the
     * shared params each time it runs.
     */
    public String currentPath;
    /**
     * Storage data root from StorageUtils.getDataPath(""); it is removed from paths to build short
     * titles, so the root itself is shown as "/".
     */
    public String rootPath;
    /**
     * Folders entered so far, with the last entry always equal to currentPath; onCreate seeds it
     * with open_list_path and onBackPressed pops it until one entry remains.
     */
    public List<String> pathStack;
    public DocListReloadListView docListView;
    public boolean selectAllChecked;
    /**
     * Both stay -1 until openCamera lacks permissions, then hold the camera type and pintu value
     * to replay once request code 2 is granted.
     */
    public int pendingCameraType = -1;
    public int pendingPintuMode = -1;
    /**
     * List walked by index in verifyFolderPasswords; every caller assigns a fresh list right
     * before starting the walk at index 0.
     */
    public List<String> selectedPaths;
    /**
     * Path used outside edit mode by getSelectedPaths and always by runExportAction.
     */
    public String singlePath;
    /**
     * Handler for each row's "more" button; it does nothing in edit mode and uses the row's JSON
     * tag to choose between the folder popup and the document OptionsDialog.
     */
    public View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (DocListMoreActivity.this.docListView.getEditMode()) {
                return;
            }
            // The tag is the row's JSONObject; is_folder 1 marks a folder, any other value is
            // treated as a document.
            JSONObject jsonObj = (JSONObject) v.getTag();
            try {
                if (jsonObj.getInt("is_folder") == 1) {
                    DocListMoreActivity.showItemMenu(DocListMoreActivity.this, v);
                } else {
                    DocListMoreActivity activity = DocListMoreActivity.this;
                    // The same tag is read again for the path; if "path" is missing the path
                    // becomes null and MoreMenuListener2 still receives it.
                    JSONObject docObj = (JSONObject) v.getTag();
                    String path;
                    try {
                        path = docObj.getString("path");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        path = null;
                    }
                    OptionsDialog menuDialog = new OptionsDialog(activity, docObj);
                    menuDialog.listener = new MoreMenuListener2(activity, path);
                    menuDialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * An empty stored password means the folder is open, so it is pushed onto pathStack and shown
     * at once. Otherwise the prompt's listener receives the password and path, and this method
     * changes no navigation state. Example: rootPath "/data/docs" and path "/data/docs/Work" give
     * "/Work" in the prompt; the root itself gives "/".
     */
    public static void openFolder(DocListMoreActivity activity, String normalStorePath) {
        String folderPassword = FileSizeUtils.getFolderPassword(activity, normalStorePath);
        String folderPathSimpleShow = normalStorePath.replace(activity.rootPath, "");
        if (folderPathSimpleShow.equals("")) {
            folderPathSimpleShow = "/";
        }
        if (!folderPassword.equals("")) {
            DialogInputMore dialogInput = new DialogInputMore(activity);
            dialogInput.titleText = activity.getString(R.string.input_title_password_confirm);
            dialogInput.contentText = activity.getString(R.string.input_content_password_confirm).replace("%t", folderPathSimpleShow);
            dialogInput.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, activity.getString(R.string.input_hint_password_confirm), "");
            dialogInput.listener = new DocListPasswordListener(activity, folderPassword, normalStorePath, dialogInput);
            dialogInput.show();
        } else {
            activity.pathStack.add(normalStorePath);
            activity.currentPath = normalStorePath;
            activity.refreshList();
        }
    }

    /**
     * Builds a six-entry popup anchored at the center of the pressed view; MoreMenuSubListener
     * receives the folder path and handles the chosen entry.
     */
    public static void showItemMenu(DocListMoreActivity activity, View v) {
        String path = null;
        JSONObject jsonObj = (JSONObject) v.getTag();
        try {
            path = jsonObj.getString("path");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // path stays null when the tag has no "path" field, and that null is passed on to
        // getFolderPassword.
        boolean needUnlock = !FileSizeUtils.getFolderPassword(activity.mActivity, path).equals("");
        List<String> items = new ArrayList();
        items.add(activity.getString(R.string.text_rename));
        items.add(activity.getString(R.string.btn_remove));
        items.add(activity.getString(R.string.text_move));
        // The fourth entry depends on the stored password: a locked folder offers unlock, an open
        // one offers lock.
        if (needUnlock) {
            items.add(activity.getString(R.string.str_unlock));
        } else {
            items.add(activity.getString(R.string.text_lock));
        }
        items.add(activity.getString(R.string.export_all));
        items.add(activity.getString(R.string.export_all_folder));
        Point itemCenter = StorageUtils.getViewCenter(v);
        PopupListDialog popup = new PopupListDialog(activity, (ArrayList) items, -1, itemCenter.x, itemCenter.y);
        popup.listener = new MoreMenuSubListener(activity, path);
        popup.show();
    }

    /**
     * Non-VIP users only get the upgrade dialog. For VIP users the image files under singlePath
     * are gathered first; action 2 exports that list, 1 zips and shares it through pdfPathList, 3
     * exports the whole folder, and any other value does nothing after gathering.
     */
    public static void runExportAction(DocListMoreActivity activity, int action) {
        if (activity.isVipUser()) {
            List<String> paths = new ArrayList();
            BaseActivity.collectImageFiles(activity.singlePath, (ArrayList<String>) paths);
            if (action == 2) {
                activity.exportFiles((ArrayList) paths);
            } else if (action == 1) {
                activity.pdfPathList = paths; activity.zipAndShare(null);
            } else if (action == 3) {
                activity.exportFolder(activity.singlePath);
            }
        } else {
            activity.showVipDialog("VIP_FROM_EXPORT_ALL_FILES", activity.getString(R.string.upgrade_vip_normal_msg));
        }
    }

    /**
     * One-field name prompt prefilled with FileSizeUtils.getDefaultMergeName(); DocNameCallback
     * gets the documents and isAddPdf and does the merge once a name is confirmed.
     */
    public static void showMergeNameDialog(DocListMoreActivity activity, List<JSONObject> docs, boolean isAddPdf) {
        DialogInputMore inputDialog = new DialogInputMore(activity);
        inputDialog.titleText = activity.getString(R.string.text_rename);
        inputDialog.addItem(activity.getString(R.string.input_hint_merge), FileSizeUtils.getDefaultMergeName());
        inputDialog.listener = new DocNameCallback(activity, inputDialog, docs, isAddPdf);
        inputDialog.show();
    }

    /**
     * Needs both camera and write-storage permission. With both, it stores a camera_format JSON
     * (id 0, the type, more 0, and pintu only when pinTuType is above 0) in the shared params and
     * starts CameraActivity. Example: the ea button calls openCamera(2, 0), so pintu is left out.
     * Without both, it requests permissions with code 2 and saves the arguments.
     */
    public final void openCamera(int type, int pinTuType) {
        if (EasyPermissions.hasPermissions(this, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            try {
                JSONObject ccFormat = new JSONObject();
                ccFormat.put("id", 0);
                ccFormat.put("type", type);
                ccFormat.put("more", 0);
                if (pinTuType > 0) {
                    ccFormat.put("pintu", pinTuType);
                }
                MainActivity.getParams(this).put("camera_format", ccFormat);
                startActivity(new Intent(this, CameraActivity.class));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        FileSizeUtils.requestPermission(this, 2);
        this.pendingCameraType = type;
        this.pendingPintuMode = pinTuType;
    }

    /**
     * Counts document rows flagged as selected, and how many of them have a stored password.
     * Example: 3 selected with 1 locked puts 3 in the title, labels the c1 bar's button as unlock
     * and shows the bar at full alpha. With 0 selected the bar drops to 0.3 alpha and its children
     * are disabled.
     */
    public final void updateSelectionUi() {
        int totalSelected = 0;
        int needUnlock = 0;
        try {
            // A JSONException stops the loop early and the UI then shows the counts reached so
            // far.
            for (JSONObject json : this.docListView.items) {
                if (json.getInt("is_folder") == 0 && json.getInt("selected") == 1) {
                    totalSelected++;
                    if (!FileSizeUtils.getFolderPassword(this, json.getString("path")).equals("")) {
                        needUnlock++;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a6k)).setText(getString(R.string.image_to_text_select).replace("%t", totalSelected + ""));
        ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c1).findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a9k)).setText(needUnlock > 0 ? R.string.str_unlock : R.string.text_lock);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c1).setAlpha(totalSelected > 0 ? 1.0f : 0.3f);
        StorageUtils.setChildrenEnabled((ViewGroup) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c1), totalSelected > 0);
    }

    /**
     * Outside edit mode the result is just singlePath. In edit mode it holds every selected
     * document in list order; folder rows are never included, even when a long press has flagged
     * them as selected.
     */
    public final List<String> getSelectedPaths() {
        List<String> paths = new ArrayList();
        if (!this.docListView.getEditMode()) {
            paths.add(this.singlePath);
            return paths;
        }
        try {
            for (JSONObject json : this.docListView.items) {
                if (json.getInt("is_folder") == 0 && json.getInt("selected") == 1) {
                    paths.add(json.getString("path"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * Stores the order through FileSizeUtils.saveInt under last_order, then maps it to a field and
     * a direction. Example: order 3 gives title with reverse 1, order 1 gives date_edit with
     * reverse 1, and 0 or any unknown value gives date_edit with reverse 0.
     */
    public final void sortDocs(int order) {
        FileSizeUtils.saveInt(this, "last_order", order);
        // 0: edit date, 1: edit date reversed, 2: title A-Z, 3: title Z-A
        int reverse = order == 1 ? 1 : 0;
        String field = "date_edit";
        if (order == 2) {
            field = "title";
            reverse = 0;
        }
        if (order == 3) {
            field = "title";
            reverse = 1;
        }
        DocComparator comparator = new DocComparator();
        comparator.sortOrder = reverse;
        comparator.sortField = field;
        // Sorts the list the adapter shows in place, so the notify right after is enough to redraw
        // it.
        Collections.sort(this.docListView.items, comparator);
        this.docListView.adapter.notifyDataSetChanged();
    }

    /**
     * Sets the title to currentPath minus rootPath, then refills the rows from
     * StorageUtils.listDocuments and sorts them with the last_order value from the user_settings
     * preferences.
     */
    public final void refreshList() {
        MainActivity.getParams(this).put("doc_save_path", this.currentPath);
        String folderName = this.currentPath.replace(this.rootPath, "");
        if (folderName.equals("")) {
            folderName = "/";
        }
        ((TextView) findViewById(R.id.text_title)).setText(folderName);
        JSONArray docList = StorageUtils.listDocuments(this, this.currentPath);
        // A null listing returns before the rows change, so the previous items stay and
        // finishRefresh is not called.
        if (docList == null) {
            return;
        }
        // The list is cleared and refilled in place; a JSONException part way leaves only the rows
        // added before it.
        this.docListView.items.clear();
        try {
            int i = 0;
            while (i < docList.length()) {
                this.docListView.items.add(docList.getJSONObject(i));
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.docListView.adapter.notifyDataSetChanged();
        // The sort is applied again after every reload, so the order chosen in the sort menu
        // survives refreshes and folder changes.
        sortDocs(getSharedPreferences("user_settings", Context.MODE_PRIVATE).getInt("last_order", 0));
        this.docListView.finishRefresh();
    }

    /**
     * Only write-storage permission is checked here, unlike openCamera, which also needs the
     * camera.
     */
    public final void openImageSelect() {
        if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            startActivity(new Intent(this, ImageSelectInterfaceActivity.class));
        } else {
            FileSizeUtils.requestStoragePermission(this.mActivity);
        }
    }

    public final void setEditModeUi(boolean editMode) {
        this.docListView.setEditMode(editMode);
        // The edit bars replace the normal bar, and the normal bar returns when edit mode ends.
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a7y).setVisibility(editMode ? View.VISIBLE : View.GONE);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c1).setVisibility(editMode ? View.VISIBLE : View.GONE);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bt).setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    /**
     * The acx button only closes the popup; acu and acv both close it and open the name dialog,
     * with isAddPdf false and true respectively.
     */
    public final void showMergePopup(final List<JSONObject> docs) {
        final MergePopup popup = new MergePopup(this);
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
                DocListMoreActivity.showMergeNameDialog(DocListMoreActivity.this, docs, false);
            }
        });
        popup.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.acv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss(true);
                DocListMoreActivity.showMergeNameDialog(DocListMoreActivity.this, docs, true);
            }
        });
        popup.showPopupWindow();
    }

    /**
     * The password walk over getSelectedPaths (the menu's singlePath outside edit mode) before the
     * item menus' handlers run.
     */
    public final void checkPasswordsThen(Handler handler) {
        // A fresh selection replaces any list left from an earlier walk before index 0 is checked.
        this.selectedPaths = getSelectedPaths();
        verifyFolderPasswords(0, handler);
    }

    // Asks for the password of each locked path in turn, then signals the action handler.
    public final void verifyFolderPasswords(final int index, final Handler action) {
        // Walks selectedPaths recursively from index. Open paths pass straight on, and a locked
        // path shows a prompt that moves on only after a matching entry. Example: [A locked, B
        // open] prompts for A; a correct entry calls index 1, B has no password and is last, so
        // message 1 goes to the handler. A wrong entry only shows a toast and the same prompt
        // stays open.
        final String folderPath = this.selectedPaths.get(index);
        final String password = FileSizeUtils.getFolderPassword(this, folderPath);
        if (password.equals("")) {
            if (index == this.selectedPaths.size() - 1) {
                action.sendEmptyMessage(1);
            } else {
                verifyFolderPasswords(index + 1, action);
            }
            return;
        }
        final DialogInputMore dialogPassword = new DialogInputMore(this);
        dialogPassword.titleText = getString(R.string.input_title_password_confirm);
        // The prompt shows just the file name of the locked path, not its folder.
        dialogPassword.contentText = getString(R.string.input_content_password_confirm).replace("%t", StorageUtils.getFileName(folderPath));
        dialogPassword.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(R.string.input_hint_password_confirm), "");
        dialogPassword.listener = new DialogInputMore.OnConfirmListener() {
            @Override
            public void onConfirm(ArrayList<String> result) {
                // The first input field must equal the stored password exactly.
                if (result.get(0).equals(password)) {
                    if (index == DocListMoreActivity.this.selectedPaths.size() - 1) {
                        action.sendEmptyMessage(1);
                    } else {
                        DocListMoreActivity.this.verifyFolderPasswords(index + 1, action);
                    }
                    // The next prompt, or the handler message, is triggered before this prompt is
                    // dismissed.
                    dialogPassword.dismiss();
                    return;
                }
                Toast.makeText(DocListMoreActivity.this, R.string.input_password_confirm_error, Toast.LENGTH_SHORT).show();
            }
        };
        dialogPassword.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 500 is the one used when MergeSortActivity is started from the bv button.
        super.onActivityResult(requestCode, resultCode, data);
        // A missing data extra is ignored.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            String jsonStr = data.getStringExtra("data");
            if (jsonStr != null) {
                // The returned "data" extra is parsed with Gson as a list of document JSON
                // objects, then edit mode is left before the merge popup is shown.
                List<JSONObject> docs = (List) new Gson().fromJson(jsonStr, new TypeToken<List<JSONObject>>() {
                }.getType());
                setEditModeUi(false);
                showMergePopup(docs);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (this.docListView.getEditMode()) {
            setEditModeUi(false);
        } else if (this.pathStack.size() > 1) {
            // Example: a stack of [root, root/A, root/A/B] becomes [root, root/A], and root/A is
            // listed again.
            this.pathStack.remove(this.pathStack.size() - 1);
            this.currentPath = this.pathStack.get(this.pathStack.size() - 1);
            refreshList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The id checks are separate ifs rather than else-ifs; each view id matches at most one of
        // them.
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.f4) {
            // New folders are allowed for VIP users or while folderCount is at most
            // VipConfig.vipFolderCount. Otherwise the upgrade dialog is shown with that limit.
            if (UserResultData.isVip() || DocListActivity.folderCount <= VipConfig.vipFolderCount) {
                DialogInputMore newFolderDialog = new DialogInputMore(this);
                newFolderDialog.titleText = getString(R.string.input_title_new_folder);
                newFolderDialog.addItem(getString(R.string.input_hint_new_folder), "");
                newFolderDialog.listener = new CreateFolderListener3(this, newFolderDialog);
                newFolderDialog.show();
            } else {
                // String.format puts VipConfig.vipFolderCount into the folder-limit message.
                showVipDialog("VIP_FROM_FOLDER", String.format(this.mActivity.getString(R.string.a_v_content_folder), new Object[]{Integer.valueOf(VipConfig.vipFolderCount)}));
            }
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.f2) {
            // The four entries are listed in the same order as the sortDocs codes 0 to 3; the
            // stored last_order is passed with them and MoreMenuDispatcher handles the choice.
            List<String> menuItems = new ArrayList();
            menuItems.add(getString(R.string.alert_order_edit));
            menuItems.add(getString(R.string.alert_order_create));
            menuItems.add(getString(R.string.alert_order_az));
            menuItems.add(getString(R.string.alert_order_za));
            int lastSort = getSharedPreferences("user_settings", Context.MODE_PRIVATE).getInt("last_order", 0);
            Point itemCenter = StorageUtils.getViewCenter(findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.f2));
            PopupListDialog listPopup = new PopupListDialog(this, (ArrayList) menuItems, lastSort, itemCenter.x, itemCenter.y);
            listPopup.listener = new MoreMenuDispatcher(this);
            listPopup.show();
        }
        if (v.getId() == R.id.btn_cancle) {
            setEditModeUi(false);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ht) {
            // Select-all flips one shared flag and applies it only to document rows; folder rows
            // keep their selected value.
            this.selectAllChecked = !this.selectAllChecked;
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.q5)).setImageResource(this.selectAllChecked ? R.drawable.draw_check_radio_func_selected : R.drawable.draw_check_radio_func_unselected);
            try {
                for (JSONObject json : this.docListView.items) {
                    if (json.getInt("is_folder") == 0) {
                        json.put("selected", this.selectAllChecked ? 1 : 0);
                    }
                }
                this.docListView.adapter.notifyDataSetChanged();
                updateSelectionUi();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.bz) {
            // Share, remove, lock, move and export all run the same way: build the Handler,
            // collect the paths, then let the password walk decide whether the Handler receives
            // message 1.
            DocShowHandler shareAction = new DocShowHandler(this, "");
            this.selectedPaths = getSelectedPaths();
            verifyFolderPasswords(0, shareAction);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.bx) {
            DocRemoveHandler removeAction = new DocRemoveHandler(this);
            this.selectedPaths = getSelectedPaths();
            verifyFolderPasswords(0, removeAction);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.bu) {
            DocListPasswordHandler lockAction = new DocListPasswordHandler(this);
            this.selectedPaths = getSelectedPaths();
            verifyFolderPasswords(0, lockAction);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.bw) {
            DocMoveHandler moveAction = new DocMoveHandler(this);
            this.selectedPaths = getSelectedPaths();
            verifyFolderPasswords(0, moveAction);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.by) {
            DocLoadHandler exportAction = new DocLoadHandler(this);
            this.selectedPaths = getSelectedPaths();
            verifyFolderPasswords(0, exportAction);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ea) {
            // The camera button always passes type 2 with no pintu value.
            openCamera(2, 0);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.hb) {
            openImageSelect();
        }
        // Collects the selected document rows as JSON and sends them to MergeSortActivity as the
        // Gson "data" extra, with type 2, the same type onMergeEvent accepts; the reordered result
        // comes back on request code 500.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.bv) {
            Intent intent = new Intent(this, MergeSortActivity.class);
            List<JSONObject> docs = new ArrayList();
            try {
                for (JSONObject json : this.docListView.items) {
                    if (json.getInt("is_folder") == 0 && json.getInt("selected") == 1) {
                        docs.add(json);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("data", new Gson().toJson(docs));
            intent.putExtra("type", 2);
            startActivityForResult(intent, 500);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.j);
        FileSizeUtils.setupToolbar(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.f4).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.f2).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bz).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bx).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bu).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bw).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.by).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ea).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hb).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ht).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bv).setOnClickListener(this);
        this.docListView = (DocListReloadListView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.vo);
        this.docListView.setMoreClickListner(this.moreClickListener);
        this.docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row id is used as an index into items; an empty or null list ignores the
                // tap.
                if (DocListMoreActivity.this.docListView.items != null && DocListMoreActivity.this.docListView.items.size() != 0) {
                    try {
                        final JSONObject jsonObj = DocListMoreActivity.this.docListView.items.get((int) id);
                        if (jsonObj.getInt("is_folder") == 1) {
                            // Folder taps open the folder only outside edit mode; in edit mode
                            // folders cannot be selected by tapping.
                            if (!DocListMoreActivity.this.docListView.getEditMode()) {
                                DocListMoreActivity.openFolder(DocListMoreActivity.this, jsonObj.getString("path"));
                                return;
                            }
                            return;
                        }
                        if (DocListMoreActivity.this.docListView.getEditMode()) {
                            // In edit mode a tap flips the selected flag between 0 and 1 and
                            // updates that row's check image directly, without redrawing the whole
                            // list.
                            int checked = jsonObj.getInt("selected") == 1 ? 0 : 1;
                            jsonObj.put("selected", checked);
                            ((ImageView) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.pk)).setImageResource(checked == 0 ? R.drawable.draw_check_radio_func_unselected : R.drawable.draw_check_radio_func_selected);
                            DocListMoreActivity.this.updateSelectionUi();
                        } else {
                            // Outside edit mode a document opens only through the password walk,
                            // with a one-entry selectedPaths, so DocOpenHandler waits for any
                            // locked path to be unlocked.
                            String path = jsonObj.getString("path");
                            List<String> paths = new ArrayList<>();
                            DocListMoreActivity.this.selectedPaths = paths;
                            paths.add(path);
                            DocListMoreActivity.this.verifyFolderPasswords(0, new DocOpenHandler(DocListMoreActivity.this, path));
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        });
        this.docListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A long press in edit mode is not consumed and changes no selection.
                if (DocListMoreActivity.this.docListView.getEditMode()) {
                    return false;
                }
                try {
                    JSONObject jsonObj = DocListMoreActivity.this.docListView.items.get((int) id);
                    // selected is set before the folder check, so a long-pressed folder stays
                    // flagged but edit mode is not entered for it.
                    jsonObj.put("selected", 1);
                    if (jsonObj.getInt("is_folder") == 1) {
                        return true;
                    }
                    // Entering edit mode this way starts the selection with the pressed document
                    // already checked and counted.
                    DocListMoreActivity.this.setEditModeUi(true);
                    ((ImageView) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.pk)).setImageResource(R.drawable.draw_check_radio_func_selected);
                    DocListMoreActivity.this.updateSelectionUi();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            }
        });
        this.docListView.setonRefreshListener(new ReloadListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads the current folder; loading more pages is not
                // supported.
                DocListMoreActivity.this.refreshList();
            }

            @Override
            public void onLoadMore() {
            }
        });
        this.rootPath = StorageUtils.getDataPath("");
        this.currentPath = (String) MainActivity.getParams(this).get("open_list_path");
        this.pathStack = new ArrayList();
        this.pathStack.add(this.currentPath);
        refreshList();
        // refreshList has already sorted once; this applies the same stored order a second time.
        sortDocs(getSharedPreferences("user_settings", Context.MODE_PRIVATE).getInt("last_order", 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileSizeUtils.release(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMergeEvent(MergeEvent event) {
        if (event.items != null && event.type == 2) {
            setEditModeUi(false);
            showMergePopup(event.items);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        StringUtils.logInt("requestCode = ", requestCode);
        if (perms != null && perms.size() > 0) {
            for (String perm : perms) {
                if ("android.permission.CAMERA".equals(perm)) {
                    FileSizeUtils.showToast(this, "相机权限被拒绝，应用将无法拍照");
                    return;
                } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(perm)) {
                    FileSizeUtils.showToast(this, "存储权限被拒绝");
                    return;
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        String[] requiredPerms;
        if (requestCode == 2) {
            StringUtils.logInt("requestCode = ", requestCode);
            requiredPerms = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
            if (EasyPermissions.hasPermissions(this.mActivity, requiredPerms)) {
                openCamera(this.pendingCameraType, this.pendingPintuMode);
            }
        } else if (requestCode == 3) {
            StringUtils.logInt("requestCode = ", requestCode);
            requiredPerms = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
            if (EasyPermissions.hasPermissions(this.mActivity, requiredPerms)) {
                openImageSelect();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into the onPermissionsGranted and
        // onPermissionsDenied callbacks above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded every time the screen returns, so changes made in camera, merge or
        // other screens show up.
        refreshList();
    }
}

/*
 * Keeps a folder stack (pathList, whose last entry is currentDir) and the list view's JSON items,
 * whose "selected" flags mark cards in edit mode. Row taps, long presses and the bottom bar feed
 * their actions into postHandler. postHandler snapshots the selection into selectedPaths, and
 * verifyPassword walks it, asking for each locked path's password before sending message 1 to the
 * action's Handler. Merging goes out to MergeSortActivity with type 3 and comes back as an
 * activity result or a MergeEvent; both end in the merge popup and then the naming dialog. Back
 * leaves edit mode first, then unwinds the folder stack.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.CardBagCreateListener;
import app.async.CardBagDeleteHandler;
import app.async.CardBagExportStartHandler;
import app.async.CardBagMenuListener;
import app.async.CardBagMoveHandler2;
import app.async.CardBagOpenHandler;
import app.async.CardBagOptionListener;
import app.async.CardBagPasswordListener;
import app.async.CardBagSelectListener;
import app.async.CreateFolderCallback;
import app.async.OpenPathHandler;
import app.dialogs.OptionsDialog;
import app.dialogs.PopupListDialog;
import app.event.MergeEvent;
import app.storage.StorageUtils;
import app.util.FileSizeUtils;
import app.util.ImageFileUtils;
import app.util.AppUtils;
import app.util.PrefsUtils;

import android.text.InputType;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.MergePopup;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.DocListReloadCardBagListView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ReloadListView;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.google.gson.Gson;
import com.obmeren.publicklib.model.PubDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The card bag: the folder named R.string.cardBag in the document list, with one folder per card
 * type. It lists a folder like DocListMoreActivity; a card opens in ImagePintuActivity (an ID
 * photo folder in ZjzSaveActivity), a new card is taken with the camera in card mode, and the
 * item menus and the selection bar run the CardBag handlers, each after the password walk.
 */
public class DocListMoreCardBagActivity extends BaseActivity implements View.OnClickListener {
    /** Request code of the merge order screen. */
    public static int requestCode = 500;
    /** The folder listed; pathList ends with it. */
    public String currentDir;
    /** The item the menus act on, the single target outside edit mode. */
    public String currentPath;
    /**
     * The stack starts with one folder in onCreate, grows in openFolder and shrinks in
     * onBackPressed, never below that first entry.
     */
    public List<String> pathList = new ArrayList<>();
    /**
     * Snapshot taken by postHandler. verifyPassword reads it by index across dialog callbacks, so
     * it must stay unchanged while a password walk is running.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /** The card type given to the camera and to the card screen, -1 for any. */
    public int cardBagType = -1;
    /**
     * Its items are the JSONObjects from StorageUtils.listDocuments, read here through "path",
     * "is_folder" and "selected".
     */
    public DocListReloadCardBagListView listView;

    public final View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In edit mode the item menus stay closed; taps then only toggle selection.
            if (listView.getEditMode()) {
                return;
            }
            JSONObject item = (JSONObject) v.getTag();
            String path = item.optString("path");
            // Folders get a six-entry popup anchored at the button's centre. Its fourth entry
            // reads lock or unlock, depending on whether a password is stored for the folder.
            if (item.optInt("is_folder") == 1) {
                ArrayList<String> items = new ArrayList<>();
                items.add(getString(R.string.text_rename));
                items.add(getString(R.string.btn_remove));
                items.add(getString(R.string.text_move));
                items.add(getString(PrefsUtils.getPassword(DocListMoreCardBagActivity.this, path).equals("") ? R.string.text_lock : R.string.str_unlock));
                items.add(getString(R.string.export_all));
                items.add(getString(R.string.export_all_folder));
                Point center = ImageFileUtils.getViewCenter(v);
                PopupListDialog popup = new PopupListDialog(DocListMoreCardBagActivity.this, items, -1, center.x, center.y);
                popup.listener = new CardBagOptionListener(DocListMoreCardBagActivity.this, path);
                popup.show();
            } else {
                // Cards get an OptionsDialog built from the row's own JSON, with
                // CardBagMenuListener acting on this path.
                OptionsDialog dialog = new OptionsDialog(DocListMoreCardBagActivity.this, item);
                dialog.listener = new CardBagMenuListener(DocListMoreCardBagActivity.this, path);
                dialog.show();
            }
        }
    };

    /**
     * Export of the menu's folder: 2 as PDF, 3 the whole folder; VIP only, like the document list.
     */
    public static void exportAs(DocListMoreCardBagActivity activity, int type) {
        // Non-VIP users only see the upgrade dialog; nothing is collected or exported.
        if (!activity.isVipUser()) {
            activity.showVipDialog("VIP_FROM_EXPORT_ALL_FILES", activity.getString(R.string.upgrade_vip_normal_msg));
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        // Image files under currentPath are collected before the type is checked; any type other
        // than 2 or 3 exports nothing.
        BaseActivity.collectImageFiles(activity.currentPath, paths);
        if (type == 2) {
            activity.exportFiles(paths);
        } else if (type == 3) {
            activity.exportFolder(activity.currentPath);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_bag_list);
        listView = findViewById(R.id.card_bag_list);
        listView.setMoreClickListner(moreClickListener);
        // Pull-to-refresh relists the current folder. Load-more has nothing to fetch, because
        // refreshList lists the whole folder at once.
        listView.setonRefreshListener(new ReloadListView.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id is the row's index in items (position also counts the pull header).
                if (id < 0 || id >= listView.items.size()) {
                    return;
                }
                JSONObject item = (JSONObject) listView.items.get((int) id);
                String path = item.optString("path");
                if (listView.getEditMode()) {
                    // In edit mode only cards flip between 0 and 1; a tap on a folder neither
                    // selects nor opens it.
                    if (item.optInt("is_folder") == 0) {
                        try {
                            item.put("selected", item.optInt("selected") == 1 ? 0 : 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listView.refresh();
                    }
                } else if (item.optInt("is_folder") == 1) {
                    openFolder(path);
                } else {
                    // currentPath is set first because postHandler uses it as the single selected
                    // path outside edit mode. The card therefore opens only after its password, if
                    // it has one, is given.
                    currentPath = path;
                    postHandler(new OpenPathHandler(DocListMoreCardBagActivity.this, path));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getEditMode() || id < 0 || id >= listView.items.size()) {
                    return false;
                }
                JSONObject item = (JSONObject) listView.items.get((int) id);
                // A long press on a card preselects it and enters edit mode. On a folder the press
                // is consumed but changes nothing. In edit mode, or for an out-of-range id, it is
                // not consumed.
                if (item.optInt("is_folder") == 0) {
                    try {
                        item.put("selected", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The flag just set survives, because only leaving edit mode clears flags.
                    setEditMode(true);
                }
                return true;
            }
        });
        // The toolbar and selection-bar buttons all go through this activity's onClick.
        for (int id : new int[]{R.id.btn_back, R.id.card_bag_new, R.id.card_bag_folder, R.id.card_bag_share,
                R.id.card_bag_save, R.id.card_bag_delete, R.id.card_bag_move, R.id.card_bag_merge, R.id.card_bag_cancel}) {
            findViewById(id).setOnClickListener(this);
        }
        // A folder passed in as open_list_path takes precedence; otherwise the card bag folder
        // under the JSON data root is used.
        currentDir = (String) MainActivity.getParams(this).get("open_list_path");
        if (currentDir == null) {
            currentDir = ImageFileUtils.getJsonDataPath(getString(R.string.cardBag));
        }
        // This entry is the bottom of the stack, which back never removes.
        pathList.add(currentDir);
        // onResume, which always follows, lists currentDir.
        AppUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with AppUtils.register in onCreate, which lets onMerge receive events.
        AppUtils.unregisterEvents(this);
    }

    /** The order chosen on the merge screen (type 3, this screen's), as the other lists get it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMerge(MergeEvent event) {
        // Only type 3 belongs to this screen; events of other types, and events with a null list,
        // are ignored.
        if (event.items != null && event.type == 3) {
            setEditMode(false);
            showMergePopup(event.items);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relisting on every resume picks up changes made while another screen, such as the
        // camera, was in front.
        refreshList();
    }

    /** Lists currentDir, folders (one per card type) first. */
    public final void refreshList() {
        ((TextView) findViewById(R.id.text_title)).setText(new File(currentDir).getName());
        // A null result leaves the list empty rather than failing.
        JSONArray docs = StorageUtils.listDocuments(this, currentDir);
        listView.items.clear();
        if (docs != null) {
            for (int i = 0; i < docs.length(); i++) {
                listView.items.add(docs.optJSONObject(i));
            }
        }
        listView.refresh();
        // Ends the pull animation even when the refresh came from resume or navigation.
        listView.finishRefresh();
    }

    public final void openFolder(String path) {
        // A folder without a password is entered at once. A locked one is entered only through
        // CardBagPasswordListener, which gets the expected password and the path.
        String password = FileSizeUtils.getFolderPassword(this, path);
        if (password.equals("")) {
            pathList.add(path);
            currentDir = path;
            refreshList();
            return;
        }
        DialogInputMore dialog = new DialogInputMore(this);
        dialog.titleText = getString(R.string.input_title_password_confirm);
        dialog.contentText = getString(R.string.input_content_password_confirm).replace("%t", new File(path).getName());
        dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(R.string.input_hint_password_confirm), "");
        dialog.listener = new CardBagPasswordListener(this, password, path, dialog);
        dialog.show();
    }

    /** The selected cards in edit mode, else the item the menu was opened on. */
    public final List<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        // Outside edit mode the list holds exactly one entry, currentPath.
        if (!listView.getEditMode()) {
            paths.add(currentPath);
            return paths;
        }
        for (Object o : listView.items) {
            JSONObject item = (JSONObject) o;
            // Folders never count as selected, whatever their flag.
            if (item.optInt("is_folder") == 0 && item.optInt("selected") == 1) {
                paths.add(item.optString("path"));
            }
        }
        return paths;
    }

    /**
     * Runs handler once the password of every selected path has been given; nothing runs while
     * the selection is empty.
     */
    public final void postHandler(Handler handler) {
        selectedPaths = new ArrayList<>(getSelectedPaths());
        // An empty selection never reaches the handler, so the action silently does nothing.
        if (selectedPaths.size() > 0) {
            verifyPassword(0, handler);
        }
    }

    /**
     * Steps through selectedPaths from index, recursing straight past unlocked paths and waiting
     * on a dialog for locked ones; message 1 goes to handler once the last index is passed.
     * Example: with three paths and only the second locked, index 0 recurses to 1 and waits for
     * its password. A match recurses to 2, which equals size minus 1, so the handler fires.
     */
    public final void verifyPassword(final int index, final Handler handler) {
        final String path = selectedPaths.get(index);
        final String password = PrefsUtils.getPassword(this, path);
        if (password.equals("")) {
            if (index == selectedPaths.size() - 1) {
                handler.sendEmptyMessage(1);
            } else {
                verifyPassword(index + 1, handler);
            }
            return;
        }
        final DialogInputMore dialog = new DialogInputMore(this);
        dialog.titleText = getString(R.string.input_title_password_confirm);
        dialog.contentText = getString(R.string.input_content_password_confirm).replace("%t", new File(path).getName());
        dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(R.string.input_hint_password_confirm), "");
        dialog.listener = new DialogInputMore.OnConfirmListener() {
            @Override
            public void onConfirm(ArrayList<String> list) {
                // A wrong entry shows a toast and leaves the dialog open; the walk continues only
                // on an exact match.
                if (!list.get(0).equals(password)) {
                    Toast.makeText(DocListMoreCardBagActivity.this, R.string.input_password_confirm_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                if (index == selectedPaths.size() - 1) {
                    handler.sendEmptyMessage(1);
                } else {
                    verifyPassword(index + 1, handler);
                }
            }
        };
        dialog.show();
    }

    public final void setEditMode(boolean editMode) {
        // Leaving edit mode clears every item's flag, folders included, before the view redraws;
        // entering it keeps existing flags.
        if (!editMode) {
            for (Object o : listView.items) {
                try {
                    ((JSONObject) o).put("selected", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        listView.setEditMode(editMode);
        // The selection bar is visible only in edit mode.
        findViewById(R.id.card_bag_bar).setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    /** Takes a new card of the type at index of the card type list. */
    public final void selectTab(int index) {
        // The index is stored here and also passed to CameraActivity as the cardBagType extra.
        cardBagType = index;
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("cardBagType", index);
        startActivity(intent);
    }

    public final void showMergePopup(final List<JSONObject> docs) {
        final MergePopup popup = new MergePopup(this);
        popup.setPopupGravity(Gravity.BOTTOM);
        // One button closes the popup. The other two both close it animated and open the naming
        // dialog, one with deleteSource false and one with true.
        popup.findViewById(R.id.acx).setOnClickListener(new MergePopupCloseListener(popup));
        popup.findViewById(R.id.acu).setOnClickListener(v -> {
            popup.dismiss(true);
            showMergeName(docs, false);
        });
        popup.findViewById(R.id.acv).setOnClickListener(v -> {
            popup.dismiss(true);
            showMergeName(docs, true);
        });
        popup.showPopupWindow();
    }

    public final void showMergeName(List<JSONObject> docs, boolean deleteSource) {
        DialogInputMore dialog = new DialogInputMore(this);
        dialog.titleText = getString(R.string.text_rename);
        // The name field is prefilled with the default merge name. CardBagCreateListener gets the
        // dialog, the ordered docs and the deleteSource choice.
        dialog.addItem(getString(R.string.input_hint_merge), FileSizeUtils.getDefaultMergeName());
        dialog.listener = new CardBagCreateListener(this, dialog, docs, deleteSource);
        dialog.show();
    }

    @Override
    public void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        // Only a RESULT_OK for this screen's request code that carries a resData extra is handled;
        // resData is a JSON list of the items to merge.
        if (request == requestCode && resultCode == RESULT_OK && data != null && data.getStringExtra("resData") != null) {
            List<JSONObject> docs = new Gson().fromJson(data.getStringExtra("resData"), new DocListMoreCardBagActivity$JsonObjectListType().getType());
            // Edit mode is left first, which clears the current list's flags before the popup
            // appears.
            setEditMode(false);
            showMergePopup(docs);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.card_bag_new) {
            ArrayList<String> types = new ArrayList<>();
            // The popup shows each card type's title in file order; an unreadable or invalid file
            // gives an empty popup.
            JSONArray formats = cardTypes();
            for (int i = 0; i < formats.length(); i++) {
                types.add(formats.optJSONObject(i).optString("title"));
            }
            Point center = ImageFileUtils.getViewCenter(v);
            PopupListDialog popup = new PopupListDialog(this, types, -1, center.x, center.y);
            popup.listener = new CardBagSelectListener(this);
            popup.show();
        } else if (id == R.id.card_bag_folder) {
            DialogInputMore dialog = new DialogInputMore(this);
            dialog.titleText = getString(R.string.input_title_new_folder);
            dialog.addItem(getString(R.string.input_hint_new_folder), "");
            dialog.listener = new CreateFolderCallback(this, dialog);
            dialog.show();
        } else if (id == R.id.card_bag_share) {
            // Share, save, delete and move each run their handler only after the selection passes
            // the password walk.
            postHandler(new CardBagOpenHandler(this, ""));
        } else if (id == R.id.card_bag_save) {
            postHandler(new CardBagExportStartHandler(this));
        } else if (id == R.id.card_bag_delete) {
            postHandler(new CardBagDeleteHandler(this));
        } else if (id == R.id.card_bag_move) {
            postHandler(new CardBagMoveHandler2(this));
        } else if (id == R.id.card_bag_merge) {
            // Unlike the other bar actions, merge collects the flagged cards itself and does not
            // go through postHandler.
            ArrayList<JSONObject> docs = new ArrayList<>();
            for (Object o : listView.items) {
                JSONObject item = (JSONObject) o;
                if (item.optInt("is_folder") == 0 && item.optInt("selected") == 1) {
                    docs.add(item);
                }
            }
            Intent intent = new Intent(this, MergeSortActivity.class);
            intent.putExtra("data", new Gson().toJson(docs));
            // Type 3 identifies this list; onMerge reacts only to events of that type.
            intent.putExtra("type", 3);
            startActivityForResult(intent, requestCode);
        } else if (id == R.id.card_bag_cancel) {
            setEditMode(false);
        }
    }

    /** The card types the camera knows (text_cache/formatdata, the English one outside Chinese). */
    public final JSONArray cardTypes() {
        // formatdata is used when language_cur equals language_cn; every other language reads
        // formatdata_en.
        String name = getString(R.string.language_cur).equals(getString(R.string.language_cn)) ? "formatdata" : "formatdata_en";
        try {
            return new JSONArray(ImageFileUtils.readFileText(PubDevice.getPath("text_cache/" + name)));
        } catch (Throwable e) {
            return new JSONArray();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first, then pops the stack and relists the parent, and closes the
        // screen only at the root. Example: with root, A and B open, back shows A, then root, then
        // finishes.
        if (listView.getEditMode()) {
            setEditMode(false);
        } else if (pathList.size() > 1) {
            pathList.remove(pathList.size() - 1);
            currentDir = pathList.get(pathList.size() - 1);
            refreshList();
        } else {
            super.onBackPressed();
        }
    }
}

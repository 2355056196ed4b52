/*
 * Lets the user pick a destination folder for documents passed in through MainActivity.getParams,
 * either moving or copying them. Browsing uses three fields together: rootPath is the fixed start,
 * pathStack records each folder entered with rootPath at the bottom, and currentPath always equals
 * the top of that stack. openFolder pushes a folder, the back handler pops one, and both call
 * refreshList to reload the rows. The confirm button then processes each selected path into
 * currentPath, shows a toast and closes the activity.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.MoveCreateFolderListener;
import app.async.DocMovePasswordListener;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;
import android.text.InputType;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.DocListReloadListView;

import com.me.maccount.R;
import com.obmeren.channel.bean.DocBean;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.UserResultData;

import cloud.belvenor.BelveNorManager;

import app.util.PrefsUtils;
import app.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocListMoveActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Absolute path of the folder on screen and the destination of the confirm step, which appends
     * "/" to it when comparing parents and building target paths.
     */
    public String currentPath;
    public boolean isCopy;
    public DocListReloadListView listView;
    /**
     * Source paths from the "move_item_list" parameter; openFolder checks only index 0 of this
     * list.
     */
    public List<String> movingPaths;
    public ArrayList pathStack;
    public String rootPath;

    /**
     * Enters folderPath unless it is the first selected item or is password protected. Example:
     * rootPath "/r" and folderPath "/r/Work" give the label "/Work", and folderPath "/r" gives
     * "/".
     */
    public static void openFolder(DocListMoveActivity docListMoveActivity, String folderPath) {
        if (docListMoveActivity.movingPaths.get(0).equals(folderPath)) {
            Toast.makeText(docListMoveActivity, R.string.move_to_cant, Toast.LENGTH_SHORT).show();
            return;
        }
        String password = PrefsUtils.getPassword(docListMoveActivity, folderPath);
        String shownPath = folderPath.replace(docListMoveActivity.rootPath, "");
        if (shownPath.equals("")) {
            shownPath = "/";
        }
        // With a stored password the folder is not entered here; the expected password and
        // folderPath go to the dialog listener, and the stack is left unchanged.
        if (!password.equals("")) {
            DialogInputMore dialogInputMore = new DialogInputMore(docListMoveActivity);
            dialogInputMore.titleText = docListMoveActivity.getString(R.string.input_title_password_confirm);
            dialogInputMore.contentText = docListMoveActivity.getString(R.string.input_content_password_confirm).replace("%t", shownPath);
            dialogInputMore.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, docListMoveActivity.getString(R.string.input_hint_password_confirm), "");
            dialogInputMore.listener = new DocMovePasswordListener(docListMoveActivity, password, folderPath, dialogInputMore);
            dialogInputMore.show();
            return;
        }
        // Push before setting currentPath so the top of the stack stays equal to currentPath.
        docListMoveActivity.pathStack.add(folderPath);
        docListMoveActivity.currentPath = folderPath;
        docListMoveActivity.refreshList();
    }

    /**
     * Shows currentPath relative to rootPath in the label and replaces the list rows with the
     * JSONArray returned by ImageFileUtils.listDocs.
     */
    public final void refreshList() {
        String shownPath = this.currentPath.replace(this.rootPath, "");
        if (shownPath.equals("")) {
            shownPath = "/";
        }
        ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aaa)).setText(shownPath);
        JSONArray docs = ImageFileUtils.listDocs(this, this.currentPath);
        // The old rows are cleared first; if a JSONException stops the loop, the rows read so far
        // stay and the adapter is still refreshed.
        this.listView.items.clear();
        try {
            for (int i = 0; i < docs.length(); i++) {
                this.listView.items.add(docs.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.listView.refreshAdapter();
    }

    @Override
    public final void onBackPressed() {
        // Example: with a stack of ["/r", "/r/A", "/r/A/B"], back pops to "/r/A" and reloads it.
        // At the root only the default back behaviour runs, which leaves the screen.
        if (this.pathStack.size() > 1) {
            this.pathStack.remove(this.pathStack.size() - 1);
            this.currentPath = (String) this.pathStack.get(this.pathStack.size() - 1);
            refreshList();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // These are separate ifs, not else-ifs; the view ids differ, so one click runs at most one
        // branch.
        if (view.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }
        // New-folder dialog with one text field of input type 0; creating the folder is left to
        // MoveCreateFolderListener.
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fx) {
            DialogInputMore dialogInputMore = new DialogInputMore(this);
            dialogInputMore.titleText = getString(R.string.input_title_new_folder);
            dialogInputMore.addItem(0, getString(R.string.input_hint_new_folder), "");
            dialogInputMore.listener = new MoveCreateFolderListener(this, dialogInputMore);
            dialogInputMore.show();
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.hq) {
            // Set only by the copy branch's JSONException handler, so a failed move never changes
            // the toast.
            boolean copyFailed = false;
            for (String itemPath : this.movingPaths) {
                // When moving, an item whose getParentDir equals currentPath plus "/" is skipped,
                // since it already sits there; when copying, every item is processed.
                if (!ImageFileUtils.getParentDir(itemPath).equals(this.currentPath + "/") || this.isCopy) {
                    String lastSegment = ImageFileUtils.getLastSegment(itemPath);
                    String baseSegment = lastSegment;
                    // Append a counter until the name is free in the target folder
                    for (int i = 1; ImageFileUtils.containsName(this.currentPath, lastSegment); i++) {
                        // The suffix is always added to the original name, so with "doc" and
                        // "doc_1" taken the result is "doc_2", not "doc_1_2".
                        lastSegment = baseSegment + "_" + i;
                    }
                    // The password is read under the source path before any move, so it can be
                    // stored again under the target path.
                    String password = PrefsUtils.getPassword(this, itemPath);
                    String targetPath = this.currentPath + "/" + lastSegment;
                    // Read before the move: the copy branch parses it, and the move branch passes
                    // it to processDocData after the file has moved.
                    String docText = ImageFileUtils.readFileText(itemPath);
                    // The synced document list is updated and pushed only when a source that reads
                    // as empty text (a folder) is moved, not copied. Only entries whose filePath
                    // matches the old relative path are changed.
                    if (!this.isCopy && Objects.equals(docText, "")) {
                        BelveNorManager manager = BelveNorManager.Holder.INSTANCE;
                        String token = UserResultData.getToken();
                        String oldRelativePath = DocBean.getPathRe(itemPath);
                        String newRelativePath = DocBean.getPathRe(targetPath);
                        List<DocBean> docList = manager.syncBean.docList;
                        // Point synced documents at the new location
                        for (int i = 0; i < docList.size(); i++) {
                            DocBean docBean = docList.get(i);
                            if (docBean.filePath.equals(oldRelativePath)) {
                                docBean.filePath = newRelativePath;
                            }
                        }
                        // The list is pushed whether or not any entry matched.
                        manager.pushCloudList(token);
                    }
                    if (this.isCopy) {
                        try {
                            // A copyable document must parse as a JSON object with an "img" array
                            // of image ids; each id maps to a file through getJsonImagePath.
                            JSONObject docJson = new JSONObject(docText);
                            JSONArray newImageIds = new JSONArray();
                            JSONArray imageIds = docJson.getJSONArray("img");
                            // Duplicate every image and its edit/crop variants under new ids
                            for (int i = 0; i < imageIds.length(); i++) {
                                // Each copied image gets a new id, so the copy and the source
                                // never share image files.
                                String newId = ImageFileUtils.generateId();
                                String newImagePath = ImageFileUtils.getJsonImagePath(newId);
                                String oldImagePath = ImageFileUtils.getJsonImagePath(imageIds.getString(i));
                                ImageFileUtils.copyFile(oldImagePath, newImagePath);
                                String editPath = oldImagePath + "_edit";
                                String cropPath = oldImagePath + "_crop";
                                String sjPath = oldImagePath + "_sj";
                                // The "_edit", "_crop" and "_sj" variants are copied only if they
                                // exist next to the original image.
                                if (new File(editPath).exists()) {
                                    ImageFileUtils.copyFile(editPath, newImagePath + "_edit");
                                }
                                if (new File(cropPath).exists()) {
                                    ImageFileUtils.copyFile(cropPath, newImagePath + "_crop");
                                }
                                if (new File(sjPath).exists()) {
                                    ImageFileUtils.copyFile(sjPath, newImagePath + "_sj");
                                }
                                newImageIds.put(newId);
                            }
                            // The copy keeps the other JSON fields but gets the new image ids and
                            // a fresh "id" from getIdWithUserId before being written to
                            // targetPath.
                            docJson.put("img", newImageIds);
                            docJson.put("id", DocBean.getIdWithUserId(this));
                            ImageFileUtils.writeFileData(targetPath, docJson.toString());
                            PrefsUtils.putPassword(this, targetPath, password);
                        } catch (JSONException e) {
                            // e.g. a folder, whose text is empty: nothing is written.
                            e.printStackTrace();
                            copyFailed = true;
                        }
                    } else {
                        // A move re-keys the password: it is stored under targetPath and the
                        // source entry is set to "".
                        ImageFileUtils.moveFile(itemPath, targetPath);
                        PrefsUtils.putPassword(this, targetPath, password);
                        PrefsUtils.putPassword(this, itemPath, "");
                        ImageFileUtils.processDocData(PubBaseApplication.instance, targetPath, docText);
                    }
                }
            }
            // The toast and finish run after the loop; the toast tells a copy that could not be
            // made.
            Toast.makeText(this, copyFailed ? R.string.save_fail : R.string.alert_succ, Toast.LENGTH_SHORT).show();
            // Runs once after all items, even when every item was skipped.
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.p);
        // A missing "move_item_is_copy" value makes intValue throw a NullPointerException; 1 means
        // copy and any other number means move.
        this.movingPaths = (List) MainActivity.getParams(this).get("move_item_list");
        this.isCopy = ((Integer) MainActivity.getParams(this).get("move_item_is_copy")).intValue() == 1;
        ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).setText(this.isCopy ? R.string.copy_to_title : R.string.move_to_title);
        ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hq)).setText(this.isCopy ? R.string.text_copy : R.string.text_move);
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fx).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hq).setOnClickListener(this);
        DocListReloadListView docListReloadListView = (DocListReloadListView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.yp);
        this.listView = docListReloadListView;
        docListReloadListView.setIsMove(true);
        // Only rows with "is_folder" equal to 1 react. The row is read with the id argument j, not
        // the position i, and any Throwable, such as a missing key, is only printed.
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                DocListMoveActivity docListMoveActivity = DocListMoveActivity.this;
                ArrayList items = docListMoveActivity.listView.items;
                if (items != null && items.size() != 0) {
                    try {
                        JSONObject row = docListMoveActivity.listView.items.get((int) j);
                        if (row.getInt("is_folder") == 1) {
                            DocListMoveActivity.openFolder(docListMoveActivity, row.getString("path"));
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        });
        // getJsonDataPath("") gives the root, which seeds currentPath, rootPath and the bottom of
        // the stack before the first refresh.
        String jsonDataPath = ImageFileUtils.getJsonDataPath("");
        this.currentPath = jsonDataPath;
        this.rootPath = jsonDataPath;
        this.pathStack = new ArrayList();
        this.pathStack.add(jsonDataPath);
        refreshList();
    }
}

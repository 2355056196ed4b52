package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.MoveCreateFolderListener;
import app.async.DocMovePasswordListener;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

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
    public String currentPath;
    public boolean isCopy;
    public DocListReloadListView listView;
    public List<String> movingPaths;
    public ArrayList pathStack;
    public String rootPath;

    /**
     * Enters a folder as the move or copy target. Picking the first item being moved as its own
     * destination is refused with a toast.
     */
    public static void openFolder(DocListMoveActivity docListMoveActivity, String str) {
        if (docListMoveActivity.movingPaths.get(0).equals(str)) {
            Toast.makeText(docListMoveActivity, R.string.move_to_cant, Toast.LENGTH_SHORT).show();
            return;
        }
        String password = PrefsUtils.getPassword(docListMoveActivity, str);
        // The shown path is relative to rootPath, and the root itself shows as "/". For example,
        // root "/r" and folder "/r/Work" give "/Work".
        String replace = str.replace(docListMoveActivity.rootPath, "");
        if (replace.equals("")) {
            replace = "/";
        }
        // For a password-protected folder, only the confirm dialog opens here. The path stack and
        // currentPath stay unchanged in this method.
        if (!password.equals("")) {
            DialogInputMore dialogInputMore = new DialogInputMore(docListMoveActivity);
            dialogInputMore.titleText = docListMoveActivity.getString(R.string.input_title_password_confirm);
            dialogInputMore.contentText = docListMoveActivity.getString(R.string.input_content_password_confirm).replace("%t", replace);
            dialogInputMore.addItem(129, docListMoveActivity.getString(R.string.input_hint_password_confirm), "");
            dialogInputMore.listener = new DocMovePasswordListener(docListMoveActivity, password, str, dialogInputMore);
            dialogInputMore.show();
            return;
        }
        docListMoveActivity.pathStack.add(str);
        docListMoveActivity.currentPath = str;
        docListMoveActivity.refreshList();
    }

    /**
     * Items are cleared before refilling. If a JSONException occurs, the rows parsed so far stay
     * in the list.
     */
    public final void refreshList() {
        String replace = this.currentPath.replace(this.rootPath, "");
        if (replace.equals("")) {
            replace = "/";
        }
        ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aaa)).setText(replace);
        JSONArray convertList = ImageFileUtils.listDocs(this, this.currentPath);
        this.listView.items.clear();
        try {
            for (int i = 0; i < convertList.length(); i++) {
                this.listView.items.add(convertList.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.listView.refreshAdapter();
    }

    @Override
    public final void onBackPressed() {
        // pathStack always starts with rootPath, so popping stops at the root. Another back press
        // then leaves the activity.
        if (this.pathStack.size() > 1) {
            ArrayList arrayList = this.pathStack;
            arrayList.remove(arrayList.size() - 1);
            ArrayList arrayList2 = this.pathStack;
            this.currentPath = (String) arrayList2.get(arrayList2.size() - 1);
            refreshList();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // These checks are independent ifs, not else-ifs, so each id is tested in turn.
        if (view.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fx) {
            DialogInputMore dialogInputMore = new DialogInputMore(this);
            dialogInputMore.titleText = getString(R.string.input_title_new_folder);
            dialogInputMore.addItem(0, getString(R.string.input_hint_new_folder), "");
            dialogInputMore.listener = new MoveCreateFolderListener(this, dialogInputMore);
            dialogInputMore.show();
        }
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.hq) {
            for (String str : this.movingPaths) {
                // Moving an item into the folder it already sits in is skipped. getParentDir is
                // compared with a trailing "/". A copy into the same folder still runs and gets a
                // renamed target.
                if (!ImageFileUtils.getParentDir(str).equals(this.currentPath + "/") || this.isCopy) {
                    String lastSegment = ImageFileUtils.getLastSegment(str);
                    String baseSegment = lastSegment;
                    // Append a counter until the name is free in the target folder
                    for (int i = 1; ImageFileUtils.containsName(this.currentPath, lastSegment); i++) {
                        lastSegment = baseSegment + "_" + i;
                    }
                    // The password is read before the move, because the old path's entry is
                    // blanked afterwards.
                    String password = PrefsUtils.getPassword(this, str);
                    String str2 = this.currentPath + "/" + lastSegment;
                    String readFileText = ImageFileUtils.readFileText(str);
                    // The synced document list is updated and pushed only when a source that reads
                    // as empty text (a folder) is moved, not copied. Only entries whose filePath
                    // matches the old relative path are changed.
                    if (!this.isCopy && Objects.equals(readFileText, "")) {
                        BelveNorManager instance = BelveNorManager.Holder.INSTANCE;
                        String token = UserResultData.getToken();
                        String pathRe = DocBean.getPathRe(str);
                        String pathRe2 = DocBean.getPathRe(str2);
                        List<DocBean> docList = instance.syncBean.docList;
                        // Point synced documents at the new location
                        for (int i2 = 0; i2 < docList.size(); i2++) {
                            DocBean docBean = docList.get(i2);
                            if (docBean.filePath.equals(pathRe)) {
                                docBean.filePath = pathRe2;
                            }
                        }
                        instance.pushCloudList(token);
                    }
                    if (this.isCopy) {
                        try {
                            JSONObject jSONObject = new JSONObject(readFileText);
                            JSONArray jSONArray = new JSONArray();
                            JSONArray jSONArray2 = jSONObject.getJSONArray("img");
                            // Duplicate every image and its edit/crop variants under new ids
                            for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                                String generateId = ImageFileUtils.generateId();
                                String jsonImagePath = ImageFileUtils.getJsonImagePath(generateId);
                                String jsonImagePath2 = ImageFileUtils.getJsonImagePath(jSONArray2.getString(i2));
                                ImageFileUtils.copyFile(jsonImagePath2, jsonImagePath);
                                String str3 = jsonImagePath2 + "_edit";
                                String str4 = jsonImagePath2 + "_crop";
                                String str5 = jsonImagePath2 + "_sj";
                                if (new File(str3).exists()) {
                                    ImageFileUtils.copyFile(str3, jsonImagePath + "_edit");
                                }
                                if (new File(str4).exists()) {
                                    ImageFileUtils.copyFile(str4, jsonImagePath + "_crop");
                                }
                                if (new File(str5).exists()) {
                                    ImageFileUtils.copyFile(str5, jsonImagePath + "_sj");
                                }
                                jSONArray.put(generateId);
                            }
                            jSONObject.put("img", jSONArray);
                            // The copy gets a new document id, so it is not tied to the source's
                            // id. The source's password is carried over to the copy.
                            jSONObject.put("id", DocBean.getIdWithUserId(this));
                            ImageFileUtils.writeFileData(str2, jSONObject.toString());
                            PrefsUtils.putPassword(this, str2, password);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The password moves with the file and the old key is cleared.
                        // processDocData receives the new path with the text read before the move.
                        ImageFileUtils.moveFile(str, str2);
                        PrefsUtils.putPassword(this, str2, password);
                        PrefsUtils.putPassword(this, str, "");
                        ImageFileUtils.processDocData(PubBaseApplication.instance, str2, readFileText);
                    }
                }
            }
            // The success toast and finish run after the loop, whatever happened to each item.
            Toast.makeText(this, R.string.alert_succ, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.p);
        this.movingPaths = (List) MainActivity.getParams(this).get("move_item_list");
        // A value of 1 selects copy mode, and any other value selects move mode.
        this.isCopy = ((Integer) MainActivity.getParams(this).get("move_item_is_copy")).intValue() == 1;
        ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).setText(this.isCopy ? R.string.copy_to_title : R.string.move_to_title);
        ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hq)).setText(this.isCopy ? R.string.text_copy : R.string.text_move);
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fx).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hq).setOnClickListener(this);
        DocListReloadListView docListReloadListView = (DocListReloadListView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.yp);
        this.listView = docListReloadListView;
        docListReloadListView.setIsMove(true);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                DocListMoveActivity docListMoveActivity = DocListMoveActivity.this;
                ArrayList arrayList = docListMoveActivity.listView.items;
                if (arrayList != null && arrayList.size() != 0) {
                    try {
                        // The row id j serves as the index into items. Only rows with is_folder ==
                        // 1 react, and any error while reading the row is only logged.
                        JSONObject jSONObject = (JSONObject) docListMoveActivity.listView.items.get((int) j);
                        if (jSONObject.getInt("is_folder") == 1) {
                            DocListMoveActivity.openFolder(docListMoveActivity, jSONObject.getString("path"));
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        });
        String jsonDataPath = ImageFileUtils.getJsonDataPath("");
        this.currentPath = jsonDataPath;
        // The browse root is the JSON data directory. It seeds pathStack so that back navigation
        // never goes above it.
        this.rootPath = jsonDataPath;
        ArrayList arrayList = new ArrayList();
        this.pathStack = arrayList;
        arrayList.add(jsonDataPath);
        refreshList();
    }
}

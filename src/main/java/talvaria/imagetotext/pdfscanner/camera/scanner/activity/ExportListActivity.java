/*
 * Screen that lists exported documents, merging conversion jobs stored in preferences with files
 * found in the export folder. The rows are filtered by a format code and sorted by edit time.
 * reloadData rebuilds the list on every resume and after deletes. When any conversion rows exist,
 * it starts a five-second Timer whose RefreshTask messages ConvertStatusHandler; onPause cancels
 * that timer. In edit mode each row carries a selected flag, which updateSelectionUi counts and
 * getSelectedPaths collects for sharing, gallery saving or deletion. Outside edit mode those
 * actions use pendingPath instead.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ExportDeleteListener;
import app.async.ExportHandler;
import app.async.ExportMenuListener;
import app.async.ExportSelectListener;
import app.async.PdfExportThread2;
import app.async.RenameInputListener;

import app.dialogs.PopupListDialog;

import app.log.LogFacade;

import app.ui.statusbar.StatusBarUtils;

import app.util.DocComparator;
import app.util.ImageUtils;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.DocListReloadListView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ReloadListView;

import com.me.maccount.R;
import com.obmeren.publicklib.dialog.DialogCheck;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExportListActivity extends BaseActivity implements View.OnClickListener {
    public DocListReloadListView listView;
    /**
     * Folder scanned by reloadData. It is set once, in onCreate.
     */
    public String rootPath;
    /**
     * reloadData recognises ALL, JPEG, PDF, DOC, XLS and PPT, and it starts as ALL. Any other
     * value shows the all-formats label but keeps only rows whose type equals it.
     */
    public String formatFilter;
    /**
     * Single path acted on outside edit mode, read by getSelectedPaths and renameFile. It is set
     * elsewhere, for example by ShareFallbackListener, and is null until then.
     */
    public String pendingPath;
    /**
     * Polling timer and its task. startStatusPolling replaces both, and onPause cancels and clears
     * both.
     */
    public Timer refreshTimer;
    public RefreshTask refreshTask;
    public final static int DEFAULT_INDEX = 0;
    /**
     * Select-all state, flipped by each press of the j8 view and mirrored by the si image.
     */
    public boolean selectAll;

    @Override
    public void onClick(View v) {
        // The checks are independent ifs on the view id, so each click runs only the branch for
        // its own id.
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            this.onBackPressed();
        }

        // The ki view opens the format popup at the view's centre. Entries are ordered all, JPEG,
        // PDF, Word, Excel, PPT, then a select entry, and ExportSelectListener receives the chosen
        // index.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ki) {
            ArrayList<String> items = new ArrayList<String>();
            items.add(getString(R.string.format_all));
            items.add(getString(R.string.format_jpg));
            items.add(getString(R.string.format_pdf));
            items.add(getString(R.string.format_word));
            items.add(getString(R.string.format_excel));
            items.add(getString(R.string.format_ppt));
            items.add(getString(R.string.image_to_text_select_one));
            View view = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ki);
            Point point = ImageFileUtils.getViewCenter(view);
            PopupListDialog dialog = new PopupListDialog(ExportListActivity.this, items, -1, point.x, point.y);
            dialog.listener = new ExportSelectListener(this);
            dialog.show();
        }

        if (v.getId() == com.yalantis.ucrop.R.id.btn_cancle) {
            this.setEditModeUi(false);
        }

        // j8 toggles select-all. Only non-folder rows get selected set to 1 or 0, then the adapter
        // redraws and the count is refreshed.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j8) {
            selectAll = !selectAll;
            ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.si)).setImageResource(selectAll ? R.drawable.draw_check_radio_func_selected : R.drawable.draw_check_radio_func_unselected);
            try {
                int i = 0;
                while (i < this.listView.items.size()) {
                    JSONObject row = this.listView.items.get(i);
                    // Folder rows are never marked, which matches updateSelectionUi and
                    // getSelectedPaths, since both skip folders as well.
                    if (row.getInt("is_folder") == 0) {
                        row.put("selected", selectAll ? 1 : 0);
                    }
                    i++;
                }
                listView.refreshAdapter();
                this.updateSelectionUi();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // c4 shares the selection, c2 asks before deleting it, and c3 saves it to the gallery.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c4) {
            this.convertSelected();
        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c2) {
            this.confirmRemove();
        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c3) {
            this.removeSelected();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first leaves edit mode; it closes the screen only when not editing.
        if (this.listView.getEditMode()) {
            this.setEditModeUi(false);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.z);
        // The list is not filled here. onResume, which always follows onCreate, calls reloadData
        // on this folder.
        this.rootPath = ImageFileUtils.getExportPath("");
        this.formatFilter = "ALL";
        this.listView = (DocListReloadListView) this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.yp);
        this.listView.setShowSync(false);
        // Pull-to-refresh only ends the refresh animation and does not reload data. Load-more is
        // ignored.
        this.listView.setonRefreshListener(new ReloadListView.RefreshListener() {

            @Override
            public void onRefresh() {
                ExportListActivity.this.listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
            }
        });
        this.listView.setMoreClickListner(moreClickListener);
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        this.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // While already editing, the long press is left unconsumed by returning false.
                if (ExportListActivity.this.listView.getEditMode()) {
                    return false;
                }

                // The row id is used directly as the index into items, which relies on the adapter
                // reporting each row's position as its id.
                JSONObject json = ExportListActivity.this.listView.items.get((int) id);

                try {
                    // selected is set before the folder check, so a folder row gets the flag even
                    // though edit mode is not entered for it.
                    json.put("selected", 1);
                    if (json.getInt("is_folder") == 1)
                        return true;

                    // Enters edit mode and ticks only the pressed row's radio image, without
                    // redrawing the whole adapter.
                    ExportListActivity.this.setEditModeUi(true);
                    ImageView radio = (ImageView) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ry);
                    radio.setImageResource(R.drawable.draw_check_radio_func_selected);
                    ExportListActivity.this.updateSelectionUi();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // Listener
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ki).setOnClickListener(this);
        findViewById(com.yalantis.ucrop.R.id.btn_cancle).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j8).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c4).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c2).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c3).setOnClickListener(this);
    }

    /**
     * The list's edit flag is what getEditMode returns, and back handling, row clicks and
     * getSelectedPaths all read it. The abr view and the bottom action bar are shown only while
     * that flag is true.
     */
    public final void setEditModeUi(boolean flag) {
        this.listView.setEditMode(flag);
        this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.abr).setVisibility(flag ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.bot_layout).setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts selected non-folder rows and puts the number in place of %t in the title string; for
     * example, three selected rows turn "%t" into "3". With zero selected, the bottom bar is
     * dimmed to 0.3 alpha and its children are disabled.
     */
    public final void updateSelectionUi() {
        int count = 0;

        try {
            for (JSONObject item : this.listView.items) {
                if (item.getInt("is_folder") == 0) {
                    if (item.getInt("selected") == 1)
                        count++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aab)).setText(getString(R.string.image_to_text_select).replace("%t", "" + count));
        findViewById(R.id.bot_layout).setAlpha(count > 0 ? 1f : 0.3f);
        ImageFileUtils.setViewGroupEnabled((ViewGroup) findViewById(R.id.bot_layout), count > 0);
    }

    @Override
    public final void onResume() {
        // Reloading on every return makes files added or removed elsewhere appear, and restarts
        // polling when conversions exist.
        super.onResume();
        this.reloadData();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Timer.cancel ends the timer's thread and TimerTask.cancel stops further runs. Nulling
        // both fields lets startStatusPolling begin fresh on the next resume.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Per-file popup with share, save photo (only when ImageUtils treats the path as an image),
     * rename, remove and print. Because the save entry is optional, later positions differ between
     * file kinds. For example, rename is index 2 for an image but index 1 for a PDF, and
     * ExportMenuListener gets only the path to tell them apart.
     */
    public static void showFileMenu(final ExportListActivity scope, View v, String path) {
        ArrayList<String> items = new ArrayList<String>();
        items.add(scope.getString(R.string.image_list_share));
        if (ImageUtils.isImageFile(path)) {
            items.add(scope.getString(R.string.text_save_photo));
        }
        items.add(scope.getString(R.string.text_rename));
        items.add(scope.getString(R.string.btn_remove));
        items.add(scope.getString(R.string.text_print));

        Point point = ImageFileUtils.getViewCenter(v);

        PopupListDialog dialog = new PopupListDialog(scope, items, -1, point.x, point.y);
        dialog.listener = new ExportMenuListener(scope, path);
        dialog.show();
    }

    /**
     * Conversion rows get a one-entry menu containing only remove, and ExportDeleteListener
     * receives the row's convert_key.
     */
    public static void showConvertMenu(final ExportListActivity scope, View v, String key) {
        ArrayList<String> items = new ArrayList<String>();
        items.add(scope.getString(R.string.btn_remove));

        Point point = ImageFileUtils.getViewCenter(v);

        PopupListDialog dialog = new PopupListDialog(scope, items, -1, point.x, point.y);
        dialog.listener = new ExportDeleteListener(scope, key);
        dialog.show();
    }

    /**
     * Click handler for each row's more button. The view's tag holds the row JSON. Rows that carry
     * convert_key get the conversion menu, and file rows get the file menu keyed by path.
     */
    public final View.OnClickListener moreClickListener;
    {
        this.moreClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    JSONObject tag = (JSONObject) v.getTag();
                    if (tag.has("convert_key"))
                        ExportListActivity.showConvertMenu(ExportListActivity.this, v, tag.getString("convert_key"));
                    else
                        ExportListActivity.showFileMenu(ExportListActivity.this, v, tag.getString("path"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Rebuilds listView.items from scratch. Conversion rows from preferences come first, then
     * plain files from rootPath; each row is kept only when formatFilter is ALL or equals its
     * type. The combined list is then sorted by date_edit and the adapter is refreshed.
     */
    public final void reloadData() {
        LogFacade.debugObject("reloadData");
        // The label defaults to the all-formats text, so an unrecognised filter still shows that
        // label.
        String format = this.getString(R.string.format_all);
        if (this.formatFilter.equals("JPEG")) {
            format = this.getString(R.string.format_jpg);
        }

        if (this.formatFilter.equals("PDF")) {
            format = this.getString(R.string.format_pdf);
        }

        if (this.formatFilter.equals("DOC")) {
            format = this.getString(R.string.format_word);
        }

        if (this.formatFilter.equals("XLS")) {
            format = this.getString(R.string.format_excel);
        }

        if (this.formatFilter.equals("PPT")) {
            format = this.getString(R.string.format_ppt);
        }

        ((TextView) this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aaq)).setText(format);

        JSONArray files = null;
        JSONObject row = null;
        this.listView.items.clear();

        try {
            files = PrefsUtils.getConvertList(this);
            int i = 0;
            while (i < files.length()) {
                row = files.getJSONObject(i);
                LogFacade.debugObject("row = " + row);
                // The type comes from the text after the last dot of the title, lower-cased, and
                // anything other than pdf, doc(x), xls(x) or ppt(x) counts as JPEG. For example,
                // "scan.PDF" gives PDF, while a title with no dot uses the whole title as the
                // extension and falls through to JPEG.
                String[] arr = row.getString("title").split("\\.");
                String extName = arr[arr.length - 1];
                String type = "JPEG";
                if (extName.toLowerCase().equals("pdf")) {
                    type = "PDF";
                }

                if (extName.toLowerCase().equals("doc") || extName.toLowerCase().equals("docx")) {
                    type = "DOC";
                }

                if (extName.toLowerCase().equals("xls") || extName.toLowerCase().equals("xlsx")) {
                    type = "XLS";
                }

                if (extName.toLowerCase().equals("ppt") || extName.toLowerCase().equals("pptx")) {
                    type = "PPT";
                }

                // Conversion rows are added exactly as stored, without the extra keys that disk
                // rows receive below.
                if (formatFilter.equals("ALL") || this.formatFilter.equals(type)) {
                    this.listView.items.add(row);
                    LogFacade.debugObject("addRow :" + row);
                }

                ++i;
            }

            // Polling starts whenever the stored list has any row, even if the filter hid every
            // row or none is still waiting.
            if (files.length() > 0) {
                this.startStatusPolling();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        File root = new File(this.rootPath);
        File[] filesList = root.listFiles();
        // Pattern for the display date only. date_create and date_edit keep the raw millisecond
        // value, which the sort uses.
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        LogFacade.debugObject("files:" + filesList.length);

        for (File file : filesList) {
            LogFacade.debugObject("file Path:" + file.getPath());
            // Subfolders are skipped, so is_folder is 0 for every disk row built below.
            if (!file.isDirectory()) {
                String[] nameParts = ImageFileUtils.getLastSegment(file.getPath()).split("\\.");
                String fileExtName = nameParts[nameParts.length - 1];
                String fileType = "JPEG";
                if (fileExtName.toLowerCase().equals("pdf")) {
                    fileType = "PDF";
                }

                if (fileExtName.toLowerCase().equals("doc") || fileExtName.toLowerCase().equals("docx")) {
                    fileType = "DOC";
                }

                if (fileExtName.toLowerCase().equals("xls") || fileExtName.toLowerCase().equals("xlsx")) {
                    fileType = "XLS";
                }

                if (fileExtName.toLowerCase().equals("ppt") || fileExtName.toLowerCase().equals("pptx")) {
                    fileType = "PPT";
                }

                if (this.formatFilter.equals("ALL") || this.formatFilter.equals(fileType)) {
                    try {
                        JSONObject fileJson = new JSONObject();
                        // img stays empty except for JPEG rows, where it is set to the file's own
                        // path.
                        fileJson.put("img", "");
                        fileJson.put("path", file.getPath());
                        fileJson.put("title", file.getName());
                        fileJson.put("type", 0);
                        fileJson.put("type_string", fileType);
                        fileJson.put("date", dateFmt.format(new Date(file.lastModified())));
                        fileJson.put("date_create", file.lastModified());
                        fileJson.put("date_edit", file.lastModified());
                        fileJson.put("count", 0);
                        fileJson.put("is_folder", file.isDirectory() ? 1 : 0);
                        fileJson.put("tag", new JSONArray());
                        fileJson.put("selected", 0);
                        if (fileType.equals("JPEG")) {
                            fileJson.put("img", file.getPath());
                        }
                        this.listView.items.add(fileJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Both kinds of row are sorted together by DocComparator on date_edit, with order code 3.
        DocComparator docComparator = new DocComparator();
        docComparator.sortOrder = 3;
        docComparator.sortField = "date_edit";
        Collections.sort(this.listView.items, docComparator);
        listView.refreshAdapter();
    }

    /**
     * Replaces any running poll with a new timer that fires RefreshTask immediately and then every
     * 5000 ms. Cancelling the old pair first keeps repeated reloadData calls from stacking timers.
     */
    public final void startStatusPolling() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }

        if (this.refreshTask != null) {
            this.refreshTask.cancel();
            this.refreshTask = null;
        }

        ConvertStatusHandler handler = new ConvertStatusHandler(this);
        this.refreshTask = new RefreshTask(handler);
        // Passing true makes the timer thread a daemon, so it does not keep the process alive.
        this.refreshTimer = new Timer(true);
        this.refreshTimer.schedule(this.refreshTask, 0L, 5000L);
    }

    /**
     * Rewrites the stored conversion list with every row whose convert_key equals key marked "F"
     * and retitled as "[title]" plus the last segment of its path. For example, title Timeout with
     * path /x/a.pdf gives "[Timeout]a.pdf". Other rows are copied unchanged, and the result is
     * written under pdf_convert_list before the screen reloads.
     */
    public static void markConvertFailed(ExportListActivity scope, String key, String title) {
        try {
            JSONArray files = PrefsUtils.getConvertList(scope);
            JSONArray result = new JSONArray();

            for (int i = 0; i < files.length(); i++) {
                JSONObject row = files.getJSONObject(i);
                if (row.getString("convert_key").equals(key)) {
                    row.put("title", "[" + title + "]" + ImageFileUtils.getLastSegment(row.getString("path")));
                    row.put("convert_status", "F");
                }

                result.put(row);
            }

            PrefsUtils.putString2(scope, "pdf_convert_list", result.toString());
            scope.reloadData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Outside edit mode, returns a one-element list holding pendingPath, which is null if nothing
     * set it. In edit mode, collects the paths of selected non-folder rows in list order.
     */
    public final ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<String>();
        if (!this.listView.getEditMode()) {
            paths.add(this.pendingPath);
            return paths;
        }

        if (!this.listView.getEditMode())
            return paths;

        try {
            for (JSONObject item : this.listView.items) {
                if (item.getInt("is_folder") == 0) {
                    if (item.getInt("selected") == 1)
                        paths.add(item.getString("path"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paths;
    }

    public final void confirmRemove() {
        // The paths are fixed when the dialog opens, so later selection changes do not affect what
        // DeleteConfirmListener deletes.
        ArrayList<String> paths = this.getSelectedPaths();
        DialogCheck dialog = new DialogCheck((Context) this);
        dialog.setDialogTitle(this.getString(R.string.pop_doc_remove_title));
        dialog.setContent(this.getString(R.string.pop_doc_remove_content));
        dialog.listener = new DeleteConfirmListener(this, paths);
        dialog.show();
    }

    /**
     * After the VIP check passes, saves each collected path to the gallery, then shows the success
     * toast and leaves edit mode. With an empty selection the toast still appears.
     */
    public final void removeSelected() {
        if (!this.checkVip())
            return;

        Iterator<String> iter = this.getSelectedPaths().iterator();

        while (true) {
            if (!iter.hasNext()) {
                Toast.makeText(this, R.string.alert_succ, Toast.LENGTH_SHORT).show();
                this.setEditModeUi(false);
                return;
            }

            String path = iter.next();
            ImageFileUtils.saveToGallery(this, path);
        }
    }

    /**
     * After the VIP check, hands the collected paths to shareFiles and leaves edit mode.
     * ShareFallbackListener sets pendingPath first, so outside edit mode only that one file is
     * shared.
     */
    public final void convertSelected() {
        if (!this.checkVip())
            return;

        ArrayList<String> paths = this.getSelectedPaths();
        this.shareFiles(paths);
        this.setEditModeUi(false);
    }

    @Override
    public final void initBar() {
        // Both the status bar and the navigation bar take the skin's color_toolbar_top value.
        super.initBar();
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        ExportListActivity.this.getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }

    /**
     * Splits the pendingPath file name at its last dot so that only the base name is offered for
     * editing. For example, report.final.pdf gives base report.final and extension .pdf, while a
     * name with no dot has an empty extension. RenameInputListener receives the extension, path,
     * File and dialog.
     */
    public static void renameFile(ExportListActivity scope) {
        final String path = scope.pendingPath;
        final File file = new File(path);
        String title = ImageFileUtils.getLastSegment(path);
        String extName = title.lastIndexOf('.') >= 0 ? title.substring(title.lastIndexOf('.')) : "";
        String baseName = title.substring(0, title.length() - extName.length());
        final DialogInputMore dialog = new DialogInputMore(scope);
        dialog.titleText = scope.getString(R.string.text_rename);
        // Folders and files get different hint text.
        dialog.addItem(scope.getString(file.isDirectory() ? R.string.input_hint_new_folder : R.string.input_hint_file_name), baseName);
        dialog.listener = new RenameInputListener(scope, extName, path, file, dialog);
        dialog.show();
    }

    @Override
    public final void exportAsPdf(ArrayList<String> paths) {
        // Shows loading, then runs PdfExportThread2 on the paths with an ExportHandler bound to
        // this activity.
        this.showLoading();
        ExportHandler handler = new ExportHandler(this);
        new PdfExportThread2(this, paths, handler).start();
    }
}

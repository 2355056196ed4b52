/*
 * Runs the home screen: a ViewPager whose pages are a document list and, outside the PDF scanner
 * app, a PDF list. Above them sit a header of function shortcuts, and in edit mode a bottom bar
 * for batch actions. onCreate builds the views and routes every click to onClick, which dispatches
 * by view id to camera, import, sort, search and selection actions. Actions on documents first
 * collect paths into targetPaths through getSelectedPaths; checkPasswordAt then walks those paths,
 * prompting for each stored password, and posts message 1 to a handler only after the last one.
 * onResume reloads the documents and registers with CosUploader, so synManagerHandle refreshes the
 * list; merge results arrive through onActivityResult or a MergeEvent and both end in
 * showMergePopup.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.DeleteConfirmHandler;
import app.async.DocTaskStub;
import app.async.HomeLoadHandler;
import app.async.HomeMenuSelectListener;
import app.async.HomeMoveHandler;
import app.async.HomeV2ItemClickListener;
import app.async.ImportCardsCallback;
import app.async.ItemActionListener;
import app.async.ItemMenuListener;
import app.async.ListRefreshHandler2;
import app.async.ListSelectListener2;
import app.async.OpenItemHandler;
import app.async.PasswordSetHandler2;
import app.base2.VipConfig;
import app.dialogs.OptionsDialog;
import app.dialogs.PopupListDialog;
import app.log.LogFacade;
import app.util.AppUtils;
import app.util.DocComparator;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;

import android.text.InputType;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.DocV2FunctionAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.MergePopup;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeFunctionBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.DocListReloadListView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfListReloadListView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ReloadListView;

import cloud.belvenor.CosUploader;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.me.maccount.PaySEventUtils;
import com.module.zjz.ZjzTypesActivity;
import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import app.event.MergeEvent;

import app.util.ChannelUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements CosUploader.SyncHandler: it is registered in onResume and removed in onPause, so
 * synManagerHandle callbacks only reach it while it is in the foreground.
 */
public class HomeV2Activity extends BaseActivity implements View.OnClickListener, CosUploader.SyncHandler {
    /**
     * Rows are JSONObjects read by key ("is_folder", "selected", "path"); selection, toggling and
     * sorting all mutate this list in place.
     */
    public DocListReloadListView docListView;

    /**
     * Only reachable as a ViewPager page when HomePagerAdapter reports two pages.
     */
    public PdfListReloadListView pdfListView;

    public ViewPager viewPager;

    /**
     * Kept equal to the ViewPager page, 0 or 1, by both onClick and onPageSelected;
     * updateTabStyles reads it to decide which tab button is enlarged.
     */
    public int currentTab;

    /**
     * Inflated without a parent in onCreate and handed to the host activity by switchEditMode only
     * while edit mode is on.
     */
    public View bottomBar;

    public ImageButton vipButton;

    public Button secondTabButton;

    /**
     * The paths checkPasswordAt walks by index; item clicks and checkPasswordsThen replace it, so
     * it must not be swapped while a password dialog is open.
     */
    public ArrayList targetPaths;

    /**
     * Path of the row whose more button was last used; outside edit mode getSelectedPaths returns
     * just this value, and stays null until a more button is used.
     */
    public String currentPath;

    /**
     * Toggled by toggleSelectAll; switchEditMode does not reset it, so the next toggle flips from
     * whatever state was left.
     */
    public boolean selectAll;

    public View headerView;

    /**
     * Channel name from ChannelUtils; the value "v2" changes which entries showFileMenu offers.
     */
    public String listMode;

    public RecyclerView functionRecycler;
    public int lastPosition = -1;
    /**
     * Set in onCreate and onResume and cleared in onDestroy, so other code sees null once this
     * activity is destroyed.
     */
    public static HomeV2Activity instance = null;

    /**
     * Installed on each row's more button through setMoreClickListner; the clicked view's tag
     * holds that row's JSONObject, and clicks are ignored entirely while the list is in edit mode.
     */
    public final View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!HomeV2Activity.this.docListView.getEditMode()) {
                JSONObject item = (JSONObject) v.getTag();
                try {
                    String path = item.optString("path");
                    // checkPasswordsThen recomputes targetPaths after currentPath is set, and
                    // since edit mode is off here getSelectedPaths yields only this row's path, so
                    // only that one password is checked before ListRefreshHandler2 receives the
                    // file name.
                    if (v.getId() == R.id.j_) {
                        HomeV2Activity.this.targetPaths = (ArrayList) HomeV2Activity.this.getSelectedPaths();
                        HomeV2Activity.this.currentPath = path;
                        String name = ImageFileUtils.getLastSegment(HomeV2Activity.this.currentPath);
                        HomeV2Activity.this.checkPasswordsThen(new ListRefreshHandler2(HomeV2Activity.this, name));
                        return;
                    }
                    // The export and recycle folders get the menu with export set to true, which
                    // leaves out rename, remove and move; other folders get the full menu, and
                    // plain documents go to OptionsDialog instead.
                    if (path.equals(ImageFileUtils.getExportPath(""))) {
                        HomeV2Activity.showFileMenu(HomeV2Activity.this, v, true);
                    } else if (path.equals(ImageFileUtils.getRecyclePath(""))) {
                        HomeV2Activity.showFileMenu(HomeV2Activity.this, v, true);
                    } else if (item.optInt("is_folder") == 1) {
                        HomeV2Activity.showFileMenu(HomeV2Activity.this, v, false);
                    } else {
                        // The path is read from the tag again; if that fails, ItemActionListener
                        // receives null.
                        String pathStr = null;
                        try {
                            pathStr = ((JSONObject) v.getTag()).getString("path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject rowData = (JSONObject) v.getTag();
                        OptionsDialog popupList = new OptionsDialog(PubBaseMainActivity.activity, rowData);
                        popupList.listener = new ItemActionListener(HomeV2Activity.this, pathStr);
                        popupList.show();
                    }
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    };

    /**
     * Builds the popup labels from three conditions, so the entry order depends on the inputs: for
     * a plain file with export false outside "v2" mode the list is rename, remove, move, then lock
     * or unlock. ItemMenuListener gets the same export flag and File, so the position it receives
     * has to be read against this same order. With export true the list may hold only the lock
     * entry, or nothing for a directory.
     */
    public static void showFileMenu(final HomeV2Activity activity, View view, final boolean export) {
        String pathStr;
        JSONObject item = (JSONObject) view.getTag();
        try {
            pathStr = item.getString("path");
        } catch (JSONException e) {
            e.printStackTrace();
            pathStr = null;
        }
        // A non-empty stored password marks the path as locked, which switches the last entry to
        // the unlock label.
        boolean locked = !PrefsUtils.getPassword(activity.mActivity, pathStr).equals("");
        ArrayList<String> selItems = new ArrayList<>();
        File file = new File(pathStr);
        if (!export) {
            // In "v2" mode directories offer the export-all entry in place of move.
            if (activity.listMode.equals("v2") && file.isDirectory()) {
                selItems.add(activity.getString(com.me.maccount.R.string.text_rename));
                selItems.add(activity.getString(com.me.maccount.R.string.btn_remove));
                selItems.add(activity.getString(com.me.maccount.R.string.export_all_pdf));
            } else {
                selItems.add(activity.getString(com.me.maccount.R.string.text_rename));
                selItems.add(activity.getString(com.me.maccount.R.string.btn_remove));
                selItems.add(activity.getString(com.me.maccount.R.string.text_move));
            }
        }
        // The lock or unlock entry is added only for files outside "v2" mode, whether or not
        // export is set.
        if (!activity.listMode.equals("v2") && !file.isDirectory()) {
            selItems.add(activity.getString(locked ? com.me.maccount.R.string.str_unlock : com.me.maccount.R.string.text_lock));
        }
        Point center = ImageFileUtils.getViewCenter(view);
        PopupListDialog popup = new PopupListDialog(PubBaseMainActivity.activity, selItems, -1, center.x, center.y);
        ItemMenuListener itemMenuListener = new ItemMenuListener(activity, pathStr, export, file);
        popup.listener = itemMenuListener;
        popup.show();
    }

    /**
     * Picks the target activity from the "type" int of the data; optInt yields 0 when the key is
     * missing, so such data falls through to ImageListOne. For type 3 two activities are started
     * back to back, and ImagePintuActivity, started last, ends up on top.
     */
    public static void startByType(HomeV2Activity homeV2Activity, JSONObject data) {
        if (data.optInt("type") == 3) {
            Intent imageList = new Intent(homeV2Activity, (Class<?>) ImageListActivity.class);
            homeV2Activity.startActivity(imageList);
            Intent intentPintuActivity = new Intent(homeV2Activity, (Class<?>) ImagePintuActivity.class);
            homeV2Activity.startActivity(intentPintuActivity);
            return;
        }
        if (data.optInt("type") == 1) {
            Intent intent = new Intent(homeV2Activity, (Class<?>) ImageToTextActivity.class);
            homeV2Activity.startActivity(intent);
        } else if (data.optInt("type") == 4) {
            Intent excelIntent = new Intent(homeV2Activity, (Class<?>) ImageToExcel.class);
            homeV2Activity.startActivity(excelIntent);
        } else {
            Intent intentOne = new Intent(homeV2Activity, (Class<?>) ImageListOne.class);
            homeV2Activity.startActivity(intentOne);
        }
    }

    /**
     * The header is reskinned explicitly because it is added to the list rather than laid out in
     * the content view, and the tab styles are redone because updateTabStyles reads skin colours.
     */
    @Override
    public final void setSkin() {
        super.setSkin();
        SkinUtils.applySkin(this, this.docListView.headerView);
        updateTabStyles();
    }

    @Override
    public void onClick(View view) {
        // currentTab is set before paging so updateTabStyles, called from onPageSelected, already
        // sees the new value.
        if (view.getId() == R.id.fs) {
            this.currentTab = 0;
            this.viewPager.setCurrentItem(0, true);
        }
        if (view.getId() == R.id.ft) {
            this.currentTab = 1;
            this.viewPager.setCurrentItem(1, true);
        }
        if (view.getId() == R.id.j6 || view.getId() == R.id.af8) {
            Intent intentSearch = new Intent(this, (Class<?>) DocSearchActivity.class);
            startActivity(intentSearch);
        }
        if (view.getId() == R.id.ks) {
            // When VipConfig forces login and no user is logged in, login is shown instead of the
            // VIP page.
            if (VipConfig.isForceLogin && !UserResultData.isLogin()) {
                login();
            } else {
                openVipPage();
            }
        }
        // Three import entries; HomeMenuSelectListener receives the chosen position, so it depends
        // on this order.
        if (view.getId() == R.id.ho) {
            ArrayList<String> items = new ArrayList<>();
            items.add(getString(com.me.maccount.R.string.camera_import_doc));
            items.add(getString(com.me.maccount.R.string.camera_import_pic));
            items.add(getString(com.me.maccount.R.string.image_to_text_select_one));
            Point center = ImageFileUtils.getViewCenter(view);
            PopupListDialog popup = new PopupListDialog(PubBaseMainActivity.activity, items, -1, center.x, center.y);
            popup.listener = new HomeMenuSelectListener(this);
            popup.show();
        }
        if (view.getId() == R.id.ey) {
            PaySEventUtils.onEvent("HOME_Button_camera");
            openCamera(2, 0);
        }
        if (view.getId() == R.id.ig) {
            PaySEventUtils.onEvent("HOME_Button_media");
            openImageSelect();
        }
        if (view.getId() == R.id.fy) {
            PaySEventUtils.onEvent("HOME_Custom_txt");
            openCamera(1, 0);
        }
        if (view.getId() == R.id.fz) {
            Intent intent = new Intent(this, (Class<?>) ZjzTypesActivity.class);
            startActivity(intent);
        }
        if (view.getId() == R.id.fu) {
            PaySEventUtils.onEvent("HOME_Custom_excel");
            openCamera(4, 0);
        }
        if (view.getId() == R.id.fw) {
            PaySEventUtils.onEvent("HOME_Custom_pintu");
            openCamera(6, 1);
        }
        // Six order labels whose positions 0 to 5 are the indices sortBy maps to a field and
        // direction, so reordering them changes which sort each label runs; the saved index is
        // passed in so the popup can mark the current order.
        if (view.getId() == R.id.we) {
            ArrayList<String> orderItems = new ArrayList<>();
            orderItems.add(getString(com.me.maccount.R.string.alert_order_edit));
            orderItems.add(getString(com.me.maccount.R.string.alert_order_edit2));
            orderItems.add(getString(com.me.maccount.R.string.alert_order_create));
            orderItems.add(getString(com.me.maccount.R.string.alert_order_create2));
            orderItems.add(getString(com.me.maccount.R.string.alert_order_az));
            orderItems.add(getString(com.me.maccount.R.string.alert_order_za));
            int lastOrder = PrefsUtils.getInt2(this, "last_order");
            Point center = ImageFileUtils.getViewCenter(findViewById(R.id.we));
            PopupListDialog popup = new PopupListDialog(PubBaseMainActivity.activity, orderItems, lastOrder, center.x, center.y);
            popup.listener = new ListSelectListener2(this);
            popup.show();
        }
        if (view.getId() == com.yalantis.ucrop.R.id.btn_cancle) {
            switchEditMode(false);
        }
        if (view.getId() == R.id.j8) {
            toggleSelectAll();
        }
        // Every batch action below goes through checkPasswordsThen, so with no document selected
        // the handler is never called and the click does nothing.
        if (view.getId() == R.id.c4) {
            checkPasswordsThen(new ListRefreshHandler2(this, ""));
        }
        if (view.getId() == R.id.c2) {
            checkPasswordsThen(new DeleteConfirmHandler(this));
        }
        if (view.getId() == R.id.bz) {
            checkPasswordsThen(new PasswordSetHandler2(this));
        }
        if (view.getId() == R.id.c1) {
            checkPasswordsThen(new HomeMoveHandler(this));
        }
        if (view.getId() == R.id.c3) {
            runScanAction();
        }
        // Collects the selected non-folder rows, serializes them with Gson and starts
        // MergeSortActivity with type 1 for request 500, which onActivityResult handles. A
        // JSONException stops collecting at that row and keeps the rows gathered before it.
        if (view.getId() == R.id.c0) {
            Intent mergeIntent = new Intent(this, (Class<?>) MergeSortActivity.class);
            ArrayList<JSONObject> selectedDocs = new ArrayList<>();
            try {
                Iterator it = this.docListView.items.iterator();
                while (it.hasNext()) {
                    JSONObject one = (JSONObject) it.next();
                    if (one.getInt("is_folder") == 0 && one.getInt("selected") == 1) {
                        selectedDocs.add(one);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mergeIntent.putExtra("data", new Gson().toJson(selectedDocs));
            mergeIntent.putExtra("type", 1);
            startActivityForResult(mergeIntent, 500);
        }
        // Does nothing if already in edit mode; otherwise the count update puts the bottom bar
        // into its zero-selection, dimmed and disabled state at once.
        if (view.getId() == R.id.wr) {
            if (this.docListView.getEditMode()) {
                return;
            }
            switchEditMode(true);
            updateSelectionCount();
        }
    }

    /**
     * Order matters: setContentView precedes every findViewById, listMode is read before any menu
     * can use it, and the header is added to the document list here while its adapter is only set
     * later by reloadDocuments from onResume.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        reInit(PubBaseMainActivity.activity);
        AppUtils.register(this);
        setContentView(R.layout.a4);
        if (VipConfig.isPdfScannerApp()) {
            loadAdmobInt(this, "", new DocTaskStub());
        }
        LogFacade.debugObject("111");
        this.secondTabButton = (Button) findViewById(R.id.ft);
        this.vipButton = (ImageButton) findViewById(R.id.ks);
        this.docListView = new DocListReloadListView(this);
        this.headerView = View.inflate(this, R.layout.h5, null);
        this.functionRecycler = (RecyclerView) this.headerView.findViewById(R.id.a5r);
        DocV2FunctionAdapter adapter = new DocV2FunctionAdapter(HomeFunctionBean.getDocData());
        this.functionRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new HomeV2ItemClickListener(this, adapter));
        this.listMode = ChannelUtils.getChannelName(this);
        this.docListView.addHeaderView(this.headerView);
        DocListReloadListView docListReloadListView = this.docListView;
        docListReloadListView.headerView = this.headerView;
        docListReloadListView.setShowSync(false);
        this.docListView.setMoreClickListner(this.moreClickListener);
        // Pull-to-refresh notifies all CosUploader handlers; while resumed that includes this
        // activity, so synManagerHandle reloads the list.
        this.docListView.setonRefreshListener(new ReloadListView.RefreshListener() {
            @Override
            public void onRefresh() {
                CosUploader.notifyHandlers();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Rows are looked up by the id argument rather than position, because a ListView position
        // also counts the header row.
        this.docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long index) {
                if (HomeV2Activity.this.docListView.items == null || HomeV2Activity.this.docListView.items.size() == 0) {
                    return;
                }
                try {
                    JSONObject item = HomeV2Activity.this.docListView.items.get((int) index);
                    // Folders open only outside edit mode, after the password walk over their
                    // single path; in edit mode a folder click is ignored.
                    if (item.getInt("is_folder") == 1) {
                        if (!HomeV2Activity.this.docListView.getEditMode()) {
                            String path = item.getString("path");
                            HomeV2Activity.this.targetPaths = new ArrayList();
                            HomeV2Activity.this.targetPaths.add(path);
                            HomeV2Activity.this.checkPasswordAt(0, new OpenItemHandler(HomeV2Activity.this, path));
                        }
                    } else if (HomeV2Activity.this.docListView.getEditMode()) {
                        // Flips the row's flag, for example selected 1 becomes 0, and redraws only
                        // this row's check icon instead of refreshing the whole adapter, then
                        // recounts.
                        int selected = item.getInt("selected") == 1 ? 0 : 1;
                        item.put("selected", selected);
                        ImageView checkImage = (ImageView) view.findViewById(R.id.ry);
                        checkImage.setImageResource(selected == 0 ? com.me.maccount.R.drawable.draw_check_radio_func_unselected : com.me.maccount.R.drawable.draw_check_radio_func_selected);
                        HomeV2Activity.this.updateSelectionCount();
                    } else {
                        String path = item.getString("path");
                        HomeV2Activity.this.targetPaths = new ArrayList();
                        HomeV2Activity.this.targetPaths.add(path);
                        HomeV2Activity.this.checkPasswordAt(0, new OpenItemHandler(HomeV2Activity.this, path));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        this.docListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long index) {
                // Returning false in edit mode or for a negative id lets the long press fall
                // through; header rows report a negative id.
                if (HomeV2Activity.this.docListView.getEditMode() || index < 0) {
                    return false;
                }
                JSONObject item = HomeV2Activity.this.docListView.items.get((int) index);
                try {
                    // Folders are flagged selected too, but return before edit mode starts; every
                    // count and path gathering filters on is_folder 0, so the flag on a folder has
                    // no effect.
                    item.put("selected", 1);
                    if (item.getInt("is_folder") == 1) {
                        return true;
                    }
                    HomeV2Activity.this.switchEditMode(true);
                    ImageView checkImage = (ImageView) view.findViewById(R.id.ry);
                    checkImage.setImageResource(com.me.maccount.R.drawable.draw_check_radio_func_selected);
                    HomeV2Activity.this.updateSelectionCount();
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return true;
                }
            }
        });
        this.pdfListView = new PdfListReloadListView(this);
        // A PDF row opens the preview with its path and name; an empty list or a bad row is
        // ignored.
        this.pdfListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long index) {
                if (HomeV2Activity.this.pdfListView.items == null || HomeV2Activity.this.pdfListView.items.size() == 0) {
                    return;
                }
                try {
                    JSONObject item = HomeV2Activity.this.pdfListView.items.get((int) index);
                    Intent intent = new Intent(HomeV2Activity.this.mActivity, (Class<?>) PDFPreviewRecycleActivity.class);
                    intent.putExtra("pdf_path", item.getString("path"));
                    intent.putExtra("pdf_name", item.getString("name"));
                    HomeV2Activity.this.startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        this.viewPager = (ViewPager) findViewById(R.id.ahu);
        this.viewPager.setAdapter(new HomePagerAdapter());
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                HomeV2Activity.this.currentTab = position;
                HomeV2Activity.this.updateTabStyles();
            }
        });
        // Inflated with no parent; switchEditMode attaches it to the host activity, so these
        // listeners must be set before it is ever shown.
        this.bottomBar = SkinUtils.inflateSkinView(null, R.layout.gs, this);
        this.bottomBar.findViewById(R.id.c4).setOnClickListener(this);
        this.bottomBar.findViewById(R.id.c2).setOnClickListener(this);
        this.bottomBar.findViewById(R.id.bz).setOnClickListener(this);
        this.bottomBar.findViewById(R.id.c1).setOnClickListener(this);
        this.bottomBar.findViewById(R.id.c3).setOnClickListener(this);
        this.bottomBar.findViewById(R.id.c0).setOnClickListener(this);
        findViewById(R.id.fs).setOnClickListener(this);
        findViewById(R.id.ft).setOnClickListener(this);
        findViewById(R.id.j6).setOnClickListener(this);
        findViewById(R.id.ks).setOnClickListener(this);
        findViewById(R.id.ho).setOnClickListener(this);
        findViewById(R.id.ey).setOnClickListener(this);
        findViewById(R.id.ig).setOnClickListener(this);
        findViewById(com.yalantis.ucrop.R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.j8).setOnClickListener(this);
        this.headerView.findViewById(R.id.fy).setOnClickListener(this);
        this.headerView.findViewById(R.id.fz).setOnClickListener(this);
        this.headerView.findViewById(R.id.fu).setOnClickListener(this);
        this.headerView.findViewById(R.id.fw).setOnClickListener(this);
        this.headerView.findViewById(R.id.we).setOnClickListener(this);
        this.headerView.findViewById(R.id.wr).setOnClickListener(this);
        this.headerView.findViewById(R.id.af8).setOnClickListener(this);
        this.vipButton.setVisibility(View.VISIBLE);
        // The second tab button is hidden in the PDF scanner app and shown
        // otherwise.
        if (!VipConfig.isPdfScannerApp()) {
            this.secondTabButton.setVisibility(View.VISIBLE);
        } else {
            this.secondTabButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread because EventBus is told ThreadMode.MAIN; only events carrying items
     * and type 1, the type this activity puts on its merge intent, are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMergeEvent(MergeEvent mergeEvent) {
        if (mergeEvent.items == null || mergeEvent.type != 1) {
            return;
        }
        switchEditMode(false);
        showMergePopup(mergeEvent.items);
    }

    /**
     * Reloads the documents on every resume so changes made in other screens show up, then
     * registers for sync callbacks and triggers one right away.
     */
    @Override
    public final void onResume() {
        super.onResume();
        instance = this;
        reloadDocuments();
        // Stores the JSON data path under "doc_save_path" in the shared params map each time the
        // screen resumes.
        MainActivity.getParams(this).put("doc_save_path", ImageFileUtils.getJsonDataPath(""));
        CosUploader.registerHandler(this);
        CosUploader.notifyHandlers();
    }

    /**
     * Unregisters so CosUploader no longer calls synManagerHandle while paused; the null check
     * covers a handler list that was never created.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (CosUploader.handlers != null) {
            CosUploader.handlers.remove(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        instance = null;
        AppUtils.unregisterEvents(this);
    }

    /**
     * Request code 500 is the one used by the merge button in onClick; the returned JSON list of
     * rows goes to the same popup a MergeEvent leads to.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "data" extra ends the handling quietly.
        if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            String json = data.getStringExtra("data");
            if (json == null) {
                return;
            }
            List<JSONObject> items = (List) new Gson().fromJson(json, new TypeToken<List<JSONObject>>() {
            }.getType());
            switchEditMode(false);
            showMergePopup(items);
        }
    }

    @Override
    public final void synManagerHandle() {
        this.docListView.refreshAdapter();
        reloadDocuments();
    }

    @Override
    public final void onBackPressed() {
        if (this.docListView.getEditMode()) {
            switchEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The tab matching currentTab gets 18sp text in "color_text" and the other gets 13.5sp in
     * "color_text_doctab"; with currentTab 1 the roles of the two buttons swap.
     */
    public final void updateTabStyles() {
        ((Button) findViewById(this.currentTab == 0 ? R.id.fs : R.id.ft)).setTextSize(18.0f);
        ((Button) findViewById(this.currentTab == 0 ? R.id.fs : R.id.ft)).setTextColor(SkinUtils.resolveSkinValue(this, "color_text"));
        ((Button) findViewById(this.currentTab == 0 ? R.id.ft : R.id.fs)).setTextSize(13.5f);
        ((Button) findViewById(this.currentTab == 0 ? R.id.ft : R.id.fs)).setTextColor(SkinUtils.resolveSkinValue(this, "color_text_doctab"));
    }

    /**
     * Without both permissions it only requests them with code 2 and starts nothing. Otherwise it
     * stores a JSON spec under "camera_format" before starting CameraActivity; for example
     * openCamera(6, 1) stores {"id":0,"type":6,"more":0,"pintu":1}, and the "pintu" key is added
     * only when more is above zero.
     */
    public final void openCamera(int type, int more) {
        if (EasyPermissions.hasPermissions(this, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            try {
                JSONObject cameraData = new JSONObject();
                cameraData.put("id", 0);
                cameraData.put("type", type);
                cameraData.put("more", 0);
                if (more > 0) {
                    cameraData.put("pintu", more);
                }
                MainActivity.getParams(this).put("camera_format", cameraData);
                startActivity(new Intent(this, (Class<?>) CameraActivity.class));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        PermissionUtils.requestCameraAndStorageWithCode(PubBaseMainActivity.activity, 2);
    }

    /**
     * Without storage permission it only requests it; the picker opens on a later tap.
     */
    public final void openImageSelect() {
        if (!EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionUtils.requestStorage(PubBaseMainActivity.activity);
        } else {
            startActivity(new Intent(this, (Class<?>) ImageSelectInterfaceActivity.class));
        }
    }

    /**
     * Requests storage permission with code 13 when missing; otherwise opens the PDF picker with
     * app_type 0 and the import title.
     */
    public final void openPdfImport() {
        if (!EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionUtils.requestStorageWithCode(PubBaseMainActivity.activity, 13);
            return;
        }
        Intent intent = new Intent(this, (Class<?>) PdfSelectInterfaceActivity.class);
        intent.putExtra("app_type", 0);
        intent.putExtra("title", getString(com.me.maccount.R.string.camera_import_doc));
        startActivity(intent);
    }

    // Saves the chosen order and sorts the document list by it
    public final void sortBy(int orderIndex) {
        PrefsUtils.putInt2(this, orderIndex, "last_order");
        // Maps the index to a direction and field: 0 to 3 keep "date_edit" with type 0 to 3, 4
        // uses "title" with type 0 and 5 uses "title" with type 1; any other value, such as an
        // unset preference, falls back to "date_edit" with type 0.
        int type = 0;
        String sort = "date_edit";
        if (orderIndex == 1) {
            type = 1;
        }
        if (orderIndex == 2) {
            type = 2;
        }
        if (orderIndex == 3) {
            type = 3;
        }
        if (orderIndex == 4) {
            type = 0;
            sort = "title";
        }
        if (orderIndex == 5) {
            type = 1;
            sort = "title";
        }
        DocComparator comparator = new DocComparator();
        comparator.sortOrder = type;
        comparator.sortField = sort;
        // Sorts the list in place, so rows keep their "selected" flags, and then redraws through
        // refreshAdapter.
        Collections.sort(this.docListView.items, comparator);
        this.docListView.refreshAdapter();
    }

    /**
     * Outside edit mode the result is the single currentPath, which may be null; in edit mode it
     * is every selected document, folders excluded. A JSONException ends the scan early and
     * returns the paths found so far.
     */
    public final List<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (!this.docListView.getEditMode()) {
            paths.add(this.currentPath);
        } else {
            try {
                for (JSONObject item : this.docListView.items) {
                    if (item.getInt("is_folder") == 0 && item.getInt("selected") == 1) {
                        paths.add(item.getString("path"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return paths;
    }

    public final void showMergePopup(final List<JSONObject> items) {
        // The three popup buttons each dismiss it first; the two merge buttons then open the
        // naming dialog with the delete flag set to false and true respectively, on the same
        // items.
        final MergePopup popup = new MergePopup(this);
        // The popup sits at the bottom of the screen.
        popup.setPopupGravity(Gravity.BOTTOM);
        popup.findViewById(R.id.acx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss(true);
            }
        });
        popup.findViewById(R.id.acu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss(true);
                HomeV2Activity.showMergeDialog(HomeV2Activity.this, items, false);
            }
        });
        popup.findViewById(R.id.acv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss(true);
                HomeV2Activity.showMergeDialog(HomeV2Activity.this, items, true);
            }
        });
        popup.showPopupWindow();
    }

    /**
     * Prefills the name field with AppUtils.newDatedFileName and hands the dialog, the items and
     * the delete flag to ImportCardsCallback, which receives the entered values.
     */
    public static void showMergeDialog(HomeV2Activity activity, final List items, final boolean delete) {
        DialogInputMore dialog = new DialogInputMore(PubBaseMainActivity.activity);
        dialog.titleText = activity.getString(com.me.maccount.R.string.text_rename);
        dialog.addItem(activity.getString(com.me.maccount.R.string.input_hint_merge), AppUtils.newDatedFileName());
        dialog.listener = new ImportCardsCallback(activity, dialog, items, delete);
        dialog.show();
    }

    // Asks for the password of each locked path in turn, then signals the handler
    public final void checkPasswordAt(final int pathIndex, final Handler handler) {
        // Precondition: pathIndex is a valid index into targetPaths. Paths without a stored password
        // are passed over without a dialog, and the handler gets message 1 exactly once, after the
        // last path. A wrong entry only shows a toast and leaves the dialog open for another try.
        final String path = (String) this.targetPaths.get(pathIndex);
        // Example: with targetPaths [a, b] and only b locked, index 0 has no password and recurses
        // to 1, which shows a dialog; a correct entry there matches size - 1 and sends message 1.
        final String password = PrefsUtils.getPassword(this, path);
        if (!password.equals("")) {
            final DialogInputMore dialog = new DialogInputMore(PubBaseMainActivity.activity);
            dialog.titleText = getString(com.me.maccount.R.string.input_title_password_confirm);
            // The "%t" marker in the prompt is replaced with the last path segment, so the user
            // sees which item is asked for.
            dialog.contentText = getString(com.me.maccount.R.string.input_content_password_confirm).replace("%t", ImageFileUtils.getLastSegment(path));
            dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(com.me.maccount.R.string.input_hint_password_confirm), "");
            dialog.listener = new DialogInputMore.OnConfirmListener() {
                @Override
                public void onConfirm(ArrayList items) {
                    if (((String) items.get(0)).equals(password)) {
                        // The index is compared with the list as it stands when the password is
                        // confirmed, so targetPaths must not be swapped out while a dialog is
                        // showing.
                        if (pathIndex == HomeV2Activity.this.targetPaths.size() - 1) {
                            handler.sendEmptyMessage(1);
                        } else {
                            HomeV2Activity.this.checkPasswordAt(pathIndex + 1, handler);
                        }
                        // Dismissed after the next step has started, so the following password
                        // dialog, if any, is already showing.
                        dialog.dismiss();
                        return;
                    }
                    Toast.makeText(HomeV2Activity.this.mActivity, com.me.maccount.R.string.input_password_confirm_error, Toast.LENGTH_SHORT).show();
                }
            };
            dialog.show();
            return;
        }
        if (pathIndex == this.targetPaths.size() - 1) {
            handler.sendEmptyMessage(1);
        } else {
            checkPasswordAt(pathIndex + 1, handler);
        }
    }

    /**
     * Refreshes targetPaths from the current selection; with an empty selection no dialog appears
     * and the handler is never signalled.
     */
    public final void checkPasswordsThen(Handler handler) {
        this.targetPaths = (ArrayList) getSelectedPaths();
        if (this.targetPaths.size() > 0) {
            checkPasswordAt(0, handler);
        }
    }

    /**
     * When VipConfig.checkVip is on, a failed checkVip stops the action before any password is
     * asked.
     */
    public final void runScanAction() {
        if (VipConfig.checkVip && !checkVip()) {
            return;
        }
        checkPasswordsThen(new HomeLoadHandler(this));
    }

    /**
     * Counts selected documents and how many of them have a stored password. Example: three
     * selected with one locked gives "3" in place of "%t" and the unlock label, since one locked
     * file is enough to switch it. With zero selected the bar is dimmed to 0.3 alpha and its
     * children are disabled.
     */
    public final void updateSelectionCount() {
        int selectedCount = 0;
        int encryptedCount = 0;
        try {
            for (JSONObject item : this.docListView.items) {
                if (item.getInt("is_folder") == 0 && item.getInt("selected") == 1) {
                    selectedCount++;
                    if (!PrefsUtils.getPassword(this, item.getString("path")).equals("")) {
                        encryptedCount++;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String countText = getString(com.me.maccount.R.string.image_to_text_select).replace("%t", "" + selectedCount);
        ((TextView) findViewById(R.id.aab)).setText(countText);
        ((TextView) this.bottomBar.findViewById(R.id.ae1)).setText(encryptedCount > 0 ? com.me.maccount.R.string.str_unlock : com.me.maccount.R.string.text_lock);
        this.bottomBar.setAlpha(selectedCount > 0 ? 1.0f : 0.3f);
        ImageFileUtils.setViewGroupEnabled((ViewGroup) this.bottomBar, selectedCount > 0);
    }

    /**
     * Only document rows change; folders keep their flag. The whole adapter is refreshed because
     * the rows' check icons are not redrawn one by one here, unlike the item click.
     */
    public final void toggleSelectAll() {
        this.selectAll = !this.selectAll;
        ImageView icon = (ImageView) findViewById(R.id.si);
        icon.setImageResource(this.selectAll ? com.me.maccount.R.drawable.draw_check_radio_func_selected : com.me.maccount.R.drawable.draw_check_radio_func_unselected);
        try {
            for (JSONObject item : this.docListView.items) {
                if (item.getInt("is_folder") == 0) {
                    item.put("selected", this.selectAll ? 1 : 0);
                }
            }
            this.docListView.refreshAdapter();
            updateSelectionCount();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The edit toolbar and the host activity's bottom bar follow the same flag, so calling this
     * with the current mode just reapplies the same visibility.
     */
    public final void switchEditMode(boolean editMode) {
        this.docListView.setEditMode(editMode);
        // The edit toolbar and the function header are shown
        // alternately.
        findViewById(R.id.abr).setVisibility(editMode ? View.VISIBLE : View.GONE);
        this.headerView.setVisibility(editMode ? View.GONE : View.VISIBLE);
        if (editMode) {
            PubBaseMainActivity.activity.addBottom(this.bottomBar);
        } else {
            PubBaseMainActivity.activity.removeBottom(this.bottomBar);
        }
    }

    /**
     * Rebuilds the list from ImageFileUtils.listDocs, replaces the adapter and reapplies the saved
     * order; a failure part way is only logged and leaves whatever rows were already added.
     */
    public final void reloadDocuments() {
        JSONArray files = ImageFileUtils.listDocs(this, "");
        this.docListView.items.clear();
        try {
            File folder = new File(ImageFileUtils.getExportPath(""));
            JSONObject folderData = buildFileJson(folder, getString(com.me.maccount.R.string.doc_export_folder));
            if (folder.list() == null) {
                folderData.put("count", 0);
            } else {
                folderData.put("count", folder.list().length);
            }
            for (int i = 0; i < files.length(); i++) {
                this.docListView.items.add(files.getJSONObject(i));
            }
            // A fresh DocListAdapter is created on each reload and stored back in the view's
            // adapter field so refreshAdapter uses it.
            this.docListView.setAdapter(this.docListView.adapter = this.docListView.new DocListAdapter());
            // Reapplying the saved order also writes the same index back through sortBy.
            sortBy(PrefsUtils.getInt2(this, "last_order"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public final JSONObject buildFileJson(File file, String title) throws JSONException {
        JSONObject folderData = new JSONObject();
        folderData.put("is_folder", file.isDirectory() ? 1 : 0);
        folderData.put("path", file.getPath());
        folderData.put("title", title);
        folderData.put("date_create", file.lastModified());
        folderData.put("date_edit", file.lastModified());
        return folderData;
    }

    /**
     * Pages are the two long-lived list views created in onCreate, added to the container on
     * demand; isViewFromObject works because instantiateItem returns the view itself.
     */
    public final class HomePagerAdapter extends PagerAdapter {

        @Override
        public final int getCount() {
            // The PDF scanner app reports one page, the document list; other apps also show the
            // PDF list as the second page.
            return VipConfig.isPdfScannerApp() ? 1 : 2;
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        @NonNull
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            ReloadListView listView;
            // Position 0 is the document list and any other position the PDF list, which getCount
            // only allows outside the PDF scanner app.
            if (position == 0) {
                listView = HomeV2Activity.this.docListView;
            } else {
                listView = HomeV2Activity.this.pdfListView;
            }
            container.addView(listView);
            return listView;
        }
    }
}

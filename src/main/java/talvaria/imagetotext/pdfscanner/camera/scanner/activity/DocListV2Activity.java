/*
 * Runs the home screen. It shows the document list, with a header holding a banner and function
 * shortcuts. Unless VipConfig.isPdfScannerApp() is true, a second pager page lists PDF files found
 * by a background scan. Taps lead to camera launches, import and sort popups, folder creation, and
 * an edit mode where documents are picked and then acted on from a bottom bar. Each document
 * action first collects paths into pendingPaths and passes them through verifyPasswordAt, which
 * sends message 1 to the action's Handler once every locked path is confirmed. List rows are
 * JSONObjects whose is_folder, selected, path and title fields drive selection, menus and sorting.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.HomeBannerClickListener;
import app.async.ConditionalMenuListener;
import app.async.CreateFolderInputListener;
import app.async.DocItemMenuListener;
import app.async.DocListReloadHandler;
import app.async.DocListSelectListener;
import app.async.DocTaskStub;
import app.async.HomeFunctionClickListener;
import app.async.ImportMenuListener;
import app.async.ListUpdateHandler;
import app.async.MoveActivityHandler;
import app.async.OpenListHandler2;
import app.async.PasswordSetHandler;
import app.async.PdfScanThread;
import app.async.RemoveDocHandler;
import app.async.StartExportHandler;
import app.async.StringUtils;

import app.util.AppUtils;
import app.util.DocComparator;
import app.util.Permissions;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;
import app.util.ToolNavigator;

import app.settings.AppSettings;
import app.base2.VipConfig;
import app.dialogs.OptionsDialog;
import app.dialogs.PopupListDialog;
import app.events.PermissionGrantedEvent;
import org.greenrobot.eventbus.Subscribe;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.BannerHolderCreator;

import cloud.belvenor.CosUploader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.text.InputType;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.HomeFunctionAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.BannerBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeFunctionBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.DocListReloadListView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfListReloadListView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ReloadListView;

import com.me.maccount.PaySEventUtils;
import com.me.maccount.R;
import com.module.zjz.ZjzTypesActivity;
import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.obmeren.publicklib.model.UserResultData;
import com.zhouwei.mzbanner.MZBannerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class DocListV2Activity extends BaseActivity implements View.OnClickListener, CosUploader.SyncHandler {
    /**
     * Set in onCreate and again in onResume, and cleared in onDestroy, so it is null once this
     * activity has been destroyed.
     */
    public static DocListV2Activity instance;
    /**
     * 0 is the document page and 1 is the PDF page. It is kept equal to the pager position by
     * onPageSelected and by the tab button clicks in onClick.
     */
    public int currentTab;
    public Button secondTabButton;
    public ImageButton vipButton;
    /**
     * Built in code rather than inflated, and handed to the pager as page 0; it also carries the
     * header view with the banner and function grid.
     */
    public DocListReloadListView docListView;
    public PdfListReloadListView pdfListView;
    /** The handler of the latest PDF scan; rows from an older scan are dropped. */
    public DocListReloadHandler pdfReloadHandler;
    public ViewPager viewPager;
    public View bottomBar;
    /**
     * Flipped by toggleSelectAll; it is not reset when edit mode ends, so the next toggle starts
     * from the last state.
     */
    public boolean allSelected;
    /**
     * Used by getSelectedPaths as the single target whenever the list is not in edit mode.
     */
    public String currentPath;
    public RecyclerView functionList;
    public MZBannerView bannerView;
    /**
     * Camera type and pintu saved by startCameraWithOptions when the camera or storage permission
     * is missing at launch time.
     */
    public int pendingType = -2;
    public int pendingPintu = -1;
    /**
     * The paths the current password check walks through, indexed by the position argument of
     * verifyPasswordAt; it is replaced at the start of each new check.
     */
    public ArrayList pendingPaths;
    public int pendingIndex = -1;
    /**
     * Read and reset to 0 by onPermission: 1 opens the text camera and 2 opens the Excel camera
     * once a permission is granted.
     */
    public int pendingAction = 0;

    /**
     * Serves the two prebuilt list views as pager pages instead of creating views per position, so
     * each page keeps its list state across swipes.
     */
    public final class ListPagerAdapter extends PagerAdapter {
        ListPagerAdapter() {
        }

        @Override
        public final int getCount() {
            // The PDF scanner variant hides the second tab, so its pager shows just the doc list.
            // Otherwise position 1 holds the PDF list.
            return VipConfig.isPdfScannerApp() ? 1 : 2;
        }

        /**
         * Position 0 is the document list and any other position is the PDF list; the chosen view
         * itself is returned as the page key.
         */
        @Override
        @NonNull
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            ReloadListView page;
            if (position == 0) {
                page = docListView;
            } else {
                page = pdfListView;
            }
            container.addView(page);
            return page;
        }

        /**
         * Pages are keyed by their own view, so a page matches only when the same instance is
         * passed back.
         */
        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            if (view == object) {
                return true;
            }
            return false;
        }
    }

    /**
     * Builds both list views, attaches the header to the document list, wires the pager and every
     * click target, and shows or hides the second tab button to match the page count of
     * ListPagerAdapter.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before any listener is attached, so code reaching the activity through
        // instance during setup finds this object.
        instance = this;
        AppUtils.register(this);
        reInit(PubBaseMainActivity.activity);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.o);
        if (VipConfig.isPdfScannerApp()) {
            loadAdmobInt(this, "", new DocTaskStub());
        }
        mobPreVerify(getString(com.camera.scanner.imagetotext.pdfcreator.R.string.mob_app_key),
                getString(com.camera.scanner.imagetotext.pdfcreator.R.string.mob_app_secret));
        this.secondTabButton = (Button) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ft);
        this.vipButton = (ImageButton) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ks);
        this.docListView = new DocListReloadListView(this);
        // The header is inflated through the skin helper so that setSkin can later restyle it
        // through docListView.headerView.
        View headerView = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.gv, this);
        this.bannerView = (MZBannerView) headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bm);
        // The banner starts hidden even though pages are set below; only the function grid in the
        // header is visible by default.
        this.bannerView.setVisibility(View.GONE);
        this.functionList = (RecyclerView) headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a5r);
        // Replace the banner's indicator images in place
        int[] indicatorRes = this.bannerView.mIndicatorRes;
        indicatorRes[0] = R.mipmap.indi;
        indicatorRes[1] = R.mipmap.indi1;
        this.bannerView.setBannerPageClickListener(new HomeBannerClickListener(this));
        // BannerBean.getData supplies the page models and BannerHolderCreator builds a view for
        // each page.
        this.bannerView.setPages(BannerBean.getData(), new BannerHolderCreator());
        HomeFunctionAdapter functionAdapter = new HomeFunctionAdapter(HomeFunctionBean.getData());
        this.functionList.setAdapter(functionAdapter);
        functionAdapter.setOnItemClickListener(new HomeFunctionClickListener(this, functionAdapter));
        // The header is added as a list header row, which is why the long-press handler treats ids
        // below 0 as the header.
        this.docListView.addHeaderView(headerView);
        this.docListView.headerView = headerView;
        this.docListView.setMoreClickListner(this.moreClickListener);
        // With showNoData off, an empty list does not show its no-data view, and the header stays
        // the only visible content.
        this.docListView.showNoData = false;
        this.docListView.refreshAdapter();
        this.docListView.setonRefreshListener(new ReloadListView.RefreshListener() {
            @Override
            public final void onLoadMore() {
            }

            @Override
            public final void onRefresh() {
                // Pull-to-refresh only notifies the CosUploader handlers; the spinner is stopped
                // in synManagerHandle, which this activity receives as a handler registered in
                // onResume.
                CosUploader.notifyHandlers();
            }
        });
        // Folder rows open their list after a password check unless edit mode is on. Document rows
        // toggle their selection in edit mode and otherwise open the same way.
        this.docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (docListView.items != null && docListView.items.size() != 0) {
                    try {
                        // The row id, not the position, indexes items, because the position also
                        // counts the header row.
                        JSONObject item = docListView.items.get((int) id);
                        // Folders are never selected by a tap; in edit mode a folder tap does
                        // nothing.
                        if (item.getInt("is_folder") == 1) {
                            if (!docListView.getEditMode()) {
                                String path = item.getString("path");
                                ArrayList<String> paths = new ArrayList();
                                paths.add(path);
                                pendingPaths = paths;
                                // pendingPaths holds just this one path, so verifyPasswordAt asks
                                // for at most one password before OpenListHandler2 gets message 1.
                                verifyPasswordAt(0, new OpenListHandler2(DocListV2Activity.this, path));
                            }
                        } else if (docListView.getEditMode()) {
                            ImageView radioBtn = view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ry);
                            int newSelected;
                            if (item.getInt("selected") == 1) {
                                newSelected = 0;
                            } else {
                                newSelected = 1;
                            }
                            // The flag is flipped on the row's JSON and the radio icon is updated
                            // directly, so the list is not rebuilt on each tap.
                            item.put("selected", newSelected);
                            int resId;
                            if (newSelected == 0) {
                                resId = R.drawable.draw_check_radio_func_unselected;
                            } else {
                                resId = R.drawable.draw_check_radio_func_selected;
                            }
                            radioBtn.setImageResource(resId);
                            // Recounts the selection so the bottom bar's enabled state and the
                            // lock/unlock label follow the new choice.
                            updateSelectionBar();
                        } else {
                            String path = item.getString("path");
                            ArrayList<String> paths = new ArrayList();
                            paths.add(path);
                            pendingPaths = paths;
                            verifyPasswordAt(0, new OpenListHandler2(DocListV2Activity.this, path));
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        });
        this.docListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // While already in edit mode, or on the header row, the long press is left
                // unconsumed and nothing changes.
                if (docListView.getEditMode() || id < 0) {
                    return false;
                }
                JSONObject item = docListView.items.get((int) id);
                try {
                    item.put("selected", 1);
                    // A long press on a folder is consumed without entering edit mode.
                    if (item.getInt("is_folder") == 1) {
                        return true;
                    }
                    // Edit mode is switched on before the icon is set, so the tapped document is
                    // already shown selected in the new mode.
                    setEditMode(true);
                    ((ImageView) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ry))
                            .setImageResource(R.drawable.draw_check_radio_func_selected);
                    updateSelectionBar();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        this.pdfListView = new PdfListReloadListView(this);
        // Opens the tapped PDF in PDFPreviewRecycleActivity, passing its path and name as extras;
        // errors from a row without these keys are printed, and nothing opens.
        this.pdfListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pdfListView.items != null && pdfListView.items.size() != 0) {
                    try {
                        JSONObject item = pdfListView.items.get((int) id);
                        Intent intent = new Intent(mActivity, PDFPreviewRecycleActivity.class);
                        intent.putExtra("pdf_path", item.getString("path"));
                        intent.putExtra("pdf_name", item.getString("name"));
                        startActivity(intent);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        });
        this.viewPager = (ViewPager) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ahu);
        this.viewPager.setAdapter(new ListPagerAdapter());
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                // Keeps currentTab in step with swipes as well as tab button taps, so
                // updateTabStyles highlights the right button.
                currentTab = position;
                updateTabStyles();
                if (currentTab == 1) {
                    // Without storage permission the scan is not started; the request uses code 8,
                    // and the list keeps its previous rows.
                    if (!EasyPermissions.hasPermissions(DocListV2Activity.this, Permissions.writeStoragePermission)) {
                        PermissionUtils.requestStorageFileWithCode(PubBaseMainActivity.activity, 8);
                        return;
                    }
                    // A fresh handler is stored before the thread starts, so each visit to the PDF
                    // tab starts a new scan from an empty list with the loading state on.
                    DocListReloadHandler listReloadHandler = new DocListReloadHandler(DocListV2Activity.this);
                    pdfReloadHandler = listReloadHandler;
                    pdfListView.items.clear();
                    pdfListView.showLoading = true;
                    pdfListView.notifyDataChanged();
                    new PdfScanThread(DocListV2Activity.this, listReloadHandler).start();
                }
            }
        });
        // The bottom bar is inflated here but only attached in setEditMode(true); its five buttons
        // all go through onClick.
        this.bottomBar = View.inflate(this, com.camera.scanner.imagetotext.pdfcreator.R.layout.gs, null);
        this.bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c4).setOnClickListener(this);
        this.bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c2).setOnClickListener(this);
        this.bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bz).setOnClickListener(this);
        this.bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c1).setOnClickListener(this);
        this.bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c3).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fs).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ft).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j6).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ks).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ho).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ey).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ig).setOnClickListener(this);
        findViewById(com.yalantis.ucrop.R.id.btn_cancle).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j8).setOnClickListener(this);
        headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fy).setOnClickListener(this);
        headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fz).setOnClickListener(this);
        headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fu).setOnClickListener(this);
        headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fw).setOnClickListener(this);
        headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fx).setOnClickListener(this);
        headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fv).setOnClickListener(this);
        // The second tab button is visible only when the pager has two pages; in the PDF scanner
        // variant both are single-page.
        this.vipButton.setVisibility(View.VISIBLE);
        if (!VipConfig.isPdfScannerApp()) {
            this.secondTabButton.setVisibility(View.VISIBLE);
        } else {
            this.secondTabButton.setVisibility(View.GONE);
        }
    }

    /**
     * Back presses are handed to the host PubBaseMainActivity, so this activity never finishes
     * itself on back.
     */
    @Override
    public final void onBackPressed() {
        PubBaseMainActivity.activity.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the event subscriber registered in onCreate, so onPermission stops receiving
        // events after destroy.
        AppUtils.unregisterEvents(this);
        instance = null;
    }

    /**
     * Runs on the main thread for every PermissionGrantedEvent; with pendingAction 0 it only
     * resets the value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermission(PermissionGrantedEvent event) {
        int action = this.pendingAction;
        if (action == 1) {
            openAppPage();
        } else if (action == 2) {
            ToolNavigator.openCameraWithTitle(PubBaseMainActivity.activity, getString(R.string.app_title_1_2), 4, 12, "HOME_App_pic2excel");
        }
        // Reset after any grant, so a later unrelated permission does not reopen a camera.
        this.pendingAction = 0;
    }

    public final void openAppPage() {
        ToolNavigator.openCameraWithTitle(PubBaseMainActivity.activity, getString(R.string.app_title_0_0), 1, 0, "HOME_App_txt");
    }

    /**
     * Pauses the banner and drops this activity from the CosUploader handlers, so sync callbacks
     * reach it only while it is resumed.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.bannerView.pause();
        ArrayList<CosUploader.SyncHandler> handlers = CosUploader.handlers;
        if (handlers != null) {
            handlers.remove(this);
        }
    }

    /**
     * Restores instance, records the JSON data path as doc_save_path in the shared params,
     * registers as a sync handler and triggers a sync notification before restarting the banner.
     */
    @Override
    public final void onResume() {
        super.onResume();
        instance = this;
        MainActivity.getParams(this).put("doc_save_path", ImageFileUtils.getJsonDataPath(""));
        CosUploader.registerHandler(this);
        CosUploader.notifyHandlers();
        this.bannerView.start();
    }

    /**
     * Re-applies the skin to the header and recolours the tabs, because the header and tab colours
     * are set in code rather than only from the layout.
     */
    @Override
    public final void setSkin() {
        super.setSkin();
        SkinUtils.applySkin(this, this.docListView.headerView);
        updateTabStyles();
    }

    /**
     * Called as a CosUploader sync handler; it only ends the list's pull-to-refresh state.
     */
    @Override
    public final void synManagerHandle() {
        this.docListView.finishRefresh();
    }

    /**
     * Each view id is checked in its own if, so a click runs only the branch whose id matches.
     */
    @Override
    public void onClick(View v) {
        String folderPath;
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fs) {
            this.currentTab = 0;
            this.viewPager.setCurrentItem(this.currentTab, true);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ft) {
            this.currentTab = 1;
            this.viewPager.setCurrentItem(this.currentTab, true);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j6) {
            startActivity(new Intent(this, DocSearchActivity.class));
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ks) {
            // The VIP page opens when forced login is off, or when the user is logged in by an
            // account rather than a UUID. Otherwise the login flow starts instead.
            if (!VipConfig.isForceLogin || (UserResultData.isLogin() && !UserResultData.isLoginByUUID())) {
                openVipPage();
                PaySEventUtils.onEvent("VIP_FROM_V2_BANNER", true);
            } else {
                login();
            }
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ho) {
            ArrayList<String> items = new ArrayList();
            items.add(getString(R.string.camera_import_doc));
            items.add(getString(R.string.camera_import_pic));
            items.add(getString(R.string.image_to_text_select_one));
            // The popup is anchored at the centre of the tapped view; -1 means no entry is shown
            // as preselected.
            Point center = ImageFileUtils.getViewCenter(v);
            PopupListDialog dlg = new PopupListDialog(PubBaseMainActivity.activity, items, -1, center.x, center.y);
            dlg.listener = new ImportMenuListener(this);
            dlg.show();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ey) {
            PaySEventUtils.onEvent("HOME_Button_camera");
            // Camera type 2 with pintu 0; the header shortcut below uses the same call with a
            // different analytics event.
            startCamera(2, 0);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.ig) {
            PaySEventUtils.onEvent("HOME_Button_media");
            openImageSelect();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fy) {
            PaySEventUtils.onEvent("HOME_Custom_txt");
            startCamera(2, 0);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fz) {
            startActivity(new Intent(this, ZjzTypesActivity.class));
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fu) {
            PaySEventUtils.onEvent("HOME_Custom_excel");
            // Type 4 is the Excel camera, matching the type 4 used by openFunctionPage and by the
            // pending action 2 launch.
            startCamera(4, 0);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fw) {
            PaySEventUtils.onEvent("HOME_Custom_pintu");
            // Pintu 1 is above 0, so the camera format for this launch carries a pintu key; see
            // startCameraWithOptions.
            startCamera(6, 1);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fx) {
            // The dialog has one empty text field, and CreateFolderInputListener receives the
            // dialog to read the entered name.
            final DialogInputMore folderDialog = new DialogInputMore(PubBaseMainActivity.activity);
            folderDialog.titleText = getString(R.string.input_title_new_folder);
            folderDialog.addItem(0, getString(R.string.input_hint_new_folder), "");
            folderDialog.listener = new CreateFolderInputListener(this, folderDialog);
            folderDialog.show();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fv) {
            ArrayList<String> sortItems = new ArrayList();
            sortItems.add(getString(R.string.alert_order_edit));
            sortItems.add(getString(R.string.alert_order_edit2));
            sortItems.add(getString(R.string.alert_order_create));
            sortItems.add(getString(R.string.alert_order_create2));
            sortItems.add(getString(R.string.alert_order_az));
            sortItems.add(getString(R.string.alert_order_za));
            // The saved order index marks the current choice in the popup; the six entries map to
            // sortDocs order types 0 to 5 in list order.
            int lastOrder = AppSettings.getListInstance(this).prefs.getInt("last_order", 0);
            Point center = ImageFileUtils.getViewCenter(findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fv));
            PopupListDialog sortDialog = new PopupListDialog(PubBaseMainActivity.activity, sortItems, lastOrder, center.x, center.y);
            sortDialog.listener = new DocListSelectListener(this);
            sortDialog.show();
        }
        if (com.yalantis.ucrop.R.id.btn_cancle == v.getId()) {
            // Leaving edit mode hides the selection header and removes the bottom bar but leaves
            // the rows' selected flags as they were.
            setEditMode(false);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j8) {
            toggleSelectAll();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c4) {
            // The four document actions below go through checkPasswordsBeforeAction, so none of
            // them runs until every locked selected document has been unlocked.
            folderPath = "";
            checkPasswordsBeforeAction(new ListUpdateHandler(this, folderPath));
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c2) {
            checkPasswordsBeforeAction(new RemoveDocHandler(this));
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.bz) {
            checkPasswordsBeforeAction(new PasswordSetHandler(this));
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c1) {
            checkPasswordsBeforeAction(new MoveActivityHandler(this));
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c3) {
            startScanFlow();
        }
    }

    /**
     * When VIP checking is on and checkVip() fails, nothing further happens here; otherwise the
     * export runs after the password checks.
     */
    public final void startScanFlow() {
        if (!VipConfig.checkVip || checkVip()) {
            checkPasswordsBeforeAction(new StartExportHandler(this));
        }
    }

    /**
     * Launches with no app type and an empty title; the -1 app type keeps app_type out of the
     * camera format.
     */
    public final void startCamera(int type, int pintu) {
        startCameraWithOptions(type, pintu, -1, "");
    }

    /**
     * Builds the camera format JSON in the shared params and starts CameraActivity. For example,
     * startCamera(6, 1) stores {"id":0,"type":6,"title":"","more":0,"pintu":1}.
     */
    public final void startCameraWithOptions(int cameraType, int pintu, int appType, String title) {
        StringUtils.log("cameraType: ", cameraType);
        // Both the camera and write-storage permissions are required; if either is missing, the
        // request uses code 2 and nothing is launched.
        if (!EasyPermissions.hasPermissions(this, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionUtils.requestCameraAndStorageWithCode(PubBaseMainActivity.activity, 2);
            this.pendingType = cameraType;
            this.pendingPintu = pintu;
            return;
        }
        try {
            JSONObject cameraFormat = new JSONObject();
            cameraFormat.put("id", 0);
            cameraFormat.put("type", cameraType);
            // app_type is added only for a real value, so the default -1 leaves the key absent
            // rather than storing -1.
            if (appType != -1) {
                cameraFormat.put("app_type", appType);
            }
            cameraFormat.put("title", title);
            cameraFormat.put("more", 0);
            if (pintu > 0) {
                cameraFormat.put("pintu", pintu);
            }
            // The format is placed in MainActivity's params before startActivity, so it is present
            // when CameraActivity is created.
            MainActivity.getParams(this).put("camera_format", cameraFormat);
            startActivity(new Intent(this, CameraActivity.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Outside edit mode this is a one-element list holding currentPath. In edit mode it holds
     * every selected non-folder row's path, so folders are never included.
     */
    public final List<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (!this.docListView.getEditMode()) {
            paths.add(this.currentPath);
            return paths;
        }
        try {
            for (JSONObject item : this.docListView.items) {
                // A row missing is_folder or selected throws and ends the loop, leaving only the
                // paths collected before it.
                if (item.getInt("is_folder") == 0 && item.getInt("selected") == 1) {
                    paths.add(item.getString("path"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * An empty selection leaves the handler unused: no dialog appears and no message is sent.
     */
    public final void checkPasswordsBeforeAction(Handler handler) {
        this.pendingPaths = (ArrayList) getSelectedPaths();
        if (this.pendingPaths.size() > 0) {
            verifyPasswordAt(0, handler);
        }
    }

    /**
     * Without write-storage permission this only requests it; the user must tap again after
     * granting.
     */
    public final void openImageSelect() {
        if (EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {
            startActivity(new Intent(this, ImageSelectInterfaceActivity.class));
            return;
        }
        PermissionUtils.requestStorage(PubBaseMainActivity.activity);
    }

    /**
     * The current tab's button gets the larger 18sp size and the normal text colour, and the other
     * gets 13.5sp and the tab colour. For example, currentTab 1 enlarges the second tab button.
     */
    public final void updateTabStyles() {
        Button currentTabButton = (Button) findViewById(this.currentTab == 0 ? com.camera.scanner.imagetotext.pdfcreator.R.id.fs
                : com.camera.scanner.imagetotext.pdfcreator.R.id.ft);
        currentTabButton.setTextSize(18.0f);
        currentTabButton.setTextColor(SkinUtils.resolveSkinValue(this, "color_text"));
        Button otherTabButton = (Button) findViewById(this.currentTab == 0 ? com.camera.scanner.imagetotext.pdfcreator.R.id.ft
                : com.camera.scanner.imagetotext.pdfcreator.R.id.fs);
        otherTabButton.setTextSize(13.5f);
        otherTabButton.setTextColor(SkinUtils.resolveSkinValue(this, "color_text_doctab"));
    }

    // Asks for the password of each locked path in turn; message 1 is sent once all are confirmed
    public final void verifyPasswordAt(int position, Handler handler) {
        // position must lie within pendingPaths; the first call passes 0, and each later call
        // comes from the previous path's success.
        final String path = (String) this.pendingPaths.get(position);
        final String password = PrefsUtils.getPassword(this, path);
        // An empty stored password means the path is unlocked, so it is skipped without a dialog.
        if (!password.equals("")) {
            final DialogInputMore dlg = new DialogInputMore(PubBaseMainActivity.activity);
            dlg.titleText = getString(R.string.input_title_password_confirm);
            dlg.contentText = getString(R.string.input_content_password_confirm).replace("%t", ImageFileUtils.getLastSegment(path));
            dlg.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(R.string.input_hint_password_confirm), "");
            dlg.listener = new DialogInputMore.InputCallback() {
                @Override
                public final void onConfirm(ArrayList items) {
                    // Only an exact match advances; the dialog is dismissed after the next step
                    // has started, whether that is the next dialog or the final message.
                    if (((String) items.get(0)).equals(password)) {
                        if (position == pendingPaths.size() - 1) {
                            handler.sendEmptyMessage(1);
                        } else {
                            verifyPasswordAt(position + 1, handler);
                        }
                        dlg.dismiss();
                        return;
                    }
                    // A wrong entry leaves the dialog open for another try, and the handler gets
                    // no message.
                    Toast.makeText(mActivity, R.string.input_password_confirm_error, Toast.LENGTH_SHORT).show();
                }
            };
            dlg.show();
        } else if (position == this.pendingPaths.size() - 1) {
            handler.sendEmptyMessage(1);
        } else {
            verifyPasswordAt(position + 1, handler);
        }
    }

    /**
     * Rebuilds the list from scratch: the export folder entry comes first, then every document
     * JSON for the root folder, then a new adapter and a re-sort by the saved order.
     */
    public final void loadDocList() {
        String folder = "";
        JSONArray docs = ImageFileUtils.listDocs(this, folder);
        this.docListView.items.clear();
        try {
            // The export folder is listed as its own row, using the localized export folder name
            // as its title.
            File expFolder = new File(ImageFileUtils.getExportPath(folder));
            JSONObject exportInfo = buildFileEntry(expFolder, getString(R.string.doc_export_folder));
            // File.list returns null when the path is missing or not a directory, so the count
            // falls back to 0 instead of throwing.
            if (expFolder.list() == null) {
                exportInfo.put("count", 0);
            } else {
                exportInfo.put("count", expFolder.list().length);
            }
            this.docListView.items.add(exportInfo);
            for (int i = 0; i < docs.length(); i++) {
                this.docListView.items.add(docs.getJSONObject(i));
            }
            // A new adapter is built on each load, so rows from the previous load are never
            // reused.
            this.docListView.setAdapter(this.docListView.adapter = this.docListView.new DocListAdapter());
            // Sorting runs over the export entry too, so its place in the list depends on the
            // chosen order like any other row.
            sortDocs(AppSettings.getListInstance(this).prefs.getInt("last_order", 0));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public final JSONObject buildFileEntry(File file, String name) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("is_folder", file.isDirectory() ? 1 : 0);
        info.put("path", file.getPath());
        info.put("title", name);
        // Both dates come from the last-modified time, which File reports as 0 when the file does
        // not exist.
        info.put("date_create", file.lastModified());
        info.put("date_edit", file.lastModified());
        return info;
    }

    // Saves the chosen order and sorts the list: 0-3 by edit date, 4 and 5 by title
    public final void sortDocs(int orderType) {
        // The order is saved before sorting, so the sort popup preselects it next time and
        // loadDocList reuses it.
        SharedPreferences.Editor editor = AppSettings.getListInstance(this).prefs.editor;
        editor.putInt("last_order", orderType);
        editor.apply();
        String sortField = "date_edit";
        int sortOrder = 0;
        if (orderType == 1) {
            sortOrder = 1;
        }
        if (orderType == 2) {
            sortOrder = 2;
        }
        if (orderType == 3) {
            sortOrder = 3;
        }
        // Example: order 4 gives title with sortOrder 0, and order 5 gives title with sortOrder 1.
        // An order outside 0 to 5 is still saved but sorts like 0 by edit date.
        if (orderType == 4) {
            sortField = "title";
            sortOrder = 0;
        }
        if (orderType == 5) {
            sortField = "title";
            sortOrder = 1;
        }
        // The comparator reads the field and order values set here, so both must be assigned
        // before Collections.sort runs.
        DocComparator comparator = new DocComparator();
        comparator.sortOrder = sortOrder;
        comparator.sortField = sortField;
        Collections.sort(this.docListView.items, comparator);
        this.docListView.refreshAdapter();
    }

    /**
     * Flips allSelected, swaps the select-all icon and sets every document row's selected flag to
     * match, then redraws the list and recounts.
     */
    public final void toggleSelectAll() {
        this.allSelected ^= true;
        ((ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.si))
                .setImageResource(this.allSelected ? R.drawable.ic_check_radio_se : R.drawable.ic_check_radio);
        try {
            Iterator it = this.docListView.items.iterator();
            while (it.hasNext()) {
                JSONObject item = (JSONObject) it.next();
                // Folder rows keep their flag, since getSelectedPaths and updateSelectionBar
                // ignore folders anyway.
                if (item.getInt("is_folder") == 0) {
                    item.put("selected", this.allSelected ? 1 : 0);
                }
            }
            this.docListView.refreshAdapter();
            updateSelectionBar();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts selected documents and how many of them have a password, writes the count into the
     * title and switches the bar's lock label. For example, 3 selected with 1 locked shows 3 and
     * the unlock label.
     */
    public final void updateSelectionBar() {
        int count = 0;
        int lockedCount = 0;
        try {
            Iterator it = this.docListView.items.iterator();
            while (it.hasNext()) {
                JSONObject item = (JSONObject) it.next();
                // A malformed row throws and stops counting, so the bar then reflects only the
                // rows before it.
                if (item.getInt("is_folder") == 0 && item.getInt("selected") == 1) {
                    count++;
                    String pwd = PrefsUtils.getPassword(this, item.getString("path"));
                    if (!pwd.equals("")) {
                        lockedCount++;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aab))
                .setText(getString(R.string.image_to_text_select).replace("%t", "" + count));
        ((TextView) this.bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ae1))
                .setText(lockedCount > 0 ? R.string.str_unlock : R.string.text_lock);
        // With nothing selected the bar is dimmed to 0.3 alpha and its children are disabled, so
        // its actions cannot start on an empty selection.
        this.bottomBar.setAlpha(count > 0 ? 1.0f : 0.3f);
        ImageFileUtils.setViewGroupEnabled((ViewGroup) this.bottomBar, count > 0);
    }

    /**
     * Switches the list's edit mode and swaps two views, one shown only in edit mode and one only
     * outside it; the bottom bar is attached to or removed from the host main activity.
     */
    public final void setEditMode(boolean isEdit) {
        this.docListView.setEditMode(isEdit);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.abr).setVisibility(isEdit ? View.VISIBLE : View.GONE);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bx).setVisibility(isEdit ? View.GONE : View.VISIBLE);
        if (isEdit) {
            PubBaseMainActivity.activity.addBottom(this.bottomBar);
        } else {
            PubBaseMainActivity.activity.removeBottom(this.bottomBar);
        }
    }

    /**
     * Builds the popup for a folder row. simpleMode offers only lock or unlock, while the full
     * menu puts rename, remove and move first. The index passed to ConditionalMenuListener
     * therefore depends on simpleMode.
     */
    public static void showItemMenu(DocListV2Activity activity, View view, boolean simpleMode) {
        JSONObject item = (JSONObject) view.getTag();
        String path = null;
        try {
            path = item.getString("path");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean hasPassword = !PrefsUtils.getPassword(activity.mActivity, path).equals("");
        ArrayList<String> items = new ArrayList();
        if (!simpleMode) {
            items.add(activity.getString(R.string.text_rename));
            items.add(activity.getString(R.string.btn_remove));
            items.add(activity.getString(R.string.text_move));
        }
        // The lock entry is always last, and its wording follows whether a password is stored for
        // the path.
        if (hasPassword) {
            items.add(activity.getString(R.string.str_unlock));
        } else {
            items.add(activity.getString(R.string.text_lock));
        }
        Point center = ImageFileUtils.getViewCenter(view);
        PopupListDialog dlg = new PopupListDialog(PubBaseMainActivity.activity, items, -1, center.x, center.y);
        dlg.listener = new ConditionalMenuListener(activity, path, simpleMode);
        dlg.show();
    }

    /**
     * optInt reads a missing type as 0, so untyped rows open ImageListOne.
     */
    public static void openFunctionPage(DocListV2Activity activity, JSONObject item) {
        if (item.optInt("type") == 3) {
            // Type 3 starts two activities back to back, so ImagePintuActivity opens above
            // ImageListActivity.
            activity.startActivity(new Intent(activity, ImageListActivity.class));
            activity.startActivity(new Intent(activity, ImagePintuActivity.class));
        } else if (item.optInt("type") == 1) {
            activity.startActivity(new Intent(activity, ImageToTextActivity.class));
        } else if (item.optInt("type") == 4) {
            activity.startActivity(new Intent(activity, ImageToExcel.class));
        } else {
            activity.startActivity(new Intent(activity, ImageListOne.class));
        }
    }

    /**
     * The row's more button does nothing in edit mode. The export and recycle folders get the
     * short lock-only menu, other folders get the full menu, and documents get an OptionsDialog.
     */
    public final View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!docListView.getEditMode()) {
                JSONObject item = (JSONObject) v.getTag();
                try {
                    String path = item.optString("path");
                    // The fixed folders are matched by comparing the row path with the root export
                    // and recycle paths.
                    if (path.equals(ImageFileUtils.getExportPath(""))) {
                        DocListV2Activity.showItemMenu(DocListV2Activity.this, v, true);
                    } else if (path.equals(ImageFileUtils.getRecyclePath(""))) {
                        DocListV2Activity.showItemMenu(DocListV2Activity.this, v, true);
                    } else {
                        // optInt gives 0 for a missing flag, so a row without is_folder is treated
                        // as a document.
                        boolean isFolder = item.optInt("is_folder") == 1;
                        if (isFolder) {
                            DocListV2Activity.showItemMenu(DocListV2Activity.this, v, false);
                            return;
                        }
                        JSONObject doc = (JSONObject) v.getTag();
                        try {
                            path = doc.getString("path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            path = null;
                        }
                        // The document's JSON is handed to the dialog, and DocItemMenuListener
                        // receives the path read from it.
                        OptionsDialog dlg = new OptionsDialog(PubBaseMainActivity.activity, doc);
                        dlg.listener = new DocItemMenuListener(DocListV2Activity.this, path);
                        dlg.show();
                    }
                } catch (Throwable th) {
                }
            }
        }
    };
}

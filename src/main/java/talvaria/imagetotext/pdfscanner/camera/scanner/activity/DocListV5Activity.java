/*
 * Runs the home screen of the scanner: a pager holding the synced document list and a scanned-PDF
 * list, with a header of shortcut tiles, a banner and user entry points. Document rows are
 * JSONObjects in docListView.dataList carrying is_folder, path, title, dates and a selected flag,
 * and edit mode adds a bottom action bar for the selected rows. Actions on selected or opened
 * documents go through runWithSelected or openDocument. Both fill targetPaths, ask for each locked
 * document's saved password in turn, and then message a Handler that does the actual work. The
 * list is rebuilt from storage on resume, on recycle events and when the sync uploader calls back.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.DocTaskStub;
import app.async.ClipOutlineRunnable;
import app.async.CreateDocCallback;
import app.async.DocListMenuListener2;
import app.async.DocListRefreshHandler4;
import app.async.DocMoreMenuListener;
import app.async.DocOpenHandler3;
import app.async.LoadingTaskHandler;
import app.async.HolderFactory;
import app.async.HomeItemClickListener;
import app.async.MoveDocHandler;
import app.async.PdfFileScanner;
import app.async.PdfListUpdateHandler;
import app.async.RemoveDocHandler2;
import app.async.SearchTextWatcher2;
import app.async.StringUtils;

import app.util.AppUtils;
import app.util.DocComparator;
import app.util.ImageUtils;
import app.util.Permissions;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;

import app.dialogs.OptionsDialog;
import app.dialogs.PopupListDialog;

import app.base2.VipConfig;
import app.log.LogFacade;
import app.event.MergeEvent;
import app.events.RecycleEvent;

import cloud.belvenor.CosUploader;
import cloud.belvenor.BelveNorManager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.HomeV5TopAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.MergePopup;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeV5Bean;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.NormalViewPager;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfListReloadListView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.SyncDocListReloadListView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.SyncReloadListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.obmeren.publicklib.model.UserModel;
import com.obmeren.publicklib.model.UserResultData;
import com.zhouwei.mzbanner.MZBannerView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements OnClickListener so the bottom bar, cancel and select-all views set up in onCreate
 * share one onClick that dispatches by view id. Implements SyncHandler so CosUploader can call
 * synManagerHandle while this activity is registered with it.
 */
public class DocListV5Activity extends BaseActivity implements View.OnClickListener, CosUploader.SyncHandler {
    public RecyclerView topRecycler;
    public HomeV5TopAdapter topAdapter;
    public MZBannerView bannerView;
    public LinearLayout funcLayout;
    public SyncDocListReloadListView docListView;
    public View headerView;
    public ImageView userAvatar;
    public View userEntry;
    public TextView userNameView;

    public View bottomBar;
    /**
     * Flipped on each press of the select-all view handled in onClick; it drives both the icon and
     * the selected value written to every document row.
     */
    public boolean selectAll;
    /**
     * Path targeted by the last single-item action. getSelectedPaths returns it alone when not in
     * edit mode, and exportSelectedFiles reads it as the folder whose images are exported.
     */
    public String currentPath;

    public NormalViewPager viewPager;
    /**
     * Emptied together with pdfListView.items each time the PDF page starts a new scan.
     */
    public final ArrayList<JSONObject> pdfItems = new ArrayList<>();
    public PdfListReloadListView pdfListView;
    /** The handler of the latest PDF scan; rows from an older scan are dropped. */
    public PdfListUpdateHandler pdfListHandler;

    /**
     * Static handle to the live activity: set in onCreate and again on every onResume, and cleared
     * in onDestroy, so readers can find it null.
     */
    public static DocListV5Activity instance;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//顶掉父类资源。
        instance = this;
        reInit(PubBaseMainActivity.activity);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.t);

        // Only the PDF-scanner build preloads an interstitial here; the same flag limits the pager
        // to one page in DocPagerAdapter.
        if (VipConfig.isPdfScannerApp()) {
            loadAdmobInt(this, "", new DocTaskStub());
        }

        mobPreVerify(getString(com.camera.scanner.imagetotext.pdfcreator.R.string.mob_app_key),
                getString(com.camera.scanner.imagetotext.pdfcreator.R.string.mob_app_secret));
        // Both list views are built in code. The header inflated next is added to docListView
        // rather than to the activity layout, so its buttons are looked up through headerView,
        // while the avatar, name and function views come from the activity layout.
        docListView = new SyncDocListReloadListView(this);
        headerView = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.gx, this);
        topRecycler = (RecyclerView) headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a60);
        bannerView = (MZBannerView) headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bm);
        userAvatar = (ImageView) this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.wk);
        funcLayout = (LinearLayout) this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a0f);

        userNameView = (TextView) this.findViewById(cn.smssdk.gui.R.id.tv_name);
        userEntry = this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a0_);

        //点击新建文件夹
        headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.vp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewFolderDialog();
            }
        });
        //点击进入批量选择模式
        headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.wr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press while already in edit mode does nothing, so setEditMode(true) and its
                // addBottom call run once per entry into edit mode.
                if (docListView.getEditMode()) {
                    return;
                }
                setEditMode(true);
                updateSelectionBar();
                logEvent("click_v1_home_select");
            }
        });
        //点击排序
        headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.zi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortMenu();
            }
        });
        // The user entry opens the search screen, while the avatar and the name below both open
        // MyActivity with showBack set to true.
        userEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DocListV5Activity.this, DocSearchActivity.class));
            }
        });

        funcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVipPage();
            }
        });

        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MyActivity.class);
                intent.putExtra("showBack", true);
                startActivity(intent);
            }
        });

        userNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MyActivity.class);
                intent.putExtra("showBack", true);
                startActivity(intent);
            }
        });

        // Posted to the avatar's queue so ClipOutlineRunnable runs on the UI thread after onCreate
        // has finished setting up the views.
        userAvatar.post(new ClipOutlineRunnable(this));


        topAdapter = new HomeV5TopAdapter(HomeV5Bean.getTopData());
        topRecycler.setAdapter(topAdapter);

        bannerView.mIndicatorRes[0] = com.camera.scanner.imagetotext.pdfcreator.R.drawable.az;
        bannerView.mIndicatorRes[1] = R.drawable.bg_indicator_selelctv5;
        bannerView.setPages(HomeV5Bean.getFuncData(), new HolderFactory(this));

        topAdapter.setOnItemClickListener(new HomeItemClickListener(this));

        docListView.addHeaderView(headerView);

        // bottomView is the same header view added above, and it is what setSkin re-skins.
        docListView.bottomView = headerView;
        docListView.setMoreClickListner(moreClickListener);
        docListView.showNodata = true;
        docListView.notifyDataChanged();
        docListView.extraRow = true;
        // Tapping the empty-state row logs an event and opens the camera with type 2 and no pintu
        // value, which stores the params {"id":0,"type":2,"more":1}.
        docListView.setOnEmptyClickListener(new SyncDocListReloadListView.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                PaySEventUtils.onEvent("HOME_Button_camera");
                openCamera(2, 0);
            }
        });

        docListView.setShareClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's JSONObject is the view tag. currentPath must be set before
                // runWithSelected. Outside edit mode getSelectedPaths returns just currentPath, so
                // the share runs on this one document after its password check, with the last path
                // segment passed as the name.
                JSONObject json = (JSONObject) v.getTag();
                try {
                    currentPath = json.getString("path");
                    String zipName = ImageFileUtils.getLastSegment(currentPath);
                    runWithSelected(new DocListRefreshHandler4(DocListV5Activity.this, zipName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //刷新
        docListView.setonRefreshListener(new SyncReloadListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh does not reload directly. It asks CosUploader to notify its
                // registered handlers, and this activity is in that list only between onResume and
                // onPause.
                CosUploader.notifyHandlers();
            }

            @Override
            public void onLoadMore() {
            }
        });
        docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long position) {
                // Clicks with no rows loaded are ignored. The row is then looked up in dataList by
                // the id argument, not by the adapter-view position.
                if (docListView.dataList == null || docListView.dataList.size() == 0) {
                    return;
                }
                try {
                    JSONObject dic = docListView.dataList.get((int) position);
                    int isFolder = dic.getInt("is_folder");
                    // Folders open only outside edit mode and never take part in selection.
                    // Documents toggle their selected flag in edit mode and open otherwise.
                    if (isFolder == 1) {
                        if (docListView.getEditMode()) {
                            return;
                        }
                        openDocument(DocListV5Activity.this, dic.getString("path"));
                    } else {
                        if (docListView.getEditMode()) {
                            // Flips 1 to 0 or 0 to 1 and updates only this row's check icon
                            // instead of re-rendering the list, then recounts for the bottom bar.
                            int doChoose = dic.getInt("selected") == 1 ? 0 : 1;
                            dic.put("selected", doChoose);
                            ImageView chooseIcon = (ImageView) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ry);
                            chooseIcon.setImageResource(doChoose == 0 ? R.drawable.draw_check_radio_func_unselected : R.drawable.draw_check_radio_func_selected);
                            updateSelectionBar();
                        } else {
                            openDocument(DocListV5Activity.this, dic.getString("path"));
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        docListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false in edit mode leaves the long press unconsumed, so the normal
                // item click can toggle the row instead.
                if (docListView.getEditMode()) {
                    return false;
                }
                try {
                    JSONObject dic = docListView.dataList.get((int) id);
                    // The selected flag is written before the folder check, so it is set on
                    // folders too. Folders return without entering edit mode, and every selection
                    // count and action in this class skips rows whose is_folder is not 0.
                    dic.put("selected", 1);
                    int isFolder = dic.getInt("is_folder");
                    if (isFolder == 1) {
                        return true;
                    }
                    // For a document, the long press starts edit mode with this row already
                    // checked.
                    setEditMode(true);
                    ImageView chooseIcon = (ImageView) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ry);
                    chooseIcon.setImageResource(R.drawable.draw_check_radio_func_selected);
                    updateSelectionBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        pdfListView = new PdfListReloadListView(this);

        View pdfHeaderView = LayoutInflater.from(this).inflate(com.camera.scanner.imagetotext.pdfcreator.R.layout.h_, null);
        EditText query = (EditText) pdfHeaderView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.q2);
        // Text typed in the PDF page's header box is handed to SearchTextWatcher2, which receives
        // this activity.
        query.addTextChangedListener(new SearchTextWatcher2(this));

        pdfListView.addHeaderView(pdfHeaderView);

        pdfListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long position) {
                if (pdfListView.items == null || pdfListView.items.size() == 0) {
                    return;
                }
                try {
                    // Opens the tapped PDF in the preview screen with its path and name as extras.
                    JSONObject item = pdfListView.items.get((int) position);
                    Intent intent = new Intent(mActivity, PDFPreviewRecycleActivity.class);
                    intent.putExtra("pdf_path", item.getString("path"));
                    intent.putExtra("pdf_name", item.getString("name"));
                    startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        viewPager = (NormalViewPager) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ahu);
        viewPager.setAdapter(new DocPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is the PDF list. Without storage permission it requests it with code 8
                // and starts no scan. Otherwise a fresh scan starts each time the page is
                // selected.
                if (position == 1) {
                    if (!EasyPermissions.hasPermissions(DocListV5Activity.this, Permissions.writeStoragePermission)) {
                        PermissionUtils.requestStorageFileWithCode(PubBaseMainActivity.activity, 8);
                    } else {
                        // The new handler is stored as pdfListHandler before the scan starts,
                        // making this scan the current one. Both lists are emptied and a loading
                        // state is shown until results arrive.
                        PdfListUpdateHandler handler = new PdfListUpdateHandler(DocListV5Activity.this);
                        pdfListHandler = handler;
                        pdfListView.items.clear();
                        pdfItems.clear();
                        pdfListView.showLoading = true;
                        pdfListView.notifyDataChanged();
                        PdfFileScanner impl = new PdfFileScanner(DocListV5Activity.this, handler);
                        impl.start();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //底部确认部分
        bottomBar = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.gs, this);

        // All six bottom-bar views go to this activity's onClick. There each id starts its own
        // action: share, remove, lock, move, the action in handleSelectedAction, or merge.
        bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c4).setOnClickListener(this);
        bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c2).setOnClickListener(this);
        bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bz).setOnClickListener(this);
        bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c1).setOnClickListener(this);
        bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c3).setOnClickListener(this);
        bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c0).setOnClickListener(this);

        findViewById(com.yalantis.ucrop.R.id.btn_cancle).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j8).setOnClickListener(this);

        // Paired with AppUtils.unregisterEvents in onDestroy.
        AppUtils.register(this);
    }

    /**
     * Camera type and pintu value remembered when openCamera has to ask for permissions first;
     * both start at -1.
     */
    public int pendingCameraType = -1;
    public int pendingPintu = -1;
    public int pendingOrder = -1;
    /**
     * Handles the per-row more button and is ignored in edit mode. The export and recycle folder
     * rows get the reduced folder menu, other folders get the full one, and documents get an
     * OptionsDialog whose choices go to DocMoreMenuListener with the document path.
     */
    public final View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (docListView.getEditMode()) {
                return;
            }
            final JSONObject json = (JSONObject) view.getTag();
            try {
                String path = json.optString("path");
                // The export and recycle rows are recognised by comparing the row path with those
                // folders' paths, before the is_folder check.
                if (path.equals(ImageFileUtils.getExportPath(""))) {
                    showItemMenu(DocListV5Activity.this, view, true);
                    return;
                }
                if (path.equals(ImageFileUtils.getRecyclePath(""))) {
                    showItemMenu(DocListV5Activity.this, view, true);
                    return;
                }
                if (json.optInt("is_folder") == 1) {
                    showItemMenu(DocListV5Activity.this, view, false);
                } else {
                    JSONObject itemJson = (JSONObject) view.getTag();
                    String itemPath = null;
                    try {
                        itemPath = itemJson.getString("path");
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    OptionsDialog dialog = new OptionsDialog(PubBaseMainActivity.activity, itemJson);
                    dialog.listener = new DocMoreMenuListener(DocListV5Activity.this, itemPath);
                    dialog.show();
                }

            } catch (Throwable e) {
            }
        }
    };

    /**
     * Builds a popup list anchored at the view's centre. The lock state comes from whether a
     * non-empty password is saved for the path. An ordinary folder gets six entries: rename,
     * remove, move, lock or unlock, export folder, export all. The export or recycle folder
     * (isDiscPath) gets only the lock or unlock entry. The same index therefore means different
     * things, and DocListMenuListener2 is given the flag to read it.
     */
    public static void showItemMenu(DocListV5Activity activity, View view, boolean isDiscPath) {
        final JSONObject json = (JSONObject) view.getTag();
        String path = null;
        try {
            path = json.getString("path");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        String pwd = PrefsUtils.getPassword(activity.mActivity, path);
        boolean isLock = !pwd.equals("");
        ArrayList<String> datas = new ArrayList<>();
        if (!isDiscPath) {
            datas.add(activity.getString(R.string.text_rename));
            datas.add(activity.getString(R.string.btn_remove));
            datas.add(activity.getString(R.string.text_move));
        }

        datas.add(activity.getString(isLock ? R.string.str_unlock : R.string.text_lock));
        if (!isDiscPath) {
            datas.add(activity.getString(R.string.export_all_folder));
            datas.add(activity.getString(R.string.export_all));
        }
        Point center = ImageFileUtils.getViewCenter(view);
        PopupListDialog dialog = new PopupListDialog(PubBaseMainActivity.activity, datas, -1, center.x, center.y);
        dialog.listener = new DocListMenuListener2(activity, path, isDiscPath);
        dialog.show();
    }

    /**
     * Without camera and storage permission, requests both with code 2, records type and pintu in
     * the pending fields and stops. Otherwise the parameters go into the shared MainActivity
     * params map under camera_format, not into the intent. Example: openCamera(2, 0) stores
     * {"id":0,"type":2,"more":1}, and a pintu of 3 would add "pintu":3.
     */
    public final void openCamera(int type, int pintu) {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Permissions.writeStoragePermission)) {
            PermissionUtils.requestCameraAndStorageWithCode(PubBaseMainActivity.activity, 2);
            pendingCameraType = type;
            pendingPintu = pintu;
            return;
        }
        try {
            JSONObject paramsJSON = new JSONObject();
            paramsJSON.put("id", 0);
            paramsJSON.put("type", type);
            paramsJSON.put("more", 1);
            if (pintu > 0) {
                paramsJSON.put("pintu", pintu);
            }
            Map map = MainActivity.getParams(this);
            map.put("camera_format", paramsJSON);
            LogFacade.i("openCamera:" + paramsJSON);
            Intent intent = new Intent(this, CameraActivity.class);
            startActivity(intent);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Outside edit mode the result is the single currentPath. In edit mode it holds each document
     * row with selected 1, in list order. A JSONException stops the loop, and the paths gathered
     * so far are returned.
     */
    public final List<String> getSelectedPaths() {
        ArrayList<String> result = new ArrayList<>();
        if (!docListView.getEditMode()) {
            result.add(currentPath);
            return result;
        }
        try {
            for (JSONObject dic : docListView.dataList) {
                if (0 == dic.getInt("is_folder") && 1 == dic.getInt("selected")) {
                    String path = dic.getString("path");
                    result.add(path);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Saves orderType as last_order, maps it to a comparator order and field, sorts dataList in
     * place and refreshes. Types 1 to 3 keep date_edit with order 1 to 3, and 4 and 5 sort by
     * title with order 0 and 1. Any other value, including 0, uses date_edit with order 0.
     * Example: picking the fifth menu entry passes 4, which gives title with order 0.
     */
    public final void sortDocs(int orderType) {
        PrefsUtils.putInt2(this, orderType, "last_order");
        int order = 0;
        String field = "date_edit";
        if (orderType == 1) {
            order = 1;
        }
        if (orderType == 2) {
            order = 2;
        }
        if (orderType == 3) {
            order = 3;
        }
        if (orderType == 4) {
            order = 0;
            field = "title";
        }
        if (orderType == 5) {
            order = 1;
            field = "title";
        }
        try {
            DocComparator docComparator = new DocComparator();
            docComparator.sortOrder = order;
            docComparator.sortField = field;
            Collections.sort(docListView.dataList, docComparator);
            // runOnUiThread lets this be called off the main thread; on the main thread the
            // refresh runs at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    docListView.notifyDataChanged();
                    docListView.requestLayout();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paths the current action works on, shared by runWithSelected, openDocument,
     * checkPasswordsFrom and PasswordSetupHandler; each new action replaces the list.
     */
    public ArrayList targetPaths;

    /**
     * Does nothing when no path is selected. Otherwise the handler is messaged only after
     * checkPasswordsFrom has matched the password of every locked path.
     */
    public final void runWithSelected(Handler handler) {
        targetPaths = (ArrayList) getSelectedPaths();
        if (targetPaths.size() > 0) {
            checkPasswordsFrom(0, handler);
        }
    }

    /**
     * In review mode the action requires checkVip to pass. It then runs through the password chain
     * with a LoadingTaskHandler.
     */
    public final void handleSelectedAction() {
        if (VipConfig.isReview) {
            if (!checkVip()) {
                return;
            }
        }
        runWithSelected(new LoadingTaskHandler(this));
    }

    /**
     * Keeps three things in step: the list's selection mode, the visibility of the selection
     * header view, and whether bottomBar is attached to the main activity's bottom area.
     */
    public final void setEditMode(boolean mode) {
        docListView.setEditMode(mode);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.abr).setVisibility(mode ? View.VISIBLE : View.GONE);
        if (mode) {
            PubBaseMainActivity.activity.addBottom(bottomBar);
        } else {
            PubBaseMainActivity.activity.removeBottom(bottomBar);
        }
    }

    /**
     * The six entries are in the order that sortDocs expects, so the chosen index is passed
     * straight in as the order type. The saved last_order preselects an entry, and the popup is
     * anchored at the centre of the header view whose click opens this menu.
     */
    public final void showSortMenu() {
        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.alert_order_edit));
        items.add(getString(R.string.alert_order_edit2));
        items.add(getString(R.string.alert_order_create));
        items.add(getString(R.string.alert_order_create2));
        items.add(getString(R.string.alert_order_az));
        items.add(getString(R.string.alert_order_za));
        int pos = PrefsUtils.getInt2(this, "last_order");

        Point p = ImageFileUtils.getViewCenter(headerView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.zi));
        PopupListDialog dialog = new PopupListDialog(PubBaseMainActivity.activity, items, pos, p.x, p.y);
        dialog.listener = new PopupListDialog.ItemSelectListener() {
            @Override
            public void onSelect(int pos) {
                //排序
                sortDocs(pos);
            }
        };
        dialog.show();
    }

    /**
     * Recounts from dataList instead of keeping a counter, so it is correct after single toggles,
     * select all or a reload. Only document rows count, and a selected row counts as locked when
     * its saved password is non-empty.
     */
    public final void updateSelectionBar() {
        int selectedCount = 0;
        int lockedCount = 0;
        try {
            String pwd;
            for (JSONObject dic : docListView.dataList) {
                if (dic.getInt("is_folder") == 0) {
                    if (1 == dic.getInt("selected")) {
                        selectedCount++;
                        pwd = PrefsUtils.getPassword(DocListV5Activity.this, dic.getString("path"));
                        if (!pwd.equals("")) {
                            lockedCount++;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: with 3 documents checked, the %t in the label becomes 3. If any of them has a
        // saved password the lock view reads unlock. With 0 checked the bar dims to 0.3 alpha and
        // its children are disabled.
        String content = getString(R.string.image_to_text_select).replace("%t", "" + selectedCount);
        ((TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aab)).setText(content);
        ((TextView) bottomBar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ae1)).setText(lockedCount > 0 ? R.string.str_unlock : R.string.text_lock);
        bottomBar.setAlpha(selectedCount > 0 ? 1f : 0.3f);
        ImageFileUtils.setViewGroupEnabled((ViewGroup) bottomBar, selectedCount > 0);
    }

    /**
     * Non-VIP users are sent to the VIP page. Documents that are already locked must have their
     * current password entered before PasswordSetupHandler asks for the new one.
     */
    public final void lockSelectedWithPassword() {
        if (!UserResultData.isVip()) {
            openVipPage();
            return;
        }
        runWithSelected(new PasswordSetupHandler());
    }

    /**
     * Asks for the merged document's name, prefilled with a dated default. CreateDocCallback
     * receives the files and isAdd; the two merge popup buttons pass false and true.
     */
    public static void showMergeRename(DocListV5Activity activity, List<JSONObject> files, boolean isAdd) {
        DialogInputMore dialog = new DialogInputMore(PubBaseMainActivity.activity);
        dialog.titleText = activity.getString(R.string.text_rename);
        dialog.addItem(activity.getString(R.string.input_hint_merge), AppUtils.newDatedFileName());
        dialog.listener = new CreateDocCallback(activity, dialog, files, isAdd);
        dialog.show();
    }

    /**
     * Bottom popup with three click targets: one only dismisses, and the other two dismiss and
     * open showMergeRename with isAdd false or true for the same items.
     */
    public final void showMergeDialog(final List<JSONObject> items) {
        final MergePopup dialog = new MergePopup(this);

        dialog.setPopupGravity(Gravity.BOTTOM);
        dialog.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.acx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(true);
            }
        });

        dialog.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.acu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(true);
                showMergeRename(DocListV5Activity.this, items, false);
            }
        });

        dialog.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.acv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(true);
                showMergeRename(DocListV5Activity.this, items, true);
            }
        });
        dialog.showPopupWindow();
    }

    /**
     * Walks targetPaths recursively from index, which must be within the list; both callers ensure
     * at least one path. Paths with no saved password are skipped. A locked path opens a password
     * dialog, and the chain continues only from a matching confirm. Example: for [a, b] with only
     * b locked, a is skipped, b is prompted, and a correct entry sends message 1.
     */
    public final void checkPasswordsFrom(final int index, final Handler handler) {
        String path = (String) targetPaths.get(index);
        final String pwd = PrefsUtils.getPassword(this, path);
        if (pwd.equals("")) {
            // An unlocked path moves on, or ends the chain with message 1 if it is the last one.
            if (index == targetPaths.size() - 1) {
                handler.sendEmptyMessage(1);
            } else {
                checkPasswordsFrom(index + 1, handler);
            }
            return;
        }
        final DialogInputMore dialog = new DialogInputMore(PubBaseMainActivity.activity);
        dialog.titleText = getString(R.string.input_title_password_confirm);
        String content = getString(R.string.input_content_password_confirm).replace("%t", ImageFileUtils.getLastSegment(path));
        dialog.contentText = content;
        dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(R.string.input_hint_password_confirm), "");
        dialog.listener = new DialogInputMore.OnConfirmListener() {
            @Override
            public void onConfirm(ArrayList values) {
                String confirmPwd = (String) values.get(0);
                // A wrong entry shows a toast and leaves the dialog open for another try. The
                // dialog is dismissed only after a match, once the next step has already begun.
                if (confirmPwd.equals(pwd)) {
                    if (index == targetPaths.size() - 1) {
                        handler.sendEmptyMessage(1);
                    } else {
                        checkPasswordsFrom(index + 1, handler);
                    }
                    dialog.dismiss();
                } else {
                    Toast.makeText(mActivity, R.string.input_password_confirm_error, Toast.LENGTH_SHORT).show();
                }
            }
        };
        dialog.show();
    }

    /**
     * Only RESULT_OK results are handled. Code 500 is the merge-sort screen started from onClick.
     * Its data extra is the Gson list of chosen rows; receiving it leaves edit mode and opens the
     * merge popup.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 500) {
            String json = data.getStringExtra("data");
            if (json != null) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<JSONObject>>() {
                }.getType();
                List<JSONObject> items = gson.fromJson(json, listType);
                setEditMode(false);
                showMergeDialog(items);
            }
        } else if (requestCode == 0) {
            if (data != null) {
                ArrayList<String> resultPaths = data.getStringArrayListExtra("select_result");
                if (resultPaths != null && resultPaths.size() > 0) {
                    ArrayList<Photo> photos = new ArrayList<>();
                    for (String path : resultPaths) {
                        Photo p = new Photo(null, null, path, 0, 0, 0, 0, 0, 0, "");
                        photos.add(p);
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the clicked view's id through independent if blocks, each of which runs only
     * for its own id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.af8) {
            Intent intent = new Intent(DocListV5Activity.this, DocSearchActivity.class);
            startActivity(intent);
        }

        //new doc folder
        if(v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fx) {
            showNewFolderDialog();
        }

        if(v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fv) {
            showSortMenu();
        }

        if (v.getId() == com.yalantis.ucrop.R.id.btn_cancle) {
            setEditMode(false);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j8) {
            //点击全选
            selectAll = !selectAll;
            ImageView icon = (ImageView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.si);
            icon.setImageResource(selectAll ? R.drawable.draw_check_radio_func_selected : R.drawable.draw_check_radio_func_unselected);
            try {
                for (JSONObject dic : docListView.dataList) {
                    if (dic.getInt("is_folder") == 0) {
                        dic.put("selected", selectAll ? 1 : 0);
                    }
                }
                docListView.notifyDataChanged();
                updateSelectionBar();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c4) {
            runWithSelected(new DocListRefreshHandler4(DocListV5Activity.this, ""));
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c2) {
            runWithSelected(new RemoveDocHandler2(DocListV5Activity.this));
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.bz) {
            lockSelectedWithPassword();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c1) {
            //移动
            runWithSelected(new MoveDocHandler(DocListV5Activity.this));
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c3) {
            handleSelectedAction();
        }
        // The checked documents are serialised with Gson and sent with type 1. The reordered list
        // comes back through onActivityResult under request code 500.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c0) {
            Intent intent = new Intent(mActivity, MergeSortActivity.class);
            List<JSONObject> items = new ArrayList<>();
            try {
                for (JSONObject json : docListView.dataList) {
                    if (0 == json.getInt("is_folder") && 1 == json.getInt("selected")) {
                        items.add(json);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Gson gson = new Gson();
            String json = gson.toJson(items);
            intent.putExtra("data", json);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 500);
        }
    }

    /**
     * Reclaims the static instance, shows the cached user or the default login prompt, rebuilds
     * the document list and rejoins sync notifications.
     */
    @Override
    public final void onResume() {
        super.onResume();
        DocListV5Activity.instance = this;
        UserModel user = UserResultData.getUserFromCache();
        // When a login should be shown, the default title and avatar are used. Otherwise the
        // cached user's name and head image are shown, with the default avatar as placeholder.
        if (UserResultData.shouldShowLogin()) {
            userNameView.setText(R.string.my_user_title);
            userAvatar.setImageResource(R.mipmap.v5_user);
        } else {
            userNameView.setText(user.getShowName(this));
            ImageUtils.loadImage(user.headimgurl, userAvatar, R.mipmap.v5_user);
        }


        reloadDocList();

        // Publishes the document save root in the shared params map on every resume.
        Map map = MainActivity.getParams(this);
        map.put("doc_save_path", ImageFileUtils.getJsonDataPath(""));

        // Registers for sync callbacks and triggers a notify at once; onPause removes the
        // registration.
        CosUploader.registerHandler(this);
        CosUploader.notifyHandlers();
    }

    /**
     * Returns early when the main activity is gone, because the dialog is attached to it. A
     * non-VIP user gets the VIP dialog instead when vipFolderCount is below zero.
     */
    public final void showNewFolderDialog() {
        if (PubBaseMainActivity.activity == null) {
            return;
        }
        if (!UserResultData.isVip() && VipConfig.vipFolderCount < 0) {
            String limitFfmt = getString(R.string.a_v_content_folder);
            String limitContent = String.format(limitFfmt, VipConfig.vipFolderCount);
            showVipDialog("VIP_FROM_FOLDER", limitContent);
            return;
        }
        final DialogInputMore dialog = new DialogInputMore(PubBaseMainActivity.activity);
        dialog.titleText = getString(R.string.input_title_new_folder);
        dialog.addItem(0, getString(R.string.input_hint_new_folder), "");
        dialog.listener = new DialogInputMore.OnConfirmListener() {
            @Override
            public void onConfirm(ArrayList values) {
                String name = (String) values.get(0);
                String root = ImageFileUtils.getJsonDataPath("");
                // Blank or whitespace-only names are rejected. The trimmed name is checked for an
                // existing entry under the root, then created with mkdirs and reported to
                // BelveNorManager with the user token. Example: "  Bills " becomes Bills.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                    Toast.makeText(DocListV5Activity.this, R.string.input_hint_new_folder, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ImageFileUtils.containsName(root, name.trim())) {
                    Toast.makeText(DocListV5Activity.this, R.string.input_exists_new_folder, Toast.LENGTH_SHORT).show();
                    return;
                }
                String path = StringUtils.joinPath(root, "/", name.trim());
                File newFolder = new File(path);
                newFolder.mkdirs();
                BelveNorManager.instance.addFolder(DocListV5Activity.this, path, UserResultData.getToken());
                Toast.makeText(DocListV5Activity.this, R.string.alert_succ, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                reloadDocList();
                logEvent("click_home_create_folder");
            }
        };
        dialog.show();
    }

    /**
     * Rebuilds dataList from scratch: the export folder row is added first with its entry count,
     * then every document from listDocs. The whole list is then re-sorted with the saved order.
     */
    public final void reloadDocList() {
        JSONArray data = ImageFileUtils.listDocs(DocListV5Activity.this, "");
        docListView.dataList.clear();
        try {
            //导出文件夹
            File extraFile = new File(ImageFileUtils.getExportPath(""));
            JSONObject exportFolder = fileToJson(extraFile, getString(R.string.doc_export_folder));
            // File.list() returns null when the folder is missing or unreadable, so the count
            // falls back to 0.
            if (extraFile.list() == null) {
                exportFolder.put("count", 0);
            } else {
                exportFolder.put("count", extraFile.list().length);
            }
            docListView.dataList.add(exportFolder);

            for (int i = 0; i < data.length(); i++) {
                docListView.dataList.add(data.getJSONObject(i));
            }

            // Reapplying the saved order also triggers the list refresh, because sortDocs notifies
            // the view.
            int pos = PrefsUtils.getInt2(this, "last_order");
            sortDocs(pos);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public final JSONObject fileToJson(File extraFile, String title) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("is_folder", extraFile.isDirectory() ? 1 : 0);
        json.put("path", extraFile.getPath());
        json.put("title", title);
        json.put("date_create", extraFile.lastModified());
        json.put("date_edit", extraFile.lastModified());
        return json;
    }

    /**
     * Leaves CosUploader's handler list so sync callbacks stop while the screen is not in front.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (CosUploader.handlers != null) {
            CosUploader.handlers.remove(this);
        }
    }

    /**
     * Clears the static instance and undoes the registration from onCreate.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        DocListV5Activity.instance = null;
        AppUtils.unregisterEvents(this);
    }

    /**
     * Back first leaves edit mode, and closes the screen only on a second press.
     */
    @Override
    public final void onBackPressed() {
        if (docListView.getEditMode()) {
            setEditMode(false);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Only events of type 1 with a non-null list open the merge popup, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMerge(MergeEvent event) {
        List<JSONObject> items = event.items;
        if (items != null && event.type == 1) {
            showMergeDialog(items);
        }
    }

    /**
     * Any recycle event rebuilds the document list from storage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRe(RecycleEvent event) {
        reloadDocList();
    }

    /**
     * Reapplies the skin to the list header as well, because the header lives inside docListView
     * and not in the activity layout.
     */
    @Override
    public final void setSkin() {
        super.setSkin();
        SkinUtils.applySkin(this, docListView.bottomView);
    }

    /**
     * Sync callback: sets the list's pull state to 3 and refreshes its header before reloading
     * rows from storage.
     */
    @Override
    public final void synManagerHandle() {
        docListView.pullState = 3;
        docListView.updateHeaderState();
        reloadDocList();
    }

    /**
     * Picks the screen from the item's type value; any type other than the two tested opens
     * ImageListOne.
     */
    public static void openByType(DocListV5Activity activity, JSONObject json) {
        if (json.optInt("type") == 13) {
            activity.startActivity(new Intent(activity, WorkCheckActivity.class));
        } else if (json.optInt("type") == 12) {
            activity.startActivity(new Intent(activity, WatermarkRemovalActivity.class));
        } else {
            activity.startActivity(new Intent(activity, ImageListOne.class));
        }
    }

    /**
     * Replaces targetPaths with this one path, so even a single open passes the password check
     * before DocOpenHandler3 is messaged.
     */
    public static void openDocument(DocListV5Activity activity, String path) {
        LogFacade.d("openDoc", path);
        activity.targetPaths = new ArrayList<String>();
        activity.targetPaths.add(path);
        activity.checkPasswordsFrom(0, new DocOpenHandler3(activity, path));
    }

    /**
     * Non-VIP users get the VIP dialog. Otherwise every image file under currentPath is collected,
     * so the caller must have set currentPath to the folder first. Type 2 exports those files,
     * type 1 zips and shares them through pdfPathList, and type 3 exports the folder itself.
     */
    public static void exportSelectedFiles(DocListV5Activity activity, int type) {
        if (!activity.isVipUser()) {
            activity.showVipDialog("VIP_FROM_EXPORT_ALL_FILES", activity.getString(R.string.upgrade_vip_normal_msg));
        } else {
            ArrayList<String> selectedPaths = new ArrayList<>();
            BaseActivity.collectImageFiles(activity.currentPath, selectedPaths);

            if (type == 2) {
                activity.exportFiles(selectedPaths); // in base activity
            } else if (type == 1) {
                activity.pdfPathList = selectedPaths;
                activity.zipAndShare(null);
            } else if (type == 3) {
                activity.exportFolder(activity.currentPath);
            }
        }
    }

    // Asks for a new password twice and locks every selected document with it.
    public final class PasswordSetupHandler extends Handler {
        /**
         * Runs once checkPasswordsFrom has cleared every target path. Both entries must match; a
         * mismatch shows a toast and keeps the dialog open. On a match, the first entry is saved
         * as the password for each path in targetPaths, edit mode ends and the dialog closes.
         */
        @Override
        public final void handleMessage(@NonNull Message message) {
            final DialogInputMore dialog = new DialogInputMore(PubBaseMainActivity.activity);
            dialog.titleText = getString(R.string.input_title_password);
            dialog.contentText = getString(R.string.input_content_password);
            dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(R.string.input_hint_password), "");
            dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(R.string.input_hint_re_password), "");
            dialog.listener = new DialogInputMore.OnConfirmListener() {
                @Override
                public void onConfirm(ArrayList values) {
                    if (!((String) values.get(0)).equals(values.get(1))) {
                        Toast.makeText(mActivity, R.string.input_error_password_confirm, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    for (Object path : targetPaths) {
                        PrefsUtils.putPassword(mActivity, (String) path, (String) values.get(0));
                    }
                    setEditMode(false);
                    dialog.dismiss();
                }
            };
            dialog.show();
        }
    }

    /**
     * Serves the two list views built in onCreate as pages 0 and 1. In the PDF-scanner build the
     * count is 1, so the PDF page and the scan started in onPageSelected are never reached.
     */
    public final class DocPagerAdapter extends PagerAdapter {
        @Override
        public final int getCount() {
            if (VipConfig.isPdfScannerApp()) {
                return 1;
            }
            return 2;
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return view == o;
        }

        @NonNull
        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            ListView view;
            if (position == 0) {
                view = docListView;
            } else {
                view = pdfListView;
            }
            container.addView(view);
            return view;
        }
    }
}

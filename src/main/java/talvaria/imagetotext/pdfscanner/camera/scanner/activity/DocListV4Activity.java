/*
 * Hosts the home screen as a two-page pager: a document list with a header of shortcut grids, and
 * a list of PDF files that is rescanned each time its page is selected. Taps, long presses and the
 * select-all button change the "selected" field of the JSON rows in listView_doc.items, and
 * updateSelection turns that into the count label and the bottom bar state. Each bottom-bar action
 * first collects the selected paths into pendingPaths. checkPasswordAt then asks for the stored
 * password of each locked path in order, and sends message 1 to the action's Handler only after
 * the last path passes. The static current field and the CosUploader registration let outside code
 * reach this screen while it is alive and visible.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.CreateFolderListener;
import app.async.DocListRefreshHandler2;
import app.async.DocListSelectListener2;
import app.async.DocOpenHandler2;
import app.async.DocTaskStub;
import app.async.HomeV4CompactItemClickListener;
import app.async.HomeV4ItemClickListener;
import app.async.ImportDocCallback;
import app.async.JsonListHandler;
import app.async.LoadingHandler;
import app.async.MenuItemSelectListener;
import app.async.MenuSelectListener;
import app.async.MoveItemHandler;
import app.async.OutlineClipRunnable;
import app.async.PdfFileScanThread;
import app.async.RemoveItemHandler;
import app.async.SearchTextWatcher;

import app.util.AppUtils;
import app.util.DocComparator;
import app.util.ImageUtils;
import app.util.Permissions;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;
import app.util.SkinUtils;

import app.dialogs.OptionsDialog;
import app.dialogs.PopupListDialog;

import app.log.LogFacade;
import app.base2.VipConfig;
import app.events.RecycleEvent;
import app.event.MergeEvent;
import org.greenrobot.eventbus.Subscribe;
import cloud.belvenor.CosUploader;

import android.Manifest;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.HomeV4FuncAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.HomeV4TopAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.MergePopup;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeV4Bean;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.DocListReloadListView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.NormalViewPager;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfListReloadListView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ReloadListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.me.maccount.R;
import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.obmeren.publicklib.model.UserModel;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class DocListV4Activity extends BaseActivity implements View.OnClickListener, CosUploader.SyncHandler {
    /**
     * Static handle to the live instance. It is set in onCreate and again in onResume, and cleared
     * in onDestroy, so it is null once the screen is destroyed.
     */
    public static DocListV4Activity current;

    /**
     * Page 0 of the pager. Its items list of JSON rows, each with is_folder, path and selected, is
     * the one model for clicks, selection and sorting.
     */
    public DocListReloadListView listView_doc;
    public ImageView iv_avatar;
    public LinearLayout ll_login;
    public TextView tv_name;

    public PdfListReloadListView listView_pdf;
    /** The handler of the latest PDF scan; rows from an older scan are dropped. */
    public JsonListHandler pdfListHandler;
    public HomeV4TopAdapter topAdapter;
    public HomeV4FuncAdapter funcAdapter;
    public RecyclerView topRecyclerView, funcRecyclerView;
    /**
     * Handler for the per-row "more" button. It reads the row JSON stored as the view's tag, so
     * the adapter must tag that button with its item.
     */
    public final View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Row menus are turned off while multi-select is active, so the bottom bar is the only
            // way to act on rows then.
            if (listView_doc.getEditMode()) {
                return;
            }
            JSONObject json = (JSONObject) view.getTag();
            try {
                String path = json.optString("path");
                // The export and recycle folders are matched by comparing paths, and they get the
                // reduced default menu, which offers only lock or unlock.
                if (path.equals(ImageFileUtils.getExportPath(""))) {
                    showItemMenu(DocListV4Activity.this, view, true);
                } else if (path.equals(ImageFileUtils.getRecyclePath(""))) {
                    showItemMenu(DocListV4Activity.this, view, true);
                } else {

                    // Other folders get the full popup menu, while documents open OptionsDialog
                    // with a MenuItemSelectListener bound to the document path.
                    if (json.optInt("is_folder") == 1) {
                        showItemMenu(DocListV4Activity.this, view, false);
                    } else {
                        JSONObject doc = (JSONObject) view.getTag();
                        String docPath = null;
                        try {
                            // If the tag has no path, the error is only printed and docPath stays
                            // null when it is handed to the listener.
                            docPath = doc.getString("path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        OptionsDialog optionsDialog = new OptionsDialog(PubBaseMainActivity.activity, doc);
                        optionsDialog.listener = new MenuItemSelectListener(DocListV4Activity.this, docPath);
                        optionsDialog.show();
                    }
                }

            } catch (Throwable e) {
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before reInit and the content view, so code reached during setup can already find
        // this instance through current.
        current = DocListV4Activity.this;
        reInit(PubBaseMainActivity.activity);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.s);
        // The interstitial is preloaded only in the PDF-scanner flavour. That same flag also cuts
        // the pager down to one page.
        if (VipConfig.isPdfScannerApp()) {
            loadAdmobInt(DocListV4Activity.this, "", new DocTaskStub());
        }
        mobPreVerify(getString(com.camera.scanner.imagetotext.pdfcreator.R.string.mob_app_key),
                getString(com.camera.scanner.imagetotext.pdfcreator.R.string.mob_app_secret));

        // The list is built in code rather than taken from the layout, because the pager adapter
        // adds it to its container when page 0 is instantiated.
        listView_doc = new DocListReloadListView(DocListV4Activity.this);
        // The header is inflated through SkinUtils and kept in listView_doc.headerView, so setSkin
        // can re-apply the skin to it later.
        View header = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.gw, DocListV4Activity.this);

        topRecyclerView = header.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a60);
        funcRecyclerView = header.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a5r);

        this.iv_avatar = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.wk);
        this.ll_login = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a0f);
        this.tv_name = findViewById(cn.smssdk.gui.R.id.tv_name);
        ll_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVipPage();
            }
        });
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MyActivity.class);
                intent.putExtra("showBack", true);
                startActivity(intent);
            }
        });
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MyActivity.class);
                intent.putExtra("showBack", true);
                startActivity(intent);
            }
        });

        // Posted to the view's message queue, so the runnable runs after onCreate returns rather
        // than while the view tree is still being built.
        iv_avatar.post(new OutlineClipRunnable(this));

        topAdapter = new HomeV4TopAdapter(HomeV4Bean.getTopData());
        topRecyclerView.setAdapter(topAdapter);


        funcAdapter = new HomeV4FuncAdapter(HomeV4Bean.getFuncData());
        funcRecyclerView.setAdapter(funcAdapter);
        // The grid and the compact top row get separate click listeners, and both take this
        // activity so they can call back into it.
        funcAdapter.setOnItemClickListener(new HomeV4ItemClickListener(this));
        topAdapter.setOnItemClickListener(new HomeV4CompactItemClickListener(this));

        // The header becomes the first row of the list, which offsets adapter positions by one.
        // This is why the click handlers below index items by id instead of position.
        listView_doc.addHeaderView(header);

        listView_doc.headerView = header;
        listView_doc.setMoreClickListner(onMoreClickListener);
        listView_doc.showNoData = true;
        // showNoData is set before the first refreshAdapter, and showAdPlaceholder is cleared
        // after it. The list stays empty until onResume calls refreshList.
        listView_doc.refreshAdapter();

        listView_doc.showAdPlaceholder = false;
        listView_doc.setOnEmptyClickListener(new EmptyClickHandler(this));

        // Pull to refresh does not reload files directly. It only notifies CosUploader's
        // registered handlers, and onResume registers this activity as one of them.
        listView_doc.setonRefreshListener(new ReloadListView.RefreshListener() {
            @Override
            public void onRefresh() {
                CosUploader.notifyHandlers();
            }

            @Override
            public final void onLoadMore() {
            }
        });
        listView_doc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null or empty items list makes the tap a no-op. This covers taps on the header
                // or the empty view.
                if (listView_doc.items != null) {
                    if (listView_doc.items.size() != 0) {
                        try {
                            // The row id is used as the index into items, which relies on the
                            // adapter returning item indices as ids.
                            JSONObject item = listView_doc.items.get((int) id);
                            if (item.getInt("is_folder") == 1) {
                                // Folders cannot be selected. In edit mode a folder tap is
                                // ignored, and otherwise the folder opens like a document, through
                                // the password check.
                                if (listView_doc.getEditMode()) {
                                    return;
                                }
                                openDoc(DocListV4Activity.this, item.getString("path"));
                            } else {
                                if (listView_doc.getEditMode()) {
                                    // Toggles selected between 1 and 0. For example, a row at 0
                                    // becomes 1 and its check icon switches to the selected image.
                                    if (item.getInt("selected") == 1) {
                                        item.put("selected", 0);
                                    } else {
                                        item.put("selected", 1);
                                    }
                                    // Only the tapped row's icon is updated in place, with no full
                                    // adapter refresh, and then the count and bottom bar are
                                    // recomputed.
                                    ImageView checkIcon = view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ry);
                                    if (item.getInt("selected") == 1) {
                                        checkIcon.setImageResource(R.drawable.draw_check_radio_func_selected);
                                    } else {
                                        checkIcon.setImageResource(R.drawable.draw_check_radio_func_unselected);
                                    }
                                    updateSelection();
                                } else {
                                    openDoc(DocListV4Activity.this, item.getString("path"));
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
        listView_doc.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false while already in edit mode lets the press fall through to the
                // normal click handling.
                if (listView_doc.getEditMode()) {
                    return false;
                }
                try {
                    JSONObject item = listView_doc.items.get((int) id);
                    // A folder is marked selected here too but returns before edit mode starts.
                    // Every selection loop skips rows with is_folder 1, so the mark has no effect.
                    item.put("selected", 1);
                    if (item.getInt("is_folder") == 1) {
                        return true;
                    }
                    // Entering edit mode shows the selection header and attaches the bottom bar.
                    // Only then is the pressed row's icon set and the counts refreshed.
                    setEditMode(true);

//                    将当前长按的文件状态设置为选中
                    ImageView checkIcon = view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ry);
                    checkIcon.setImageResource(R.drawable.draw_check_radio_func_selected);
                    updateSelection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });


        //pdf list view
        listView_pdf = new PdfListReloadListView(DocListV4Activity.this);


        // The PDF list header holds a search field, and SearchTextWatcher gets this activity so it
        // can filter against allPdfItems.
        View listHeader = LayoutInflater.from(this).inflate(com.camera.scanner.imagetotext.pdfcreator.R.layout.h_, null);
        EditText searchView = listHeader.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.q2);
        searchView.addTextChangedListener(new SearchTextWatcher(this));
        listView_pdf.addHeaderView(listHeader);

        this.listView_pdf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView_pdf.items != null) {
                    if (listView_pdf.items.size() != 0) {
                        try {
                            // A PDF row needs both path and name. If either is missing, the
                            // exception is printed and the preview does not open.
                            JSONObject item = listView_pdf.items.get((int) id);
                            Intent intent = new Intent(mActivity, PDFPreviewRecycleActivity.class);
                            intent.putExtra("pdf_path", item.getString("path"));
                            intent.putExtra("pdf_name", item.getString("name"));
                            startActivity(intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });

        this.viewPager = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ahu);
        // In the PDF-scanner flavour the adapter reports one page, so the PDF page and its scan
        // below are never reached.
        viewPager.setAdapter(new DocPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 rescans the device each time it is selected. Without write-storage
                // permission it requests permission with request code 8 and leaves the list as it
                // was.
                if (position == 1) { //pdf
                    if (!EasyPermissions.hasPermissions(DocListV4Activity.this, Permissions.writeStoragePermission)) {
                        PermissionUtils.requestStorageFileWithCode(PubBaseMainActivity.activity, 8);
                        return;
                    }
                    JsonListHandler handler = new JsonListHandler(DocListV4Activity.this);
                    // The new handler replaces the stored one before the scan starts. Results
                    // posted to an older handler can then be told apart from the current scan.
                    pdfListHandler = handler;
                    // Both the visible rows and the unfiltered copy are cleared, and the loading
                    // flag is set, before the background thread starts filling them.
                    listView_pdf.items.clear();
                    allPdfItems.clear();
                    listView_pdf.showLoading = true;
                    listView_pdf.notifyDataChanged();
                    PdfFileScanThread scanThread = new PdfFileScanThread(DocListV4Activity.this, handler);
                    scanThread.start();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The bottom bar is inflated but not attached. setEditMode adds it to the host activity
        // only while multi-select is on, and all six of its buttons route to onClick.
        bottom_bar = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.gs, DocListV4Activity.this);
        bottom_bar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c4).setOnClickListener(this);
        bottom_bar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c2).setOnClickListener(this);
        bottom_bar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.bz).setOnClickListener(this);
        bottom_bar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c1).setOnClickListener(this);
        bottom_bar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c3).setOnClickListener(this);
        bottom_bar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.c0).setOnClickListener(this);

        // The cancel and select-all buttons of the selection header also route to onClick.
        findViewById(com.yalantis.ucrop.R.id.btn_cancle).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.j8).setOnClickListener(this);

        // Registration for the @Subscribe methods below. It is undone in onDestroy.
        AppUtils.register(this);
    }

    /**
     * Serves the two list views built in onCreate as pager pages. Page 0 is the document list, and
     * any other position gets the PDF list.
     */
    public final class DocPagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // One page in the PDF-scanner flavour, otherwise two.
            if (VipConfig.isPdfScannerApp()) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = null;
            if (position == 0) {
                view = listView_doc;
            } else {
                view = listView_pdf;
            }
            container.addView(view);
            return view;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.af8) {
            Intent intent = new Intent(DocListV4Activity.this, DocSearchActivity.class);
            startActivity(intent);
        }
        //新建文件夹
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fx) {
            if (PubBaseMainActivity.activity == null) {
                return;
            }

            // A non-VIP user is shown the upgrade dialog instead of the folder prompt only when
            // vipFolderCount is below zero, and that value is formatted into the message.
            if (!UserResultData.isVip() && VipConfig.vipFolderCount < 0) {
                String content = String.format(getString(R.string.a_v_content_folder), VipConfig.vipFolderCount);
                showVipDialog("VIP_FROM_FOLDER", content);
                return;
            }

            DialogInputMore dialog = new DialogInputMore(PubBaseMainActivity.activity);
            dialog.titleText = getString(R.string.input_title_new_folder);
            dialog.addItem(0, getString(R.string.input_hint_new_folder), "");
            // CreateFolderListener receives the dialog so it can read the entered name and dismiss
            // it.
            dialog.listener = new CreateFolderListener(DocListV4Activity.this, dialog);
            dialog.show();
        }
        //文件排序
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fv) {
            // The six sort labels are added in a fixed order. The stored last_order value that
            // sortList writes is passed to the popup with them.
            ArrayList<String> options = new ArrayList<>();
            options.add(getString(R.string.alert_order_edit));
            options.add(getString(R.string.alert_order_edit2));
            options.add(getString(R.string.alert_order_create));
            options.add(getString(R.string.alert_order_create2));
            options.add(getString(R.string.alert_order_az));
            options.add(getString(R.string.alert_order_za));
            int lastOrder = PrefsUtils.getInt2(DocListV4Activity.this, "last_order");
            // The popup is anchored at the centre point of a header view.
            Point center = ImageFileUtils.getViewCenter(findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.we));
            PopupListDialog menu = new PopupListDialog(PubBaseMainActivity.activity, options, lastOrder, center.x, center.y);
            menu.listener = new DocListSelectListener2(DocListV4Activity.this);
            menu.show();
        }
        if (v.getId() == com.yalantis.ucrop.R.id.btn_cancle) {
            setEditMode(false);
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.j8) {
            // Select-all flips a screen-level flag rather than checking the current rows. After
            // rows are picked by hand, the first press may therefore clear them instead of
            // selecting them all.
            selectAll = !selectAll;
            ImageView checkIcon = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.si);
            if (selectAll) {
                checkIcon.setImageResource(R.drawable.draw_check_radio_func_selected);
            } else {
                checkIcon.setImageResource(R.drawable.draw_check_radio_func_unselected);
            }
            try {
                JSONObject item;
                for (int i = 0; i < listView_doc.items.size(); i++) {
                    item = listView_doc.items.get(i);
                    // Only documents take the new selected value, and folders keep theirs, because
                    // folders cannot join a bulk action.
                    if (item.getInt("is_folder") == 0) {
                        item.put("selected", selectAll ? 1 : 0);
                    }
                }
                listView_doc.refreshAdapter();
                updateSelection();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // These bottom-bar actions pass the selected paths through the password chain first. Their
        // handler only receives message 1 after every locked path has been unlocked.
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c4) {
            checkPasswordsThen(new DocListRefreshHandler2(DocListV4Activity.this, ""));
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c2) {
            checkPasswordsThen(new RemoveItemHandler(this));
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.bz) {
            // Locking needs VIP and is handled separately, see requireVipThenPassword.
            requireVipThenPassword();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c1) {
            checkPasswordsThen(new MoveItemHandler(DocListV4Activity.this));
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c3) {
            // This action also checks VIP first when VipConfig.checkVip is set.
            checkAndOpenSelected();
        }
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.c0) {
            // Merge passes the selected documents to MergeSortActivity as a JSON string, and the
            // reordered list returns through onActivityResult with request code 500.
            Intent intent = new Intent(mActivity, MergeSortActivity.class);
            List<JSONObject> selectedItems = new ArrayList<>();
            JSONObject item;
            try {
                for (int i = 0; i < listView_doc.items.size(); i++) {
                    item = listView_doc.items.get(i);
                    // The rows are collected in list order, and folders and unselected rows are
                    // skipped. If a row is missing a field, collection stops at that row but the
                    // intent is still sent.
                    if (item.getInt("is_folder") == 0) {
                        if (item.getInt("selected") == 1) {
                            selectedItems.add(item);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("data", new Gson().toJson(selectedItems));
            intent.putExtra("type", 1);
            startActivityForResult(intent, 500);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves multi-select. The screen only closes when edit mode is already off.
        if (listView_doc.getEditMode()) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Set when a camera launch has to wait for permission, so the launch can be retried once the
     * grant arrives. They start at -1.
     */
    public int pendingType = -1;
    public int pendingPintu = -1;
    public int pendingFlag = -1;
    /**
     * Paths waiting for the password chain. openDoc, checkPasswordsThen and requireVipThenPassword
     * share it, so starting a new chain replaces the list an unfinished one still reads.
     */
    public ArrayList pendingPaths;

    //更多点击弹出菜单
    public static void showItemMenu(DocListV4Activity activity, View view, boolean isDefault) {
        JSONObject map = (JSONObject) view.getTag();
        String path = null;
        try {
            path = map.getString("path");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<String> menuTitle = new ArrayList<>();
        // A path with an empty stored password counts as unlocked, which decides between the
        // unlock and lock labels.
        String lockType = PrefsUtils.getPassword(activity.mActivity, path);
        boolean isLocked = !lockType.equals("");

        if (!isDefault) {
            menuTitle.add(activity.getString(R.string.text_rename));
            menuTitle.add(activity.getString(R.string.btn_remove));
            menuTitle.add(activity.getString(R.string.text_move));
        }
        menuTitle.add(activity.getString(isLocked ? R.string.str_unlock : R.string.text_lock));
        if (!isDefault) {
            menuTitle.add(activity.getString(R.string.export_all_folder));
            menuTitle.add(activity.getString(R.string.export_all));
        }

        Point center = ImageFileUtils.getViewCenter(view);

        PopupListDialog menu = new PopupListDialog(PubBaseMainActivity.activity, menuTitle, -1, center.x, center.y);
        // The lock entry is at index 0 in the default menu and index 3 in the full one. The
        // listener therefore receives isDefault along with the path.
        menu.listener = new MenuSelectListener(activity, path, isDefault);
        menu.show();
    }

    public static void openByType(DocListV4Activity activity, JSONObject item) {
        // Type 13 and type 12 open their own screens. Every other type value, including a missing
        // one read as 0, opens ImageListOne.
        if (item.optInt("type") == 13) {
            Intent intent = new Intent(activity, WorkCheckActivity.class);
            activity.startActivity(intent);
        } else if (item.optInt("type") == 12) {
            Intent intent = new Intent(activity, WatermarkRemovalActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, ImageListOne.class);
            activity.startActivity(intent);
        }
    }

    //根据类型导出
    public static void exportAll(DocListV4Activity activity, int fileType) {
        // Bulk export is for VIP users only. Everyone else gets the upgrade dialog and nothing is
        // collected.
        if (activity.isVipUser()) {
            ArrayList<String> files = new ArrayList<String>();
            // Files are gathered from currentPath. Type 2 exports them directly, type 1 zips and
            // shares them through pdfPathList, and type 3 exports the whole folder, while any
            // other type does nothing.
            collectImageFiles(activity.currentPath, files);
            if (fileType == 2) {
                activity.exportFiles(files);
            } else if (fileType == 1) {
                activity.pdfPathList = files;
                activity.zipAndShare(null);
            } else if (fileType == 3) {
                activity.exportFolder(activity.currentPath);
            }
        } else {
            activity.showVipDialog("VIP_FROM_EXPORT_ALL_FILES", activity.getString(R.string.upgrade_vip_normal_msg));
        }
    }

    /**
     * Opening runs through the same password chain with a one-element list, so a locked document
     * or folder asks for its password first. The list is never empty, so checkPasswordAt(0) has an
     * entry to read.
     */
    public static void openDoc(DocListV4Activity activity, String path) {
        LogFacade.debug("openDoc", path);
        activity.pendingPaths = new ArrayList();
        activity.pendingPaths.add(path);
        activity.checkPasswordAt(0, new DocOpenHandler2(activity, path));
    }

    /**
     * Outside edit mode it returns a single entry, currentPath. In edit mode it returns the paths
     * of selected documents, and folders never appear.
     */
    public final List<String> getSelectedPaths() {
        List<String> paths = new ArrayList<>();
        if (!listView_doc.getEditMode()) {
            paths.add(currentPath);
            return paths;
        }
        JSONObject item;
        try {
            for (int i = 0; i < listView_doc.items.size(); i++) {
                item = listView_doc.items.get(i);
                if (item.getInt("is_folder") == 0) {
                    if (item.getInt("selected") == 1) {
                        paths.add(item.getString("path"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * Walks pendingPaths from index onward and needs index to be a valid position. For [a locked,
     * b unlocked], it shows a prompt for a; a correct entry recurses to b, which has no password,
     * and message 1 goes to the handler.
     */
    public final void checkPasswordAt(int index, Handler handler) {
        final String path = (String) pendingPaths.get(index);
        final String password = PrefsUtils.getPassword(this, path);
        // A non-empty stored password means the path is locked and needs a prompt before the chain
        // goes on.
        if (!password.equals("")) {
            final DialogInputMore dialog = new DialogInputMore(PubBaseMainActivity.activity);
            dialog.titleText = getString(R.string.input_title_password_confirm);
            dialog.contentText = getString(R.string.input_content_password_confirm).replace("%t", ImageFileUtils.getLastSegment(path));
            dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(R.string.input_hint_password_confirm), "");
            dialog.listener = new DialogInputMore.OnConfirmListener() {
                @Override
                public void onConfirm(ArrayList fields) {
                    // A plain string comparison with the stored value decides whether the entry is
                    // correct.
                    boolean matches = ((String) fields.get(0)).equals(password);
                    if (matches) {
                        // At the last index the handler is signalled. Otherwise the next path is
                        // checked before this dialog is dismissed, so the next prompt opens on top
                        // of it.
                        if (index == pendingPaths.size() - 1) {
                            handler.sendEmptyMessage(1);
                        } else {
                            checkPasswordAt(index + 1, handler);
                        }
                        dialog.dismiss();
                    } else {
                        // A wrong entry only shows a toast and leaves the dialog open for another
                        // try. The chain stops if the user closes the dialog.
                        Toast.makeText(mActivity, R.string.input_password_confirm_error, Toast.LENGTH_SHORT).show();
                    }
                }
            };
            dialog.show();
        } else {
            // Unlocked paths go straight on, so a list with no locked paths signals the handler at
            // once with no dialog.
            if (index == pendingPaths.size() - 1) {
                handler.sendEmptyMessage(1);
            } else {
                checkPasswordAt(index + 1, handler);
            }
        }
    }

    public final void checkPasswordsThen(Handler handler) {
        // With no document selected in edit mode the list is empty, and the guard then skips the
        // chain so get(0) is never reached.
        pendingPaths = (ArrayList) getSelectedPaths();
        if (pendingPaths.size() > 0) {
            checkPasswordAt(0, handler);
        }
    }

    public final void checkAndOpenSelected() {
        // When the VIP check is on and checkVip fails, nothing happens here. checkVip is assumed
        // to handle any prompt itself.
        if (VipConfig.checkVip && !checkVip()) {
            return;
        }

        checkPasswordsThen(new LoadingHandler(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reclaims current in case another instance took it while this one was in the background.
        current = DocListV4Activity.this;

        UserModel userInfo = UserResultData.getUserFromCache();

        // A logged-out state shows the default title and avatar. Otherwise the cached user's
        // display name and avatar URL are used.
        if (UserResultData.shouldShowLogin()) {
            tv_name.setText(R.string.my_user_title);
            iv_avatar.setImageResource(com.yalantis.ucrop.R.drawable.no_user);
        } else {
            tv_name.setText(userInfo.getShowName(this));
            ImageUtils.loadImage(userInfo.headimgurl, iv_avatar, com.yalantis.ucrop.R.drawable.no_user);
        }


        // The list is reloaded on every resume, so changes made on other screens show when the
        // user returns.
        refreshList();
        // Stores the JSON data path in the shared params map under doc_save_path for other screens
        // to read.
        MainActivity.getParams(DocListV4Activity.this).put("doc_save_path", ImageFileUtils.getJsonDataPath(""));
        // This activity is registered as a sync handler only while resumed, and onPause removes it
        // again. synManagerHandle refreshes the list when it is called.
        CosUploader.registerHandler(DocListV4Activity.this);
        CosUploader.notifyHandlers();
    }

    @Override
    public void synManagerHandle() {
        listView_doc.refreshAdapter();
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers the case where CosUploader has not created its handler list yet.
        if (CosUploader.handlers != null) {
            CosUploader.handlers.remove(DocListV4Activity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so static callers do not reach a destroyed activity.
        current = null;
        AppUtils.unregisterEvents(this);
    }

    /**
     * Merge requests posted as events are handled on the main thread. Only type 1 with a non-null
     * list opens the merge popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMerge(MergeEvent event) {
        List<JSONObject> items = event.items;
        if (items != null && event.type == 1) {
            showMergePopup(items);
        }
    }

    /**
     * A recycle event reloads the document list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRe(RecycleEvent event) {
        refreshList();
    }

    @Override
    public void setSkin() {
        super.setSkin();
        // Re-skins the list header as well, because it was inflated apart from the content view.
        SkinUtils.applySkin(this, listView_doc.headerView);
    }

    public NormalViewPager viewPager;
    public boolean selectAll;
    /**
     * Detached from the window whenever edit mode is off.
     */
    public View bottom_bar;
    /**
     * The folder used as the single target outside edit mode and as the source for bulk export.
     */
    public String currentPath;
    /**
     * Unfiltered PDF scan results, cleared together with the visible PDF rows before each scan.
     */
    public final ArrayList allPdfItems = new ArrayList();

    /**
     * Builds a list row from a file. is_folder comes from isDirectory, title is the given label,
     * and both date fields take lastModified, so sorting by creation or by edit gives the same
     * order for these rows.
     */
    @NonNull
    public final JSONObject fileToJson(File file, String path) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("is_folder", file.isDirectory() ? 1 : 0);
        json.put("path", file.getPath());
        json.put("title", path);
        json.put("date_create", file.lastModified());
        json.put("date_edit", file.lastModified());
        return json;
    }

    /**
     * Counts the selected documents and how many of them are locked. For example, 3 selected with
     * 1 locked gives the label "3" in place of %t, the unlock caption, and a fully opaque, enabled
     * bar.
     */
    public final void updateSelection() {
        int count = 0;
        int lockCount = 0;
        try {
            for (JSONObject item : listView_doc.items) {
                if (item.getInt("is_folder") == 0) {
                    if (item.getInt("selected") == 1) {
                        count++;
                        String lock = PrefsUtils.getPassword(DocListV4Activity.this, item.getString("path"));
                        if (!lock.equals("")) lockCount++;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String countText = getString(R.string.image_to_text_select).replace("%t", count + "");
        TextView textView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aab);
        textView.setText(countText);
        TextView lockLabel = bottom_bar.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ae1);
        // A single locked document among the selection switches the caption to unlock.
        lockLabel.setText(lockCount > 0 ? R.string.str_unlock : R.string.text_lock);
        // With nothing selected the bar is dimmed to 0.3 and every child is disabled, so actions
        // cannot run on an empty selection.
        bottom_bar.setAlpha(count > 0 ? 1 : 0.3f);
        ImageFileUtils.setViewGroupEnabled((ViewGroup) bottom_bar, count > 0);
    }

    /**
     * Rebuilds items from ImageFileUtils.listDocs and reapplies the stored sort order. Selection
     * flags are lost because the rows are replaced.
     */
    public final void refreshList() {
        JSONArray files = ImageFileUtils.listDocs(DocListV4Activity.this, "");

        listView_doc.items.clear();
        try {
            // The export folder's entry count is computed, and a null from list(), such as for a
            // missing folder, counts as 0.
            File exportFile = new File(ImageFileUtils.getExportPath(""));
            JSONObject exportItem = fileToJson(exportFile, getString(R.string.doc_export_folder));
            if (exportFile.list() == null) {
                exportItem.put("count", 0);
            } else {
                exportItem.put("count", exportFile.list().length);
            }


            for (int i = 0; i < files.length(); i++) {
                listView_doc.items.add(files.getJSONObject(i));
            }
            LogFacade.debugObject("onResume: " + listView_doc.items.size());
            // Sorting also refreshes the adapter, so this call is what shows the new rows.
            sortList(PrefsUtils.getInt2(DocListV4Activity.this, "last_order"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns multi-select on or off by setting the list mode, the selection header and the bottom
     * bar together.
     */
    public final void setEditMode(boolean editMode) {
        this.listView_doc.setEditMode(editMode);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.abr).setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            // The bar is attached to the host main activity rather than to this layout.
            PubBaseMainActivity.activity.addBottom(bottom_bar);
        } else {
            PubBaseMainActivity.activity.removeBottom(bottom_bar);
        }
    }


    public final void openCamera(int type) {
        boolean permissionGranted = EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Permissions.writeStoragePermission);
        // Without camera and storage permission it requests both with code 2 and records the type,
        // with pintu 0, for a retry.
        if (!permissionGranted) {
            PermissionUtils.requestCameraAndStorageWithCode(PubBaseMainActivity.activity, 2);
            pendingType = type;
            pendingPintu = 0;
            return;
        }
        try {
            // The launch settings go to CameraActivity through the shared params map under
            // camera_format, not through intent extras.
            JSONObject format = new JSONObject();
            format.put("id", 0);
            format.put("type", type);
            format.put("more", 1);
            MainActivity.getParams(this).put("camera_format", format);
            Intent intent = new Intent(this, CameraActivity.class);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void openCameraPintu(int type, int pintu) {
        // Same permission path as openCamera, but the requested pintu value is kept.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Permissions.writeStoragePermission)) {
            PermissionUtils.requestCameraAndStorageWithCode(PubBaseMainActivity.activity, 2);
            pendingType = type;
            pendingPintu = pintu;
            return;
        }
        try {
            JSONObject format = new JSONObject();
            format.put("id", 0);
            format.put("type", type);
            format.put("more", 1);
            // pintu is written only when positive. With pintu 0 the format matches what openCamera
            // builds.
            if (pintu > 0) {
                format.put("pintu", pintu);
            }

            MainActivity.getParams(this).put("camera_format", format);
            LogFacade.debugObject("openCamera:" + format);
            Intent intent = new Intent(this, CameraActivity.class);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the menu index to a comparator setting: 0 gives date_edit with order 0, 1 to 3 give
     * date_edit with orders 1 to 3, 4 gives title with order 0, and 5 gives title with order 1.
     * Any other value falls back to date_edit with order 0.
     */
    public final void sortList(int state) {

        // Saves the state on every call, including the reapply done by refreshList, so the next
        // launch sorts the same way.
        PrefsUtils.putInt2(DocListV4Activity.this, state, "last_order");

        int order = state == 1 ? 1 : 0;
        order = state == 2 ? 2 : order;
        order = state == 3 ? 3 : order;

        String type = state == 4 ? "title" : "date_edit";
        order = state == 5 ? 1 : order;
        type = state == 5 ? "title" : type;
        try {
            DocComparator compare = new DocComparator();
            compare.sortOrder = order;
            compare.sortField = type;
            // Sorts items in place. The refresh is posted to the UI thread so the method can also
            // be called from a background thread.
            Collections.sort(listView_doc.items, compare);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listView_doc.refreshAdapter();
                    listView_doc.requestLayout();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showMergeRename(DocListV4Activity activity, final List selectedItems, final boolean openAfterMerge) {
        final DialogInputMore dialog = new DialogInputMore(PubBaseMainActivity.activity);
        dialog.titleText = activity.getString(R.string.text_rename);
        // The name field is prefilled with a dated file name from AppUtils.
        dialog.addItem(activity.getString(R.string.input_hint_merge), AppUtils.newDatedFileName());
        // ImportDocCallback receives the dialog, the items and the open flag, and carries out the
        // merge after confirmation.
        dialog.listener = new ImportDocCallback(activity, dialog, selectedItems, openAfterMerge);
        dialog.show();
    }

    /**
     * A bottom popup with three actions: one only closes it, and the other two go on to the rename
     * prompt, one with openAfterMerge false and one with it true.
     */
    public final void showMergePopup(final List<JSONObject> items) {
        final MergePopup popup = new MergePopup(DocListV4Activity.this);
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
                showMergeRename(DocListV4Activity.this, items, false);
            }
        });
        popup.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.acv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss(true);
                showMergeRename(DocListV4Activity.this, items, true);
            }
        });
        popup.showPopupWindow();
    }

    /**
     * Only request 500, the merge sort screen, is handled here. A cancelled result or a missing
     * data extra changes nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 500:
                if (requestCode == 500 && resultCode == RESULT_OK) {
                    // 处理返回的数据
                    String result = data.getStringExtra("data");
                    if (result != null) {
                        Gson build = new Gson();
                        // The reordered list is parsed back with Gson into a list typed as
                        // JSONObject rows.
                        List<JSONObject> list_sort = build.fromJson(result, new TypeToken<List<JSONObject>>() {
                        }.getType());
                        // Edit mode is left before the popup opens, so the bottom bar is gone
                        // while the merge runs.
                        setEditMode(false);
                        showMergePopup(list_sort);
                    }
                }
                break;
        }
    }

    // 点击加密
    public final void requireVipThenPassword() {
        // Non-VIP users go to the VIP page and the password chain never starts.
        if (!UserResultData.isVip()) {
            openVipPage();
            return;
        }
        // Each selected path that is already locked must be unlocked first. After that the handler
        // asks for a new password twice.
        checkPasswordsThen(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                DialogInputMore dialog = new DialogInputMore(PubBaseMainActivity.activity);
                dialog.titleText = getString(R.string.input_title_password);
                dialog.contentText = getString(R.string.input_content_password);
                dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(R.string.input_hint_password), "");
                dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(R.string.input_hint_re_password), "");
                dialog.listener = new DialogInputMore.OnConfirmListener() {
                    @Override
                    public void onConfirm(ArrayList values) {
                        // Both entries must match. For example, "abc" against "abd" shows an error
                        // toast and keeps the dialog open.
                        boolean flag = ((String) values.get(0)).equals(values.get(1));
                        if (!flag) {
                            Toast.makeText(mActivity, R.string.input_error_password_confirm, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The same password is saved for every path collected when the chain
                        // started.
                        for (Object path : pendingPaths) {
                            PrefsUtils.putPassword(mActivity, (String) path, (String) values.get(0));
                        }
                        // Edit mode is left only after a successful save, which also detaches the
                        // bottom bar.
                        setEditMode(false);
                        dialog.dismiss();
                    }
                };
                dialog.show();
            }
        });
    }


    /** The empty list's camera button opens the camera from this screen. */
    public static final class EmptyClickHandler implements DocListReloadListView.EmptyClickListener {
        public final DocListV4Activity activity;

        public EmptyClickHandler(DocListV4Activity activity) {
            this.activity = activity;
        }
    }
}

/*
 * Hosts the app's four tabs inside one ActivityGroup. Each of the four bottom-bar buttons picks a
 * tab: the tab's root activity is started through the LocalActivityManager and its window is
 * placed in the container above the bar. Clicking the tab already shown does not restart it; it
 * calls that tab class's static goHome to return it to its root screen. Startup shows the consent
 * dialog when needed, initializes helpers and fills a shared data map, held by ScannerApplication,
 * with data and temp paths. The static instance points to the latest created or resumed activity,
 * and isResumed follows onResume and onPause.
 */
package com.camera.scanner.imagetotext.pdfcreator;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.scanner.imagetotext.pdfcreator.utils.AppInitializer;
import com.camera.scanner.imagetotext.pdfcreator.utils.DisplayUtils;
import com.camera.scanner.imagetotext.pdfcreator.utils.DocRepository;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.tab1.CameraActivity;
import com.camera.scanner.imagetotext.pdfcreator.views.ConsentDialog;
import com.githang.statusbar.StatusBarCompat;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActivityGroup {

    /**
     * When false, the next onDestroy leaves instance set and only resets this flag to true, so
     * exactly one destroy is passed over.
     */
    public static boolean keepInstance = true;
    /**
     * Set in onCreate and again in each onResume; cleared in onDestroy only while keepInstance is
     * true.
     */
    public static MainActivity instance = null;

    LinearLayout tabContainer;
    /**
     * tabViews, tabLabels and tabIcons are parallel arrays indexed by tab position 0 to 3, in the
     * order btn0 to btn3; the click listener finds a tab's index by matching view ids.
     */
    View[] tabViews;
    TextView[] tabLabels;
    ImageView[] tabIcons;

    /**
     * Drawable ids for each tab's unselected and selected icon, in the same index order as
     * tabViews.
     */
    int[] normalIconIds;
    int[] selectedIconIds;

    public Boolean isResumed = false;
    /**
     * -1 means no tab is shown yet, so the first click made in onCreate is not taken as a repeat
     * and starts Tab0Main.
     */
    int currentTab = -1;

    /**
     * Highlights the clicked tab and dims the other three, then either shows that tab's activity
     * or, if it is already current, resets it to its root screen.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabViews.length; i++) {
                if (v.getId() == tabViews[i].getId()) {
                    tabIcons[i].setImageResource(selectedIconIds[i]);
                    tabLabels[i].setTextColor(0xFF333333);
                } else {
                    tabIcons[i].setImageResource(normalIconIds[i]);
                    tabLabels[i].setTextColor(0xFF999999);
                }
            }

            // A default status bar color is set first; tabs 0 and 3 override it below, while tabs
            // 1 and 2 keep it.
            StatusBarCompat.setStatusBarColor(MainActivity.this, getColor(R.color.colorStatusBar1));
            switch (v.getId()) {
                case R.id.btn0:
                    StatusBarCompat.setStatusBarColor(MainActivity.this, getColor(R.color.bgMain));
                    // Repeat click on the shown tab: goHome pops the tab's own screens instead of
                    // starting the tab again.
                    if (currentTab == 0) {
                        Tab0Main.goHome();
                    } else {
                        currentTab = 0;
                        showTabActivity(Tab0Main.class, null);
                    }
                    break;
                case R.id.btn1:
                    if (currentTab == 1) {
                        Tab1Main.goHome();
                    } else {
                        currentTab = 1;
                        showTabActivity(Tab1Main.class, null);
                    }
                    break;
                case R.id.btn2:
                    if (currentTab == 2) {
                        Tab2Main.goHome();
                    } else {
                        currentTab = 2;
                        showTabActivity(Tab2Main.class, null);
                    }
                    break;
                case R.id.btn3:
                    StatusBarCompat.setStatusBarColor(MainActivity.this, getColor(R.color.colorStatusBar2));
                    if (currentTab == 3) {
                        Tab3Main.goHome();
                    } else {
                        currentTab = 3;
                        showTabActivity(Tab3Main.class, null);
                    }
                    break;
            }
        }
    };

    /**
     * Requests runtime read and write storage access through AndPermission; both outcomes are only
     * logged, so nothing here waits on or reacts to the result.
     */
    @SuppressLint("WrongConstant")
    private void requestStoragePermission() {
        PermissionRequest permission = AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        permission.onGranted(grantedPermissions ->
                Log.d("scanner", "permission onGranted")
        );

        permission.onDenied(grantedPermissions ->
                Log.d("scanner", "permission onDenied")
        );

        permission.start();
    }

    /**
     * Shows the view with id loading; hideLoading uses GONE, so the view also stops taking up
     * layout space.
     */
    public void showLoading() {
        View l = findViewById(R.id.loading);
        l.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        View l = findViewById(R.id.loading);
        l.setVisibility(View.GONE);
    }

    /**
     * Back is handed to the embedded activity now shown in the tab container, so each tab handles
     * back through its own screen stack instead of this activity closing.
     */
    @Override
    public void onBackPressed() {
        (getLocalActivityManager().getCurrentActivity()).onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        StatusBarCompat.setStatusBarColor(this, getColor(R.color.bgMain));
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        instance = this;
        // The consent dialog appears only until it has been accepted. Its callback requests
        // storage permission whatever acceptedTerms holds, so once consent is stored, later
        // launches make no permission request here.
        if (!ConsentDialog.isAccepted(this)) {
            ConsentDialog.getInstance().show(this, new ConsentDialog.OnResultListener() {
                @Override
                public void onResult(boolean acceptedTerms) {
                    requestStoragePermission();
                }
            });
        }

        // FileHelper.init runs before the getDataPath calls below.
        FileHelper.init(this);
        AppInitializer.init(this);

        // First-run defaults: only while order_set reads 0 are order_set and last_order both
        // written as 1, and later launches then skip this block.
        long orderSet = DocRepository.getInt(this, "order_set");
        if (orderSet == 0) {
            DocRepository.putInt(this, "order_set", 1);
            DocRepository.putInt(this, "last_order", 1);
        }

        // Paths go into the shared map under fixed keys: three data folders from FileHelper, with
        // the arguments 0, 1 and 2, and four temp paths from DisplayUtils.
        getDataMap(this).put("dataPathImage", FileHelper.getDataPath("0"));
        getDataMap(this).put("dataPathDoc", FileHelper.getDataPath("1"));
        getDataMap(this).put("dataPathExcel", FileHelper.getDataPath("2"));

        getDataMap(this).put("dataPathTemp0", DisplayUtils.getPath("temp/createTemp0"));
        getDataMap(this).put("dataPathTemp1", DisplayUtils.getPath("temp/createTemp1"));
        getDataMap(this).put("dataPathTemp2", DisplayUtils.getPath("temp/createTemp2"));
        getDataMap(this).put("dataPathTemp3", DisplayUtils.getPath("temp/createTemp3"));

        tabContainer = findViewById(R.id.activity_container);

        normalIconIds = new int[]{
                R.drawable.bi_main,
                R.drawable.bi_save,
                R.drawable.bi_create,
                R.drawable.bi_mine};

        selectedIconIds = new int[]{
                R.drawable.bi_main_true,
                R.drawable.bi_save_true,
                R.drawable.bi_create_true,
                R.drawable.bi_mine_true};

        tabViews = new View[]{
                findViewById(R.id.btn0),
                findViewById(R.id.btn1),
                findViewById(R.id.btn2),
                findViewById(R.id.btn3)};
        tabIcons = new ImageView[]{
                findViewById(R.id.icon0),
                findViewById(R.id.icon1),
                findViewById(R.id.icon2),
                findViewById(R.id.icon3)};
        tabLabels = new TextView[]{
                findViewById(R.id.label0),
                findViewById(R.id.label1),
                findViewById(R.id.text2),
                findViewById(R.id.label3)};

        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setOnClickListener(tabClickListener);
        }
        // Simulated click on the first tab: with currentTab at -1, this selects tab 0's icon and
        // label and starts Tab0Main.
        tabClickListener.onClick(tabViews[0]);

        // keep the tab container above the bottom bar
        LinearLayout bottomBar = findViewById(R.id.bottom);
        // Posted so it runs after layout, when the bottom bar has a measured height; read directly
        // in onCreate, the height would still be 0. The cast below requires the container to sit
        // in a RelativeLayout.
        bottomBar.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabContainer.getLayoutParams();
                params.bottomMargin = bottomBar.getHeight();
                tabContainer.setLayoutParams(params);
            }
        });

        // The camera button stores the capture settings as a JSON object under camera_format in
        // the shared map, then opens CameraActivity; on a JSONException it only prints the trace,
        // and the activity is not started.
        findViewById(R.id.btnCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("id", 0);
                    data.put("type", 1);
                    data.put("more", 0);
                    getDataMap(MainActivity.this).put("camera_format", data);

                    Intent it = new Intent(MainActivity.this, CameraActivity.class);
                    startActivity(it);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (keepInstance) {
            instance = null;
        } else {
            keepInstance = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reassigning instance here keeps it on the activity resumed most recently.
        instance = this;
        isResumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns the application-wide map held by ScannerApplication and creates it on first use, so
     * every caller shares one map. The context must be an Activity whose application is a
     * ScannerApplication, because both casts are unchecked and throw ClassCastException otherwise.
     */
    public static Map<String, Object> getDataMap(Context context) {
        ScannerApplication application = (ScannerApplication) ((Activity) context).getApplication();

        if (application.dataMap == null) {
            application.dataMap = new HashMap<String, Object>();
        }

        return application.dataMap;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println("show Toast:" + (String) (msg.obj));
            Toast toast = Toast.makeText(MainActivity.this, (String) msg.obj, 2000);
            toast.show();
        }
    };

    /**
     * Starts or brings back the tab activity under the id clz.toString(), then puts its window's
     * decor view into the container so it fills it. When data is not null it is added as the extra
     * data_key; every call in this file passes null. With one id per class, the
     * LocalActivityManager returns the activity it already holds, so a tab keeps its screens
     * between visits.
     */
    private void showTabActivity(Class<?> clz, String data) {
        Intent intent = new Intent(this, clz);
        if (data != null)
            intent.putExtra("data_key", data);
        Window window = getLocalActivityManager().startActivity(clz.toString(), intent);
        View view = window.getDecorView();
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Clearing first keeps only the chosen tab's view in the container.
        tabContainer.removeAllViews();
        tabContainer.addView(view);
    }

}

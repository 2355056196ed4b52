/*
 * Hosts child activities inside its own layout through ActivityGroup's LocalActivityManager,
 * keeping a list of the classes shown so a back press returns to the previous one. Each embedded
 * child receives this group as a Serializable extra under ACTIVITY_KEY, which BaseActivity reads
 * to route dialogs and back handling here. A child window's id is its class name plus a
 * per-instance random key plus the list size, so the id used to start a child must match the one
 * rebuilt when it is destroyed. newActivity and popActivity instead launch ordinary activities,
 * from MainActivity.instance when that is resumed.
 */
package com.camera.scanner.imagetotext.pdfcreator;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class BaseNavigationActivity extends ActivityGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Classes of embedded children in display order, the last being shown; created in onCreate, so
     * embedding before then throws NullPointerException.
     */
    ArrayList<Class<?>> mActivityList;
    LinearLayout mContentLayout;
    public static final String ACTIVITY_KEY="t3_activity";

    /**
     * 随机字符串
     */
    String randomKey;

    /**
     * 加载抽象Activity的内容，这里不需要改变，除非有更复杂的需求
     */
    private void loadActivityIntoContent(Class<?> acClass,String activityName) {
        // 此处的构造要仔细看
        // 这样才能使用parent的方法
        Bundle bundle = new Bundle();
        // 加一个标记，知道是哪儿启动的
        bundle.putSerializable(ACTIVITY_KEY, BaseNavigationActivity.this);


        // Called after the class has been appended, so the id uses the new size: the group's first
        // child gets class name, key and 1, and onBackPressed rebuilds that same id before
        // removing the entry.
        Intent ac = new Intent(BaseNavigationActivity.this, acClass);
        if(activityName!=null) ac.putExtra("data_key",activityName);
        ac.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ac.putExtras(bundle);
        Window window = getLocalActivityManager().startActivity(
                acClass.toString() + randomKey + mActivityList.size(), ac);
        // A null window leaves the previous content on screen, while the class remains in
        // mActivityList.
        if (window == null) {
            System.out.println("window is null:" + acClass.toString()
                    + " context:" + this.getApplicationContext());
            return;
        }
        View view = window.getDecorView();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        // Only one embedded view is attached at a time; earlier children stay alive in the
        // manager, and onBackPressed destroys only the top one.
        mContentLayout.removeAllViews();
        mContentLayout.addView(view);
    }

    /**
     * @return 返回一个随机字符串
     */
    public static String getRandomString(int len) {
        // Draws len characters at random from 62 letters and digits; len 0 gives an empty string.
        // onCreate uses it to keep child ids distinct between group instances.
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

        Random ra = new Random();

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            sb.append(chars.charAt(ra.nextInt(chars.length())));
        }

        return sb.toString();
    }

    /**
     * 显示新的Activity
     */
    public void newActivity(Class<?> acClass,String activityName) {

        // Starts an ordinary activity instead of embedding it, launching from
        // MainActivity.instance when that reports being resumed.
        Intent ac=new Intent(BaseNavigationActivity.this, acClass);
        if(activityName!=null) ac.putExtra("data_key",activityName);
        if(MainActivity.instance.isResumed){
            MainActivity.instance.startActivity(ac);
        }else {
            startActivity(ac);
        }
    }
    /**
     * Same routing, with is_pop set so BaseActivity.onBackPressed finishes with its close
     * transition.
     */
    public void popActivity(Class<?> acClass){
        Intent ac=new Intent(BaseNavigationActivity.this, acClass);
        ac.putExtra("is_pop",true);
        if(MainActivity.instance.isResumed){
            MainActivity.instance.startActivity(ac);
        }else {
            startActivity(ac);
        }
    }
    public void startActivity(Class<?> acClass,String activityName) {
        mActivityList.add(acClass);
        loadActivityIntoContent(acClass,activityName);
    }

    @Override
    public void onBackPressed() {
        System.out.println("acSize:" + mActivityList.size());
        // With more than one entry, destroys the top child under the id it was started with, drops
        // it and re-attaches the previous class; with one or no entries the group itself finishes.
        if (mActivityList.size() > 1) {
            getLocalActivityManager().destroyActivity(
                    mActivityList.get(mActivityList.size() - 1).toString()
                            + randomKey+mActivityList.size(), true);
            mActivityList.remove(mActivityList.size() - 1);
            Class<?> acClass = mActivityList.get(mActivityList.size() - 1);
            // 此处的构造要仔细看
            // 这样才能使用parent的方法
            Bundle bundle = new Bundle();
            // 加一个标记，知道是哪儿启动的
            bundle.putSerializable(ACTIVITY_KEY, BaseNavigationActivity.this);
            Intent ac = new Intent(getApplicationContext(), acClass);
            ac.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ac.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ac.putExtras(bundle);
            // The id is rebuilt with the reduced size, matching the id this class was given when
            // first embedded, so the manager addresses the child already registered under that id.
            Window window = getLocalActivityManager().startActivity(
                    acClass.toString() + randomKey + mActivityList.size(), ac);
            if (window == null) {
                System.out.println("window is null:" + acClass.toString()
                        + " context:" + this.getApplicationContext());
                return;
            }
            View view = window.getDecorView();
            // FILL_PARENT is the older name for the same value as MATCH_PARENT used in
            // loadActivityIntoContent.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            view.setLayoutParams(layoutParams);
            mContentLayout.removeAllViews();
            mContentLayout.addView(view);

        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container and list must exist before any child is embedded.
        setContentView(R.layout.base_navigation);
        mContentLayout = (LinearLayout) findViewById(R.id.navigationcontainer);
        mActivityList = new ArrayList<>();
        // 随机字符串
        randomKey = getRandomString(10);
    }

    /**
     * Adds is_pop to the caller's own intent object, then applies a transition whose enter
     * animation is given as a raw resource id and whose exit animation is fade_in.
     */
    public void popActivity(Intent ac) {
        ac.putExtra("is_pop",true);
        if(MainActivity.instance.isResumed){
            MainActivity.instance.startActivity(ac);
            MainActivity.instance.overridePendingTransition(2130771982, R.anim.fade_in);
        }else {
            startActivity(ac);
            BaseNavigationActivity.this.overridePendingTransition(2130771982, R.anim.fade_in);
        }

    }
}

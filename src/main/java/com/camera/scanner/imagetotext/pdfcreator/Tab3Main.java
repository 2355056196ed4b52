/*
 * Fourth tab's navigation host: on creation it opens the wxapi Main screen as its root and stores
 * itself in act for goHome.
 */
package com.camera.scanner.imagetotext.pdfcreator;

import android.os.Bundle;

import com.camera.scanner.imagetotext.pdfcreator.wxapi.Main;

public class Tab3Main extends BaseNavigationActivity {

    static BaseNavigationActivity act;

    /**
     * Returns the tab to its root screen: a stack of 2 gets one back press, and a stack of 1 gets
     * none.
     */
    public static void goHome() {
        if (act != null && act.mActivityList.size() > 1) {
            int len = act.mActivityList.size() - 1;
            for (int i = 0; i < len; i++)
                act.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(Main.class, null);
        act=this;
    }

}

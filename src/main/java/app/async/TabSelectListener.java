/*
 * Keeps the signature page in step with its tabs. Selecting a tab stores its position in tabIndex,
 * logs it and refreshes the signature list, while reselecting or leaving a tab does nothing.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignPageActivity;

import com.google.android.material.tabs.TabLayout;

import app.log.LogFacade;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final SignPageActivity activity;

    public TabSelectListener(SignPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // tabIndex is assigned before refreshSignList is called, so the stored position already
        // matches the selected tab when the refresh runs.
        activity.tabIndex = tab.getPosition();
        LogFacade.debugObject("initTabs: " + activity.tabIndex);
        activity.refreshSignList();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}

/*
 * Keeps the sign screen's selected index in step with its tab bar and reloads the thumbnails on
 * each new selection; reselecting or unselecting a tab does nothing.
 */
package app.async;

import app.log.LogFacade;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignActivity;

import com.google.android.material.tabs.TabLayout;

public final class SignTabListener implements TabLayout.OnTabSelectedListener {
    public final SignActivity activity;

    public SignTabListener(SignActivity signActivity) {
        this.activity = signActivity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The index is stored first, so the log line and the reload that follow both see the new
        // tab position.
        this.activity.selectedIndex = tab.getPosition();
        LogFacade.log("initTabs: " + this.activity.selectedIndex);
        this.activity.reloadSignThumbnails();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}

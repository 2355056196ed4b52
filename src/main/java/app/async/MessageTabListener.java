package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MessageNotifyActivity;

import com.google.android.material.tabs.TabLayout;

/**
 * Handles selection events for the tabs in the TabLayout.
 * It stores the active tab and updates the RecyclerView adapter with the
 * corresponding list (messageList or noticeList).
 */
public final class MessageTabListener implements TabLayout.OnTabSelectedListener {

    /** The parent activity instance. */
    public final MessageNotifyActivity activity;

    /**
     * Constructs a new tab selection listener.
     * @param activity The parent {@link MessageNotifyActivity} instance.
     */
    public MessageTabListener(MessageNotifyActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a tab becomes active.
     * Updates the RecyclerView to display the newly selected list.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Update the active tab position.
        activity.selectedTab = tab.getPosition();
        
        // Update the adapter with the list corresponding to the newly selected tab.
        activity.messageAdapter.setNewInstance(activity.selectedTab == 0 ? activity.messageList : activity.noticeList);
    }

    /**
     * Position 0 shows messageList and any other position shows noticeList. Leaving a tab needs no
     * work because the next selection swaps the list.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // No action needed on unselection.
    }

    /**
     * Reselecting keeps the current list without reloading it.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // No action needed on reselection.
    }
}

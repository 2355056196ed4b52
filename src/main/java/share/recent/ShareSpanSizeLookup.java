/*
 * Sets grid column spans for the share list from the current number of recent shares.
 */
package share.recent;

import androidx.recyclerview.widget.GridLayoutManager;

import talvaria.imagetotext.pdfscanner.camera.scanner.utils.share.ShareTask;

public final class ShareSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ShareTask manager;

    public ShareSpanSizeLookup(ShareTask manager) {
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        if (position == manager.recentShares.size() - 1) {
            // Only the last item is widened. With 2 recent shares, position 1 spans 4 - 2 = 2
            // columns, and every other position spans 1.
            return 4 - manager.recentShares.size();
        }
        return 1;
    }
}

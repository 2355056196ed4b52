/*
 * Holder creator for the MZBanner library. Each createViewHolder call builds a fresh
 * HomeFuncHolder and sets its listener to a new ViewEventBinder wrapping this factory, so the
 * binder can reach the DocListV5Activity held here.
 */
package app.async;

import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.HomeFuncHolder;

public final class HolderFactory implements MZHolderCreator {
    public final DocListV5Activity activity;

    public HolderFactory(DocListV5Activity docListV5Activity) {
        this.activity = docListV5Activity;
    }

    @Override
    public final MZViewHolder createViewHolder() {
        HomeFuncHolder homeFuncHolder = new HomeFuncHolder();
        homeFuncHolder.listener = new ViewEventBinder(this);
        return homeFuncHolder;
    }
}

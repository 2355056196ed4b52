package app.async;

import app.holder.Holder;
import app.holder.HolderCreator;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.HomeFuncHolder;

/**
 * Supplies holders for the DocListV5Activity function list. Each holder gets a fresh
 * ViewEventBinder built around this factory.
 */
public final class HolderFactory implements HolderCreator {
    public final DocListV5Activity activity;

    public HolderFactory(DocListV5Activity docListV5Activity) {
        this.activity = docListV5Activity;
    }

    @Override
    public final Holder createViewHolder() {
        HomeFuncHolder homeFuncHolder = new HomeFuncHolder();
        homeFuncHolder.listener = new ViewEventBinder(this);
        return homeFuncHolder;
    }
}

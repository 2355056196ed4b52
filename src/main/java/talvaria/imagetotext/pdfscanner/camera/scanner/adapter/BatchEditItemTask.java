/*
 * Runnable that, when run, shows the holder's click area and then starts a FilterThread for the
 * bean, passing it a ThumbnailHandler built from the adapter, the holder's thumbnail and that same
 * click area.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.miteza.FilterThread;
import app.miteza.ThumbnailHandler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.BatchImageBean;

public final class BatchEditItemTask implements Runnable {
    public final BatchEditRecyclerViewAdapter adapter;
    public final BatchImageBean bean;
    public final BatchEditRecyclerViewAdapter.DragHolder holder;

    public BatchEditItemTask(BatchEditRecyclerViewAdapter adapter, BatchImageBean bean, BatchEditRecyclerViewAdapter.DragHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public final void run() {
        ImageView thumbnail = this.holder.thumbnail;
        BatchEditRecyclerViewAdapter adapter = this.adapter;
        LinearLayout clickArea = this.holder.clickArea;
        // The click area is made visible here, before the thread starts, so it is already showing
        // when the handler receives it.
        clickArea.setVisibility(View.VISIBLE);

        // The handler gets the views it needs directly, so the thread itself only sees the bean
        // and the handler.
        ThumbnailHandler handler = new ThumbnailHandler(adapter, thumbnail, clickArea);
        (new FilterThread(this.bean, handler)).start();
    }
}

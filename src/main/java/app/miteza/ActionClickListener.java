/*
 * Click handler shared by two list adapters. kind picks the behaviour, and payload carries the
 * row's bean. Kind 0 treats the adapter as a BatchEditRecyclerViewAdapter and the payload as a
 * BatchImageBean. Any other kind treats them as a DragRecyclerViewAdapter and an ImageBean. In the
 * drag list, clicking a row whose task has type 2 removes the matching task from TaskTypeRegistry,
 * starts a sync for that row's path and redraws the drag list of the activity held by the
 * listener.
 */
package app.miteza;

import app.async.ImageDragListener;
import app.util.SyncManager;
import app.util.TaskTypeRegistry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.BatchEditRecyclerViewAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.DragRecyclerViewAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.BatchImageBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ImageBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.TaskTypeBean;

import java.util.ArrayList;

// 合并来自 BatchEditRecyclerViewAdapter + DragRecyclerViewAdapter 的小型单方法监听器：
// 按 `kind` 分发各自的 onClick 逻辑。
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final TaskTypeBean task;
    public final Object payload;

    /**
     * The caller must pair kind with a matching adapter and payload type; a mismatch throws
     * ClassCastException on click.
     */
    public ActionClickListener(RecyclerView.Adapter adapter, TaskTypeBean task, Object payload, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.task = task;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                BatchEditRecyclerViewAdapter self = (BatchEditRecyclerViewAdapter) adapter;
                BatchImageBean info = (BatchImageBean) payload;
                if (self.listener != null && task != null && task.type == 2) {
                    String path = info.path;
                }
                break;
            }
            default: {
                DragRecyclerViewAdapter self = (DragRecyclerViewAdapter) adapter;
                ImageBean info = (ImageBean) payload;
                DragRecyclerViewAdapter.DragActionListener listener = self.actionListener;
                // Acts only for type-2 tasks; a missing listener or task makes the click do
                // nothing.
                if (listener != null && task != null && task.type == 2) {
                    String path = info.path;
                    // The listener is cast to ImageDragListener to reach its activity, so any
                    // other DragActionListener implementation would throw here.
                    ImageDragListener dragListener = (ImageDragListener) listener;
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(path);
                    // 找到并移除任务
                    TaskTypeRegistry registry = TaskTypeRegistry.INSTANCE;
                    ArrayList<TaskTypeBean> tasks = registry.tasks;
                    // The task to remove is found by path in the registry's live list rather than
                    // taken from the task field. The sync still starts when no match is found.
                    TaskTypeBean foundTask = registry.findByPath(path);
                    if (foundTask != null) tasks.remove(foundTask);
                    // The sync is given a one-element list holding only this row's path.
                    SyncManager.INSTANCE.startSync(paths, false, null);
                    // Redraws the whole drag list through the activity the listener points to, so
                    // the row reflects the removed task.
                    dragListener.activity.dragAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}

package app.util;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.TaskBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.TaskTypeBean;

import java.util.ArrayList;

/**
 * Runs the page tasks of one document on a TaskThread. Each page is marked as processing in
 * TaskTypeRegistry until its task is done; processed and total tell the thread when the last task
 * is reached, so it can save the document at jsonKey.
 */
public final class TaskManager {

    public static final TaskManager INSTANCE = new TaskManager();
    public int processed;
    public int total;

    public final void startTasks(String jsonKey, ArrayList<TaskBean> tasks) {
        TaskTypeRegistry registry = TaskTypeRegistry.INSTANCE;
        for (TaskBean task : tasks) {
            String path = ImageFileUtils.stripSuffix(task.filePath);
            if (registry.findByPath(path) == null) {
                registry.tasks.add(new TaskTypeBean(path));
            }
        }
        processed = 0;
        total = tasks.size();
        new TaskThread(this, tasks, jsonKey).start();
    }
}

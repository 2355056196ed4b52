/*
 * Process-wide list of TaskTypeBean entries with a lookup by exact path. SjDownloadThread adds,
 * retypes and removes entries through INSTANCE.
 */
package app.util;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.TaskTypeBean;

import java.util.ArrayList;

public final class TaskTypeRegistry {

    public static final TaskTypeRegistry INSTANCE = new TaskTypeRegistry();
    public final ArrayList<TaskTypeBean> tasks = new ArrayList<>();

    /**
     * Linear scan; returns the first bean whose path equals filePath, or null when none does.
     */
    public final TaskTypeBean findByPath(String filePath) {
        for (TaskTypeBean bean : tasks) {
            if (bean.path.equals(filePath)) {
                return bean;
            }
        }
        return null;
    }
}

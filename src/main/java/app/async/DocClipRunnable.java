/*
 * Runs on the UI thread after DocCreateTask has written a new document and copied its images. It
 * either opens the clip screen for those images or queues them as background tasks. The path,
 * image paths and ids come from the task's background step, and the filter and crop choices come
 * from the task itself.
 */
package app.async;

import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.TaskBean;

import app.util.TaskManager;

import java.util.ArrayList;
import java.util.List;

public final class DocClipRunnable implements Runnable {
    public final DocCreateTask task;
    public final String path;
    public final List paths;
    public final List ids;

    /**
     * paths and ids are filled in the same loop, so index i in each list refers to the same copied
     * image.
     */
    public DocClipRunnable(DocCreateTask task, String path, ArrayList paths, ArrayList ids){
        this.task = task;
        this.path = path;
        this.paths = paths;
        this.ids = ids;
    }

    @Override
    public void run() {
        final DocCreateTask task = this.task;

        // Small batches open the clip screen, larger ones are processed as background tasks
        if(task.photos.size() <= 10) {
            // These values reach ImageClipActivity through the shared MainActivity parameter map,
            // so they must be stored before startActivity. The index 0 makes the clip screen start
            // at the first image.
            MainActivity.getParams(task.context).put("open_list_path", path);
            MainActivity.getParams(task.context).put("image_clip_list", ids);
            MainActivity.getParams(task.context).put("go_image_list", true);
            MainActivity.getParams(task.activity).put("open_list_current", 0);
            Intent intent = new Intent(task.activity, ImageClipActivity.class);

            intent.putExtra("needClip", false);
            task.activity.startActivity(intent);
        } else {
            int filter = task.filter;
            boolean associated = task.crop;
            ArrayList<TaskBean> items = new ArrayList();
            // Only the file paths are used here; the ids go only to the clip screen.
            for(final String imgPath: (List<String>)paths) {
                // Every TaskBean carries the filter and crop flag chosen for the whole batch.
                TaskBean item = new TaskBean(filter, associated, 0, 0, 0);
                item.filePath = imgPath;
                items.add(item);
            }
            TaskManager.INSTANCE.startTasks(path, items);
        }
    }
}

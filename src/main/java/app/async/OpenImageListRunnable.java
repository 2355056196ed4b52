/*
 * Decides how a loaded set of images is opened once ImageListLoadTask has gathered them. Ten
 * photos or fewer go to the clip screen, and the list path, clips, current index and a
 * go_image_list flag travel through MainActivity's shared parameter map rather than intent extras.
 * Larger sets become one TaskBean per path and are handed to TaskManager as one batch under the
 * same list path.
 */
package app.async;

import android.content.Context;
import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.TaskBean;

import app.util.TaskManager;

import java.util.ArrayList;
import java.util.List;

public final class OpenImageListRunnable implements Runnable {
    public final ImageListLoadTask parent;
    public final List clips;
    public final String openListPath;
    public final List paths;
    public final int currentIndex;

    public OpenImageListRunnable(ImageListLoadTask parent, String openListPath, ArrayList paths, ArrayList clips, int currentIndex) {
        this.parent = parent;
        this.openListPath = openListPath;
        this.paths = paths;
        this.clips = clips;
        this.currentIndex = currentIndex;
    }

    @Override
    public final void run() {
        final ImageListLoadTask parent = this.parent;
        // The limit is inclusive: 10 photos still open the clip screen, while 11 go to the task
        // batch.
        if (parent.photos.size() <= 10) {
            final Context context = parent.context;
            MainActivity.getParams(context).put("open_list_path", openListPath);
            MainActivity.getParams(context).put("image_clip_list", clips);
            MainActivity.getParams(context).put("go_image_list", true);
            MainActivity.getParams(parent.activity).put("open_list_current", currentIndex);
            Intent intent = new Intent(parent.activity, ImageClipActivity.class);
            intent.putExtra("needClip", false);
            parent.activity.startActivity(intent);
        } else {
            final int total = parent.total;
            final boolean flag = parent.flag;
            ArrayList<TaskBean> tasks = new ArrayList<>();

            for (String path : (List<String>) paths) {
                // Every task shares the parent's total and flag, and its three float values start
                // at zero.
                TaskBean task = new TaskBean(total, flag, 0.0f, 0.0f, 0.0f);
                task.filePath = path;
                tasks.add(task);
            }
            // The whole list is passed in one call, keyed by the same path the clip screen would
            // have received.
            TaskManager.INSTANCE.startTasks(openListPath, tasks);
        }
    }
}

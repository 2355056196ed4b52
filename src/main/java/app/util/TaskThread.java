/*
 * Runs a batch of image tasks on a background thread. For each task it may detect and crop a
 * document quad, then applies a filter mode and color adjustments and saves an "_edit" image
 * beside the source. The shared TaskManager's processed count goes up once per task. The task that
 * brings it to total copies each image named in the JSON's "img" array, and its "_edit" version,
 * from the temp path to the JSON path, then saves the JSON and clears the registry's task list.
 * After each task, the matching registry entry is removed and a TaskChangeEvent is posted.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Point;

import app.async.StringUtils;
import app.event.TaskChangeEvent;
import app.log.LogFacade;
import app.config.AppConfig;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.TaskBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.TaskTypeBean;

import com.auto.crop.SmartCropper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskThread extends Thread {
    /**
     * A raw list cast to TaskBean in run, so any other element type throws ClassCastException
     * there.
     */
    public final List tasks;
    /**
     * The final JSON step runs only when processed equals total, so total must be set before the
     * thread starts, or that step never runs.
     */
    public final TaskManager progress;
    public final String jsonKey;

    public TaskThread(TaskManager progress, ArrayList tasks, String jsonKey) {
        this.progress = progress;
        this.tasks = tasks;
        this.jsonKey = jsonKey;
    }

    @Override
    public final void run() {
        for (TaskBean task : (List<TaskBean>) this.tasks) {
            this.progress.processed++;
            String sourcePath = ImageFileUtils.stripSuffix(task.filePath);
            String cropPath = StringUtils.addSuffix(sourcePath, "_crop");
            String editPath = StringUtils.addSuffix(sourcePath, "_edit");
            LogFacade.debugObject("cropPath : " + cropPath);
            LogFacade.debugObject("savePath : " + editPath);
            // With isCrop false, no crop is written here, but decoding cropPath below still uses a
            // crop file left by an earlier run.
            if (task.isCrop) {
                Bitmap source = ImageFileUtils.decodeBitmap(sourcePath);
                if (source != null) {
                    // Worked example with corners (10,10),(100,12),(95,90),(8,88). The leftmost is
                    // (8,88) and the next leftmost is (10,10), and the y swap makes them top-left
                    // (10,10) and bottom-left (8,88). The rest first give bottomRight (100,12) and
                    // topRight (95,90), which then swap, so the order ends as TL,TR,BR,BL.
                    Point[] corners = SmartCropper.scan(source);

                    // the two left-most corners, ordered top then bottom
                    Point topLeft = corners[0];
                    for (Point corner : corners) {
                        if (corner.x < topLeft.x) {
                            topLeft = corner;
                        }
                    }
                    Point bottomLeft = corners[0];
                    // If corners[0] is itself the leftmost point, the search starts from
                    // corners[1], so the two left corners are always distinct points.
                    if (topLeft == bottomLeft) {
                        bottomLeft = corners[1];
                    }
                    for (Point corner : corners) {
                        if (corner.x < bottomLeft.x && corner != topLeft) {
                            bottomLeft = corner;
                        }
                    }
                    if (bottomLeft.y < topLeft.y) {
                        Point swap = topLeft;
                        topLeft = bottomLeft;
                        bottomLeft = swap;
                    }

                    // the two remaining corners, ordered top then bottom
                    Point topRight = null;
                    Point bottomRight = null;
                    for (Point corner : corners) {
                        if (corner != topLeft && corner != bottomLeft) {
                            if (bottomRight == null) {
                                bottomRight = corner;
                            } else {
                                topRight = corner;
                            }
                        }
                    }
                    if (topRight.y >= bottomRight.y) {
                        Point swap = bottomRight;
                        bottomRight = topRight;
                        topRight = swap;
                    }

                    ArrayList<Point> ordered = new ArrayList<>();
                    ordered.add(topLeft);
                    ordered.add(topRight);
                    ordered.add(bottomRight);
                    ordered.add(bottomLeft);
                    // Points are passed clockwise from top-left. Both bitmaps are recycled right
                    // after the crop is saved.
                    Bitmap cropped = SmartCropper.crop(source, ordered.toArray(new Point[ordered.size()]));
                    ImageFileUtils.saveBitmap100(cropPath, cropped);
                    source.recycle();
                    cropped.recycle();
                }
            }

            // The cropped file is preferred, and the original is used when no crop could be
            // decoded.
            Bitmap bitmap = ImageFileUtils.decodeBitmap(cropPath);
            if (bitmap == null) {
                LogFacade.debugObject("bitmapOri null: ");
                bitmap = ImageFileUtils.decodeBitmap(sourcePath);
            }

            // A null bitmap forces case 0, so no filter runs. Modes 1 to 7 each pick a
            // SmartCropper filter, and mode 7 chains two of them. Any other mode leaves the image
            // unchanged.
            switch (bitmap == null ? 0 : task.filterMode) {
                case 1:
                    bitmap = SmartCropper.zengqiangV2(bitmap);
                    break;
                case 2:
                    bitmap = SmartCropper.heibai(bitmap);
                    break;
                case 3:
                    bitmap = SmartCropper.zengqiangV2Color(bitmap);
                    break;
                case 4:
                    bitmap = SmartCropper.shengmo(bitmap);
                    break;
                case 5:
                    bitmap = SmartCropper.zengliang(bitmap);
                    break;
                case 6:
                    bitmap = SmartCropper.huidu(bitmap);
                    break;
                case 7:
                    bitmap = SmartCropper.tiaoseban(SmartCropper.zengqiangV2(bitmap), 1.2F, 0.0F, 0.0F);
                    break;
                default:
                    break;
            }

            // Runs only if an adjustment is nonzero. duibidu is shifted by 1, so a stored 0.2 is
            // passed as 1.2 and a stored 0 as 1.0.
            if (bitmap != null && (task.liangdu != 0.0F || task.duibidu != 0.0F || task.baohedu != 0.0F)) {
                bitmap = SmartCropper.tiaoseban(bitmap, task.duibidu + 1.0F, task.liangdu, task.baohedu);
            }

            if (bitmap != null) {
                bitmap.setHasAlpha(false);
                ImageFileUtils.saveBitmapQuality(bitmap, editPath, AppConfig.compressQuality);
            }

            try {
                // A JSONException here skips the copy, the save and the clear, but the loop still
                // goes on to the next task.
                if (this.progress.processed == this.progress.total) {
                    JSONObject doc = new JSONObject(ImageFileUtils.readFileText(this.jsonKey));
                    JSONArray images = doc.getJSONArray("img");

                    for (int i = 0; i < images.length(); i++) {
                        String image = images.getString(i);
                        ImageFileUtils.copyFile(ImageFileUtils.getTempImagePath(image), ImageFileUtils.getJsonImagePath(image));
                        ImageFileUtils.copyFile(ImageFileUtils.getTempImagePath(image + "_edit"), ImageFileUtils.getJsonImagePath(image + "_edit"));
                    }

                    ImageFileUtils.saveDocJson(this.jsonKey, doc);
                    TaskTypeRegistry.INSTANCE.tasks.clear();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // An interrupt during this 100 ms pause skips the registry removal, the event and
                // the recycle for this task only.
                Thread.sleep(100L);
                TaskTypeRegistry registry = TaskTypeRegistry.INSTANCE;
                ArrayList registeredTasks = registry.tasks;
                // The registry is searched by the stripped path, while the event carries the
                // task's original filePath.
                TaskTypeBean typeBean = registry.findByPath(sourcePath);
                if (typeBean != null) {
                    registeredTasks.remove(typeBean);
                }

                AppUtils.post(new TaskChangeEvent(task.filePath));
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

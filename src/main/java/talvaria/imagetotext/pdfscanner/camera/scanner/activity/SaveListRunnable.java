/*
 * Finishes a camera crop task by branching on how many images it holds. With more than 10 images
 * it builds the document JSON with the image array, an empty text object, the creation time, the
 * camera type and the filters. It writes that JSON to a dated path, opens the image list screen,
 * finishes the camera activity and queues one background task per file path. With 10 or fewer
 * images it opens the clip activity instead.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.app.Activity;
import android.content.Intent;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.TaskBean;

import app.log.LogFacade;
import app.util.AppUtils;
import app.util.ImageFileUtils;
import app.util.TaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SaveListRunnable implements Runnable {

    public final JSONObject json;
    public final CameraActivity.ImageCropTask task;
    public final JSONArray imageArray;
    public final JSONObject filterJson;
    public final List list;

    public SaveListRunnable(CameraActivity.ImageCropTask task, JSONObject json, JSONArray imageArray, JSONObject filterJson, ArrayList<String> list) {
        this.task = task;
        this.json = json;
        this.imageArray = imageArray;
        this.filterJson = filterJson;
        this.list = list;
    }

    @Override
    public final void run() {
        // At the boundary, 11 images take the document branch and exactly 10 go to the clip
        // screen.
        if (task.imagePaths.size() > 10) {
            try {
                json.put("img", imageArray);
                json.put("text", new JSONObject());
                json.put("date_create", System.currentTimeMillis());
                json.put("type", task.cameraActivity.cameraType);
                json.put("filter", filterJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String filePath = ImageFileUtils.getJsonDataPath(AppUtils.newDatedDocName());
            // The path returned by getCardSavePath, not filePath, is the one written and handed to
            // the list screen and the task manager.
            String openListPath = task.cameraActivity.getCardSavePath(filePath);

            ImageFileUtils.writeFileData(openListPath, json.toString());
            LogFacade.debugObject("writeFileData2");

            Activity launchActivity = task.launchActivity;
            MainActivity.getParams(launchActivity).put("open_list_path", openListPath);
            MainActivity.getParams(launchActivity).put("from_camera", 1);
            // The list screen is started with request code 111 from the camera activity, using the
            // launch activity as the intent's context.
            task.cameraActivity.startActivityForResult(new Intent(launchActivity, ImageListOne.class), 111);
            task.cameraActivity.finish();
            // Type and multi-select flag are read from the task before the loop and copied into
            // every TaskBean.
            int type = task.type;
            boolean isMul = task.isMul;
            ArrayList<TaskBean> list = new ArrayList<>();
            Iterator<String> it = (Iterator<String>) this.list.iterator();
            while (it.hasNext()) {
                // This local named task shadows the task field inside the loop, so task here
                // refers to the new bean.
                TaskBean task = new TaskBean(type, isMul, 0, 0, 0);
                task.filePath = it.next();
                list.add(task);
            }
            // All beans are started together, tied to the written JSON path.
            TaskManager.INSTANCE.startTasks(openListPath, list);
        } else {
            MainActivity.getParams(task.cameraActivity).put("is_mul", task.cameraActivity.isMultiSelect);
            Intent intent = new Intent(task.cameraActivity, ImageClipActivity.class);
            // needClip is false only when cardBagType is -1.
            intent.putExtra("needClip", (task.cameraActivity.cardBagType == -1) ? false : true);
            task.cameraActivity.startActivity(intent);
        }
    }
}

/*
 * Worker thread that renders every page of each listed PDF into the caller's bitmaps list, then
 * stores the pages according to activity.appType. Progress updates go through runOnUiThread into
 * the progress helper. For appType 100, each page becomes a temp image and message.obj is the list
 * of those paths. For any other type, pages are appended to an existing or new document JSON,
 * resultPaths is filled with the new image names, and obj is the document path. One message goes
 * to resultHandler at the end of the run.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ProgressDialogHelper;

import app.util.ImageFileUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PdfConvertThread extends Thread {

    public final List<String> filePaths; // 表示要转换的pdf文件路径
    public final PdfSelectInterfaceActivity activity;
    public final ProgressDialogHelper progressListener;
    public final List<Bitmap> bitmaps; // 表示pdf转换后的bitmap
    public final List<String> resultPaths; // 用于存储创建的图像文件路径
    public final Handler resultHandler;

    public PdfConvertThread(PdfSelectInterfaceActivity activity, ArrayList filePaths, ProgressDialogHelper progressListener,
                            ArrayList bitmaps, ArrayList resultPaths, PdfSelectHandler2 resultHandler) {
        this.activity = activity;
        this.filePaths = filePaths;
        this.progressListener = progressListener;
        this.bitmaps = bitmaps; // 接收从PDF文件加载的Bitmap
        this.resultPaths = resultPaths; // 接收用于存储生成图像路径的列表
        this.resultHandler = resultHandler;

    }

    @Override
    public final void run() {
        Iterator<String> iterator = filePaths.iterator();

        // 遍历filePaths列表中的每个路径，将每个PDF文件的页面转换为位图
        while(iterator.hasNext()) {
            String filePath = iterator.next();
            try {
                // 渲染PDF页面，并在主线程显示进度
                bitmaps.addAll(PdfBitmapUtils.renderPdfPages(filePath, new PdfBitmapUtils.PageProgressListener() {
                    @Override
                    public void onProgress(int current, int total) {
                        // The progress UI update is posted to the UI thread rather than run inside
                        // the render callback.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PdfConvertThread.this.progressListener.updateProgress(current, total);
                            }
                        });
                    }
                }));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showMessageIfNotEmpty(activity, e.getMessage());
            }

        }

        Message message = new Message();

        // In this branch each page gets a new generated id under the temp path. resultPaths is
        // left untouched.
        if (activity.appType == 100) {
            ArrayList<String> paths = new ArrayList<>();
            for (Bitmap page : bitmaps) {
                String finalPath = ImageFileUtils.getTempImagePath(ImageFileUtils.generateId());
                ImageFileUtils.saveBitmap100(finalPath, page);
                paths.add(finalPath);
            }

            message.obj = paths; // paths是生成的图片路径列表

        } else {
            // This branch reads filePaths.get(0), so it needs at least one path. A new document is
            // named after the first PDF's last path segment.
            String firstPdfPath = filePaths.get(0);
            // When MainActivity's params hold last_image_list_one_path, pages are appended to that
            // document. Otherwise a new type-2 document is started at newDocPath.
            boolean hasLastDoc = MainActivity.getParams(activity).get("last_image_list_one_path") != null;
            String docPath = hasLastDoc ? (String) MainActivity.getParams(activity).get("last_image_list_one_path") : "";
            String newDocPath = ImageFileUtils.getJsonDataPath(ImageFileUtils.getLastSegment(firstPdfPath));

            try {
                JSONObject data = new JSONObject();
                JSONArray images = new JSONArray();

                try {
                    if (!TextUtils.isEmpty(docPath)) {
                        data = new JSONObject(ImageFileUtils.readFileText(docPath));
                        images = data.getJSONArray("img");
                    } else { // 生成一个doc
                        data.put("type", 2);
                        data.put("text", new JSONObject());
                        docPath = newDocPath;
                    }
                } catch (JSONException e) {
                    // 读取失败时改用新文档路径
                    docPath = newDocPath;
                    // A new document of type 2 is started instead, so the pages are still saved.
                    e.printStackTrace();
                    data = new JSONObject();
                    images = new JSONArray();
                    data.put("type", 2);
                    data.put("text", new JSONObject());
                }

                // Each page is written three times, as main, crop and edit files, from the same
                // bitmap. Its name goes into both resultPaths and the img array, in page order.
                for (Bitmap bitmap : bitmaps) {
                    String imgName = ImageFileUtils.generateId();
                    String imgPath = ImageFileUtils.getJsonImagePath(imgName);
                    // 主图
                    ImageFileUtils.saveBitmap100(imgPath, bitmap);
                    // 裁剪图
                    String cropPath = ImageFileUtils.getCropPath(imgPath);
                    // 编辑图
                    String editPath = ImageFileUtils.getEditPath(imgPath);

                    ImageFileUtils.saveBitmap100(cropPath, bitmap);
                    ImageFileUtils.saveBitmap100(editPath, bitmap);

                    resultPaths.add(imgName);
                    images.put(imgName);
                }

                // If a JSONException escapes to the outer catch, the write is skipped, but the
                // message is still sent with docPath.
                data.put("img", images);
                ImageFileUtils.writeFileData(docPath, data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            message.obj = docPath; // 单个文件路径
        }

        // Sent once per run after every file has been tried, including when no page rendered.
        this.resultHandler.sendMessage(message);
    }

}

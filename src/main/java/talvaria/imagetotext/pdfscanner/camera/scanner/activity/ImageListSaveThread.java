/*
 * Writes the final _edit image for each page, then saves the document JSON, reporting progress to
 * the handler. For each distinct image path, an existing _temp image is copied to _edit and the
 * temp file deleted; without one, the filtered image is rebuilt from the crop file. After each
 * written page it sends the running count. Then, when orderedImages is not empty, it rebuilds the
 * "img" array, clears "word" and writes docJson back to docPath. Message -1 follows the JSON step,
 * including when that step threw a JSONException.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ImageListHandler6;
import app.config.AppConfig;
import app.log.LogFacade;
import app.util.FileUtils;
import app.util.ImageFileUtils;

import android.graphics.Bitmap;
import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;

import com.auto.crop.SmartCropper;
import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class ImageListSaveThread extends Thread {
    public final ImageListActivity activity;
    public final Handler handler;

    public ImageListSaveThread(ImageListActivity activity, ImageListHandler6 handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Paths already handled; an item whose path repeats is skipped without writing, counting
        // or messaging.
        List<String> processedPaths = new ArrayList<>();
        // Starts at 1 and is raised before each send, so three distinct pages produce messages 2,
        // 3 and 4 before the final -1.
        int processedCount = 1;
        Iterator<ImageListActivity.ImageItem> iterator = activity.imageList.iterator();
        while (iterator.hasNext()) {
            ImageListActivity.ImageItem imageItem = iterator.next();
            String imagePath = imageItem.imagePath;
            if (processedPaths.contains(imagePath)) {
                continue; // skip if already processed
            }
            processedPaths.add(imagePath);
            String editPath = ImageFileUtils.stripSuffix(imagePath) + "_temp";
            File tempFile = new File(editPath);
            // When a _temp file exists, it is written to _edit without any filter and then
            // deleted, so a later save of the same page takes the rebuild branch.
            if (tempFile.exists()) {
                LogFacade.debugObject("save has  temp : " + imageItem.imagePath);
                Bitmap bitmap = ImageFileUtils.decodeBitmap(editPath);
                String outputPath = ImageFileUtils.stripSuffix(imageItem.imagePath) + "_edit";
                ImageFileUtils.writeBitmap(bitmap, outputPath, AppConfig.compressQuality);
                tempFile.delete();
            } else {
                CommonUtils.appendAndLog(new StringBuilder("save no temp build zengqiangV2: "), imageItem.imagePath);
                Bitmap processedBitmap;
                // With useToAll, the page's own filterId picks the filter, using the same
                // id-to-filter mapping as the crop and draw threads; an unmatched id keeps the
                // sampled crop unchanged.
                if (activity.useToAll) {
                    String cropPath = ImageFileUtils.getCropPath(imagePath);
                    int savedFilterIndex = imageItem.filterId;
                    activity.imageList.size();
                    processedBitmap = ImageFileUtils.decodeSampled(2448, cropPath);
                    if (savedFilterIndex == R.id.o1) {
                        processedBitmap = SmartCropper.zengliang(processedBitmap);
                    } else if (savedFilterIndex == R.id.o2) {
                        processedBitmap = SmartCropper.zengqiangV2(processedBitmap);
                    } else if (savedFilterIndex == R.id.o3) {
                        processedBitmap = SmartCropper.zengqiangV2Color(processedBitmap);
                    } else if (savedFilterIndex == R.id.np) {
                        processedBitmap = SmartCropper.huidu(processedBitmap);
                    } else if (savedFilterIndex == R.id.no) {
                        processedBitmap = SmartCropper.heibai(processedBitmap);
                    } else if (savedFilterIndex == R.id.nw) {
                        processedBitmap = SmartCropper.shengmo(processedBitmap);
                    } else if (savedFilterIndex == R.id.nu) {
                        processedBitmap = SmartCropper.tiaoseban(SmartCropper.zengqiangV2(processedBitmap), 1.2f, 0.0f, 0.0f);
                    }
                } else {
                    // cropBitmap is used only by the special-doc branch; the other branch decodes
                    // the crop file again, sampled at 2448.
                    Bitmap cropBitmap = ImageFileUtils.decodeBitmap(ImageFileUtils.getCropPath(imageItem.imagePath));
                    if (activity.isSpecialDocType()) {
                        processedBitmap = SmartCropper.zengliang(cropBitmap);
                    } else {
                        String jsonPath = ImageFileUtils.getCropPath(imagePath);
                        String baseName = ImageFileUtils.getBaseName(jsonPath);
                        // The stored filter is looked up in docJson by the crop file's base name,
                        // and it uses plain numbers, not view ids.
                        int savedFilterValue = ImageFileUtils.getFilterValue(baseName, activity.docJson);
                        activity.imageList.size();
                        processedBitmap = ImageFileUtils.decodeSampled(2448, jsonPath);
                        // Numbers map to filters here: 0 keeps the sampled crop, 2 applies heibai
                        // and 6 huidu. Any value outside 0 to 6, such as 7 or -1, gets zengqiangV2
                        // followed by tiaoseban with 1.2, 0, 0.
                        switch (savedFilterValue) {
                            case 0:
                                break;
                            case 1:
                                processedBitmap = SmartCropper.zengqiangV2(processedBitmap);
                                break;
                            case 2:
                                processedBitmap = SmartCropper.heibai(processedBitmap);
                                break;
                            case 3:
                                processedBitmap = SmartCropper.zengqiangV2Color(processedBitmap);
                                break;
                            case 4:
                                processedBitmap = SmartCropper.shengmo(processedBitmap);
                                break;
                            case 5:
                                processedBitmap = SmartCropper.zengliang(processedBitmap);
                                break;
                            case 6:
                                processedBitmap = SmartCropper.huidu(processedBitmap);
                                break;
                            default:
                                Bitmap tempBitmap = SmartCropper.zengqiangV2(processedBitmap);
                                processedBitmap = SmartCropper.tiaoseban(tempBitmap, 1.2f, 0.0f, 0.0f);
                                break;
                        }
                    }
                }
                activity.strengthSeekBar.getProgress();
                String outputPath = ImageFileUtils.stripSuffix(imageItem.imagePath) + "_edit";
                ImageFileUtils.writeBitmap(processedBitmap, outputPath, AppConfig.compressQuality);
            }
            processedCount++;
            handler.sendEmptyMessage(processedCount);
        }

        // Handle ordered images and JSON update
        try {
            // The "img" array is rewritten only when orderedImages has entries; otherwise docJson
            // keeps its images and only "word" changes.
            if (!activity.orderedImages.isEmpty()) {
                LogFacade.debugObject("addImageList: " + activity.orderedImages.toString());
                String replaceImagePath = activity.getIntent().getStringExtra("is_replace");
                JSONArray jsonArray = activity.docJson.getJSONArray("img");
                JSONArray updatedArray = new JSONArray();
                List<String> validJsonPaths = new ArrayList<>();

                // Keeps only the existing entries whose resolved image path passes isValidString,
                // in their original order; validJsonPaths records them for the duplicate check and
                // the replace lookup.
                for (int i = 0; i < jsonArray.length(); i++) {
                    String pathInJson = jsonArray.getString(i);
                    if (FileUtils.isValidString(ImageFileUtils.getJsonImagePath(pathInJson))) {
                        updatedArray.put(pathInJson);
                        validJsonPaths.add(pathInJson);
                    }
                }

                // Without the is_replace extra, ordered images are appended after the kept
                // entries, skipping those already kept and those that fail the same check.
                if (replaceImagePath == null) {
                    for (String path : activity.orderedImages) {
                        if (!validJsonPaths.contains(path) && FileUtils.isValidString(ImageFileUtils.getJsonImagePath(path))) {
                            updatedArray.put(path);
                        }
                    }
                    activity.docJson.put("img", updatedArray);
                } else {
                    // Replace mode writes the first ordered image into updatedArray at the index
                    // found among the kept entries, and updatedArray is stored in docJson.
                    String replacePath = activity.orderedImages.get(0);
                    // index is -1 when the replaced image's base name is not among the kept
                    // entries, and the array then stays as filtered.
                    int index = validJsonPaths.indexOf(ImageFileUtils.getBaseName(replaceImagePath));
                    if (index != -1) {
                        updatedArray.put(index, replacePath);
                    }
                    activity.docJson.put("img", updatedArray);
                }
            }

            // "word" is reset to an empty array on every save, whether or not the images changed.
            activity.docJson.put("word", new JSONArray());
            // The file is written only if no JSONException was thrown above.
            ImageFileUtils.writeFileData(activity.docPath, activity.docJson.toString());
            LogFacade.debugObject("addImageList: " + activity.docJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        handler.sendEmptyMessage(-1);
    }
}

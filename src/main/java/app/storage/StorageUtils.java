/*
 * Provides static helpers for the app's on-disk storage: path builders under PubDevice.getPath
 * roots, file copy, move and delete, and handling of JSON document records that name their images
 * under "img" and may add "text", "pdf", "word", "excel" and "tag". Document files are read
 * through readFileText and parsed as JSONObject. deleteDocument and moveToRecycle resolve every
 * referenced name through getImagePath, including the "_edit" variant, and remove the JSON file
 * itself last. Bitmap helpers save, decode and compress images, and their output depends on
 * AppConfig.compressQuality and related limits. listDocuments builds the rows for a document list
 * and writes DocListActivity.folderCount as it goes.
 */
package app.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WrongQuestionBean;

import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.PubDevice;
import com.yalantis.ucrop.R;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.common.FileResult;
import com.zxy.tiny.core.CompressEngine;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;
import app.util.FileSizeUtils;
import com.zxy.tiny.core.FileCompressEngine;
import app.log.LogFacade;
import app.async.StringUtils;

/**
 * All members are static and the class declares no fields; the only shared state it touches is the
 * static DocListActivity.folderCount written by listDocuments.
 */
public class StorageUtils {
    /**
     * Euclidean distance between two points. The squares are computed in int before the square
     * root, so a coordinate difference above 46340 overflows. Example: (0,0) to (3,4) gives 9 + 16
     * = 25, and the result is 5.0.
     */
    public static float distance(int x1, int y1, int x2, int y2) {
        int dx = x2 - x1;
        int dy = y2 - y1;
        return (float) Math.abs(Math.sqrt((dy * dy) + (dx * dx)));
    }

    // Angle in degrees (0..360) of the line from (x1, y1) to (x2, y2)
    public static float calculateAngle(double x1, double y1, double x2, double y2) {
        // Takes atan of the absolute slope, so the value starts in 0..90 degrees. When x2 == x1
        // the division gives infinity and the angle becomes 90. Identical points give 0/0, which
        // is NaN, and NaN carries through to the result.
        double atan = Math.atan(Math.abs((y2 - y1) / (x2 - x1))) * 180.0d / 3.1415926535898d;
        // y growing downward, as in screen coordinates, counts as turning clockwise. Example:
        // (0,0) to (1,1) gives 45, which is negated here to -45 and shifted to 315 on return.
        if (x2 >= x1 && y2 > y1) {
            atan = -atan;
        } else if (!(x2 >= x1) || !(y2 <= y1)) {
            if (x2 < x1 && y2 > y1) {
                // Down-left on screen. Example: 45 - 180 = -135, which becomes 225 after the shift
                // below.
                atan -= 180.0d;
            } else {
                // Up-left or straight left on screen. Example: a slope of 1 gives 180 - 45 = 135.
                atan = 180.0d - atan;
            }
        }
        // Only the first two branches can produce a negative value; adding 360 keeps every result
        // in 0..360.
        return (float) (atan < 0.0d ? atan + 360.0d : atan);
    }

    /**
     * Builds an id from the current Unix time in seconds followed by four random decimal digits,
     * each appended through StringUtils.builder. A 10-digit seconds value therefore yields a
     * 14-character id.
     */
    public static String generateRandomId() {
        String id = "" + (System.currentTimeMillis() / 1000);
        Random random = new Random();
        for (int i = 0; i < 4; i++) {
            id = StringUtils.builder(id).append(random.nextInt(10)).toString();
        }
        return id;
    }

    /**
     * Signature storage path. An empty name returns the folder itself; any other name is joined
     * with "/". A null name throws on equals, and the same holds for every path builder below.
     */
    public static String getSignPath(String name) {
        String path = PubDevice.getPath("jsonData/sign");
        if (name.equals("")) {
            return path;
        }
        return path + "/" + name;
    }

    /**
     * Scales the width and height by separate factors, so the aspect ratio is kept only when the
     * caller passes proportional sizes. Example: 4000x3000 to 2448x1836 uses 0.612 on both axes.
     * The source bitmap is left in place, and with filter set to false no smoothing is applied.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        bitmap.isRecycled();
        return createBitmap;
    }

    /**
     * Writes JPEG at a fixed quality of 80, overwriting any existing file. A null bitmap is
     * ignored. IO failures are only printed, so the caller cannot tell whether the file was
     * written.
     */
    public static void saveBitmapJpeg(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * PNG is lossless, so the quality argument has no effect here. There is no null check: a null
     * bitmap throws NullPointerException, which the two catch blocks do not handle.
     */
    public static void saveBitmapAsPng(Bitmap bitmap, String path) {
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(new File(path)));
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as saveBitmapJpeg but the caller picks the JPEG quality, from 0 to 100, and a null
     * bitmap is not guarded.
     */
    public static void saveBitmapJpegQuality(Bitmap bitmap, String path, int quality) {
        File file = new File(path);
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the exact name against direct children only. If dir is missing or not a directory,
     * list() returns null and the loop throws.
     */
    public static boolean containsChild(String dir, String childName) {
        for (String child : new File(dir).list()) {
            if (child.equals(childName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the segment after the last "/": "a/b/c.json" gives "c.json". split drops trailing
     * empty strings, so "a/b/" gives "b", while "/" splits to an empty array and the index throws.
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String[] split = path.split("/");
        return split[split.length - 1];
    }

    /**
     * Walks dir recursively and merges the "tag" arrays of every file into one list in first-seen
     * order, with no duplicates. A file that is not valid JSON, including an empty one, throws
     * JSONException, which is caught so that file is skipped. A missing dir makes listFiles return
     * null and the loop throws.
     */
    public static List<String> collectTags(String dir) {
        ArrayList<String> tags = new ArrayList<>();
        for (File file : new File(dir).listFiles()) {
            try {
                if (file.isDirectory()) {
                    for (String tag : collectTags(file.getPath())) {
                        // Linear scan against everything collected so far, so merging n tags from
                        // a subfolder costs n times the list size.
                        boolean found = false;
                        Iterator<String> iterator = tags.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().equals(tag)) {
                                found = true;
                            }
                        }
                        if (!found) {
                            tags.add(tag);
                        }
                    }
                } else {
                    JSONObject jsonObject = new JSONObject(readFileText(file.getPath()));
                    if (jsonObject.has("tag")) {
                        JSONArray tagArray = jsonObject.getJSONArray("tag");
                        for (int i = 0; i < tagArray.length(); i++) {
                            String tag = tagArray.getString(i);
                            boolean found = false;
                            Iterator<String> iterator = tags.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().equals(tag)) {
                                    found = true;
                                }
                            }
                            if (!found) {
                                tags.add(tag);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tags;
    }

    /**
     * Replaces the whole file rather than appending. getBytes() uses the platform default charset,
     * which is UTF-8 on Android. Any failure is printed and swallowed.
     */
    public static void writeTextFile(String path, String text) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            fileOutputStream.write(text.getBytes());
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a document JSON. When an older version exists, its images that are no longer listed
     * are first recorded as a recycle entry.
     */
    public static void saveDocumentJson(JSONObject document, String path) {
        // A first save has nothing to compare against, so the document is written directly.
        if (!StringUtils.fileExists(path)) {
            writeTextFile(path, document.toString());
            return;
        }
        String readFileText = readFileText(path);
        try {
            JSONObject oldDocument = new JSONObject(readFileText);
            JSONArray oldImages = oldDocument.getJSONArray("img");
            JSONArray newImages = document.getJSONArray("img");
            JSONArray removedImages = new JSONArray();
            // Collects each old image name absent from the new list. Example: old [a,b,c] and new
            // [a,c] remove b, and the recycle record gets img [b] or b's "_edit" path.
            for (int i = 0; i < oldImages.length(); i++) {
                String image = oldImages.getString(i);
                boolean found = false;
                for (int j = 0; j < newImages.length(); j++) {
                    if (newImages.getString(j).equals(image)) {
                        found = true;
                    }
                }
                if (!found) {
                    // Prefers the edited copy when it exists and stores it as a full path;
                    // otherwise the bare name is stored, so the array can mix both forms.
                    String imagePath = getImagePath(image + "_edit");
                    if (new File(imagePath).exists()) {
                        removedImages.put(imagePath);
                    } else {
                        removedImages.put(image);
                    }
                    // Replaces "img" in the old record with only the removed entries. When nothing
                    // was removed, the old record keeps its full list.
                    oldDocument.put("img", removedImages);
                }
            }
            // The recycle record is written only when the counts differ. Same-length lists with
            // swapped names, such as [a,b] to [a,c], produce no record. A longer new list does
            // produce one, with the old full list.
            if (oldImages.length() != newImages.length()) {
                writeTextFile(createRecycleName(path), oldDocument.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, so the new document is always saved.
        writeTextFile(path, document.toString());
    }

    /**
     * Folder for recycle JSON records, which createRecycleName names.
     */
    public static String getRecyclePath(String name) {
        String path = PubDevice.getPath("recycleData/recycle");
        if (name.equals("")) {
            return path;
        }
        return path + "/" + name;
    }

    /**
     * Copies an image file into the shared gallery through MediaStore, re-encoding it as JPEG at
     * quality 100.
     */
    public static void saveImageToGallery(Context context, String path) {
        try {
            String[] split = path.split("/");
            String name = split[split.length - 1];
            // The display name comes from the last path segment; ".jpg" is appended only when it
            // has no dot.
            if (!name.contains(".")) {
                name = name + ".jpg";
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", name);
            // Android Q and later place the entry with relative_path under DCIM. Older versions
            // get an absolute _data path in the public Pictures folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put("relative_path", "DCIM/");
            } else {
                contentValues.put("_data", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + name);
            }
            contentValues.put("mime_type", "image/JPEG");
            Uri insert = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (insert != null) {
                OutputStream openOutputStream = context.getContentResolver().openOutputStream(insert);
                if (openOutputStream != null) {
                    try {
                        // decodeFile returns null for an unreadable image, and the resulting
                        // NullPointerException goes to the catch below.
                        BitmapFactory.decodeFile(path).compress(Bitmap.CompressFormat.JPEG, 100, openOutputStream);
                        openOutputStream.flush();
                    } catch (Exception e) {
                        // Removes the row that insert created, so a failed write leaves no empty
                        // gallery item. The exception is then rethrown to the outer catch, which
                        // prints it.
                        context.getContentResolver().delete(insert, null, null);
                        throw e;
                    } finally {
                        openOutputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Folder holding the saved question files that listWrongQuestions reads.
     */
    public static String getQuestionDataPath(String name) {
        String path = PubDevice.getPath("jsonData/question/data");
        if (name.equals("")) {
            return path;
        }
        return path + "/" + name;
    }

    /**
     * Temp folder, also where writeStreamToFile places copies of content streams.
     */
    public static String getTempPath(String name) {
        String path = PubDevice.getPath("temp");
        if (name.equals("")) {
            return path;
        }
        return path + "/" + name;
    }

    /**
     * Copies the contents of oldPath into newPath, creating newPath and recursing into subfolders.
     * It returns false at the first failure and leaves whatever was already copied in place. Any
     * exception, including the null list of a missing oldPath, also returns false.
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        try {
            File file = new File(newPath);
            if (!file.exists() && !file.mkdirs()) {
                Log.e("--Method--", "copyFolder: cannot create directory.");
                return false;
            }
            for (String child : new File(oldPath).list()) {
                String separator = File.separator;
                // Avoids a doubled separator when oldPath already ends with one. The recursive
                // call below joins with "/" directly.
                File oldFile = oldPath.endsWith(separator) ? new File(oldPath + child) : new File(oldPath + separator + child);
                if (oldFile.isDirectory()) {
                    if (!copyFolder(oldPath + "/" + child, newPath + "/" + child)) {
                        return false;
                    }
                } else if (!oldFile.exists()) {
                    Log.e("--Method--", "copyFolder:  oldFile not exist.");
                    return false;
                } else if (!oldFile.isFile()) {
                    Log.e("--Method--", "copyFolder:  oldFile not file.");
                    return false;
                } else if (!oldFile.canRead()) {
                    Log.e("--Method--", "copyFolder:  oldFile cannot read.");
                    return false;
                } else {
                    FileInputStream fileInputStream = new FileInputStream(oldFile);
                    // An existing file of the same name in newPath is overwritten.
                    FileOutputStream fileOutputStream = new FileOutputStream(newPath + "/" + oldFile.getName());
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileInputStream.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the file line by line and appends "\n" after each line, so "\r\n" endings become "\n"
     * and every non-empty result ends with "\n". A directory or an empty path gives "". A missing
     * file is logged and also gives "", and a read error returns the text read so far.
     */
    public static String readFileText(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String text = "";
        File file = new File(path);
        if (!file.isDirectory()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    text = text + readLine + "\n";
                }
                fileInputStream.close();
            } catch (Throwable t) {
                LogFacade.e(t, t.getMessage());
            }
        }
        return text;
    }

    /**
     * Folder for exported files.
     */
    public static String getExportPath(String name) {
        String path = PubDevice.getPath("jsonData/export");
        if (name.equals("")) {
            return path;
        }
        return path + "/" + name;
    }

    /**
     * Sets the enabled state on every descendant view at any depth, but not on viewGroup itself.
     */
    public static void setChildrenEnabled(ViewGroup viewGroup, boolean enabled) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            childAt.setEnabled(enabled);
            if (childAt instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) childAt, enabled);
            }
        }
    }

    /**
     * Builds Tiny options from AppConfig. When a bitmap is given, its width is capped at
     * maxImageWidth and the height keeps the ratio. Example: 4000x3000 with a cap of 1080 gives
     * 1080 x 810. Without a bitmap, only the size limit compressLimit applies.
     */
    public static Tiny.FileCompressOptions buildCompressOptions(String outfile, Bitmap bitmap) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.quality = AppConfig.compressQuality;
        LogFacade.d(StringUtils.builder("压缩质量：").append(options.quality).toString());
        if (bitmap != null) {
            options.width = Math.min(bitmap.getWidth(), AppConfig.maxImageWidth);
            options.height = (int) ((options.width * 1.0f) * ((bitmap.getHeight() * 1.0f) / bitmap.getWidth()));
            LogFacade.d(StringUtils.builder("bw:bh = ").append(bitmap.getWidth()).append(":").append(bitmap.getHeight()).append(",  ").append(options.width).append(",").append(options.height).toString());
        } else {
            options.size = AppConfig.compressLimit;
        }
        options.outFilePath = outfile;
        // With a null or empty outfile, as compressFile passes, Tiny is told to write over the
        // source file. compressFile reads the size of the same path afterwards.
        if (TextUtils.isEmpty(outfile)) {
            options.overrideSource = true;
        }
        return options;
    }

    /**
     * Copies the stream into temp/name, deleting any earlier file first. An empty name resolves to
     * the temp folder itself. A null stream returns null. The input stream is not closed here; the
     * caller owns it, and getFileFromUri closes it.
     */
    public static File writeStreamToFile(InputStream inputStream, String name) throws IOException {
        File file;
        if (inputStream != null) {
            byte[] buffer = new byte[8192];
            File tempFile = new File(getTempPath(name));
            if (tempFile.exists()) {
                tempFile.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.flush();
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return tempFile;
                }
            }
        } else {
            file = null;
            return file;
        }
    }

    // Resolves a file or content uri to a local file, copying the content into the temp folder when needed
    public static File getFileFromUri(Uri uri, Context context) {
        File file = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A file uri already names a local path. A uri without a scheme throws on equals.
        if (scheme.equals("file")) {
            return new File(uri.getPath());
        }
        // Schemes other than file and content are not supported, so they give null.
        if (!scheme.equals("content")) {
            return null;
        }
        // Only column 0, _data, is read below.
        String[] projection = {"_data", "_display_name"};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            // The result of moveToFirst is not checked. An empty cursor makes getString throw, and
            // the catch closes the cursor and returns null.
            cursor.moveToFirst();
            String path;
            try {
                path = cursor.getString(0);
                System.out.println("RCV OPEN content path:" + path);
            } catch (Exception e) {
                e.printStackTrace();
                cursor.close();
                return file;
            }
            // A null _data value gives an empty name through getFileName.
            String name = getFileName(path);
            cursor.close();
            File dataFile;
            if (path != null && !TextUtils.isEmpty(path)) {
                dataFile = new File(path);
            } else {
                dataFile = null;
            }
            // The content is copied out when _data gives no usable file: a missing path, a
            // nonexistent file or a zero-length file.
            if (dataFile == null || !dataFile.exists() || dataFile.length() <= 0L || TextUtils.isEmpty(path)) {
                String copiedPath = null;
                if (uri.getAuthority() != null) {
                    InputStream inputStream = null;
                    try {
                        inputStream = context.getContentResolver().openInputStream(uri);
                        // The copy lands in the temp folder under the name taken from _data.
                        copiedPath = writeStreamToFile(inputStream, name).getPath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Null when there is no authority or the copy failed.
                path = copiedPath;
            }
            // When no copy was made, the method falls back to dataFile, which may be null,
            // nonexistent or empty.
            file = !TextUtils.isEmpty(path) ? new File(path) : dataFile;
        }
        return file;
    }

    /**
     * Copies a single file, then deletes the source. copyFile rejects directories, so a folder
     * source is left untouched.
     */
    public static void moveFile(String oldPath, String newPath) {
        // The copy must come before the delete, which runs only when copyFile succeeds.
        if (copyFile(oldPath, newPath)) {
            deleteFile(oldPath);
        }
    }

    /**
     * For a folder, newPath becomes the new folder itself, because copyFolder copies the contents
     * of oldPath into it.
     */
    public static void moveFileOrDir(String oldPath, String newPath) {
        boolean copied;
        if (new File(oldPath).isDirectory()) {
            copied = copyFolder(oldPath, newPath);
        } else {
            copied = copyFile(oldPath, newPath);
        }
        // Runs only after a successful copy, for files and folders alike.
        if (copied) {
            deleteFileTree(oldPath);
        }
    }

    /**
     * Deletes a file or folder tree depth first, because File.delete fails on a non-empty folder.
     * A missing path is a no-op. An unreadable folder makes listFiles return null and the loop
     * throws.
     */
    public static void deleteFileTree(String path) {
        File file = new File(path);
        if (!file.isDirectory()) {
            deleteFile(path);
            return;
        }
        for (File child : file.listFiles()) {
            if (child.isDirectory()) {
                deleteFileTree(child.getPath());
            } else {
                deleteFile(child.getPath());
            }
        }
        file.delete();
    }

    /**
     * Like deleteFileTree, but every file is passed to deleteDocument, so the images and pdf it
     * references are removed too. Non-JSON files are still deleted, because deleteDocument removes
     * the file after a parse failure.
     */
    public static void deleteDocumentTree(String path) {
        File file = new File(path);
        if (!file.isDirectory()) {
            deleteDocument(path);
            return;
        }
        for (File child : file.listFiles()) {
            if (child.isDirectory()) {
                deleteDocumentTree(child.getPath());
            } else {
                deleteDocument(child.getPath());
            }
        }
        file.delete();
    }

    /**
     * Lists the entries of dir, or of the data folder when dir is "", as row objects, with folders
     * first. Returns null when the folder cannot be listed. folderCount starts at 1 and gains one
     * per folder, so it ends as the number of folders plus one.
     */
    public static JSONArray listDocuments(Context context, String dir) {
        DocListActivity.folderCount = 1;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        JSONArray result = new JSONArray();
        JSONArray documents = new JSONArray();
        String listDir = PubDevice.getPath("jsonData/data");
        if (!dir.equals("")) {
            listDir = dir;
        }
        getImagePath("");
        File[] files = new File(listDir).listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            try {
                // Every row starts with the same default fields; document rows overwrite them
                // below.
                JSONObject item = new JSONObject();
                item.put("img", "");
                item.put("path", file.getPath());
                item.put("title", file.getName());
                item.put("type", 1);
                item.put("type_string", context.getString(R.string.camera_type_0));
                item.put("pdf", "");
                item.put("excel", "");
                item.put("word", "");
                // The display date and both raw millisecond fields all come from lastModified.
                item.put("date", simpleDateFormat.format(new Date(file.lastModified())));
                item.put("date_create", file.lastModified());
                item.put("date_edit", file.lastModified());
                item.put("count", 0);
                item.put("is_folder", file.isDirectory() ? 1 : 0);
                if (file.isDirectory()) {
                    DocListActivity.folderCount++;
                }
                item.put("content", "");
                item.put("tag", new JSONArray());
                item.put("text", "text");
                item.put("selected", 0);
                if (file.isDirectory()) {
                    System.out.println("folder:" + file.getName());
                    // Count of direct entries. A null list here throws NullPointerException, which
                    // the JSONException catch does not handle.
                    item.put("count", file.list().length);
                    result.put(item);
                } else {
                    JSONObject document = new JSONObject(readFileText(file.getPath()));
                    // A document without "img" throws here, so it is left out.
                    JSONArray images = document.getJSONArray("img");
                    // An empty image list gives "". getImagePath("") then returns the image folder
                    // itself as the thumbnail path.
                    String firstImage = images.optString(0);
                    item.put("count", images.length());
                    item.put("img", getImagePath(firstImage));
                    item.put("type", document.optInt("type"));
                    item.put("type_string", getCameraTypeName(context, document.optInt("type")));
                    if (document.has("pdf")) {
                        item.put("pdf", document.getString("pdf"));
                    }
                    if (document.has("excel")) {
                        item.put("excel", document.getString("excel"));
                    }
                    if (document.has("word")) {
                        item.put("word", document.getString("word"));
                    }
                    if (document.has("text")) {
                        // Type 4 shows how many images have non-empty text. Example: 3 images, 2
                        // with text, puts "2" in place of "%@" in the localized string.
                        if (document.optInt("type") == 4) {
                            JSONObject texts = document.getJSONObject("text");
                            int recognizedCount = 0;
                            for (int i = 0; i < images.length(); i++) {
                                String image = images.getString(i);
                                if (texts.has(image) && !texts.getString(image).equals("")) {
                                    recognizedCount++;
                                }
                            }
                            item.put("content", context.getString(R.string.shibie_excel_string).replace("%@", "" + recognizedCount));
                            item.put("text", texts);
                        } else {
                            JSONObject texts = document.getJSONObject("text");
                            // Other types show only the first image's text, and only when an entry
                            // exists for it.
                            if (texts.has(firstImage)) {
                                item.put("content", texts.getString(firstImage));
                                item.put("text", texts);
                            }
                        }
                    }
                    if (document.has("tag")) {
                        item.put("tag", document.getJSONArray("tag"));
                    }
                    documents.put(item);
                }
            } catch (JSONException e) {
                // An unparsable document is left out of the list; the file stays on disk.
                e.printStackTrace();
            }
        }
        // Folders come first, documents after them
        for (int i = 0; i < documents.length(); i++) {
            try {
                result.put(documents.getJSONObject(i));
            } catch (JSONException e) {
                return result;
            }
        }
        return result;
    }

    /**
     * Converts every file in the question data folder through WrongQuestionBean.toBean, in listing
     * order. Returns null when the folder cannot be listed.
     */
    public static List<WrongQuestionBean> listWrongQuestions() {
        File[] listFiles = new File(getQuestionDataPath("")).listFiles();
        if (listFiles == null) {
            return null;
        }
        ArrayList<WrongQuestionBean> questions = new ArrayList<>();
        for (File file : listFiles) {
            questions.add(WrongQuestionBean.toBean(readFileText(file.getPath())));
        }
        return questions;
    }

    /**
     * Deletes a document JSON and the files it references. For each "img" name, both the image and
     * its "_edit" copy go. For type 4, the "text" values name files in the image folder. The "pdf"
     * value is resolved in the same folder. The JSON file is deleted last, even when it could not
     * be parsed.
     */
    public static void deleteDocument(String path) {
        String readFileText = readFileText(path);
        try {
            JSONObject document = new JSONObject(readFileText);
            if (document.has("img")) {
                JSONArray images = document.getJSONArray("img");
                for (int i = 0; i < images.length(); i++) {
                    String image = images.getString(i);
                    String imagePath = getImagePath(image);
                    String editImagePath = getImagePath(image + "_edit");
                    File imageFile = new File(imagePath);
                    File editImageFile = new File(editImagePath);
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                    if (editImageFile.exists()) {
                        editImageFile.delete();
                    }
                }
            }
            // getInt throws when "text" exists without "type". The pdf step below is then skipped,
            // but the JSON file is still deleted.
            if (document.has("text") && document.getInt("type") == 4) {
                JSONObject texts = document.getJSONObject("text");
                Iterator<String> keys = texts.keys();
                while (keys.hasNext()) {
                    String text = texts.getString(keys.next());
                    // An empty value is skipped because getImagePath("") would resolve to the
                    // image folder itself.
                    if (text.equals("")) {
                        continue;
                    }
                    String textPath = getImagePath(text);
                    File textFile = new File(textPath);
                    if (textFile.exists()) {
                        textFile.delete();
                    }
                }
            }
            if (document.has("pdf")) {
                String pdfPath = getImagePath(document.getString("pdf"));
                File pdfFile = new File(pdfPath);
                if (pdfFile.exists()) {
                    pdfFile.delete();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Missing files are a no-op. The result of delete is ignored.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Moves a document into the recycle area. Each referenced file is copied into the recycle
     * image folder and deleted only when its copy succeeds; otherwise it stays in place. After the
     * walk, the JSON file is removed.
     */
    public static void moveToRecycle(String path, String recyclePath) {
        // Nothing is removed unless the recycle copy of the JSON was written.
        if (!copyFile(path, recyclePath)) {
            return;
        }
        String readFileText = readFileText(path);
        try {
            JSONObject document = new JSONObject(readFileText);
            if (document.has("img")) {
                JSONArray images = document.getJSONArray("img");
                for (int i = 0; i < images.length(); i++) {
                    String image = images.getString(i);
                    String imagePath = getImagePath(image);
                    String editImagePath = getImagePath(image + "_edit");
                    String recycleImagePath = getRecycleImagePath(image);
                    String recycleEditImagePath = getRecycleImagePath(image + "_edit");
                    File imageFile = new File(imagePath);
                    File editImageFile = new File(editImagePath);
                    if (imageFile.exists() && copyFile(imagePath, recycleImagePath)) {
                        deleteFile(imagePath);
                        imageFile.delete();
                    }
                    if (editImageFile.exists() && copyFile(editImagePath, recycleEditImagePath)) {
                        deleteFile(editImagePath);
                        editImageFile.delete();
                    }
                }
            }
            if (document.has("text") && document.getInt("type") == 4) {
                JSONObject texts = document.getJSONObject("text");
                Iterator<String> keys = texts.keys();
                while (keys.hasNext()) {
                    String text = texts.getString(keys.next());
                    // Skipped for the same reason as in deleteDocument: an empty name resolves to
                    // the image and recycle folders themselves.
                    if (text.equals("")) {
                        continue;
                    }
                    String textPath = getImagePath(text);
                    String recycleTextPath = getRecycleImagePath(text);
                    File textFile = new File(textPath);
                    if (textFile.exists() && copyFile(textPath, recycleTextPath)) {
                        deleteFile(textPath);
                        textFile.delete();
                    }
                }
            }
            if (document.has("pdf")) {
                String pdf = document.getString("pdf");
                String pdfPath = getImagePath(pdf);
                String recyclePdfPath = getRecycleImagePath(pdf);
                File pdfFile = new File(pdfPath);
                if (pdfFile.exists() && copyFile(pdfPath, recyclePdfPath)) {
                    deleteFile(pdfPath);
                    pdfFile.delete();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Recycle folder for images, edited images, text files and pdfs moved by moveToRecycle.
     */
    public static String getRecycleImagePath(String name) {
        String path = PubDevice.getPath("recycleData/image");
        if (name.equals("")) {
            return path;
        }
        return path + "/" + name;
    }

    /**
     * Default folder for document JSON files; listDocuments uses it when given "".
     */
    public static String getDataPath(String name) {
        String path = PubDevice.getPath("jsonData/data");
        if (name.equals("")) {
            return path;
        }
        return path + "/" + name;
    }

    /**
     * Folder for images, and also for text and pdf files named in documents.
     */
    public static String getImagePath(String name) {
        String path = PubDevice.getPath("jsonData/image");
        if (name.equals("")) {
            return path;
        }
        return path + "/" + name;
    }

    /**
     * Copies oldPath to newPath, overwriting it, and returns true only after the whole stream is
     * written. A string starting with "content" is parsed as a uri and read through the
     * application's ContentResolver. Anything else must be an existing, readable regular file.
     * Failures are logged and return false.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            if (oldPath.startsWith("content")) {
                Context context = PubBaseApplication.instance;
                if (oldPath.startsWith("content")) {
                    Uri parse = Uri.parse(oldPath);
                    ContentResolver contentResolver = context.getContentResolver();
                    try {
                        InputStream openInputStream = contentResolver.openInputStream(parse);
                        // A null stream falls through to return false.
                        if (openInputStream != null) {
                            FileOutputStream fileOutputStream = new FileOutputStream(newPath);
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = openInputStream.read(buffer);
                                if (-1 != read) {
                                    fileOutputStream.write(buffer, 0, read);
                                } else {
                                    openInputStream.close();
                                    fileOutputStream.flush();
                                    fileOutputStream.close();
                                    return true;
                                }
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                return false;
            }
            File file = new File(oldPath);
            if (!file.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!file.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!file.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            } else {
                // try-with-resources closes both streams on every exit, including exceptions;
                // those go to the outer catch and return false.
                try (FileInputStream fileInputStream = new FileInputStream(oldPath);
                     FileOutputStream fileOutputStream = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (-1 == read) {
                            fileInputStream.close();
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            return true;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("pdfscanner", "006---" + e.getMessage());
            return false;
        }
    }

    /**
     * With compressQuality at 100, the bitmap is handed to saveBitmapJpeg, which uses its fixed
     * quality of 80. Otherwise Tiny writes it to path using the bitmap's dimensions and the
     * configured quality.
     */
    public static void writeCompressedBitmap(Bitmap bitmap, String path) {
        if (AppConfig.compressQuality == 100) {
            saveBitmapJpeg(bitmap, path);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Log.d("pdfscanner", "writeBitmapWithCompressStart 1:" + path);
        CompressEngine engine = Tiny.getInstance().source(bitmap);
        FileCompressEngine compressor = engine.asFile();
        compressor.withOptions(buildCompressOptions(path, bitmap));
        // Runs on the calling thread and returns after the file is written. The timing log below
        // measures this step.
        compressor.compressSync();
        Log.d("pdfscanner", (System.currentTimeMillis() - currentTimeMillis) + " : writeBitmapWithCompressEnd 2:" + path);
    }

    /**
     * Recompresses a file in place with the size limit and no dimension cap. A null or empty path,
     * or quality 100, leaves the file unchanged.
     */
    public static void compressFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            long currentTimeMillis = System.currentTimeMillis();
            if (AppConfig.compressQuality == 100) {
                LogFacade.d("压缩质量为100，所以不压缩");
                return;
            }
            LogFacade.d(StringUtils.builder("压缩前文件大小：").append(FileSizeUtils.getFileSize(path)).toString());
            CompressEngine engine = Tiny.getInstance().source(path);
            FileCompressEngine compressor = engine.asFile();
            compressor.withOptions(buildCompressOptions(null, null));
            FileResult result = compressor.compressSync();
            LogFacade.d(System.currentTimeMillis() - currentTimeMillis + " : compressFile2:" + result);
            LogFacade.d("压缩后文件大小：" + FileSizeUtils.getFileSize(path) + " === " + (System.currentTimeMillis() - currentTimeMillis));
        }
    }

    public static String getZipPath(String name) {
        String path = PubDevice.getPath("zip");
        if (name.equals("")) {
            return path;
        }
        return path + "/" + name;
    }

    /**
     * Example: "dir/doc.json" becomes recycle/doc.json_ followed by the current milliseconds, so
     * each save gets a new record.
     */
    public static String createRecycleName(String path) {
        return getRecyclePath(StringUtils.builderOf(getFileName(path), "_").append(System.currentTimeMillis()).toString());
    }

    /**
     * Center of the view in window coordinates. Integer halving drops the odd pixel, and before
     * layout the width and height are 0.
     */
    public static Point getViewCenter(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Point(location[0] + (view.getWidth() / 2), location[1] + (view.getHeight() / 2));
    }

    // Rotates point around center by the given angle in degrees
    public static Point rotatePoint(Point center, Point point, float degrees) {
        float centerX = center.x;
        float centerY = center.y;
        float pointX = point.x;
        float pointY = point.y;
        // The angle is negated before converting. The new y is cos(a)*dy - sin(a)*dx + centerY.
        double radians = Math.toRadians(-degrees);
        float angle = new Float(radians);
        float dx = pointX - centerX;
        double angleRad = angle;
        double cosDx = Math.cos(angleRad) * dx;
        double dy = pointY - centerY;
        // The new x comes from StringUtils.addSineProduct, given the angle, dy and the cosine
        // term.
        double x = StringUtils.addSineProduct(angleRad, dy, cosDx) + centerX;
        float newX = new Float(x);
        double sinDx = Math.sin(angleRad) * -dx;
        double y = Math.cos(angleRad) * dy + sinDx + centerY;
        float newY = new Float(y);
        // The (int) casts truncate toward zero, so 10.9 becomes 10 and -10.9 becomes -10.
        return new Point((int) newX, (int) newY);
    }

    /**
     * Folder for HTML data files.
     */
    public static String getHtmlDataPath(String name) {
        String path = PubDevice.getPath("htmlData/data");
        if (name.equals("")) {
            return path;
        }
        return path + "/" + name;
    }

    /**
     * Folder for temporary images.
     */
    public static String getTempImagePath(String name) {
        String path = PubDevice.getPath("jsonData/tempimage");
        if (name.equals("")) {
            return path;
        }
        return path + "/" + name;
    }

    /**
     * Folder for pdf thumbnails. The folder name starts with a dot.
     */
    public static String getPdfThumbPath(String name) {
        String path = PubDevice.getPath("thumb/.pdf");
        if (name.equals("")) {
            return path;
        }
        return path + "/" + name;
    }

    /**
     * The first decode reads only the bounds. inSampleSize is the integer ratio of the shorter
     * side to minSize, and the decoder rounds it down to a power of two. Example: 4000x3000 with
     * minSize 1000 gives 3, used as 2, which yields 2000x1500. An undecodable file gives outWidth
     * -1, so no sampling is applied and null is returned. A minSize of 0 with a real image divides
     * by zero.
     */
    public static Bitmap decodeSampledBitmap(String path, int minSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        options.inJustDecodeBounds = false;
        int min = Math.min(width, height);
        if (min > minSize) {
            options.inSampleSize = min / minSize;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes at full size, then caps the shorter side at 2448 and keeps the ratio. Example:
     * 4000x3000 gives scale 0.816 and 3264x2448. Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeScaledBitmap(String path) {
        int quality = AppConfig.compressQuality;
        Bitmap decodeFile = BitmapFactory.decodeFile(path);
        if (decodeFile == null) {
            return null;
        }
        if (Math.min(decodeFile.getWidth(), decodeFile.getHeight()) > 2448) {
            float scale = 2448.0f / Math.min(decodeFile.getWidth(), decodeFile.getHeight());
            decodeFile = scaleBitmap(decodeFile, (int) (decodeFile.getWidth() * scale), (int) (decodeFile.getHeight() * scale));
        }
        return decodeFile;
    }

    /**
     * Passes each segment except the last to StringUtils.appendAll together with "/". An empty
     * path, or one without "/", returns "".
     */
    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String parent = "";
        String[] split = path.split("/");
        for (int i = 0; i < split.length - 1; i++) {
            parent = StringUtils.appendAll(StringUtils.builder(parent), split[i], "/");
        }
        return parent;
    }

    /**
     * Maps type codes to labels: 1 camera_type_3, 8 camera_type_5, 111 camera_type_group_paper, 3
     * camera_type_1, 4 camera_type_4, 5 camera_type_zjz, 10 camera_type_0, 11 doc_img_word, 12
     * camera_type_77, 13 camera_type_66. Any other value gives camera_type_2.
     */
    public static String getCameraTypeName(Context context, int type) {
        return type != 1 ? type != 8 ? type != 111 ? type != 3 ? type != 4 ? type != 5 ? type != 10 ? type != 11 ? type != 12 ? type != 13 ? context.getString(R.string.camera_type_2) : context.getString(R.string.camera_type_66) : context.getString(R.string.camera_type_77) : context.getString(R.string.doc_img_word) : context.getString(R.string.camera_type_0) : context.getString(R.string.camera_type_zjz) : context.getString(R.string.camera_type_4) : context.getString(R.string.camera_type_1) : context.getString(R.string.camera_type_group_paper) : context.getString(R.string.camera_type_5) : context.getString(R.string.camera_type_3);
    }
}

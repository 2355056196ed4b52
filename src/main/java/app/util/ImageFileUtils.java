/*
 * Static helpers for the app's on-device document storage: they build paths under PubDevice's data
 * folder, decode, scale and save page bitmaps, copy, move and delete files, and read and write the
 * JSON files that describe documents. A document JSON names its pages in "img" and may carry
 * "filter", "img_change", "text", "tag", "pdf" and "id"; getJsonImagePath turns those names into
 * files, and the _edit, _crop, _temp, _sj and _qfz siblings of a page are all derived through
 * stripSuffix. initDirs creates the folders that the get…Path helpers name through
 * PubDevice.getPath, and those helpers only build strings. The document-saving methods write
 * through writeFileData, which first hands the text to processDocData for sync bookkeeping, while
 * writeTextFile stores text as given. recoverDoc moves a document's files into the recycle folders
 * and deleteDocFiles removes them, and each tells BelveNorManager when the JSON has an id.
 */
package app.util;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.async.StringUtils;
import app.config.AppConfig;
import app.log.LogFacade;
import cloud.belvenor.BelveNorManager;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WrongQuestionBean;

import com.auto.crop.SmartCropper;
import com.google.gson.Gson;
import com.me.maccount.R;
import com.obmeren.channel.bean.CosSyncBean;
import com.obmeren.channel.bean.DocBean;
import com.obmeren.publicklib.PubBaseApplication;
import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.common.FileResult;
import com.zxy.tiny.core.CompressEngine;
import com.zxy.tiny.core.FileCompressEngine;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageFileUtils {

    /**
     * Resolved once, when the class loads, to a folder inside the shared Pictures directory; no
     * method in this class reads or creates it.
     */
    public final static String scannerDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "PDFScanner" ;


    /**
     * Decodes the file with the caller's options, then reads the EXIF orientation tag and turns
     * the result upright. Only the three pure rotations map to a degree; mirrored orientations, a
     * missing tag or an IOException from ExifInterface leave degree at 0 and the bitmap as
     * decoded. Because opts goes straight to decodeFile, a sample size set by decodeSampled
     * carries through here. Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeRotatedBitmap(String path, BitmapFactory.Options opts) {
        int degree = 0;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Example: a photo stored sideways with ORIENTATION_ROTATE_90 gets degree 90, so a
            // 4000x3000 decode comes back as 3000x4000.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The null check keeps an undecodable file away from createBitmap; rotating makes a second
        // bitmap, with width and height swapped for 90 and 270.
        if (degree != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }


    /**
     * Recompresses an image file in place through Tiny at AppConfig.compressQuality, writing over
     * the source because outFilePath equals outfile and overrideSource is set. A quality of
     * exactly 100 skips the work and only logs; an empty path returns at once. A failed
     * compression is only logged, so the caller cannot tell whether the file changed.
     */
    public static void compressFile(String outfile) {
        if (TextUtils.isEmpty(outfile)) {
            return;
        }
        long time = System.currentTimeMillis();
        int comQuality = AppConfig.compressQuality;
        if (comQuality != 100) {
            String comStr = "压缩前文件大小：" + FileUtils.getFileSizeText(outfile);
            LogFacade.debugObject(comStr);
            File sourceFile = new File(outfile);
            CompressEngine engine = Tiny.getInstance().source(sourceFile);
            FileCompressEngine fileEngine = engine.asFile();
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.quality = comQuality;
            options.outFilePath = outfile;
            options.overrideSource = true;
            fileEngine.withOptions(options);
            // compressSync runs the compression on the calling thread and returns only when the
            // result is ready.
            FileResult result = fileEngine.compressSync();
            LogFacade.debugObject("压缩后文件大小：" + result.toString());
            // On success the log reports the new size and the milliseconds elapsed since the
            // method started.
            if (result.success) {
                String comStr2 = "压缩后文件大小：" + FileUtils.getFileSizeText(result.outfile);
                LogFacade.debugObject(comStr2 + " === " + (System.currentTimeMillis() - time));
                return;
            }
            LogFacade.debugObject("压缩失败：" + result.throwable);
        } else {
            LogFacade.debugObject("压缩质量为100，所以不压缩");
        }
    }

    /**
     * Copies oldPath to newPath, overwriting newPath. A path starting with "content" is read as a
     * content URI through the application's ContentResolver; anything else is a file path that
     * must exist, be a regular file and be readable, or the method logs and returns without
     * touching newPath. Every exception, including the NullPointerException a null oldPath causes,
     * is caught and logged, so a failed copy is silent; moveFile and recoverDoc check the result
     * with copiedFully.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {

            if (oldPath.startsWith("content")){
                // 1 KB buffer; each pass writes exactly the byteread bytes it got, so the last
                // partial chunk is not padded.
                byte[] buffer = new byte[1024];
                int byteread = 0;
                // The application instance supplies the Context, since callers pass only strings.
                Context context = PubBaseApplication.instance;
                if (oldPath.startsWith("content")) {
                    //地址为uri
                    InputStream inputStream;
                    Uri uri;
                    uri = Uri.parse(oldPath);
                    ContentResolver contentResolver = context.getContentResolver();
                    // Errors while opening or copying the URI stream stop here and are only
                    // printed, so newPath may be left partly written.
                    try {
                        inputStream = contentResolver.openInputStream(uri);
                        // When openInputStream returns null nothing is written and newPath is not
                        // created.
                        if (inputStream != null) {
                            FileOutputStream fs = new FileOutputStream(newPath);
                            while ((byteread = inputStream.read(buffer)) != -1) {
                                fs.write(buffer, 0, byteread);
                            }
                            inputStream.close();
                            fs.flush();
                            fs.close();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }else {
                int byteread;
                File oldFile = new File(oldPath);

                // These checks return before newPath is opened, so a bad source never leaves an
                // empty destination file behind.
                if (!oldFile.exists()) {
                    Log.e("--Method--", "copyFile:  oldFile not exist.");
                    return;
                } else if (!oldFile.isFile()) {
                    Log.e("--Method--", "copyFile:  oldFile not file.");
                    return;
                } else if (!oldFile.canRead()) {
                    Log.e("--Method--", "copyFile:  oldFile cannot read.");
                    return;
                }


                FileInputStream fileInputStream = new FileInputStream(oldPath);    //读入原文件
                FileOutputStream fileOutputStream = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                while ((byteread = fileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, byteread);
                }
                fileInputStream.close();
                fileOutputStream.flush();
                fileOutputStream.close();

            }
        } catch (Exception e) {

            e.printStackTrace();
            Log.d("pdfscanner", "006---" + e.getMessage());

        }
    }

    /**
     * Recursively copies the contents of oldPath into newPath, creating newPath and any missing
     * parents first. Subfolders recurse with "/"-joined paths; files are streamed with a 1 KB
     * buffer under their own names. If oldPath is not a folder, list() returns null and the loop's
     * NullPointerException is caught and printed, leaving only the created destination folder.
     */
    public static void copyFolder(String oldPath, String newPath) {
        try {
            File newFile = new File(newPath);
            // mkdirs is tried only when the folder is missing; an existing newPath is reused and
            // same-named files inside it are overwritten.
            if (!newFile.exists() && !newFile.mkdirs()) {
                Log.e("--Method--", "copyFolder: cannot create directory.");
                return;
            }
            File a = new File(oldPath);
            String[] file = a.list();
            File temp;
            for (String s : file) {
                // The separator is added only when oldPath lacks a trailing one, so "a/" and "a"
                // both resolve child s as a/s.
                temp = oldPath.endsWith(File.separator) ? new File(oldPath + s) : new File(oldPath + File.separator + s);
                if (temp.isDirectory()) {
                    copyFolder(oldPath + "/" + s, newPath + "/" + s);
                } else {
                    // A child failing these checks ends the whole copy, not just this entry, so
                    // later siblings stay uncopied; moveFile's copiedFully check then sees the gap
                    // and keeps the source.
                    if (!temp.exists()) {
                        Log.e("--Method--", "copyFolder:  oldFile not exist.");
                        return;
                    } else if (!temp.isFile()) {
                        Log.e("--Method--", "copyFolder:  oldFile not file.");
                        return;
                    } else if (!temp.canRead()) {
                        Log.e("--Method--", "copyFolder:  oldFile cannot read.");
                        return;
                    }
                    FileInputStream fileInputStream = new FileInputStream(temp);
                    FileOutputStream fileOutputStream = new FileOutputStream(newPath + "/" + temp.getName());
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = fileInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                    fileInputStream.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts regular files under dir at any depth; folders themselves are not counted, and an
     * unreadable or missing dir yields 0 because listFiles returns null. Example: a folder with
     * two files and a subfolder holding three files returns 5. listDocs uses this for the card-bag
     * folder's count.
     */
    public static int countFiles(File dir) {
        File[] files = dir.listFiles();
        int count = 0;
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    count += countFiles(f);
                } else {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Prepares local storage: creates the folders under PubDevice.dataPath that the path helpers
     * name, empties the temporary image and share folders, copies the bundled text_cache assets,
     * and on some channels seeds the card-bag folder. Each mkdirs also creates missing parents and
     * an existing folder is left as is, so the method can run on every start.
     */
    public static void initDirs(Context context) {

        // The root comes from PubDevice.getPath with an empty name; the other folders are built by
        // concatenating relative names onto PubDevice.dataPath.
        File file = new File(com.obmeren.publicklib.model.PubDevice.getPath(""));
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!new File(PubDevice.dataPath + "image_cache").exists()) {
            new File(PubDevice.dataPath + "image_cache").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "zip").exists()) {
            new File(PubDevice.dataPath + "zip").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "text_cache").exists()) {
            new File(PubDevice.dataPath + "text_cache").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "temp").exists()) {
            new File(PubDevice.dataPath + "temp").mkdirs();
        }

        if (!new File(PubDevice.dataPath + "htmlData").exists()) {
            new File(PubDevice.dataPath + "htmlData").mkdirs();
        }

        if (!new File(PubDevice.dataPath + "htmlData/data").exists()) {
            new File(PubDevice.dataPath + "htmlData/data").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "htmlData/image").exists()) {
            new File(PubDevice.dataPath + "htmlData/image").mkdirs();
        }

        if (!new File(PubDevice.dataPath + "jsonData").exists()) {
            new File(PubDevice.dataPath + "jsonData").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "jsonData/sign").exists()) {
            new File(PubDevice.dataPath + "jsonData/sign").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "jsonData/signYz").exists()) {
            new File(PubDevice.dataPath + "jsonData/signYz").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "jsonData/signLogo").exists()) {
            new File(PubDevice.dataPath + "jsonData/signLogo").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "jsonData/signQfz").exists()) {
            new File(PubDevice.dataPath + "jsonData/signQfz").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "jsonData/export").exists()) {
            new File(PubDevice.dataPath + "jsonData/export").mkdirs();
        }

        if (!new File(PubDevice.dataPath + "recycleData/recycle").exists()) {
            new File(PubDevice.dataPath + "recycleData/recycle").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "jsonData/compress").exists()) {
            new File(PubDevice.dataPath + "jsonData/compress").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "recycleData/image").exists()) {
            new File(PubDevice.dataPath + "recycleData/image").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "jsonData/question/image").exists()) {
            new File(PubDevice.dataPath + "jsonData/question/image").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "jsonData/question/data").exists()) {
            new File(PubDevice.dataPath + "jsonData/question/data").mkdirs();
        }

        if (!new File(PubDevice.dataPath + "jsonData/image").exists()) {
            new File(PubDevice.dataPath + "jsonData/image").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "jsonData/tempimage").exists()) {
            new File(PubDevice.dataPath + "jsonData/tempimage").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "jsonData/data").exists()) {
            new File(PubDevice.dataPath + "jsonData/data").mkdirs();
        }
        if (!new File(PubDevice.dataPath + "cache_share").exists()) {
            new File(PubDevice.dataPath + "cache_share").mkdirs();
        }

        if (!new File(PubDevice.dataPath + "thumb/.pdf").exists()) {
            new File(PubDevice.dataPath + "thumb/.pdf").mkdirs();
        }

        // 删除所有的暂存文件
        String tempPath = ImageFileUtils.getTempImagePath("");
        // Only the top level is cleared: File.delete removes files and empty folders, so a
        // non-empty subfolder survives. A missing folder gives null and is skipped.
        File[] files = new File(tempPath).listFiles();
        if (files != null && files.length != 0) {
            for (File f : files) {
                f.delete();
            }
        }

        // Same clean-up for cache_share; any error is swallowed so that start-up continues.
        try {
            tempPath = PubDevice.getPath("cache_share");
            files = new File(tempPath).listFiles();
            if (files != null && files.length != 0) {
                for (File f : files) {
                    f.delete();
                }
            }
        } catch (Throwable e) {
        }


        // Every file in the assets folder text_cache is copied into the local text_cache folder on
        // each call, overwriting earlier copies; an IOException stops the remaining copies and is
        // only printed.
        String destPath = PubDevice.dataPath + "text_cache";
        try {
            String[] files2 = (context.getAssets().list("text_cache"));
            for (String fileName : files2) {
                InputStream inputStream;

                int byteread = 0;

                inputStream = (context.getAssets().open("text_cache/" + fileName));
                FileOutputStream fs = new FileOutputStream(destPath + "/" + fileName);
                byte[] buffer = new byte[1024];
                while ((byteread = inputStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                inputStream.close();
                fs.flush();
                fs.close();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Channels v4, gp and those ChannelUtils.isV5Channel reports skip this block; all others
        // get the card-bag folder under jsonData/data, named by the cardBag string resource, and a
        // CacheDirCreator started for that path.
        if (!ChannelUtils.getChannelName(context).equals("v4") && !ChannelUtils.isV5Channel(context) && !ChannelUtils.getChannelName(context).equals("gp")) {
            String rootPath = context.getString(R.string.cardBag);

            String path = PubDevice.dataPath + "jsonData/data/" + rootPath;

            File dest = new File(path);

            if (!dest.exists()) {
                dest.mkdirs();
            }
            CacheDirCreator ff = new CacheDirCreator(context, path);
            ff.start();
        }

    }

    /**
     * Writes the whole stream into the temp folder under fileName, deleting any file of that name
     * first, and returns the new File; a null stream returns null without touching disk. The
     * stream is not closed here, so the caller keeps that job, as uriToFile does in its finally
     * block. Read and write errors propagate as IOException.
     */
    public static File saveStream(InputStream inputStream, String fileName) throws IOException {

        if (inputStream != null) {
            OutputStream outputStream = null;
            // 8 KB buffer; read returns -1 at end of stream, and each write copies only the offset
            // bytes actually read.
            byte databuffer[] = new byte[8192];
            int offset = 0;
            File file = new File(getTempFilePath(fileName));
            if (file.exists()) {
                file.delete();
            }
            outputStream = new FileOutputStream(file);

            while ((offset = inputStream.read(databuffer)) != -1) {
                outputStream.write(databuffer, 0, offset);
            }
            outputStream.flush();

            // A failing close is printed and the File is still returned.
            try {
                outputStream.close();
            } catch (IOException exc) {
                exc.printStackTrace();
            }
            return file;
        } else
        {
            return null;
        }
    }

    /**
     * Returns the document JSON folder, or the entry pName inside it when pName is not empty,
     * joined by StringUtils.joinPath with "/". A null pName throws NullPointerException from
     * equals. The other get…Path helpers that take a name follow this same pattern with their own
     * folder.
     */
    public static String getJsonDataPath(String pName) {
        String dir = PubDevice.getPath("jsonData/data");

        if (!pName.equals("")) {
            dir = StringUtils.joinPath(dir, "/", pName);
        }

        return dir;
    }

    /**
     * Full-size decode with default options plus EXIF rotation; there is no downsampling, so a
     * large photo costs its full pixel memory.
     */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        return decodeRotatedBitmap(path, opts);

    }

    /**
     * Deletes the _crop sibling of any variant of a page path: stripSuffix removes every known
     * suffix first, so "dir/p1", "dir/p1_edit" and "dir/p1_temp" all map to "dir/p1_crop". A
     * missing file is ignored. deleteEdit, deleteSj and deleteTemp work the same way with their
     * own suffix.
     */
    public static void deleteCrop(String name) {
        name = stripSuffix(name) + "_crop";

        File f = new File(name);

        if (f.exists()) {
            LogFacade.debugObject("deleteCrop: " + name);
            f.delete();
        }
    }

    /**
     * Same scheme as deleteCrop for the _edit sibling; for example "dir/p1_crop" deletes
     * "dir/p1_edit".
     */
    public static void deleteEdit(String name) {
        name = stripSuffix(name) + "_edit";

        File f = new File(name);

        if (f.exists()) {
            LogFacade.debugObject("deleteEdit: " + name);
            f.delete();
        }

    }

    /**
     * Same scheme with the _sj suffix.
     */
    public static void deleteSj(String name) {
        name = stripSuffix(name) + "_sj";

        File f = new File(name);

        if (f.exists()) {
            LogFacade.debugObject("deleteSj: " + name);
            f.delete();
        }
    }

    /**
     * Euclidean distance between two integer points. The squares and their sum are computed in int
     * before Math.sqrt, so inputs must keep that sum within int range. Example: (0,0) and (3,4)
     * give sqrt(9 + 16) = 5.0.
     */
    public static float distance(int x1, int y1, int x2, int y2) {
        return (float) Math.abs(Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)));
    }

    /**
     * Same scheme with the _temp suffix; it removes the file saveTempPic writes.
     */
    public static void deleteTemp(String name) {
        name = stripSuffix(name) + "_temp";

        File f = new File(name);

        if (f.exists()) {
            LogFacade.debugObject("deleteTemp: " + name);
            f.delete();
        }
    }

    /**
     * Sets the enabled flag on every descendant view at any depth, while the group v itself keeps
     * its own state. Example: disabling a layout also disables buttons nested in its inner
     * layouts.
     */
    public static void setViewGroupEnabled(ViewGroup v, boolean b) {
        int count = v.getChildCount();
        for (int i = 0; i < count; i++) {
            View currentChild = v.getChildAt(i);
            currentChild.setEnabled(b);

            if (currentChild instanceof ViewGroup) {
                setViewGroupEnabled((ViewGroup) currentChild, b);
            }
        }
    }

    /**
     * Export folder jsonData/export, with the same empty-name and join rules as getJsonDataPath.
     */
    public static String getExportPath(String pName) {
        String dir = PubDevice.getPath("jsonData/export");

        if (!pName.equals("")) {
            dir = StringUtils.joinPath(dir, "/", pName);
        }

        return dir;
    }

    /**
     * Formats a byte count with binary units and two decimals: at least 1024^3 bytes gives GB, at
     * least 1024^2 gives MB, anything smaller KB. The # before the point drops a leading zero, so
     * 500 bytes reads ".49KB", 1536 bytes "1.50KB", 1572864 bytes "1.50MB" and 0 bytes ".00KB".
     * Any Throwable returns "" instead.
     */
    public static String formatFileSize(long fileS) {
        try {
            LogFacade.debugObject("size:" + fileS);

            String fileSizeString = "";
            DecimalFormat df = new DecimalFormat("#.00");
            // The thresholds are int products; 1024*1024*1024 = 1073741824 still fits in int, and
            // it is widened to long for the comparison with fileS.
            if (fileS >= 1024 * 1024 * 1024) {
                fileSizeString = df.format((double) fileS / 1024 / 1024 / 1024) + "GB";
            } else if (fileS >= 1024 * 1024) {
                fileSizeString = df.format((double) fileS / 1024 / 1024) + "MB";
            } else {
                fileSizeString = df.format((double) fileS / 1024) + "KB";
            }

            return fileSizeString;
        } catch (Throwable e) {

        }
        return "";
    }

    /**
     * Exact, case-sensitive match of name against the entries directly inside dir. dir must exist
     * and be a folder; otherwise list() returns null and the loop throws NullPointerException.
     */
    public static boolean containsName(String dir, String name) {

        String[] fs = new File(dir).list();
        for (String ff : fs) {
            if (ff.equals(name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Direction from (x1,y1) to (x2,y2) in degrees within [0,360), with y growing downward as on
     * screen, so up and to the right is 45. atan of the absolute slope gives the angle to the x
     * axis between 0 and 90, and the branches place it in its quadrant. Traces from the origin: to
     * (1,-1) gives 45, to (-1,-1) 180 - 45 = 135, to (-1,1) 45 - 180 = -135 then 225, to (1,1) -45
     * then 315.
     */
    public static float angleBetween(double x1, double y1, double x2, double y2) {


        // A vertical line divides by zero, which for doubles gives infinity and atan 90 degrees:
        // straight down (y2 > y1) ends at 270, straight up at 90. Identical points give 0/0 = NaN,
        // which passes through every branch and is returned.
        double d = Math.atan(Math.abs((y2 - y1) / (x2 - x1))) * 180.0 / 3.1415926535898;
        // The empty branch for x2 > x1 and y2 <= y1 keeps the angle as computed; a move straight
        // right lands there with 0.
        if (x2 >= x1 && y2 > y1) {
            d = -d;
        } else if (x2 > x1 && y2 <= y1) {

        } else if (x2 < x1 && y2 > y1) {
            d = d - 180;
        } else {
            d = 180 - d;
        }
        // Only the negating branches can go below zero; adding 360 brings them into range.
        if (d < 0) {
            d += 360;
        }
        return (float) d;
    }

    /**
     * Path of the _edit variant after stripSuffix, so "dir/p1_crop" gives "dir/p1_edit".
     * getCropPath, getTempPath, getSjPath and getQfzPath follow the same rule with their suffix.
     */
    public static String getEditPath(String path) {
        path = stripSuffix(path) + "_edit";

        return path;
    }

    /**
     * Builds a document path under jsonData/data: the card-bag folder, a folder named title, and a
     * file name that StringUtils.toBuilderWithSeparator makes from title and a space, followed by
     * the local time formatted yyyy-MM-dd HH:mm:ss. Two calls for the same title within one second
     * give the same path.
     */
    public static String buildDocPath(Context context, String title) {
        String path = getJsonDataPath(context.getString(R.string.cardBag) + "/" +
                title + "/" + StringUtils.toBuilderWithSeparator(title, " ").append(new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(new Date())));

        return path;
    }

    /**
     * Gathers the distinct strings from the "tag" arrays of every JSON file under path, at any
     * depth, in the order first seen. A file that is not valid JSON, including one for which
     * readFileText returns "", throws JSONException, which only skips that entry. path must be a
     * listable folder, or listFiles returns null and the loop throws NullPointerException.
     * Example: files tagged [a, b] and [b, c] give [a, b, c].
     */
    public static ArrayList collectTags(String path) {

        ArrayList result = new ArrayList();

        File[] docs = new File(path).listFiles();

        for (File doc : docs) {
            try {
                if (doc.isDirectory()) {
                    ArrayList tags = collectTags(doc.getPath());
                    // The duplicate check is a linear scan of result that only sets the flag and
                    // does not stop at the first match, so cost grows with tags times distinct
                    // tags.
                    for (Object t : tags) {
                        String tag = (String) t;
                        boolean containsTag = false;
                        for (Object o : result) {
                            String t2 = (String) o;
                            if (t2.equals(tag)) {
                                containsTag = true;
                            }
                        }
                        if (!containsTag) {
                            result.add(tag);
                        }
                    }
                } else {
                    String file_content = ImageFileUtils.readFileText(doc.getPath());

                    JSONObject jsonObject = new JSONObject(file_content);

                    if (jsonObject.has("tag")) {
                        JSONArray tags = jsonObject.getJSONArray("tag");
                        for (int j = 0; j < tags.length(); j++) {
                            String tag = tags.getString(j);
                            boolean containsTag = false;
                            for (Object o : result) {
                                String t2 = (String) o;
                                if (t2.equals(tag)) {
                                    containsTag = true;
                                }
                            }
                            if (!containsTag) {
                                result.add(tag);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String getCropPath(String path) {
        path = stripSuffix(path) + "_crop";

        return path;
    }

    /**
     * Returns the filter stored for imageFile in the document's "filter" object. When there is
     * none, or the value is not an int, it decodes the page from the image folder, capped at 2448
     * pixels on its short side by decodeLimited, and lets getDefaultFilter choose between 1 and 5
     * from its saturation. The fallback is not written back, so each call without a stored value
     * decodes the image again.
     */
    public static int getFilterValue(String imageFile, JSONObject json) {
        try {
            JSONObject filterValues = getFilterObject(json);
            if (filterValues.has(imageFile)) {
                return filterValues.getInt(imageFile);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getDefaultFilter(1, decodeLimited(getJsonImagePath(imageFile)));
    }

    /**
     * Resolves a picked URI to a local File. "file" URIs map straight to their path. For "content"
     * URIs it asks the provider for the DATA column and the display name; if DATA names a
     * non-empty existing file that file is returned, otherwise, when the URI has an authority, the
     * content is copied into the temp folder through saveStream and that copy is returned. Other
     * schemes return null, and a URI with no scheme makes the string switch throw
     * NullPointerException.
     */
    public static File uriToFile(PubBaseMainActivity mainActivity, Uri uri) {

        if (uri == null) {
            return null;
        }
        File file = null;
        String scheme = uri.getScheme();
        switch (scheme) {
            case "content": {
                String[] filePathColumns = {MediaStore.Images.Media.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
                //从数据库中查询更新文件
                Cursor c = mainActivity.getContentResolver().query(uri, filePathColumns, null, null, null);
                // moveToFirst's result is not checked; on an empty cursor getString throws, the
                // catch closes the cursor and null is returned.
                if (c != null) {
                    c.moveToFirst();
                    String path;
                    try {
                        path = c.getString(0);
                        System.out.println("RCV OPEN content path:" + path);
                    } catch (Exception e) {
                        e.printStackTrace();
                        c.close();
                        return file;
                    }
                    // Name for a stream copy: the last segment of DATA when present, else the
                    // provider's display name.
                    String fileName = TextUtils.isEmpty(path) ? c.getString(1) : getLastSegment(path);
                    c.close();
                    if (path != null && !TextUtils.isEmpty(path)) {
                        file = new File(path);
                    } else {
                        file = null;
                    }

                    // With neither a DATA path nor an authority the result stays null. The copy
                    // runs when the DATA file is missing, empty or unnamed; a failed copy,
                    // including saveStream returning null, is only printed and path keeps its
                    // previous value.
                    if (file != null || uri.getAuthority() != null) {
                        if (file == null || !file.exists() || file.length() <= 0 || TextUtils.isEmpty(path)) {
                            if (uri.getAuthority() != null) {
                                InputStream is = null;
                                try {
                                    // 此类文件需要从流中获取
                                    is = mainActivity.getContentResolver().openInputStream(uri);
                                    path = saveStream(is, fileName).getPath();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (is != null) {
                                        try {
                                            is.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                        // After a failed copy, path still holds the DATA value, so a File for the
                        // missing or empty original is returned; only an empty path leaves file
                        // null.
                        if (!TextUtils.isEmpty(path)) {
                            file = new File(path);
                        }
                    }
                }
                break;
            }
            case "file":
                file = new File(uri.getPath());
                break;
        }
        return file;
    }

    /**
     * Creation time in epoch milliseconds by precedence: "date_create", then "time", then the
     * file's last-modified time. A key that getLong cannot read is printed and the next source is
     * tried; a missing file gives 0 from lastModified.
     */
    public static long getCreateTime(JSONObject metaObject, File file) {
        if (metaObject.has("date_create")) {
            try {
                return metaObject.getLong("date_create");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (metaObject.has("time")) {
            try {
                return metaObject.getLong("time");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return file.lastModified();
    }

    /**
     * Picks the default filter code from the color saturation SmartCropper measures: above 0.12
     * returns 5, otherwise the caller's i comes back unchanged. getFilterValue passes 1, so a page
     * measuring 0.2 gets 5 and one measuring 0.05 gets 1.
     */
    public static Integer getDefaultFilter(int i, Bitmap bitmap) {
        double saturation = SmartCropper.CalculateSaturation(bitmap);
        LogFacade.debugObject("999getImageDefaultFilter saturation: " + saturation);

        LogFacade.debugObject("999getImageDefaultFilter selectFilter: " + i);
        if (saturation > 0.12) {
            return 5;
        }

        return i;
    }

    /**
     * Returns the document's "img_change" object when present, else a fresh empty one. The
     * existing object is the same instance held in jsonObject, so edits show up there, but a fresh
     * one is detached and must be put back, as markImgChanged does. A non-object value under the
     * key is printed and also yields a detached empty object.
     */
    public static JSONObject getImgChange(JSONObject jsonObject) {
        JSONObject filterObject = null;

        try {
            if (jsonObject.has("img_change")) {
                filterObject = jsonObject.getJSONObject("img_change");
            } else {
                filterObject = new JSONObject();
            }

        } catch (JSONException e) {

            e.printStackTrace();
            filterObject = new JSONObject();
        }

        return filterObject;
    }

    /**
     * File name after the last '/', with edit-state suffixes removed by stripSuffix. Example:
     * "dir/p1_edit" gives "p1"; a name without '/' is used whole because lastIndexOf returns -1
     * and substring starts at 0. Extensions stay, so "dir/p1.jpg" gives "p1.jpg".
     */
    public static String getBaseName(String imageFile) {
        int index = imageFile.lastIndexOf('/');
        imageFile = imageFile.substring(index + 1);

        imageFile = stripSuffix(imageFile);

        return imageFile;
    }

    /**
     * Same lookup and ownership rules as getImgChange, for the "filter" object; fillFilterValues,
     * fillFilterDefaults, getFilterValue and setFilterAndSave build on it.
     */
    public static JSONObject getFilterObject(JSONObject jsonObject) {
        JSONObject filterObject = null;

        try {
            if (jsonObject.has("filter")) {
                filterObject = jsonObject.getJSONObject("filter");
            } else {
                filterObject = new JSONObject();
            }

        } catch (JSONException e) {

            e.printStackTrace();
            filterObject = new JSONObject();
        }

        return filterObject;
    }

    /**
     * Text after the last '/'. String.split drops trailing empty strings, so "a/b/" gives "b" just
     * as "a/b" does; a path without '/' is returned whole, and an empty or null path gives "".
     */
    public static String getLastSegment(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String[] split = path.split("/");
        return split[split.length - 1];
    }

    /**
     * Prepares document JSON for writing and starts its cloud sync. When
     * app.util.BelveNorManager.canSync() is false, msg is returned untouched. Otherwise msg is
     * parsed as a DocBean, stamped with the edit time and with a title and both path fields
     * derived from notName, given a new id and creation time if it has no id, and handed to a new
     * CosSyncThread; the re-serialized bean is returned and becomes the file content. Malformed
     * JSON lets Gson's JsonSyntaxException reach the caller.
     */
    public static String processDocData(Application instance, String notName, String msg) {

        LogFacade.debugObject("handleData1:" + !app.util.BelveNorManager.canSync());
        if (!app.util.BelveNorManager.canSync()) {
            StringUtils.logMessage("handleData1 msg: ", msg);
            return msg;
        }
        LogFacade.debugObject("handleData2:" + !app.util.BelveNorManager.canSync());

        Gson gson = new Gson();
        DocBean bean = gson.fromJson(msg, DocBean.class);
        // Gson returns null for empty input, so an empty msg is written unchanged.
        if (bean == null) {
            return msg;
        }
        bean.dateEdit = System.currentTimeMillis();
        bean.title = DocBean.getTitle(notName);
        bean.filePath = DocBean.getPathRe(notName);
        bean.path = DocBean.getPathRe(notName);
        // 如果这是个新的文件，就生成新的id与创建时间
        if (TextUtils.isEmpty(bean.id)) {
            bean.id = DocBean.getIdWithUserId(instance);
            bean.dateCreate = System.currentTimeMillis();
        }
        // time is set from dateCreate on every save, for existing documents as well as new ones.
        bean.time = bean.dateCreate;

        // The thread receives this same bean and Gson instance and is started before the bean is
        // serialized below.
        CosSyncThread cosSyncThread = new CosSyncThread(instance, bean, gson, notName);
        cosSyncThread.start();
        String json = gson.toJson(bean);
        StringUtils.logMessage("handleData: ", json);
        return json;
    }

    /**
     * Builds a recycle path for a document snapshot: the last segment of notName combined by
     * StringUtils.toBuilderWithSeparator with "_" and the current epoch milliseconds, placed in
     * recycleData/recycle. saveDocJson uses it to keep the old version. Two calls for the same
     * name in the same millisecond give the same path.
     */
    public static String genTempName(String notName) {

        String name = getLastSegment(notName);
        notName = StringUtils.toBuilderWithSeparator(name, "_").append(System.currentTimeMillis()).toString();
        notName = getRecyclePath(notName);

        return notName;
    }

    /**
     * Removes every occurrence of _edit, _crop, _temp, _sj and _qfz, in that order, anywhere in
     * the string and not only at the end. Example: "img/p1_edit" and "img/p1_crop_temp" both
     * become "img/p1". A folder name containing a marker changes too, so "a_temp/p1" becomes
     * "a/p1"; page paths must not sit under such folders for the sibling helpers to find their
     * files.
     */
    public static String stripSuffix(String path) {
        path = path.replace("_edit", "");
        path = path.replace("_crop", "");
        path = path.replace("_temp", "");
        path = path.replace("_sj", "");
        path = path.replace("_qfz", "");


        return path;
    }

    /**
     * Rebuilds the path from every '/'-separated segment but the last through
     * StringUtils.buildPath, whose separator handling decides the exact result. Empty or null
     * input gives "".
     */
    public static String getParentDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String parentDir = "";
        String[] split = path.split("/");

        for (int i = 0; i < split.length - 1; i++) {
            parentDir = StringUtils.buildPath(StringUtils.toBuilder(parentDir), split[i], "/");
        }


        return parentDir;
    }

    public static String getQfzPath(String path) {
        path = stripSuffix(path) + "_qfz";

        return path;
    }

    public static String normalizePath(String materialFileName) {
        return materialFileName.replace("/", "/");
    }

    /**
     * Resolves a signature file name: when MainActivity's params hold "current_sign_path", s is
     * joined onto that folder; otherwise it falls back to jsonData/sign through getSignFilePath.
     * The param value is cast to String, so it must have been stored as one.
     */
    public static String getSignPath(Context context, String s) {
        String path = "";
        if (MainActivity.getParams(context).containsKey("current_sign_path")) {
            path = StringUtils.joinPath((String) MainActivity.getParams(context).get("current_sign_path"), "/", s);
        } else {
            path = getSignFilePath(s);
        }
        return path;
    }

    public static String getTempPath(String path) {
        path = stripSuffix(path) + "_temp";

        return path;
    }

    public static String getSjPath(String path) {
        path = stripSuffix(path) + "_sj";

        return path;
    }

    /**
     * Maps a document's numeric type to its display label from string resources. The resource
     * names do not follow the codes (1 uses camera_type_3, 3 uses camera_type_1), so edit the
     * table by code, not by name; every code not listed, such as 0, 2, 6, 7 and 9, falls to
     * camera_type_2. listDocs uses it for each document's type_string.
     */
    public static String getCameraTypeName(int type, Context context) {
        String title = "";
        switch (type) {
            case 1:
                title = context.getString(R.string.camera_type_3);
                break;
            case 3:
                title = context.getString(R.string.camera_type_1);
                break;
            case 4:
                title = context.getString(R.string.camera_type_4);
                break;
            case 5:
                title = context.getString(R.string.camera_type_zjz);
                break;
            case 8:
                title = context.getString(R.string.camera_type_5);
                break;
            case 111:
                title = context.getString(R.string.camera_type_group_paper);
                break;
            case 10:
                title = context.getString(R.string.camera_type_0);
                break;
            case 11:
                title = context.getString(R.string.doc_img_word);
                break;
            case 12:
                title = context.getString(R.string.camera_type_77);
                break;
            case 13:
                title = context.getString(R.string.camera_type_66);
                break;

            default:
                title = context.getString(R.string.camera_type_2);
                break;

        }
        return title;
    }

    /**
     * Center of the view in window coordinates: the top-left from getLocationInWindow plus half
     * the width and height, using integer division. Example: a 51x30 view at (100, 200) gives
     * (125, 215). A view not yet laid out has zero size, so its top-left is returned.
     */
    public static Point getViewCenter(View view) {

        int startX = view.getWidth() / 2;
        int startY = view.getHeight() / 2;
        int[] location = new int[2];
        view.getLocationInWindow(location);  //获取在当前窗口内的绝对坐标
        int movingViewInitialX = location[0];
        int movingViewInitialY = location[1];

        return new Point(movingViewInitialX + startX, movingViewInitialY + startY);
    }

    /**
     * Copies path to path2, as a folder tree or a single file, then deletes the source recursively
     * only when copiedFully confirms that every file arrived with the same length; after a partial
     * copy both the source and the partial copy remain.
     */
    public static void moveFile(String path, String path2) {
        File f = new File(path);
        if (f.isDirectory()) {
            copyFolder(path, path2);
        } else {
            copyFile(path, path2);
        }
        if (copiedFully(f, new File(path2))) {
            deleteRecursive(path);
        }
    }

    /**
     * Checks a copy by structure and size: each source file needs a regular file of equal length
     * at the same relative place under dst, and each source folder needs a folder. Contents are
     * not compared, and an unlistable source folder returns false. Example: a 2048-byte source
     * against a 1024-byte destination returns false, so moveFile and recoverDoc keep the source.
     */
    private static boolean copiedFully(File src, File dst) {
        if (src.isDirectory()) {
            File[] children = src.listFiles();
            if (children == null) {
                return false;
            }
            for (File child : children) {
                if (!copiedFully(child, new File(dst, child.getName()))) {
                    return false;
                }
            }
            return dst.isDirectory();
        }
        return dst.isFile() && dst.length() == src.length();
    }

    /**
     * Folder for page images and related files of all documents (jsonData/image); documents refer
     * to entries here by bare name in "img", "text" and "pdf". Same join rules as getJsonDataPath.
     */
    public static String getJsonImagePath(String pName) {
        String dir = PubDevice.getPath("jsonData/image");

        if (!pName.equals("")) {
            dir = StringUtils.joinPath(dir, "/", pName);
        }

        return dir;
    }

    public static String getHtmlDataPath(String pName) {
        String dir = PubDevice.getPath("htmlData/data");

        if (!pName.equals("")) {
            dir = StringUtils.joinPath(dir, "/", pName);
        }

        return dir;
    }

    /**
     * The source is deleted right after copyFile, with no copiedFully check as in moveFile;
     * folders are not handled, since copyFile copies single files only.
     */
    public static void moveFileAndDelete(String path, String path2) {
        copyFile(path, path2);
        deleteFile(path);
    }

    /**
     * Thumbnail folder thumb/.pdf; same join rules as getJsonDataPath.
     */
    public static String getThumbPath(String pName) {
        String dir = PubDevice.getPath("thumb/.pdf");

        if (!pName.equals("")) {
            dir = StringUtils.joinPath(dir, "/", pName);
        }

        return dir;
    }

    /**
     * Decodes a downsampled bitmap whose shorter side lands near default_size, then applies EXIF
     * rotation. inSampleSize is the integer ratio of the shorter side to default_size, which
     * BitmapFactory rounds down to a power of two. Example: 4000x3000 with default_size 1000 gives
     * ratio 3, decoded at factor 2 as 2000x1500. An unreadable file leaves outWidth at -1, skips
     * sampling and decodes to null. default_size must not be 0 when the image is larger than it,
     * or the division throws.
     */
    public static Bitmap decodeSampled(int default_size, String imageLocalPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns
        // null, so the first pass allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageLocalPath, options);

        int size = Math.min(options.outWidth, options.outHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The ratio is set only for images larger than default_size; for example 1500 against 1000
        // gives 1, a full-size decode.
        if (size > default_size) {
            options.inSampleSize = size / default_size;
        }

        return decodeRotatedBitmap(imageLocalPath, options);
    }

    /**
     * Full decode with EXIF rotation, then a proportional downscale when the shorter side exceeds
     * 2448 pixels. Example: 4896x3264 gives zoom 2448/3264 = 0.75 and 3672x2448. The full-size
     * bitmap is decoded first, so memory peaks at the original size; returns null when the file
     * cannot be decoded.
     */
    public static Bitmap decodeLimited(String imageLocalPath) {
        Bitmap bitmap = ImageFileUtils.decodeBitmap(imageLocalPath);

        if (bitmap == null) {
            return null;
        }

        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());

        if (size > 2448) {
            float zoom = (float) 2448 / Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = scaleBitmap(bitmap, (int) (bitmap.getWidth() * zoom), (int) (bitmap.getHeight() * zoom));
        }


        return bitmap;
    }

    /**
     * Folder read back by listWrongQuestions (jsonData/question/data); same join rules as
     * getJsonDataPath.
     */
    public static String getQuestionDataPath(String pName) {
        String dir = PubDevice.getPath("jsonData/question/data");

        if (!pName.equals("")) {
            dir = StringUtils.joinPath(dir, "/", pName);
        }

        return dir;
    }

    /**
     * Builds a numeric id string from the current epoch seconds followed by four random decimal
     * digits. Example: at second 123 with draws 4, 0, 7, 1 the id is "1234071". Ids made within
     * the same second differ only in those four digits.
     */
    public static String generateId() {
        String id = "";
        long time = System.currentTimeMillis() / 1000;
        id = id + time;
        Random r = new Random();
        for (int i = 0; i < 4; i++) {
            id = StringUtils.toBuilder(id).append(r.nextInt(10)).toString();
        }
        return id;
    }

    /**
     * Reads a text file line by line with the platform default charset and returns every line
     * followed by "\n", so "a\r\nb" comes back as "a\nb\n". An empty or null path or a folder
     * returns ""; a read error is logged and returns the text read so far, "" if nothing. Callers
     * parse the result as JSON, where the added newlines are harmless.
     */
    public static String readFileText(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String result = "";
        File file = new File(path);
        if (!file.isDirectory()) {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";

                while ((line = buffreader.readLine()) != null) {
                    result += line + "\n";
                }

                instream.close();
            } catch (Throwable e) {
                LogFacade.errorWithThrowable(e.getMessage(), e);
            }
        }
        return result;
    }

    // 将文档归类
    public static JSONArray listDocs(Context context, String dir) {
        // Builds the list for one folder level: dir, or jsonData/data when dir is "", becomes a
        // JSONArray of entries with a fixed set of keys, all folders first and then all documents,
        // each group in listFiles order. It resets DocListActivity.folderCount, a static shared
        // with that screen, to 1 and adds one per folder. Returns null when dir cannot be listed.
        DocListActivity.folderCount = 1;
        // Display format for the "date" key: minute precision in the local time zone.
        SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        String rootPath = context.getString(R.string.cardBag);


        JSONArray docs = new JSONArray();

        JSONArray files = new JSONArray();


        String path = PubDevice.getPath("jsonData/data");

        if (dir.equals("")) {
            dir = path;
        }

        getJsonImagePath("");

        File[] list = new File(dir).listFiles();
        if (list == null) {
            return null;
        }


        try {

            for (File file : list) {
                try {
                    String pName = file.getName();
                    // Every entry starts with the same defaults, so each key is present whatever
                    // the entry is; folder entries keep most of them.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("img", "");
                    jsonObject.put("path", file.getPath());
                    jsonObject.put("title", pName);
                    jsonObject.put("type", 1);
                    jsonObject.put("type_string", context.getString(R.string.camera_type_0));
                    jsonObject.put("pdf", "");
                    jsonObject.put("excel", "");
                    jsonObject.put("word", "");

                    // The folder named by the zjz_name resource gets Long.MAX_VALUE as date_edit
                    // instead of its modification time, so it compares greater than any real time
                    // when entries are ordered by date_edit.
                    if (pName.equals(context.getString(R.string.zjz_name))) {
                        jsonObject.put("date_edit", Long.MAX_VALUE);

                    } else {
                        jsonObject.put("date_edit", file.lastModified());

                    }

                    jsonObject.put("count", 0);
                    jsonObject.put("is_folder", file.isDirectory() ? 1 : 0);

                    if (file.isDirectory()) {
                        DocListActivity.folderCount++;
                    }

                    jsonObject.put("content", "");
                    jsonObject.put("tag", new JSONArray());
                    jsonObject.put("text", "text");
                    jsonObject.put("selected", 0);
                    if (file.isDirectory()) {
                        System.out.println("folder:"+pName);
                        // The card-bag folder counts all files beneath it at any depth through
                        // countFiles; other folders count only their direct entries, subfolders
                        // included.
                        if (rootPath.equals(file.getName())){
                            jsonObject.put("count", countFiles(file));
                        }else {
                            jsonObject.put("count", file.list().length);

                        }

                        docs.put(jsonObject);
                    } else {
                        // A non-folder entry must be document JSON with an "img" array; anything
                        // else throws JSONException, which shows a toast with code 103 and skips
                        // only this entry.
                        String fileContent = ImageFileUtils.readFileText(file.getPath());
                        JSONObject metaObject = new JSONObject(fileContent);


                        JSONArray img = metaObject.getJSONArray("img");
                        // optString(0) gives "" for an empty img array, in which case "img" holds
                        // the image folder path itself.
                        String firstImg = img.optString(0);

                        jsonObject.put("count", img.length());

                        // Only document entries get date_create, and "date" shows the same instant
                        // formatted for display.
                        long createTime = getCreateTime(metaObject, file);
                        jsonObject.put("date_create", createTime);
                        Date date = new Date(createTime);
                        jsonObject.put("date", writeFormat.format(date));

                        String thumbPath = "";
                        jsonObject.put("img", getJsonImagePath(firstImg));
                        jsonObject.put("type", metaObject.optInt("type"));
                        jsonObject.put("type_string", getCameraTypeName(metaObject.optInt("type"), context));

                        // thumbPath is only a holder; each export key present in the document is
                        // copied into the entry under the same name.
                        if (metaObject.has("pdf")) {
                            thumbPath = metaObject.getString("pdf");

                            jsonObject.put("pdf", thumbPath);
                        }
                        if (metaObject.has("excel")) {
                            thumbPath = metaObject.getString("excel");

                            jsonObject.put("excel", thumbPath);
                        }

                        if (metaObject.has("word")) {
                            thumbPath = metaObject.getString("word");

                            jsonObject.put("word", thumbPath);
                        }

                        if (metaObject.has("text")) {
                            // For type 4 the content line counts pages with a non-empty text value
                            // and puts that number in place of "%@" in the shibie_excel_string
                            // resource. Example: img [a, b, c] with text {a: "x", b: ""} counts 1.
                            if (metaObject.optInt("type") == 4) {
                                JSONObject textObject = metaObject.getJSONObject("text");


                                int count = 0;
                                for (int i = 0; i < img.length(); i++) {
                                    String f = img.getString(i);
                                    if (textObject.has(f)) {
                                        String cc = textObject.getString(f);
                                        if (!cc.equals("")) {
                                            count++;
                                        }
                                    }
                                }


                                String content = context.getString(R.string.shibie_excel_string).replace("%@", count + "");

                                jsonObject.put("content", content);
                                jsonObject.put("text", textObject);
                            } else {
                                // For other types the preview is the first page's text when it has
                                // one; otherwise content and text keep their defaults. A "text"
                                // value that is not an object throws into the code-103 catch.
                                JSONObject textObject = metaObject.getJSONObject("text");
                                if (textObject.has(firstImg)) {
                                    jsonObject.put("content", textObject.getString(firstImg));
                                    jsonObject.put("text", textObject);
                                }
                            }

                        }

                        if (metaObject.has("tag")) {
                            jsonObject.put("tag", metaObject.getJSONArray("tag"));
                        }


                        files.put(jsonObject);
                    }
                } catch (JSONException e) {
                    ToastUtil.showMessage(context, "103:" + e.getMessage());
                    e.printStackTrace();
                }

            }


            // Documents are appended after all folders here, which is what puts folders first.
            for (int i = 0; i < files.length(); i++) {
                docs.put(files.getJSONObject(i));
            }
        } catch (JSONException e) {
            // An error outside the per-entry catch shows code 102 and returns what was collected
            // so far.
            ToastUtil.showMessage(context, "102:" + e.getMessage());
        }

        return docs;
    }

    /**
     * Reads every file in the question data folder and converts its text with
     * WrongQuestionBean.toBean, in listFiles order; whatever toBean returns, null included, is
     * added. Returns null when the folder cannot be listed.
     */
    public static ArrayList listWrongQuestions() {
        String dir = getQuestionDataPath("");
        File[] list = new File(dir).listFiles();
        if (list == null) {
            return null;
        }

        ArrayList result = new ArrayList();

        for (File file : list) {
            String content = readFileText(file.getPath());

            WrongQuestionBean bean = WrongQuestionBean.toBean(content);

            result.add(bean);
        }

        return result;
    }

    /**
     * 将文档及其图片移入回收目录
     *
     * @param fileName
     * @param toName
     */

    public static void recoverDoc(String fileName, String toName) {
        // The document JSON is copied to toName first; only after that are its pages moved and the
        // original removed. Pages go to recycleData/image through moveFile, which deletes each
        // source only after a verified copy.
        copyFile(fileName, toName);
        // Nothing is removed unless the recycle copy of the document was written.
        if (fileName == null || !copiedFully(new File(fileName), new File(toName))) {
            return;
        }

        // The original is read after the copy; a parse failure skips every page move and the cloud
        // call, yet the original JSON is still deleted at the end because the recycle copy exists.
        String data = readFileText(fileName);

        try {

            JSONObject metaObject = new JSONObject(data);

            if (metaObject.has("img")) {
                JSONArray array = metaObject.getJSONArray("img");

                for (int i = 0; i < array.length(); i++) {
                    String pName = array.getString(i);
                    String srcName = getJsonImagePath(pName);
                    // Each page has an optional _edit variant moved with it. Example: page "p1"
                    // moves image/p1 and image/p1_edit, then deletes image/p1_temp, image/p1_crop
                    // and image/p1_sj, because the delete helpers strip _edit from srcEdit before
                    // adding their own suffix.
                    String srcEdit = getJsonImagePath(pName + "_edit");
                    String dstName = getRecycleImagePath(pName);
                    String dstEdit = getRecycleImagePath(pName + "_edit");


                    File f = new File(srcName);
                    File ft = new File(srcEdit);

                    if (f.exists()) {
                        moveFile(srcName, dstName);
                    }

                    if (ft.exists()) {
                        moveFile(srcEdit, dstEdit);
                    }

                    deleteTemp(srcEdit);
                    deleteCrop(srcEdit);
                    deleteSj(srcEdit);
                }
            }

            if (metaObject.has("id")) {
                // 云端删除本地文档
                String id = metaObject.getString("id");
                // The cloud entry is moved with the current user token, before the text and PDF
                // files are handled.
                BelveNorManager.InstanceHolder.INSTANCE.moveDocToDelete(id, UserResultData.getToken());
            }

            if (metaObject.has("text")) {
                // getInt throws when "type" is missing or not a number; that ends the try, so the
                // PDF step below is skipped as well.
                if (metaObject.getInt("type") == 4) {
                    // Type 4 keeps text as an object keyed by image name, each value a file name
                    // or "".
                    JSONObject texts = metaObject.getJSONObject("text");
                    JSONArray array = texts.names();

                    // names() returns null for an empty object, which the loop condition handles.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        String pName = texts.getString(array.getString(i));
                        if (pName.equals("")) {
                            continue;
                        }
                        String srcName = getJsonImagePath(pName);
                        String dstName = getRecycleImagePath(pName);


                        File f = new File(srcName);

                        if (f.exists()) {
                            moveFile(srcName, dstName);
                        }
                    }
                }
            }

            // The pdf value is a name inside the image folder and moves like the pages.
            if (metaObject.has("pdf")) {
                String pdf = metaObject.getString("pdf");
                String srcName = getJsonImagePath(pdf);
                String dstName = getRecycleImagePath(pdf);
                File f = new File(srcName);
                if (f.exists()) {
                    moveFile(srcName, dstName);
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after success and after a JSON error alike, so the document leaves its folder
        // once its recycle copy exists.
        if (fileName != null) {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Recycle folder for the page images, text files and PDFs that recoverDoc moves out of
     * jsonData/image; same join rules as getJsonDataPath.
     */
    public static String getRecycleImagePath(String pName) {
        String dir = PubDevice.getPath("recycleData/image");

        if (!pName.equals("")) {
            dir = StringUtils.joinPath(dir, "/", pName);
        }

        return dir;
    }

    /**
     * Recycle folder for document JSON copies, used by genTempName; same join rules as
     * getJsonDataPath.
     */
    public static String getRecyclePath(String pName) {
        String dir = PubDevice.getPath("recycleData/recycle");

        if (!pName.equals("")) {
            dir = StringUtils.joinPath(dir, "/", pName);
        }

        return dir;
    }

    /**
     * Deletes one file, or a folder only when it is empty as File.delete allows; a missing path is
     * ignored and a failed delete is not reported.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Permanently deletes a document: its pages and their _edit variants, type 4 text files, the
     * file named under "pdf", the cloud entry through removeDoc when an "id" is present, and
     * finally the JSON file itself. Unlike recoverDoc, nothing is copied to the recycle folders.
     */
    public static void deleteDocFiles(String path) {

        String data = readFileText(path);

        try {
            JSONObject metaObject = new JSONObject(data);

            if (metaObject.has("img")) {
                JSONArray imgs = metaObject.getJSONArray("img");
                for (int i = 0; i < imgs.length(); i++) {
                    String imgName = imgs.getString(i);
                    String image = getJsonImagePath(imgName);
                    String imageEdit = getJsonImagePath(imgName + "_edit");

                    File f = new File(image);
                    File ft = new File(imageEdit);

                    if (f.exists()) {
                        f.delete();
                    }

                    if (ft.exists()) {
                        ft.delete();
                    }
                }
            }

            if (metaObject.has("text")) {
                // As in recoverDoc, a missing or non-numeric "type" throws here and skips both the
                // PDF and the cloud steps, though the JSON file is still deleted below.
                if (metaObject.getInt("type") == 4) {
                    // Type 4 keeps text as an object keyed by image name, each value a file name
                    // or "".
                    JSONObject texts = metaObject.getJSONObject("text");
                    JSONArray array = texts.names();

                    for (int i = 0; array != null && i < array.length(); i++) {
                        String pName = texts.getString(array.getString(i));
                        if (pName.equals("")) {
                            continue;
                        }
                        String srcName = getJsonImagePath(pName);


                        File f = new File(srcName);

                        if (f.exists()) {
                            f.delete();
                        }
                    }
                }
            }

            if (metaObject.has("pdf")) {
                String pdf = metaObject.getString("pdf");
                String srcName = getJsonImagePath(pdf);

                File f = new File(srcName);
                if (f.exists()) {
                    f.delete();
                }
            }

            // Here the cloud entry is removed with removeDoc after the local files, whereas
            // recoverDoc calls moveDocToDelete with a token.
            if (metaObject.has("id")) {
                // 云端删除本地文档
                String id = metaObject.getString("id");
                BelveNorManager.InstanceHolder.INSTANCE.removeDoc(id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs whatever the JSON held, so an unreadable document file is still removed.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Deletes a document file, or a folder of documents at any depth, sending every file through
     * deleteDocFiles so pages and cloud entries go with it. For a folder it first drops the first
     * DocBean in the in-memory sync list whose filePath equals DocBean.getPathRe of the folder,
     * pushes the list to the cloud with the user token, then recurses and removes the emptied
     * folder. A missing path returns at once.
     */
    public static void deleteDocTree(String fileName) {
        File file = new File(fileName);

        if (!file.exists()) {
            return;
        }

        if (!file.isDirectory()) {
            deleteDocFiles(fileName);
        } else {
            BelveNorManager instance = BelveNorManager.InstanceHolder.INSTANCE;
            String token = UserResultData.getToken();
            // 从同步列表中移除该文件夹对应的文档
            String pathRe = DocBean.getPathRe(fileName);
            CosSyncBean syncBean = instance.syncBean;
            if (syncBean != null) {
                List<DocBean> docList = syncBean.docList;
                // Only the first match is removed and the loop breaks right after it, so the index
                // shift caused by remove does not matter.
                for (int i = 0; i < docList.size(); i++) {
                    if (docList.get(i).filePath.equals(pathRe)) {
                        docList.remove(i);
                        break;
                    }
                }
            }
            // pushCloudList runs even when syncBean is null or nothing matched.
            instance.pushCloudList(token);

            // listFiles returns null for an unreadable folder, which makes this loop throw
            // NullPointerException.
            File[] listFiles = file.listFiles();
            for (File aFile : listFiles) {
                if (aFile.isDirectory()) {
                    deleteDocTree(aFile.getPath());
                } else {
                    deleteDocFiles(aFile.getPath());
                }
            }
            file.delete();
        }
    }

    /**
     * Deletes a file or a whole folder tree bottom-up with plain file deletes; unlike
     * deleteDocTree it reads no document JSON and contacts no cloud service. moveFile uses it to
     * remove a source after a verified copy.
     */
    public static void deleteRecursive(String path) {
        File file = new File(path);

        if (!file.isDirectory()) {
            deleteFile(path);
            return;
        }

        File[] list = file.listFiles();

        for (File f : list) {
            if (f.isDirectory()) {
                deleteRecursive(f.getPath());
            } else {
                deleteFile(f.getPath());
            }
        }

        file.delete();
    }

    /**
     * The zip folder; same join rules as getJsonDataPath.
     */
    public static String getZipPath(String pName) {
        String dir = PubDevice.getPath("zip");

        if (!pName.equals("")) {
            dir = StringUtils.joinPath(dir, "/", pName);
        }

        return dir;
    }

    /**
     * Writes the bitmap as JPEG at AppConfig.compressQuality and logs the resulting size and the
     * time taken in seconds; a null bitmap writes nothing because writeBitmap returns early.
     */
    public static void saveCompressedBitmap(String path, Bitmap bitmap) {
        long time = System.currentTimeMillis();
        int comQuality = AppConfig.compressQuality;

        ImageFileUtils.writeBitmap(bitmap, path, comQuality);

        LogFacade.debugObject("bitmap压缩结束:压缩后文件大小：" + FileUtils.getFileSizeText(path) + path +
                "\n压缩时间：" + ((System.currentTimeMillis() - time) / 1000f));
    }

    /**
     * Entry point for saving document JSON: the text first passes through processDocData, which
     * may rewrite it with sync fields and start an upload, and the result is stored by
     * writeTextFile. writeTextFile alone stores text exactly as given.
     */
    public static void writeFileData(String fileName, String msg) {

        LogFacade.debugObject("writeFileData: " + fileName + ": " + msg);
        msg = processDocData(PubBaseApplication.instance, fileName, msg);

        ImageFileUtils.writeTextFile(fileName, msg);
    }

    /**
     * Writes msg to fileName with the platform default charset, replacing any content. Only the
     * immediate parent folder, the text before the last '/', is created when missing, since mkdir
     * makes one level; a deeper missing path makes FileOutputStream fail and the error is only
     * printed. fileName must contain '/': otherwise lastIndexOf gives -1 and substring throws
     * outside the try.
     */
    public static void writeTextFile(String fileName, String msg) {

        LogFacade.debugObject("writeFileData: " + fileName + ": " + msg);

        String notName = TextUtils.isEmpty(fileName) ? "" : fileName.substring(0,
                (fileName).lastIndexOf("/"));
        LogFacade.debugObject("cos notName: " + notName);

        File storeDirectory = new File(notName);
        if (!storeDirectory.exists()) {
            storeDirectory.mkdir();
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(fileName);

            fos.write(msg.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as saveCompressedBitmap but with the caller's JPEG quality, from 0 to 100.
     */
    public static void saveBitmapQuality(Bitmap bitmap, String path, int quality) {
        long time = System.currentTimeMillis();
        ImageFileUtils.writeBitmap(bitmap, path, quality);
        LogFacade.debugObject("bitmap压缩结束,文件大小：" + FileUtils.getFileSizeText(path) + "\n文件路径："
                + path + "\n压缩时间：" + ((System.currentTimeMillis() - time) / 1000f));
    }

    // 将坐标以圆心为中心点旋转
    public static Point rotatePoint(Point centerPoint, Point anglePoint, float rotateAngle) {
        // Rotates anglePoint about centerPoint by rotateAngle degrees. With a = -θ the formulas
        // reduce to x' = cx + dx·cosθ − dy·sinθ and y' = cy + dx·sinθ + dy·cosθ; with y growing
        // downward, a positive angle turns clockwise on screen. Example: center (0,0), point
        // (10,0) and 90 degrees give (0,10). The int casts truncate toward zero, so repeated
        // rotations can drift by a pixel.
        float newX = 0, newY = 0;
        float x = centerPoint.x;
        float y = centerPoint.y;
        float x1 = anglePoint.x;
        float y1 = anglePoint.y;
        float angle = new Float(Math.toRadians(-rotateAngle));

        double x0 = angle;
        float dx = x1 - x;
        double dy = y1 - y;
        newX = new Float(Math.sin(x0) * dy + Math.cos(x0) * dx + x);
        newY = new Float(Math.cos(x0) * dy + Math.sin(x0) * -dx + y);
        return new Point((int) newX, (int) newY);
    }

    /**
     * Copies the file into a folder under the shared DCIM directory, always adding ".jpg" to its
     * name, so "p1" becomes "p1.jpg" and "p1.png" becomes "p1.png.jpg". It then starts a
     * MediaScannerConnection for the copy and, when the copy exists, inserts a row for it into
     * MediaStore's external images table. Copy failures are silent and insert errors are
     * swallowed.
     */
    public static void saveToGallery(Context context, String path) {
        File photo = new File(path);

        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator + "AiScanner";

        File appDir = new File(dir);

        if (!appDir.exists()) {
            appDir.mkdirs();
        }


        String fileName = dir + File.separator + photo.getName() + ".jpg";

        ImageFileUtils.copyFile(path, fileName);

        // The connection lives in the static GalleryHelper.connection, so each call replaces the
        // reference from the previous one.
        GalleryHelper.connection = new MediaScannerConnection(context, new MediaScanClient(fileName));

        GalleryHelper.connection.connect();

        long timeCurrent = System.currentTimeMillis();
        if (StringUtils.isFileExists(fileName)) {
            if (timeCurrent <= 0) {
                timeCurrent = System.currentTimeMillis();
            }

            // 将文件写入多媒体库
            ContentValues contentValues = new ContentValues();
            File target = new File(fileName);
            String mime = "image/jpeg";
            // Since fileName always ends in ".jpg", this chain resolves to image/jpeg on every
            // call.
            mime = fileName.toLowerCase();
            if (mime.endsWith("jpg") || mime.endsWith("jpeg")) {
                mime = "image/jpeg";
            } else if (mime.endsWith("png")) {
                mime = "image/png";
            } else if (mime.endsWith("gif")) {
                mime = "image/gif";
            } else {
                mime = "image/jpeg";
            }
            long newTime = timeCurrent <= 0 ? System.currentTimeMillis() : timeCurrent;
            contentValues.put(MediaStore.MediaColumns.TITLE, target.getName());
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, target.getName());
            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, newTime);
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, newTime);
            contentValues.put(MediaStore.MediaColumns.DATA, target.getAbsolutePath());
            contentValues.put(MediaStore.MediaColumns.SIZE, target.length());
            contentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, timeCurrent);
            contentValues.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mime);
            try {
                Uri uri = context.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to the _temp sibling derived through stripSuffix,
     * so "dir/p1_edit" saves to "dir/p1_temp"; deleteTemp removes the same file.
     */
    public static void saveTempPic(String path, Bitmap bitmap) {
        path = stripSuffix(path) + "_temp";
        saveBitmap100(path, bitmap);
        StringUtils.logMessage("saveTempPic: ", path);
    }

    /**
     * Resizes origin to exactly newWidth x newHeight with separate x and y factors, so the aspect
     * ratio changes unless the caller keeps it, as decodeLimited does. Example: 4000x3000 to
     * 2000x1500 uses 0.5 on both axes. Filtering is off, so each output pixel takes its nearest
     * source pixel.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth;
        float scaleHeight;
        scaleWidth = ((float) newWidth) / width;
        scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
                false);
        return newBM;
    }

    /**
     * 为filter中没有的图片填入指定的滤镜类型
     *
     * @param type
     */
    public static JSONObject fillFilterValues(int type, JSONObject jsonObject) {
        // Existing entries are kept; only pages in "img" without one get type. The object comes
        // from getFilterObject, so when "filter" already existed the new entries land inside
        // jsonObject too, but when it did not they live only in the returned object. A missing or
        // malformed "img" returns a new empty object.
        JSONObject filterObject = null;

        try {

            filterObject = getFilterObject(jsonObject);

            JSONArray imgs = jsonObject.getJSONArray("img");

            for (int i = 0; i < imgs.length(); i++) {
                String img = imgs.getString(i);

                if (!filterObject.has(img)) {
                    filterObject.put(img, type);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

            return new JSONObject();
        }

        return filterObject;
    }

    /**
     * The jsonData/signQfz folder itself; this helper takes no name.
     */
    public static String getSignQfzPath() {
        String dir = PubDevice.getPath("jsonData/signQfz");


        return dir;
    }

    /**
     * Default signature folder jsonData/sign, used by getSignPath when no current path is set;
     * same join rules as getJsonDataPath.
     */
    public static String getSignFilePath(String pName) {
        String dir = PubDevice.getPath("jsonData/sign");

        if (!pName.equals("")) {
            dir = StringUtils.joinPath(dir, "/", pName);
        }


        return dir;
    }

    /**
     * Same as fillFilterValues with -1 for every page that has no filter yet; getFilterValue then
     * returns -1 for those pages instead of computing a default from the image.
     */
    public static JSONObject fillFilterDefaults(JSONObject jsonObject) {
        JSONObject filterObject = null;

        try {

            filterObject = getFilterObject(jsonObject);

            JSONArray imgs = jsonObject.getJSONArray("img");

            for (int i = 0; i < imgs.length(); i++) {
                String img = imgs.getString(i);

                if (!filterObject.has(img)) {
                    filterObject.put(img, -1);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

            return new JSONObject();
        }

        return filterObject;
    }

    /**
     * Writes the bitmap as PNG, replacing any file at path; PNG is lossless, so the 100 given to
     * compress has no effect. A null bitmap writes nothing, and a missing parent folder is only
     * printed.
     */
    public static void saveBitmapPng(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared JPEG writer behind saveBitmap100, saveCompressedBitmap and saveBitmapQuality:
     * compresses at quality (0 to 100) into a buffered stream over path, replacing any file there.
     * A null bitmap returns before the file is opened; I/O errors are only printed, so callers get
     * no signal of failure.
     */
    public static void writeBitmap(Bitmap bitmap, String path, int quality) {
        StringUtils.logValue("writeBitmap...", quality);
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records in the document's "img_change" object that a page was edited, keyed by the page's
     * base name with value 1, then saves the document through writeFileData. Example: editPath
     * "image/p1_edit" sets img_change.p1 = 1. jsonObject is changed in place, so the caller's copy
     * matches what was written.
     */
    public static void markImgChanged(String editPath, String imageLocalPath, JSONObject jsonObject) {
        editPath = getBaseName(editPath);
        try {
            JSONObject imgChangeObject = getImgChange(jsonObject);

            imgChangeObject.put(editPath, 1);
            jsonObject.put("img_change", imgChangeObject);

            ImageFileUtils.writeFileData(imageLocalPath, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

// 将imageFile对应的type类型同步至filter，并保存至imageLocalPath对应的文件中

    public static void setFilterAndSave(JSONObject jsonObject, int imageFile, int type, String imageLocalPath) {

        // imageFile is an index into "img", not a file name: the page name at that index gets type
        // in "filter", the object is put back so a fresh one is attached, and the document is
        // saved through writeFileData. An index outside the array throws JSONException, which is
        // printed, and nothing is saved. Example: img [a, b], imageFile 1 and type 5 set filter.b
        // = 5.
        try {
            JSONObject filterObject = getFilterObject(jsonObject);

            JSONArray imgs = jsonObject.getJSONArray("img");

            filterObject.put(imgs.getString(imageFile), type);

            jsonObject.put("filter", filterObject);

            ImageFileUtils.writeFileData(imageLocalPath, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves document JSON, keeping the previous version in the recycle folder when the page count
     * changes. A new file is written directly. For an existing one, pages of the old "img" missing
     * from the new one are collected and become the old copy's "img", each as the full path of its
     * _edit file when that exists or else its bare name. A JSON error skips that copy, but the new
     * content is written either way.
     */
    public static void saveDocJson(String imageLocalPath, JSONObject jsonObject) {
        if (!StringUtils.isFileExists(imageLocalPath)) {
            writeFileData(imageLocalPath, jsonObject.toString());
        } else {
            String fileContent = ImageFileUtils.readFileText(imageLocalPath);

            try {
                JSONObject metaObject = new JSONObject(fileContent);

                JSONArray array = metaObject.getJSONArray("img");

                JSONArray newImages = jsonObject.getJSONArray("img");

                // 收集旧文档中已不在新文档里的图片
                JSONArray imgsArray = new JSONArray();
                // Example: old [a, b, c] and new [a, c] leave b missing, so the old copy's img
                // becomes the full path of b_edit if that file exists, else [b].
                for (int i = 0; i < array.length(); i++) {
                    String imgString = array.getString(i);

                    boolean contains = false;
                    for (int k = 0; k < newImages.length(); k++) {
                        String m = newImages.getString(k);
                        if (m.equals(imgString)) {
                            contains = true;
                        }
                    }

                    if (!contains) {
                        String edit = getJsonImagePath(imgString + "_edit");
                        if (new File(edit).exists()) {
                            imgsArray.put(edit);
                        } else {
                            imgsArray.put(imgString);
                        }
                        // img is replaced for each missing page with the same growing array, so
                        // the final value holds all of them.
                        metaObject.put("img", imgsArray);

                    }
                }
                // Length is the only trigger: a reorder or a one-for-one swap keeps the length and
                // writes no copy, while a grown list has no missing pages and its copy keeps the
                // full old img.
                if (array.length() != newImages.length()) {
                    ImageFileUtils.writeFileData(genTempName(imageLocalPath),
                            metaObject.toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            writeFileData(imageLocalPath, jsonObject.toString());
        }
    }

    /**
     * The jsonData/signYz folder itself; this helper takes no name.
     */
    public static String getSignYzPath() {
        String dir = PubDevice.getPath("jsonData/signYz");

        return dir;
    }

    /**
     * Temporary image folder jsonData/tempimage, whose top-level files initDirs deletes on each
     * run; same join rules as getJsonDataPath.
     */
    public static String getTempImagePath(String pName) {
        String dir = PubDevice.getPath("jsonData/tempimage");

        if (!pName.equals("")) {
            dir = StringUtils.joinPath(dir, "/", pName);
        }

        return dir;
    }

    /**
     * Temp folder where saveStream writes copies of content URIs; same join rules. initDirs
     * creates it but does not empty it.
     */
    public static String getTempFilePath(String pName) {
        String dir = PubDevice.getPath("temp");

        if (!pName.equals("")) {
            dir = StringUtils.joinPath(dir, "/", pName);
        }

        return dir;
    }

    /**
     * The jsonData/signLogo folder itself; this helper takes no name.
     */
    public static String getSignLogoPath() {
        String dir = PubDevice.getPath("jsonData/signLogo");

        return dir;
    }

    /**
     * JPEG at the highest quality, 100, which is still lossy; saveTempPic uses it for _temp
     * pictures.
     */
    public static void saveBitmap100(String path, Bitmap bitmap) {
        ImageFileUtils.writeBitmap(bitmap, path, 100);
    }

    /**
     * Saves document JSON through writeFileData in both branches, like saveDocJson, but never
     * writes a recycle copy. When the file exists, its old JSON is read first and a parse error
     * there is only printed; either way the stored content is jsonObject as passed.
     */
    public static void mergeDocJson(String imageLocalPath, JSONObject jsonObject) {
        if (!StringUtils.isFileExists(imageLocalPath)) {
            writeFileData(imageLocalPath, jsonObject.toString());
        } else {
            String fileContent = ImageFileUtils.readFileText(imageLocalPath);

            try {
                JSONObject metaObject = new JSONObject(fileContent);

                JSONArray array = metaObject.getJSONArray("img");

                JSONArray newImages = jsonObject.getJSONArray("img");

                JSONArray imgsArray = new JSONArray();
                for (int i = 0; i < array.length(); i++) {
                    String imgString = array.getString(i);

                    boolean contains = false;
                    for (int k = 0; k < newImages.length(); k++) {
                        String m = newImages.getString(k);
                        if (m.equals(imgString)) {
                            contains = true;
                        }
                    }

                    if (!contains) {
                        String edit = getJsonImagePath(imgString + "_edit");
                        if (new File(edit).exists()) {
                            imgsArray.put(edit);
                        } else {
                            imgsArray.put(imgString);
                        }
                        metaObject.put("img", imgsArray);

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            writeFileData(imageLocalPath, jsonObject.toString());
        }
    }
}

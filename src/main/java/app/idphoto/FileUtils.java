/*
 * Static file helpers for the photo flow. They compress large images into a target file and build
 * paths under the jsonData folders. They also decode bitmaps upright using EXIF orientation, name
 * files by timestamp, and read or write text and JPEG files. ConvertThread combines compressImage
 * with getImageDataPath and generateTimestampId to pick where the compressed copy goes.
 * decodeBitmapWithRotation, readTextFile, writeBitmap and writeText catch their I/O errors and
 * only log or print them, so callers get no exception.
 */
package app.idphoto;

import app.async.StringUtils;
import app.log.LogFacade;
import app.util.FileSizeUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.obmeren.publicklib.model.PubDevice;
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
import java.util.Random;

public final class FileUtils {

    /*压缩图片*/
    public static String compressImage(String path, String targetFilePath) {
        // A null or empty path is returned unchanged.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // length stays 0 when the file is missing or empty, so such paths take the under-1 MB
            // branch and are returned unchanged.
            long length = 0;
            if (file.exists() && file.length() != 0) {
                if (file.length() >= (1024 * 1024)) {
                    length = file.length();
                } else {
                    length = file.length();
                }
            }
            // The threshold is 1,048,576 bytes: a 900 KB file is returned untouched, while a 2 MB
            // file is recompressed.
            if (length < (1024 * 1024)) {
                LogFacade.debugObject("压缩小于1M：" + FileSizeUtils.getFileSizeText(path));
                return path;
            }
            long currentTimeMillis = System.currentTimeMillis();
            LogFacade.debugObject("压缩前文件大小：" + FileSizeUtils.getFileSizeText(path));
            LogFacade.debugObject("压缩前路径1：" + path);
            LogFacade.debugObject("压缩前路径2：" + targetFilePath);
            // 以文件方式压缩：质量 90，不覆盖源文件
            CompressEngine engine = Tiny.getInstance().source(path);
            com.zxy.tiny.core.FileCompressEngine fileEngine = engine.asFile();
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.quality = 90;
            options.outFilePath = targetFilePath;
            options.overrideSource = false;
            fileEngine.withOptions(options);
            FileResult fileResult = fileEngine.compressSync();
            LogFacade.debugObject("压缩后文件大小：" + FileSizeUtils.getFileSizeText(fileResult.outfile) + " === " + (System.currentTimeMillis() - currentTimeMillis));
            // The caller gets the output path Tiny reports in the FileResult.
            path = fileResult.outfile;
        }
        return path;
    }

    /**
     * 获取数据存储目录
     */
    public static String getJsonDataPath(String string) {
        // getJsonDataPath and getImageDataPath share this shape. An empty name gives the folder
        // path itself; any other name is appended after a slash. A null name throws, because
        // equals is called on it.
        String join = PubDevice.getPath("jsonData/data");
        if (!string.equals("")) {
            join = StringUtils.join(join, "/", string);
        }
        return join;
    }

    /**
     * 根据路径解码图片，并按 EXIF 方向信息旋转
     *
     * @param imagePath 图片的路径
     */
    public static Bitmap decodeBitmapWithRotation(String imagePath, BitmapFactory.Options opts) {
        // Decoding runs first. If it yields null, the EXIF lookup still runs but no rotation is
        // applied; opts can also shrink the decoded size.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            // A missing orientation tag counts as normal, and flipped or transposed orientations
            // fall through the switch, so degree stays 0 for them.
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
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
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
            }
        } catch (IOException e) {
            // An unreadable EXIF header leaves degree at 0, so the bitmap is returned as decoded.
            e.printStackTrace();
        }
        //按照图片的旋转角度，旋转bitmap
        if (degree != 0 && bitmap != null) {
            //设置旋转角度
            Matrix m = new Matrix();
            // Example: ORIENTATION_ROTATE_90 on a 4000x3000 decode gives a new 3000x4000 bitmap.
            m.postRotate(degree);
            //重新生成图片
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    /**
     * 获取图像数据存储目录
     */
    public static String getImageDataPath(String string) {
        String join = PubDevice.getPath("jsonData/image");
        if (!string.equals("")) {
            join = StringUtils.join(join, "/", string);
        }
        return join;
    }

    /**
     * 读取文本文件内容
     *
     * @param filePathAndName 带路径的文件名
     * @return 返回文本文件的内容
     */
    public static String readTextFile(String filePathAndName) {
        // Returns "" for an empty path or a directory. Otherwise each line gets a trailing
        // newline, so a file with lines "a" and "b" yields "a\nb\n" whatever its original line
        // endings. The file is decoded with the platform default charset.
        String fileContent = "";
        if (TextUtils.isEmpty(filePathAndName)) {
            return fileContent;
        }
        File file = new File(filePathAndName);
        if (file.isDirectory()) {
            return fileContent;
        }
        try {
            InputStream instream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = buffreader.readLine()) != null) {
                fileContent += line + "\n";
            }
            instream.close();
        } catch (Throwable e) {
            LogFacade.errorWithThrowable(e.getMessage(), e);
        }
        return fileContent;
    }

    /**
     * 生成以秒级时间戳加 4 位随机数组成的名称
     */
    public static String generateTimestampId() {
        // Seconds since the epoch followed by four random digits: seconds 1234567890 and digits
        // 4821 give "12345678904821". Names made in the same second differ only in those digits.
        String name = "" + System.currentTimeMillis() / 1000L;
        Random random = new Random();
        for (int i = 0; i < 4; i++) {
            name = StringUtils.newBuilder(name).append(random.nextInt(10)).toString();
        }
        return name;
    }

    /**
     * 将图片写入到磁盘
     *
     * @param bitmap  图片
     * @param pathUrl 图片的保存路径
     */
    public static void writeBitmap(Bitmap bitmap, String pathUrl) {
        LogFacade.debugObject("writeBitmap...100");
        // A null bitmap writes nothing and leaves any existing file at pathUrl as it was.
        if (bitmap == null) {
            return;
        }
        File file = new File(pathUrl);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Always JPEG at quality 100, whatever extension pathUrl carries; an existing file is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入文本
     *
     * @param filePath 文件路径
     * @param message  要写入的文本
     */
    public static void writeText(String filePath, String message) {
        try {
            FileOutputStream outputStream = new FileOutputStream(filePath);
            // The file is replaced rather than appended to, and the text is encoded with the
            // platform default charset.
            outputStream.write(message.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

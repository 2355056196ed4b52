/*
 * Lays out the app's files under one root chosen by init and offers reading, writing, copying,
 * deleting and listing over them. init must run before any path method, since each path is built
 * on root; under creates the folder on every call, so the parent of a returned path has been made.
 * Document files are JSON objects whose "img" array names their pages; resolvePath turns those
 * names into page paths, and deletePath and listItems read the same fields to remove a document's
 * files or describe it in a list.
 */
package com.camera.scanner.imagetotext.pdfcreator.utils;

import android.content.Context;
import android.graphics.Bitmap;

import app.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The older version's files. Under the root: jsonData/data/0, 1 and 2 hold the image, doc and excel
 * documents (JSON files, folders allowed); jsonData/tempimage holds the pages of unsaved documents
 * and jsonData/image those of saved ones (documents name their pages, "_edit" marks an edited copy);
 * output holds files made for sharing. Several names stand for one place, as the callers name them.
 */
public class FileHelper {
    /**
     * Set by init; every path helper builds on it.
     */
    static String root;

    public static void init(Context context) {
        // getExternalFilesDir answers null when shared storage isn't available, so the internal
        // files folder is the fallback.
        File dir = context.getExternalFilesDir(null);
        root = (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    static String under(String dir, String name) {
        File folder = new File(root, dir);
        folder.mkdirs();
        // name itself is not created; with name "" (getImageDir) the result is the folder path
        // with a trailing slash.
        return folder.getAbsolutePath() + "/" + name;
    }

    /** Folder of the documents of one kind: "0" images, "1" docs, "2" excel. */
    public static String getDataPath(String kind) {
        String path = under("jsonData/data", kind);
        // under made only jsonData/data, so the kind's own folder is created here.
        new File(path).mkdirs();
        return path;
    }

    public static String getRootPath(String kind) {
        return getDataPath(kind);
    }

    /** A page of an unsaved document. */
    public static String tempPath(String name) {
        return under("jsonData/tempimage", name);
    }

    public static String getTempImagePath(String name) {
        return tempPath(name);
    }

    public static String getSourcePath(String name) {
        return tempPath(name);
    }

    public static String toFilePath(String name) {
        return tempPath(name);
    }

    public static String getFilePath(String name) {
        return tempPath(name);
    }

    public static String getPath(String name) {
        return tempPath(name);
    }

    public static String getImageDir() {
        return tempPath("");
    }

    public static String newImagePath(String dir) {
        // dir is used as given and not created.
        return dir + "/" + newImageName();
    }

    /** A page of a saved document. */
    public static String dataPath(String name) {
        return under("jsonData/image", name);
    }

    public static String getImagePath(String name) {
        return dataPath(name);
    }

    public static String getTargetPath(String name) {
        return dataPath(name);
    }

    public static String toCopyPath(String name) {
        return dataPath(name);
    }

    /** A name a saved document holds; a full path stays as it is. */
    public static String resolvePath(String name) {
        // A leading "/" marks a full path, so documents may hold either bare names or full paths.
        return name.startsWith("/") ? name : dataPath(name);
    }

    public static String resolveFilePath(String name) {
        return resolvePath(name);
    }

    public static String buildOutputPath(String name) {
        return under("output", name);
    }

    public static String getDownloadPath(String name) {
        return under("download", name);
    }

    public static String newImageName() {
        // Seventeen timestamp digits plus an unpadded random number from 0 to 9999, so names run
        // from 18 to 21 characters.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + new Random().nextInt(10000);
    }

    public static String newFileName() {
        return newImageName();
    }

    public static String generateFileName() {
        return newImageName();
    }

    /** The file's name and size, as the share dialog shows it; "" when there is none. */
    public static String describeFile(String path) {
        File file = new File(path);
        if (!file.exists()) return "";
        // Whole KB rounded down but at least 1: 500 bytes and 2047 bytes both show 1 KB, 2048
        // bytes shows 2 KB.
        return file.getName() + " (" + Math.max(1, file.length() / 1024) + " KB)";
    }

    public static String describeFiles(String[] paths) {
        StringBuilder sb = new StringBuilder();
        for (String path : paths) {
            String one = describeFile(path);
            // Missing files are skipped and newlines go only between entries, so the text has no
            // blank lines.
            if (one.equals("")) continue;
            if (sb.length() > 0) sb.append("\n");
            sb.append(one);
        }
        return sb.toString();
    }

    /** The file's text, or "" when it can't be read. */
    public static String readFile(String path) {
        try {
            return new String(FileUtils.readFileBytes(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An unreadable file reads as "", which new JSONObject rejects, so callers parsing it
            // treat it as no document.
            return "";
        }
    }

    public static String readText(String path) {
        return readFile(path);
    }

    public static String readJson(String path) {
        return readFile(path);
    }

    public static boolean writeFile(String path, String text) {
        File file = new File(path);
        // The parent folder is made first; a null text writes an empty file.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void writeText(String path, String text) {
        writeFile(path, text);
    }

    public static void writeJson(JSONObject json, String path) {
        writeFile(path, json.toString());
    }

    public static void saveJson(JSONObject json, String path) {
        writeFile(path, json.toString());
    }

    /** Copies src over dst; a missing src copies nothing. */
    public static void copyFile(String src, String dst) {
        if (!new File(src).isFile()) return;
        // getAbsoluteFile makes getParentFile non-null even for a bare file name.
        new File(dst).getAbsoluteFile().getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Always JPEG at quality 95 whatever the path's extension, so any transparency is
            // lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Sizes below 1 are raised to 1, since createScaledBitmap rejects zero or negative sizes.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    public static boolean exists(String dir, String name) {
        // dir and name are joined as a path, so name may itself hold subfolders.
        return new File(dir, name).exists();
    }

    public static boolean fileExists(String dir, String name) {
        return exists(dir, name);
    }

    public static boolean nameExists(String dir, String name) {
        return exists(dir, name);
    }

    public static boolean folderExists(String dir, String name) {
        return exists(dir, name);
    }

    public static void rename(String oldPath, String newPath) {
        new File(oldPath).renameTo(new File(newPath));
    }

    public static void moveFolder(String oldPath, String newPath) {
        rename(oldPath, newPath);
    }

    public static void moveFile(String oldPath, String newPath) {
        rename(oldPath, newPath);
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /** Deletes a folder with all it holds, or a document with the pages, texts and PDF it names. */
    public static void deletePath(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // Children go first because File.delete removes only empty folders; each document
            // inside also takes its pages along.
            if (children != null) for (File child : children) deletePath(child.getAbsolutePath());
        } else {
            try {
                // A file that isn't a JSON object throws here, and only the file itself is
                // deleted.
                JSONObject doc = new JSONObject(readFile(path));
                JSONArray img = doc.optJSONArray("img");
                for (int i = 0; img != null && i < img.length(); i++) {
                    deleteFile(resolvePath(img.getString(i)));
                    // The page's "_edit" copy goes too; deleting a file that doesn't exist does
                    // nothing.
                    deleteFile(resolvePath(img.getString(i) + "_edit"));
                }
                // Only type 3 documents have their text values taken as file names; type 0 keeps
                // page text there, which listItems shows as content.
                JSONObject text = doc.optInt("type") == 3 ? doc.optJSONObject("text") : null;
                for (java.util.Iterator<String> it = text == null ? null : text.keys(); it != null && it.hasNext(); ) {
                    deleteFile(resolvePath(text.getString(it.next())));
                }
                // The PDF named by the document is removed as well, resolved like the pages.
                if (doc.has("pdf")) deleteFile(resolvePath(doc.getString("pdf")));
            } catch (JSONException e) {
                // not a document: only the file goes
            }
        }
        // Runs for both branches, after a folder's contents or a document's named files are gone.
        file.delete();
    }

    public static void deleteDocument(String path) {
        deletePath(path);
    }

    /**
     * The folders and documents in dir, each as the lists show it: is_folder, path, title, type,
     * content, img (first page, full path), pdf, tag, count, date and date_edit.
     */
    public static JSONArray listItems(Context context, String dir) {
        JSONArray items = new JSONArray();
        File[] files = new File(dir).listFiles();
        // A missing or unreadable dir lists nothing.
        if (files == null) return items;
        // One formatter serves every item of the call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        for (File file : files) {
            try {
                JSONObject item = new JSONObject();
                item.put("path", file.getAbsolutePath());
                item.put("title", file.getName());
                // date_edit keeps raw milliseconds and date the same moment as text.
                item.put("date_edit", file.lastModified());
                item.put("date", format.format(new Date(file.lastModified())));
                // Defaults so every listed item carries these keys, folders included.
                item.put("content", "");
                item.put("img", "");
                item.put("tag", new JSONArray());
                if (file.isDirectory()) {
                    String[] children = file.list();
                    item.put("is_folder", 1);
                    item.put("type", -1);
                    // count is text in both branches, e.g. "3" for a folder of three entries;
                    // hidden files count too.
                    item.put("count", "" + (children == null ? 0 : children.length));
                } else {
                    // A file that isn't a JSON object throws here and the catch leaves it out.
                    JSONObject doc = new JSONObject(readFile(file.getAbsolutePath()));
                    JSONArray img = doc.optJSONArray("img");
                    item.put("is_folder", 0);
                    item.put("type", doc.optInt("type"));
                    item.put("count", "" + (img == null ? 0 : img.length()));
                    if (img != null && img.length() > 0) {
                        // The first page becomes the item's picture as a full path; for type 0 its
                        // text, keyed by that page's name, becomes content.
                        item.put("img", resolvePath(img.getString(0)));
                        JSONObject text = doc.optJSONObject("text");
                        if (text != null && doc.optInt("type") == 0) item.put("content", text.optString(img.getString(0)));
                    }
                    // pdf stays as stored, not resolved to a path.
                    if (doc.has("pdf")) item.put("pdf", doc.getString("pdf"));
                    if (doc.has("tag")) item.put("tag", doc.getJSONArray("tag"));
                }
                items.put(item);
            } catch (JSONException e) {
                // a file that is no document is not listed
            }
        }
        return items;
    }

    public static JSONArray readJsonArray(Context context, String dir) {
        return listItems(context, dir);
    }
}

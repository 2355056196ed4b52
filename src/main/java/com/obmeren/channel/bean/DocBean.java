/*
 * Models a document or folder record stored as JSON through Gson, with static helpers that build
 * folder records and slice storage paths. getData and toJson convert between the bean and JSON.
 * getDocFolderBean fills a folder record from a path, using getTitle for its name and
 * getIdWithUserId for its id. The remaining helpers cut a path around the marker directories
 * "jsonData/data/" and "recycleData/recycle/" or around a given base.
 */
package com.obmeren.channel.bean;

import app.util.PrefsUtils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocBean {
    public String id;
    public int type;
    public String path;
    public List<String> imgEdit = new ArrayList<>();
    public List<String> img = new ArrayList<>();
    public List<String> word = new ArrayList<>();
    public String title = "";//fold文件夹名称
    public int isFolder = 0;//1为文件夹
    public String filePath;
    public Long time;
    public Long delTime;
    public List<String> imgCloud = new ArrayList<>();
    public List<String> imgEditCloud = new ArrayList<>();
    public Object text;
    public HashMap<String, Integer> filter = new HashMap<>();
    public long dateCreate;//创建时间
    public long dateEdit;//编辑时间
    /**
     * Gson builds the bean through this no-arg constructor, so fields missing from the JSON keep
     * these initial values, and id starts as "".
     */
    public DocBean() {
        id = "";
    }


    public static DocBean getData(String json) {
        return new Gson().fromJson(json, DocBean.class);
    }
    /***
     * 根据路径创建文件夹 DocBean
     */
    public static DocBean getDocFolderBean(Context context, String path) {
        DocBean docBean = new DocBean();
        docBean.isFolder = 1;
        docBean.title = getTitle(path);
        docBean.filePath = path;
        docBean.id = getIdWithUserId(context);
        // dateEdit stays 0 for a new folder.
        docBean.dateCreate = System.currentTimeMillis();
        return docBean;
    }

    public static String getIdWithUserId(Context context) {
        // With userid 42 this gives "42_" followed by the current millis; two calls in the same
        // millisecond give the same id.
        return PrefsUtils.getInt2(context, "userid") + "_" + System.currentTimeMillis();
    }

    public static String getTitle(String fullPath) {
        if (TextUtils.isEmpty(fullPath)) {
            return fullPath;
        }
        // Splits on the platform separator, so "a/b/c" gives "c". A path without a separator comes
        // back whole, and null or "" is returned as is.
        int separatorIndex = fullPath.lastIndexOf(File.separator);
        if (separatorIndex != -1) {
            fullPath = fullPath.substring(separatorIndex + 1);
        }
        return fullPath;
    }


    public String toString() {

        return "DocBean{" +
                "id=" + id +
                ", type=" + type +
                ", filePath='" + filePath + '\'' +
                ", imgCloud=" + imgCloud +
                ", text=" + text +
                ", filter=" + filter +
                ", word=" + word +
                ", dateCreate=" + dateCreate +
                ", dateEdit=" + dateEdit +
                '}';
    }

    public static String toJson(DocBean docBean) {
        Gson gson = new Gson();
        return gson.toJson(docBean);
    }

    public static String getPathRe(String path) {
        if (path == null) {
            return "";
        }
        String value;
        // "x/jsonData/data/a/b" gives "a/b"; with no marker the path comes back unchanged. If the
        // marker appears twice, only the text between the first and second marker is kept.
        String[] pieces = path.split("jsonData/data/");
        if (pieces.length > 1) {
            value = pieces[1];
        } else {
            value = path;
        }
        return value;
    }

    public static String getPathDoc(String path) {
        if (path == null) {
            return "";
        }
        String value;
        String[] pieces = path.split("recycleData/recycle/");

        // The path must contain the marker, because pieces[1] is read without a length check;
        // "r/recycleData/recycle/a" gives "a".
        value = pieces[1];

        return value;
    }
    /**
     * Cuts at the last "/": "a/b/c.jpg" gives "a/b". A non-empty fullPath must contain a "/".
     */
    public static String getNotName(String fullPath){
        String value = "";
        if(TextUtils.isEmpty(fullPath)){
            return value;
        }
        value = fullPath.substring(0,fullPath.lastIndexOf("/"));
        return value;
    }
    /**
     * Removes basepath from the end of path: "x/jsonData/data/a" less "a" gives "x/jsonData/data/".
     */
    public static String getPathNoRe(String path,String basepath) {
        if (path == null) {
            return "";
        }
        String value;
        // When basepath is not a suffix, every occurrence inside path is removed, so "a/b/c" less
        // "b" gives "a//c".
        value = path.endsWith(basepath) ? path.substring(0, path.length() - basepath.length()) : path.replace(basepath,"");
        return value;
    }
}

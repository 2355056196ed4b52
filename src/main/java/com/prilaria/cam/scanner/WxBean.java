/*
 * Holds the data a WeChat mini-program passes back: a file type and a list of files, each with a
 * URL, name and save path. getBean builds it from JSON with Gson, matching JSON keys to these
 * field names.
 */
package com.prilaria.cam.scanner;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 小程序微信传递过来的bean
 */
public class WxBean {
    public int fileType;

    public List<WxFile> files;

    public static class WxFile implements Serializable {
        public String fileUrl;
        public String name;
        public String savePath;

        @Override
        public String toString() {
            // Fields are printed in the order name, savePath, fileUrl, and null fields appear as
            // "null".
            final StringBuilder sb = new StringBuilder("WxFile{");
            sb.append("name='").append(name).append('\'');
            sb.append(", savePath='").append(savePath).append('\'');
            sb.append(", fileUrl='").append(fileUrl).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    public WxBean(int fileType, List<WxFile> files) {
        this.fileType = fileType;
        this.files = files;
    }

    public static WxBean getBean(String json) {
        // A new Gson is built on each call; keys missing from the JSON leave fileType at 0 and
        // files null.
        return new Gson().fromJson(json, WxBean.class);
    }
}

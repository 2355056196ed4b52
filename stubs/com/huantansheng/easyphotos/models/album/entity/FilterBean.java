package com.huantansheng.easyphotos.models.album.entity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the filter entry of the app's EasyPhotos build (not served by the registry): one
 * filter the user may pick; its position is the filter mode (0 keeps the original).
 */
public class FilterBean {
    public final String name;
    public final int mode;

    public FilterBean(String name, int mode) {
        this.name = name;
        this.mode = mode;
    }

    public static List<FilterBean> getData(Context context) {
        String[] names = {"原图", "增强", "黑白", "增彩", "省墨", "增亮", "灰度"};
        List<FilterBean> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(new FilterBean(names[i], i));
        }
        return list;
    }
}

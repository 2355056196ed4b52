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

    public FilterBean(String name) {
        this.name = name;
    }

    public static List<FilterBean> getData(Context context) {
        String[] names = {"原图", "增强", "黑白", "增彩", "省墨", "增亮", "灰度"};
        List<FilterBean> list = new ArrayList<>();
        for (String name : names) {
            list.add(new FilterBean(name));
        }
        return list;
    }
}

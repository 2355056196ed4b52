package com.module.zjz.bean;

import java.io.Serializable;

/**
 * One ID photo size as the size lists (assets zjztypes.json, zjz_hot_search.json) and the tool
 * screens give it: name, print size in mm, pixel size "WxH", resolution, background codes and
 * file format. The chosen background (a start/end colour pair) and colour key travel with it.
 */
public class ZjzItemBean implements Serializable {
    public String p_name;
    public String p_print;
    public String p_pix;
    public int p_resolution;
    public String p_colors;
    public int p_size_max;
    public String p_format;
    public String p_info;
    public String startColor;
    public String endColor;
    public String select_color_id;

    /** The width in pixels: the number before the "x" of p_pix. */
    public int getWith() {
        return Integer.parseInt(p_pix.split("x")[0].trim());
    }

    /** The height in pixels: the number after the "x" of p_pix. */
    public int getHeight() {
        return Integer.parseInt(p_pix.split("x")[1].trim());
    }
}

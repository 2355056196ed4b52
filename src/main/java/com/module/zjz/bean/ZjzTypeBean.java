package com.module.zjz.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** One category of ID photo sizes: its tab title and its sizes. */
public class ZjzTypeBean implements Serializable {
    public String type_name;
    public ArrayList<ZjzItemBean> photos;
}

package com.module.zjz.bean;

import java.util.ArrayList;

/** The popular searches document (asset zjz_hot_search.json): {"data": [sizes]}. */
public class ZjzDataBean {
    public ArrayList<ZjzItemBean> data;
}

package com.module.zjz.bean;

import java.util.ArrayList;

/** The size list document (asset zjztypes.json): {"data": [categories]}. */
public class ZjzResultBean {
    public ArrayList<ZjzTypeBean> data;
}

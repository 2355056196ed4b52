package com.module.zjz.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** One category of card templates (asset formatdata_all.json): its tab title and its templates. */
public class ZjzType2Bean implements Serializable {
    public String type_name;
    public ArrayList<ZjzItem2Bean> photos;
}

package com.obmeren.publicklib.model;

/**
 * A price plan of the server config's "vipTypes2" list.
 */
public class VipTypeModel {
    public String name;
    public String price;
    public String memo;
    public String paycode;
}

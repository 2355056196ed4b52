package com.obmeren.publicklib.model;

import com.me.maccount.SettingsBean;

/**
 * A price plan (name, price, memo, paycode) of the server config's vipTypes2 list.
 */
public class VipTypeModel extends SettingsBean.VipTypesBean {
}

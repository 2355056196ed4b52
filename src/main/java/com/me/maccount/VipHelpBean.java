package com.me.maccount;

import java.io.Serializable;

/**
 * One entry of the settings document's "help" list: a title shown on the VIP page and the page
 * it opens.
 */
public class VipHelpBean implements Serializable {
    public String title;
    public String url;
}

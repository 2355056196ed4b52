package com.obmeren.channel.activity;

import com.me.maccount.VipActivity;

/**
 * Empty subclass; inherits all behaviour from VipActivity, the page of the other vipPageStyle
 * values, as LibVipActivity3 and LibVipActivityV2 do from theirs.
 */
public class LibVipActivity extends VipActivity {
}

package com.obmeren.channel.activity;

import com.me.maccount.VipActivity;

/**
 * Empty subclass; inherits all behaviour from VipActivity (the page BaseActivity.openVipPage opens
 * for any vipPageType other than 10 and 2), like LibVipActivity3 and LibVipActivityV2.
 */
public class LibVipActivity extends VipActivity {
}

/*
 * A channel-level subclass of VipActivity3 with no members of its own.
 */
package com.obmeren.channel.activity;

import com.me.maccount.VipActivity3;

public class LibVipActivity3 extends VipActivity3 {
}

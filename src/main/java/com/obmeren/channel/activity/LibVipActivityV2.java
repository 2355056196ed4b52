/*
 * A channel-level subclass of VipActivityV2 with no members of its own.
 */
package com.obmeren.channel.activity;

import com.me.maccount.VipActivityV2;

public class LibVipActivityV2 extends VipActivityV2 {
}

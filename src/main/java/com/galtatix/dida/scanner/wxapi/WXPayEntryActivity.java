/*
 * Declares no members; all of its behavior is inherited from WXPayEntryBaseActivity.
 */
package com.galtatix.dida.scanner.wxapi;

import com.prilaria.cam.scanner.WXPayEntryBaseActivity;

public class WXPayEntryActivity
  extends WXPayEntryBaseActivity
{
}

/*
 * Declares no members; all of its behavior is inherited from WXEntryBaseActivity.
 */
package com.galtatix.dida.scanner.wxapi;

import com.prilaria.cam.scanner.WXEntryBaseActivity;

public class WXEntryActivity extends WXEntryBaseActivity
{
}

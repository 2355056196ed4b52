/*
 * Timer task that only posts empty message 0 to its handler, so each countdown tick runs on the
 * handler's looper thread.
 */
package com.login;

import android.os.Handler;

import java.util.TimerTask;

public final class CountdownTask
  extends TimerTask
{
  public final Handler handler;
  
  public CountdownTask(CountdownHandler paramCountdownHandler)
  {
    this.handler = paramCountdownHandler;
  }
  
  public final void run()
  {
    this.handler.sendEmptyMessage(0);
  }
}

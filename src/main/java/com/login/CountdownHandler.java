/*
 * Runs one tick of the phone-binding screen's resend countdown for each message, working only on
 * the activity's public fields. Each tick decrements secondsLeft and shows it on the send-code
 * button. At zero or below, it restores the get-code label and cancels and nulls the activity's
 * timer and task, so the ticks stop and the button accepts a new send.
 */
package com.login;

import android.os.Handler;
import android.os.Message;

import com.me.maccount.R;

public final class CountdownHandler
  extends Handler
{
  public final LoginBindPhoneActivity activity;
  
  public CountdownHandler(LoginBindPhoneActivity paramLoginBindPhoneActivity)
  {
    this.activity = paramLoginBindPhoneActivity;
  }
  
  public final void handleMessage(Message paramMessage)
  {
    LoginBindPhoneActivity localLoginBindPhoneActivity1 = this.activity;
    localLoginBindPhoneActivity1.secondsLeft -= 1;
    LoginBindPhoneActivity localLoginBindPhoneActivity2 = this.activity;
    StringBuilder localStringBuilder2 = new StringBuilder().append("");
    int i = this.activity.secondsLeft;
    localLoginBindPhoneActivity2.sendCodeButton.setText(localStringBuilder2.append(i).toString());
    if (this.activity.secondsLeft <= 0)
    {
      this.activity.sendCodeButton.setText(R.string.login_code_get);
      if (this.activity.countdownTimer != null)
      {
        this.activity.countdownTimer.cancel();
        this.activity.countdownTimer = null;
      }
      if (this.activity.countdownTask != null)
      {
        this.activity.countdownTask.cancel();
        this.activity.countdownTask = null;
      }
    }
  }
}

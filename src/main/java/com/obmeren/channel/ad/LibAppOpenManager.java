/*
 * Launches a splash ad activity when the app returns to the foreground. The class remembers the
 * most recently started or resumed activity through activity callbacks and listens for the
 * process-wide ON_START event. On that event it starts one of two splash activities from the
 * current activity, unless a one-shot skip is set, the current activity is a splash, or a splash
 * was already launched.
 */
package com.obmeren.channel.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.base2.VipConfig;

public class LibAppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
  /**
   * Once true, later foreground events start nothing; this class never clears it.
   */
  public static boolean splashLaunched;
  /**
   * A one-shot flag: the next ON_START clears it and launches nothing.
   */
  public static boolean skipNextStart;
  public Activity currentActivity;

  public LibAppOpenManager(Application myApplication) {
    myApplication.registerActivityLifecycleCallbacks(this);
    // Observing the process lifecycle makes onStart fire when the whole app comes to the
    // foreground, not once per activity.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }
  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // This is cleared on any destroy, even one that isn't the current activity, so onStart does
    // nothing until another activity starts.
    currentActivity = null;
  }

  @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
  public void onStart() {
    if (skipNextStart) {
      skipNextStart = false;
      return;
    }
    // The check matches any class name containing "SplashActivity", which avoids stacking a splash
    // on top of a splash.
    if (currentActivity != null && !currentActivity.getLocalClassName().contains("SplashActivity")) {
      if (!splashLaunched) {
        splashLaunched = true;

          // VipConfig.isShowResumeCha decides which of the two splash activities opens.
          if (VipConfig.isShowResumeCha){
              Intent intent = new Intent(currentActivity, TouTiaoSplashActivityNewCha.class);
              // NEW_TASK is set on both launches.
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              currentActivity.startActivity(intent);
          }else {
              Intent intent = new Intent(currentActivity, TouTiaoSplashActivity2.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              currentActivity.startActivity(intent);
          }
      }
    }
  }
}

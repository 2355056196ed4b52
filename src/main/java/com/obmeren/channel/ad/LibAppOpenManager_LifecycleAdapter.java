/*
 * Routes process lifecycle events to LibAppOpenManager. Only a specific (not on-any) ON_START
 * event reaches its onStart method. When a logger is given, the call goes ahead only if the logger
 * approves it.
 */
package com.obmeren.channel.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LibAppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  public final LibAppOpenManager mReceiver;

  public LibAppOpenManager_LifecycleAdapter(LibAppOpenManager mReceiver) {
    this.mReceiver = mReceiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                          MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (!onAny) {
      if (event == Lifecycle.Event.ON_START) {
        // approveCall, keyed by method name and call type 1, stops onStart from running twice for
        // the same event.
        if (!hasLogger || logger.approveCall("onStart", 1)) {
          mReceiver.onStart();
        }
      }
    }
  }
}

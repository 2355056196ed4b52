package com.mob;

/** Stand-in for MobSDK's com.mob.OperationCallback (sign-in SDK, not served by the registry). */
public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable throwable);
}

package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

/** Stand-in for SecVerify's PreVerifyCallback (not served by the registry). */
public abstract class PreVerifyCallback {
    public abstract void onComplete(Void data);

    public abstract void onFailure(VerifyException e);
}

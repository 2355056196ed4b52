package com.obmeren.publicklib;

import android.app.Application;

/**
 * Base of the app's Application. Keeps the running instance for code that has no Context at hand.
 */
public class PubBaseApplication extends Application {
    /**
     * Set by the subclass at the start of onCreate, before anything reads the package name
     * through it.
     */
    public static PubBaseApplication instance;
}

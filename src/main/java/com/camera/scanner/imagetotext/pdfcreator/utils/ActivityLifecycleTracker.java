/*
 * Keeps the chosen locale applied. setLanguage stores the language and country, then updates the
 * application's resources. Each activity created afterwards gets the stored locale applied to its
 * own resources when the lifecycle callback fires. Only onActivityCreated does any work, so
 * activities already running keep their strings until they are recreated.
 */
package com.camera.scanner.imagetotext.pdfcreator.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Locale;

/**
 * Applies the language the user picked (kept under "language"/"country") to each activity as it
 * is created.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();

    public static void setLanguage(Context context, String language, String country) {
        DocRepository.putString(context, "language", language);
        DocRepository.putString(context, "country", country);
        apply(context.getApplicationContext());
    }

    static void apply(Context context) {
        String language = DocRepository.getString(context, "language");
        // An empty stored language leaves the resources untouched, so the system locale stays in
        // effect.
        if (language.equals("")) return;
        // An empty country gives a language-only locale, such as plain en.
        Locale locale = new Locale(language, DocRepository.getString(context, "country"));
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        apply(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

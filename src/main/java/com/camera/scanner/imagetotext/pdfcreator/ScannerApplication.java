/*
 * Application class that holds the process-wide dataMap filled through MainActivity.getDataMap; on
 * creation it registers an activity lifecycle tracker and initializes an SDK helper.
 */
package com.camera.scanner.imagetotext.pdfcreator;

import android.app.Application;

import com.camera.scanner.imagetotext.pdfcreator.utils.ActivityLifecycleTracker;
import com.camera.scanner.imagetotext.pdfcreator.utils.SdkInitializer;

import java.util.Map;

public class ScannerApplication extends Application {
    // 声明一个全局变量来保存数据
    public  Map<String, Object> dataMap = null;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.INSTANCE);
        SdkInitializer.getInstance().init(getApplicationContext());
    }

}

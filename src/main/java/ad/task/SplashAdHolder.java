package ad.task;

import com.qq.e.ads.splash.SplashAD;

/** A loaded GDT splash ad (its request id and zoom-out picture are asked for by the tasks). */
public class SplashAdHolder {
    public SplashAD ad;
}

/*
 * Splash screen on LibSplashActivity that sets channel-dependent flags before the base onCreate.
 * Outside the PDF-scanner build, it then checks the signing certificates against three fixed
 * digests. prepareLoad creates the image directories, and gotoMain opens MainActivity once,
 * guarded by a static flag.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.appout;

import app.util.AppUtils;
import app.util.PackageUtils;
import app.util.PrefsHelper;
import app.util.ToastUtil;
import app.util.ChannelUtils;
import app.util.ImageFileUtils;
import app.base2.VipConfig;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;

import com.obmeren.channel.ad.LibSplashActivity;

public class SplashActivity extends LibSplashActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate runs, so they are already in place during it.
        if (ChannelUtils.isV5Channel(this)) {
            showPrivacyV5 = true;
        }
        if (ChannelUtils.isV2Channel(this)){
            usePolicyDialog = true;
        }
        super.onCreate(savedInstanceState);
        // Reset on each create, because the static flag outlives any single activity instance in
        // the process.
        hasNavigated = false;
        if (!VipConfig.isPdfScannerApp()) {
            // compare the signing certificate hash with the known release hashes
            boolean bool = false;
            try {
                PackageManager pm = getPackageManager();
                PackageInfo pi = pm.getPackageInfo(getPackageName(),
                        PackageManager.GET_SIGNATURES);
                Signature[] ss = pi.signatures;

                for (Signature s : ss) {
                    // Each signature is hashed, colons in the result are swapped for a fixed
                    // token, and the MD5 hex of that string is compared; one match is enough.
                    String sss = PackageUtils.signatureHash(s, "SABCHABCAABC1".replaceAll("ABC", ""));
                    String md5 = AppUtils.md5Hex(sss.replaceAll(":", "NGSB250"));
                    if ("4FFADAF352F3B42295FB886147335AD0".equals(md5) ||
                            "49F2F77D338C89A23EF2FBFCACF48B02".equals(md5) ||
                            "106D2B8DA46C8BA57084EB369F7B8C15".equals(md5)) {
                        bool = true;
                        break;
                    }
                }
            } catch (Throwable ignored) {

            }
            // Any exception above leaves bool false and so also lands here.
            if (!bool) {
                Log.d("pdfscanner", "---------4");
                // Evaluating 1 / 0 throws ArithmeticException before the toast method runs, so
                // onCreate ends there and the next log line is not reached.
                ToastUtil.showResToastLong(1 / 0, this);
                Log.d("pdfscanner", "---------5");
            }

        }
    }

    @Override
    public final void prepareLoad() {
        ImageFileUtils.initDirs(this);

    }

    public static boolean hasNavigated = false;

    @Override
    public final void gotoMain() {
        if (hasNavigated || isDestroyed()) {
            return;
        }
        // Both branches do the same thing, so the first-open preference does not change where
        // navigation goes.
        if (PrefsHelper.getInstance(this).getBoolean("_key_first_open", true)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            hasNavigated = true;
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            hasNavigated = true;
        }
    }

}

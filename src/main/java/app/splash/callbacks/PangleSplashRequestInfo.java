/*
 * Mediation request info fixed to the "pangle" network, taking the code id and app id, with an
 * empty fourth argument.
 */
package app.splash.callbacks;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

public final class PangleSplashRequestInfo extends MediationSplashRequestInfo {
    public PangleSplashRequestInfo(String codeId, String appId) {
        super("pangle", codeId, appId, "");
    }
}

/*
 * Supplies the ad SDK with this app's device-data permissions: location, external-storage writes,
 * phone state and the alist flag are refused, audio recording is allowed, and the MAC address is
 * whatever the SDK's own default returns.
 */
package app.splash.callbacks;

import com.bytedance.sdk.openadsdk.TTCustomController;

public final class CustomController extends TTCustomController {
    @Override
    public final String getMacAddress() {
        return super.getMacAddress();
    }

    @Override
    public final boolean isCanUseLocation() {
        return false;
    }

    @Override
    public final boolean isCanUsePermissionRecordAudio() {
        return true;
    }

    @Override
    public final boolean alist() {
        return false;
    }

    @Override
    public final boolean isCanUseWriteExternal() {
        return false;
    }

    @Override
    public final boolean isCanUsePhoneState() {
        return false;
    }
}

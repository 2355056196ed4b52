/*
 * Opens a WeChat mini program through the WeChat Open SDK. It uses the app and mini program ids
 * from VipConfig, plus a transfer page path that carries the given extension as a query value.
 */
package miniprogram;

import app.async.StringUtils;
import app.base2.VipConfig;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class MiniProgramLauncher {

    public static void launch(Context context, String extension) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, VipConfig.wxAppId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = VipConfig.wxAppOid;
        req.path     = StringUtils.concat("pages/transfer/transfer?extension=", extension);
        req.miniprogramType = 0;

        // The boolean returned by sendReq is discarded, so the caller gets no signal if the
        // request was not sent.
        api.sendReq(req);
    }
}

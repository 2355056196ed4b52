/*
 * Listens to a rewarded video ad. When the reward is verified, it grants a bonus selected by the
 * activity's vipType: it raises a static counter in VipConfig and shows a toast. All other
 * callbacks only log or do nothing.
 */
package ads;

import android.os.Bundle;

import app.base2.VipConfig;
import app.log.LogFacade;
import app.util.ToastUtil;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obmeren.channel.activity.LibBaseActivity;

public final class RewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {
    

    public final LibBaseActivity activity;

    public RewardAdListener(LibBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdVideoBarClick() {
        LogFacade.debugObject("onAdVideoBarClick = = ");
    }

    @Override
    public void onAdClose() {
        LogFacade.debugObject("onAdClose = = ");
    }

    @Override
    public void onVideoComplete() {
        LogFacade.debugObject("onVideoComplete = = ");
    }

    @Override
    public void onVideoError() {
        LogFacade.debugObject("onVideoError = = ");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        LogFacade.debugObject("onRewardVerify = " + rewardVerify);
        // An unverified reward grants nothing. The amount, name and error values passed in are
        // never used.
        if (rewardVerify) {
            // vipType must be set on the activity before the ad is shown. Any value other than 1
            // to 4 matches no case and grants nothing.
            switch (activity.vipType) {
                case 1:
                    VipConfig.vipTextCount += 2;
                    ToastUtil.showMessage(activity, "恭喜您！增加了 2 次识别次数");

                    break;
                case 2:
                    VipConfig.vipExcelCount++;
                    ToastUtil.showMessage(activity, "恭喜您！本次识别已解锁");

                    break;
                case 3:
                    VipConfig.vipPdfWordCount++;
                    ToastUtil.showMessage(activity, "恭喜您！本次转换已免费");

                    break;
                case 4:
                    VipConfig.vipBatchCount += 10;
                    // Example: if vipBatchCount is 5 before the reward, it becomes 15 and the
                    // toast reports 15 images.
                    ToastUtil.showMessage(activity, "恭喜您！本次批量识别已升级到 "+VipConfig.vipBatchCount+" 张图片");
                    break;
            }
        }
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
    }

    @Override
    public void onSkippedVideo() {

    }
}

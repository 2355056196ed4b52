/*
 * Handles the server's reply to an order request. It hides the loading view, reads the order
 * string from the JSON "data" field, and passes it to the payment SDK's payV2 on a new thread. The
 * result map comes back to the activity through mHandler as a Message whose what is 1.
 */
package app.vip.ui;

import app.util.FileSizeUtils;

import app.util.HttpUtils.ResponseCallback;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.me.maccount.VipActivity2;

import java.util.Map;

import org.json.JSONObject;

//下单返回结果
public class PayOrderCallback implements ResponseCallback {
	public final VipActivity2 activity;

	public PayOrderCallback(VipActivity2 activity) {
		this.activity = activity;
	}


	@Override
	public void onResponse(String response, Throwable throwable) {
		activity.hiddenLoading();
		try {
			if (!TextUtils.isEmpty(response)) {
				final String orderInfo = new JSONObject(response).optString("data");

				// The payment call runs on its own thread and reaches the activity only through
				// the handler message, not by touching its views.
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {
						PayTask alipay = new PayTask(activity);
						Map<String, String> result = alipay.payV2(orderInfo, true);
						Log.i("msp", result.toString());
						Message msg = new Message();
						msg.what = 1;
						msg.obj = result;
						activity.mHandler.sendMessage(msg);
					}
				};
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			}
		} catch (Throwable t) {
			FileSizeUtils.showToast(activity, "发生异常，请稍后重试");
		}
	}

}

/*
 * Handles the server's reply to pushCloudList: on status 200 the whole response goes to the owning
 * manager's parseCloudData, which replaces the sync list with the returned data, while other
 * statuses are only logged.
 */
package cloud.belvenor;

import app.util.HttpUtils;

import app.utils.AppLog;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步列表上传的回调，成功时用返回的数据更新同步列表。
 */
public final class SyncPostCallback implements HttpUtils.ResponseCallback {
	public final BelveNorManager owner;

	public SyncPostCallback(BelveNorManager _this) {
		this.owner = _this;
	}

	@Override
	public final void onResponse(String jsonString, java.lang.Throwable error) {
		// An empty reply leaves the list unchanged; the error argument is never read.
		if (TextUtils.isEmpty(jsonString)) {
			return;
		}

		try {
			JSONObject jsonData = new JSONObject(jsonString);
			int result = jsonData.optInt("status");
			if (result == 200) {
				AppLog.debugObject("同步post成功:");
				JSONObject data = jsonData.optJSONObject("data");
				// parseCloudData reads "data" itself; if it is missing, the JSONException is
				// caught below and the current list stays.
				this.owner.parseCloudData(jsonData);
			} else {
				int code = jsonData.optInt("code");
				AppLog.debugObject("同步post失败:" + jsonString);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

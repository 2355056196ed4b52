/*
 * Reads zjztypes.json from assets off the main thread. Only when it parses to a non-empty data
 * list does it store that list in the activity and, on the UI thread, build the fragments and hide
 * the loading view; otherwise nothing is posted.
 */
package app.idphoto;

import app.util.FileUtils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.module.zjz.ZjzTypesActivity;
import com.module.zjz.bean.ZjzResultBean;

/**
 * 证件照类目加载线程
 */
public final class ZjzTypesLoadThread extends Thread {
	public final ZjzTypesActivity activity;

	public ZjzTypesLoadThread(ZjzTypesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		final ZjzTypesActivity act = activity;
		String json = FileUtils.readAssetText(act, "zjztypes.json");
		if (!TextUtils.isEmpty(json)) {
			ZjzResultBean result = new Gson().fromJson(json, ZjzResultBean.class);
			if (result != null && result.data != null && result.data.size() > 0) {
				act.typeBeans = result.data;
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ZjzTypesActivity.setupFragments(act);
						act.hiddenLoading();
					}
				});
			}
		}
	}
}

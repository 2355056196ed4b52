/*
 * Repeats the UI step that ZjzTypesLoadThread posts: it sets up the activity's fragments, then
 * hides the loading view.
 */
package app.idphoto;

import com.module.zjz.ZjzTypesActivity;

/**
 * 证件照类目异步加载后刷新Activity任务。
 */
public final class ZjzTypesReloadTask implements Runnable {
	public final ZjzTypesActivity activity;

	public ZjzTypesReloadTask(ZjzTypesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ZjzTypesActivity act = activity;
		ZjzTypesActivity.setupFragments(act);
		//隐藏进度条
		act.hiddenLoading();
	}
}

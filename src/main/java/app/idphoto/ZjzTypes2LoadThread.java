/*
 * Loads the category list from the formatdata_all.json asset off the main thread. On the UI thread
 * it then adds one tab title and one ZjzType2Fragment per category, with the bean passed under
 * "bean", installs the pager adapter, refreshes the tabs and hides the loading view. An empty
 * asset posts nothing, so the loading view stays visible.
 */
package app.idphoto;

import app.util.FileUtils;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.zjz.ZjzType2Fragment;
import com.module.zjz.ZjzTypes2Activity;
import com.module.zjz.bean.ZjzType2Bean;

import java.util.List;

/**
 * 证件照分类数据加载线程
 */
public final class ZjzTypes2LoadThread extends Thread {
	public final ZjzTypes2Activity activity;

	public ZjzTypes2LoadThread(ZjzTypes2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		final ZjzTypes2Activity act = activity;
		String json = FileUtils.readAssetText(act, "formatdata_all.json");
		if (!TextUtils.isEmpty(json)) {
			// typeBeans is assigned before the UI runnable that reads it is posted.
			act.typeBeans = new Gson().fromJson(json, new ZjzType2ListToken().getType());
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (final ZjzType2Bean typeBean : act.typeBeans) {
						act.tabTitles.add(typeBean.type_name);
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", typeBean);
						ZjzType2Fragment fragment = new ZjzType2Fragment();
						fragment.setArguments(bundle);
						act.fragments.add(fragment);
					}
					act.viewPager.setAdapter(act.new ZjzTypes2FragmentAdapter(act.getSupportFragmentManager(), act.fragments));
					act.tabAdapter.notifyDataChanged();
					act.hiddenLoading();
				}
			});
		}
	}

	static class ZjzType2ListToken extends TypeToken<List<ZjzType2Bean>> {
	}
}

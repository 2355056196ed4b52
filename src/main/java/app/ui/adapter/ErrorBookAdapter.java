/*
 * Binds each error-book entry to a list row showing its title, its question count and an image
 * loaded from the entry's resource value.
 */
package app.ui.adapter;

import app.util.ImageUtils;

import android.widget.ImageView;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.ErrorBookBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ErrorBookAdapter extends BaseQuickAdapter<ErrorBookBean, BaseViewHolder> {


	public ErrorBookAdapter(List<ErrorBookBean> items) {
		super(R.layout.dy, items);
	}

	@Override
	public void convert(BaseViewHolder helper, ErrorBookBean bean) {

		helper.setText(cn.smssdk.gui.R.id.tv_title, bean.title);
		// A null question list counts as zero, so the row shows "0题"; a list of 3 questions shows
		// "3题".
		int size = 0;
		if (bean.questions != null) size = bean.questions.size();
		helper.setText(R.id.a8v, size + "题");
		ImageView imageView = helper.getView(R.id.tv);
		ImageUtils.loadResourceImage(bean.res, imageView);
	}
}

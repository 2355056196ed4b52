/*
 * Lists wrong questions with a picture and a day-level date header, and lets the user pick items
 * with a check mark while edit mode is on. The date header is hidden when the item above falls on
 * the same day, so items that sit next to each other are grouped under one header.
 */
package app.ui.adapter;

import app.util.ImageUtils;

import android.view.View;
import android.widget.ImageView;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.WrongQuestionBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WrongQuestionAdapter extends BaseQuickAdapter<WrongQuestionBean, BaseViewHolder> {
	public boolean editMode;

	public WrongQuestionAdapter(List<WrongQuestionBean> items) {
		super(R.layout.dz, items);
	}

	@Override
	public void convert(BaseViewHolder helper, WrongQuestionBean item) {
		long time = item.time;
		// Only the year, month and day are kept, so two times on the same day give equal strings.
		Format format = new SimpleDateFormat("yyyy-MM-dd");
		String id = format.format(time);
		helper.setText(R.id.a8y, id);
		ImageView imageView = helper.getView(R.id.ta);
		ImageView editSelect = helper.getView(R.id.ud);

		ImageUtils.loadImageWithSignature(getContext(), item.picPath, imageView);
		// When the items at positions 4 and 3 format to the same day, the header at 4 is hidden; a
		// different day keeps it visible.
		if (helper.getAdapterPosition() != 0) {
			// hide the date header when the previous item has the same date
			WrongQuestionBean item2 = getItem(helper.getAdapterPosition() - 1);
			long time1 = item2.time;
			Format format1 = new SimpleDateFormat("yyyy-MM-dd");
			String id1 = format1.format(time1);
			boolean id2 =id1.equals(id);
			helper.setGone(R.id.w1, id2);
		} else {
			// The first row always shows its date header because there is no earlier item to
			// compare with.
			helper.setGone(R.id.w1, false);
		}

			// The check mark is shown only in edit mode, and its image shows whether the item is
			// selected.
			editSelect.setVisibility(editMode ? View.VISIBLE : View.GONE);
			editSelect.setImageResource(item.select ? com.yalantis.ucrop.R.drawable.draw_check_radio_func_selected : com.yalantis.ucrop.R.drawable.draw_check_radio_func_unselected);

	}

	/**
	 * Returns a new list built from the adapter's current data, in display order, holding only
	 * items whose select flag is true.
	 */
	public List<WrongQuestionBean> getSelectedItems() {
		List<WrongQuestionBean> items = getData();
		List<WrongQuestionBean> result = new ArrayList<>();
		for (WrongQuestionBean item : items) {
			if (item.select) {
				result.add(item);
			}
		}
		return result;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		// Leaving edit mode clears every selection, so no item stays selected once the check marks
		// are hidden.
		if (!editMode) {
			for (WrongQuestionBean item : getData()) {
				item.select = false;
			}
		}
		notifyDataSetChanged();
	}
}

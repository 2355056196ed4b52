/*
 * Maps the entry chosen in the export list's popup to a format filter and reloads the list, or
 * switches the list into multi-select mode.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ExportListActivity;

import app.dialogs.PopupListDialog;

public final class ExportSelectListener implements PopupListDialog.ItemSelectListener {
	public final ExportListActivity activity;

	public ExportSelectListener(ExportListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int position) {
		ExportListActivity activity = this.activity;
		if (position == 6) { // 多选
			activity.setEditModeUi(true);
			activity.updateSelectionUi();
			return;
		}
		String type;
		// Positions 1 to 5 pick JPEG, PDF, DOC, XLS and PPT, while 0 and any other value, such as
		// 7 or -1, fall to ALL.
		if (position == 5) {
			type = "PPT";
		} else if (position == 4) {
			type = "XLS";
		} else if (position == 3) {
			type = "DOC";
		} else if (position == 2) {
			type = "PDF";
		} else if (position == 1) {
			type = "JPEG";
		} else {
			type = "ALL";
		}
		activity.formatFilter = type;
		activity.reloadData();
	}
}

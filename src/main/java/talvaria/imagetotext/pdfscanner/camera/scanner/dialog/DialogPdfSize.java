/*
 * A full-screen dialog for choosing one of three sizes, shown as check boxes labelled from a list.
 * onCreate fills the three labels, and it wires each box so that checking it unchecks the other
 * two, which makes the boxes act as one choice. OK passes the view id of the checked box to
 * listener and then dismisses; cancel only dismisses. show stretches the window to the device
 * width and height reported by PubDevice.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.dialog;


import app.util.SkinUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;

import com.obmeren.publicklib.model.PubDevice;
import com.yalantis.ucrop.R;

import java.util.List;

public class DialogPdfSize extends AlertDialog implements View.OnClickListener
{

	/**
	 * Adds nothing to OnSizeSelectListener, but the listener field has this type, so callers must
	 * implement this one.
	 */
	public interface SizeListener extends OnSizeSelectListener
	{
	}

	/** Told the view id of the checked size when OK is pressed. */
	public interface OnSizeSelectListener
	{
		void onSizeSelected(int checkedId);
	}

	public final Context context;
	public final List<String> labels;
	public CheckBox checkBox1, checkBox2, checkBox3;

	public SizeListener listener = null;

	/**
	 * labels must hold at least three strings, or onCreate throws IndexOutOfBoundsException; extra
	 * entries are ignored.
	 */
	public DialogPdfSize(PDFPreviewRecycleActivity context, List labels) {
		super(context, R.style.Dialog_Fullscreen);
		this.context = context;
		this.labels = labels;

	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btn_cans)
		{
			dismiss();
		}
		if (v.getId() == R.id.btn_ok)
		{
			if (listener != null)
			{

				// The boxes are tested in order 1, 2, 3 and only the first checked one is
				// reported. If none is checked there is no callback, but the dialog still
				// dismisses.
				if (checkBox1.isChecked())
				{
					((OnSizeSelectListener) listener).onSizeSelected(checkBox1.getId());
				}
				else if (checkBox2.isChecked())
				{
					((OnSizeSelectListener) listener).onSizeSelected(checkBox2.getId());
				}
				else if (checkBox3.isChecked())
				{
					((OnSizeSelectListener) listener).onSizeSelected(checkBox3.getId());
				}
			}
			dismiss();
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(SkinUtils.inflateSkinView(null,
                com.camera.scanner.imagetotext.pdfcreator.R.layout.cv, context));
		// Unlike DialogInputMore, a tap outside closes this dialog without calling the listener.
		setCanceledOnTouchOutside(true);
		findViewById(R.id.btn_cans).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		checkBox1 = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.lv);
		checkBox2 = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.lw);
		checkBox3 = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.lx);
		TextView textView1 = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.acy);
		TextView textView2 = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.acz);
		TextView textView3 = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ad0);
		textView1.setText(labels.get(0));
		textView2.setText(labels.get(1));
		textView3.setText(labels.get(2));
		// The three check boxes behave like a radio group
		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Unchecking the other boxes fires their listeners with isChecked false, which
					// do nothing, so the calls cannot loop.
					checkBox2.setChecked(false);
					checkBox3.setChecked(false);
				}
            }
		});
		checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkBox1.setChecked(false);
					checkBox3.setChecked(false);
				}
            }
		});
		checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkBox2.setChecked(false);
					checkBox1.setChecked(false);
				}
            }
		});
	}

	@Override
	public final void show()
	{
		super.show();
		// Set after super.show, so the window is resized to the full PubDevice width and height.
		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		wlp.width = PubDevice.width(context);
		wlp.height = PubDevice.height(context);
		getWindow().setAttributes(wlp);
	}
}

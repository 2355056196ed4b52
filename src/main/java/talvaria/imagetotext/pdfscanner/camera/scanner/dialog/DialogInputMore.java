/*
 * A dialog with a variable number of text fields, built from InputItem entries that callers add
 * with addItem before showing it. On the first show, onCreate inflates one row per entry into a
 * container, giving each row's field the entry's hint, normalized value, optional input type and a
 * slash filter. The first row can also take focus. OK reads every row's field in row order and
 * passes the strings to listener. Cancel dismisses. titleText and contentText are read only in
 * onCreate, so set them before show.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.dialog;

import app.util.FocusEditRunnable;
import app.util.SkinUtils;
import app.util.ImageFileUtils;

import ui.DialogStyler;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.SlashInputFilter;

import com.yalantis.ucrop.R;

import java.util.ArrayList;

public class DialogInputMore extends AlertDialog implements View.OnClickListener
{

	/**
	 * Receives one string per input row, in the order the rows were added, when OK is pressed.
	 */
	public interface OnConfirmListener
	{
		void onConfirm(ArrayList<String> list);
	}

	/** The same callback under the name the input handlers use. */
	public interface InputCallback extends OnConfirmListener
	{
	}

	/**
	 * One input row; inputType 0 keeps the input type set in the row layout, and autoFocus matters
	 * only for the first item.
	 */
	public final class InputItem
	{
		public final String value;
		public final String hint;
		public final int inputType;
		public boolean autoFocus = true;

		public InputItem(String value, String hint, int inputType)
		{
			this.value = value;
			this.hint = hint;
			this.inputType = inputType;
		}

		/**
		 * Leaves inputType at 0, so the row keeps the layout's own input type.
		 */
		public InputItem(String value, String hint)
		{
			this.value = value;
			this.hint = hint;
			this.inputType = 0;
			this.autoFocus = true;
		}
	}

	/**
	 * Read only in onCreate, so items added after the dialog is first shown get no row.
	 */
	public final ArrayList<InputItem> inputItems;

	public OnConfirmListener listener = null;
	public String titleText = null;
	/**
	 * When null, onCreate hides the content view instead of leaving it empty.
	 */
	public String contentText = null;
	public final Context context;

	public DialogInputMore(Context context) {
		super(context, R.style.Dialog_Fullscreen);
		this.context = context;
		inputItems = new ArrayList<InputItem>();

	}

    public final void addItem(int inputType, String hint, String value) {
        inputItems.add(new InputItem(value, hint, inputType));
    }

	public final void addItem(String hint, String value)
	{
		inputItems.add(new InputItem(value, hint));
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btn_cans)
		{
			dismiss();
		} else if (v.getId() == R.id.btn_ok) {
            // This branch never dismisses; the dialog stays open after onConfirm unless the
            // listener closes it.
            if (listener != null) {
                LinearLayout layout = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.va);
                ArrayList<String> list = new ArrayList<String>();
                // One string per child of the container, so two addItem calls give a two-element
                // list.
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View view = layout.getChildAt(i);
                    EditText editText = view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.uz);
                    String text = editText.getText().toString();
                    list.add(text.replace("/", "/"));
                }
                listener.onConfirm(list);
            }
        }


	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(SkinUtils.inflateSkinView(null,
				com.camera.scanner.imagetotext.pdfcreator.R.layout.cp, context));
		// Taps outside the dialog do not close it; only the cancel button does.
		setCanceledOnTouchOutside(false);
		if (titleText != null)
		{
			TextView textTitle = findViewById(R.id.text_title);
            textTitle.setText(titleText);
		}
		if (contentText != null)
		{
			TextView textContent = findViewById(R.id.text_content);
			textContent.setText(contentText);
		} else {
			findViewById(R.id.text_content).setVisibility(View.GONE);
        }
		LinearLayout layout = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.va);
		for (int i = 0; i < inputItems.size(); i++)
		{
			InputItem inputItem = inputItems.get(i);
			View view = SkinUtils.inflateSkinView(null,
                    com.camera.scanner.imagetotext.pdfcreator.R.layout.h9, getContext());
			EditText editText = view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.uz);
            // setFilters replaces any filters from the row layout, leaving only SlashInputFilter.
            editText.setFilters(new InputFilter[]{new SlashInputFilter()});
			editText.setHint(inputItem.hint);
			// The stored value goes through ImageFileUtils.normalizePath before it is shown, so
			// the field may differ from the raw value.
			editText.setText(ImageFileUtils.normalizePath(inputItem.value));
			if (inputItem.inputType != 0) {
                editText.setInputType(inputItem.inputType);
			}
			layout.addView(view);
			// Only the first field takes focus, after a short delay
			if (inputItem.autoFocus && i == 0) {
                // new Handler() binds to the looper of the thread running onCreate, so
                // FocusEditRunnable runs there 300 ms later.
                new Handler().postDelayed(new FocusEditRunnable(editText), 300);
            }
		}
		findViewById(R.id.btn_cans).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public final void show()
	{
		DialogStyler.applyStyle(this, context);
		setView(new EditText(getContext()));
		super.show();
	}
}

/*
 * A single-field text input dialog. onCreate sets its layout, keeps the field in editText and
 * routes clicks on two views to onClick, which either dismisses the dialog or reads the field's
 * text, and show applies DialogStyler styling first.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.dialog;

import ui.DialogStyler;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.camera.scanner.imagetotext.pdfcreator.R;

public class DialogInput extends AlertDialog implements View.OnClickListener
{
	public EditText editText;

	/**
	 * Protected, so only subclasses or classes in this package can create it.
	 */
	protected DialogInput(Context context)
	{
		super(context);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.fd)
		{
			dismiss();
		}
		else if (v.getId() == R.id.fb)
		{
			String text = editText.getText().toString();
	    }
    }
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.co);
		editText = findViewById(R.id.uz);
		findViewById(R.id.fd).setOnClickListener(this);
		findViewById(R.id.fb).setOnClickListener(this);
	}
	
	@Override
	public final void show()
	{
		// Styling and setView run before super.show, which runs onCreate on the first show.
		DialogStyler.applyStyle(this, null);
		setView(new EditText(getContext()));
		super.show();
	}
	
}

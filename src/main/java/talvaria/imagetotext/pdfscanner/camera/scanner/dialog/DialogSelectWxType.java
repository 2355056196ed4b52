/*
 * A full-width menu dialog with two options that share onClick, which passes the clicked view's id
 * to listener and then dismisses. ll_yaPDF and any touch reaching the root layout close it without
 * a callback. When VipConfig.isPdfScannerApp() is true, both options are hidden, so only the close
 * paths remain.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.dialog;

import app.util.SkinUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base2.VipConfig;

import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.obmeren.publicklib.model.PubDevice;
import com.yalantis.ucrop.R;

public class DialogSelectWxType extends AlertDialog implements View.OnClickListener
{

	public interface WxTypeListener
	{
		void onSelect(int id);
	}

	public final Context context;
	public WxTypeListener listener = null;

	/**
	 * Requires a PubBaseMainActivity, which also serves as the context for inflating and sizing
	 * the dialog.
	 */
	public DialogSelectWxType(PubBaseMainActivity context) {
		super(context, R.style.Dialog_Fullscreen);
		this.context = context;

	}

	@Override
	public void onClick(View v)
	{
		// The raw view id is passed on, so the listener must compare it against the option ids
		// itself.
		if (listener != null)
		{
			listener.onSelect(v.getId());
		}
		dismiss();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(SkinUtils.inflateSkinView(null,
                com.camera.scanner.imagetotext.pdfcreator.R.layout.d1, context));
		setCanceledOnTouchOutside(true);
		RelativeLayout parent = findViewById(R.id.parent);
		// The first touch reaching the root layout dismisses the dialog, and returning true
		// consumes the event.
		parent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View p1, MotionEvent p2) {
				dismiss();
				return true;
			}

		});
        TextView titleTextView = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a81);

		View ll_yaPDF = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.na);
		ll_yaPDF.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p1) {
				dismiss();
			}

		});
		findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.column).setOnClickListener(this);
		findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.id).setOnClickListener(this);
        // Hidden options keep their click wiring from the lines above.
        if (VipConfig.isPdfScannerApp()) {
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.id).setVisibility(View.GONE);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.column).setVisibility(View.GONE);
        } else {
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.id).setVisibility(View.VISIBLE);
            findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.column).setVisibility(View.VISIBLE);
        }
	}

	@Override
	public final void show()
	{
		super.show();
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
		// Only the width is widened to the screen; the height stays as the layout and style give
		// it.
		wlp.width = PubDevice.width(context);
		getWindow().setAttributes(wlp);
	}
}

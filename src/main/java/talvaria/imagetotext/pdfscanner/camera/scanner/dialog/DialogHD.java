/*
 * A full-screen popup that lists string options as radio rows near an anchor point on screen.
 * onCreate builds one row per option and uses the option's index as the row's view id. show
 * stretches the window over the screen, rotates the list and hides it, then places it after
 * layout. It moves the list below and beside the anchor, caps its height and gives each row the
 * list's width. Tapping a row checks that row, reports its index and dismisses. Every dismiss also
 * reports -1, and a touch on the background dismisses too. title, optionIcons and rotation must be
 * set before the dialog is first shown.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmeren.publicklib.model.PubDevice;
import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.Iterator;

public class DialogHD extends AlertDialog implements View.OnClickListener {

	public final Context context;
	public final String[] options;
	public final int anchorX;
	public final int anchorY;
    /**
     * Filled in onCreate in option order; both onClick and the runnable posted by show walk it.
     */
    public ArrayList optionViews = null;
	/**
	 * Index of the checked option; a value outside the options range leaves every radio unchecked.
	 */
	public int selectedId;
	public int[] optionIcons = null;
	/**
	 * Degrees applied to the list in show; any nonzero value also switches the height cap from
	 * screen height to screen width.
	 */
	public int rotation = 0;
	public OnSelectListener listener = null;
	/**
	 * Read only in onCreate, so setting it later leaves the shown title unchanged.
	 */
	public String title = null;
	public TextView titleView = null;
	/** The option list, set once the dialog is created; callers re-show a created dialog to rotate it. */
	public View contentView = null;

    public DialogHD(Context context, String[] options, int selectId, int anchorX, int anchorY) {
		super(context, R.style.Dialog_Fullscreen);
		this.context = context;
		this.options = options;
		this.selectedId = selectId;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	@Override
	public final void dismiss() {
		// Runs on every dismiss, including the one after a row tap, so the listener gets the
		// chosen index first and then -1.
		if (this.listener != null) {
			this.listener.onSelect(-1);
		}

		super.dismiss();
	}

	@Override
    public void onClick(View v) {
		// Row ids are option indices, set in onCreate.
		this.selectedId = v.getId();

		for (Object item : this.optionViews) {
			View optionView = (View) item;
			((ImageView) optionView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.v9)).
					setImageResource(optionView.getId() == this.selectedId ? com.me.maccount.R.drawable.ic_camera_radio_on
							: com.me.maccount.R.drawable.ic_camera_radio);
		}

		if (this.listener != null) {
			this.listener.onSelect(this.selectedId);
		}

		this.dismiss();
	}

	@Override
    public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.cm);
		this.setCanceledOnTouchOutside(true);
		this.titleView = (TextView) this.findViewById(cn.smssdk.gui.R.id.tv_title);
		if (this.title != null) {
			this.titleView.setText(this.title);
		}

		this.optionViews = new ArrayList();
		this.contentView = this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.vg);
        ViewGroup container = (LinearLayout) this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.va);

		// show later replaces it with the list's measured width.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int index = 0;

		// One row per option; the row's id is its index in the options array.
		for (int count = this.options.length; index < count; ++index) {
			// Rows are inflated without a parent and get the shared wrap-content params on the
			// next line.
			View item = View.inflate(this.context, com.camera.scanner.imagetotext.pdfcreator.R.layout.h2, (ViewGroup) null);
			item.setLayoutParams(itemParams);
			item.setId(index);
			item.setOnClickListener(this);
			((TextView) item.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.vj)).setText(this.options[index]);
			((ImageView) item.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.v9))
					.setImageResource(index == this.selectedId ? com.me.maccount.R.drawable.ic_camera_radio_on
							: com.me.maccount.R.drawable.ic_camera_radio);
			// When optionIcons is set, it needs at least as many entries as options.
			item.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.v_).setVisibility(this.optionIcons == null ? View.GONE : View.VISIBLE);
			if (this.optionIcons != null) {
				((ImageView) item.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.v_)).setImageResource(this.optionIcons[index]);
			}

			this.optionViews.add(item);
			container.addView(item);
		}

		((FrameLayout) this.findViewById(R.id.parent)).setOnTouchListener (new View.OnTouchListener() {
			@Override
			public final boolean onTouch(View view, MotionEvent event) {
				// Returning true consumes the touch after the dialog is dismissed.
				DialogHD.this.dismiss();
				return true;
			}
		});
	}

	@Override
	public final void show() {
		// super.show runs onCreate on the first show, so the views used below exist by now.
		super.show();
		Context context = this.context;
		PubDevice.width(context);
		PubDevice.height(context);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
		// The window spans the whole screen, so the anchor coordinates can be used directly as
		// margins inside the root frame.
		attributes.width = PubDevice.width(context);
		attributes.height = PubDevice.height(context);
		this.getWindow().setAttributes(attributes);
        // Same view as contentView; the rotation is applied to it again on every show.
        final ScrollView scrollView = (ScrollView) this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.vg);
		scrollView.setRotation(this.rotation);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;

		scrollView.setLayoutParams(layoutParams);
		// INVISIBLE still lays the list out, so it has a measured size in the posted runnable
		// without a flash at the wrong place.
		scrollView.setVisibility(View.INVISIBLE);
		// Position the list next to the anchor once it has been measured.
		scrollView.post(new Runnable() {
			@Override
			public final void run() {
				int anchorX = DialogHD.this.anchorX;
				int anchorY = DialogHD.this.anchorY;
				Context dialogContext = DialogHD.this.context;
				int margin = PubDevice.dip2px(dialogContext, 20.0F);
				int screenWidth = PubDevice.width(dialogContext);
				// Height cap of 70% of screen height, or 80% of screen width when rotated; for
				// example, a 1080 px wide screen gives 864 px.
				int maxHeight = (int) (0.7F * PubDevice.height(dialogContext));
				if (0 != DialogHD.this.rotation) {
					maxHeight = (int) (0.8F * screenWidth);
				}

				// The list's top sits 20dp below the anchor.
				int topMargin = anchorY + margin;
				int offset = PubDevice.dip2px(dialogContext, 20.0F);
				int leftMargin = anchorX - offset;
				View view = scrollView;
				// If the list would run off the right edge, its right side is put 20dp past the
				// anchor. At density 3 (60 px), with anchorX 900, width 400 and screen 1080, 840 +
				// 400 exceeds 1080, so leftMargin becomes 560.
				if (view.getWidth() + leftMargin > screenWidth) {
					leftMargin = anchorX - view.getWidth();
					leftMargin = PubDevice.dip2px(dialogContext, 20.0F) + leftMargin;
				}

				view.getWidth();
				int height = view.getHeight();
				FrameLayout.LayoutParams params =
						(FrameLayout.LayoutParams) view.getLayoutParams();
				params.leftMargin = leftMargin;
				params.topMargin = topMargin;
				// The cap only shrinks the list; a shorter list keeps wrap-content height.
				if (height > maxHeight) {
					params.height = maxHeight;
				}

				view.setVisibility(View.VISIBLE);
				view.setLayoutParams(params);
				Iterator iterator = DialogHD.this.optionViews.iterator();

				// Every row gets the list's measured width, so each row spans the full list width.
				ViewGroup.LayoutParams rowParams = new LinearLayout.
						LayoutParams(view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
				while (iterator.hasNext()) {
					((View) iterator.next()).setLayoutParams(rowParams);
				}

			}
		});
	}

	public interface OnSelectListener {
        /**
         * which is an option index, or -1 when the dialog is dismissed.
         */
        void onSelect(int which);
	}
}

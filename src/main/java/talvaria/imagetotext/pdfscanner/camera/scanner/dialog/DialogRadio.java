/*
 * A full-screen single-choice list dialog. selectedIndex starts from the constructor, and each row
 * tap changes it and redraws RadioAdapter, whose rows show a selected or unselected radio icon. OK
 * passes selectedIndex to listener and dismisses. Cancel, or any touch reaching the root layout,
 * only dismisses. show keeps the list invisible until it is laid out, then caps its height to fit
 * the screen and reveals it.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.dialog;

import app.util.SkinUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmeren.publicklib.model.PubDevice;
import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.List;

public class DialogRadio extends AlertDialog implements View.OnClickListener
{

	public interface OnSelectListener
	{
		void onSelect(int selectIndex);
	}

	public final Context context;
	public final List<String> items;
	/**
	 * An index with no matching row, such as -1, highlights nothing, and OK still reports it as
	 * is.
	 */
	public int selectedIndex;

	public RadioAdapter adapter;
	public ListView listView;
	public OnSelectListener listener = null;
	public String titleText;

	/**
	 * items is a raw list, but getView sets each element as a TextView's text, so every element
	 * must be a String.
	 */
	public DialogRadio(Activity context, ArrayList items, int selectedIndex) {
		super(context, R.style.Dialog_Fullscreen);
		this.context = context;
		this.items = items;
		this.selectedIndex = selectedIndex;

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
				// Reported even when the user tapped nothing, in which case it is the
				// constructor's value.
				listener.onSelect(selectedIndex);
			}
			dismiss();
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(SkinUtils.inflateSkinView(null,
                com.camera.scanner.imagetotext.pdfcreator.R.layout.cx, context));
		setCanceledOnTouchOutside(true);
        listView = (ListView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.yo);
        adapter = new RadioAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> p1, View p2, int p3, long p4) {
				// p4 is the row id, which getItemId makes equal to the position, so this stores
				// the tapped row's index.
				selectedIndex = (int)p4;

				// Re-runs getView for the visible rows, moving the selected icon to the new row.
				adapter.notifyDataSetChanged();
			}
		});
        if (titleText != null) {
            TextView titleTextView = findViewById(R.id.text_title);
            titleTextView.setText(titleText);
        }
		// The first touch event reaching the root layout dismisses the dialog, and returning true
		// consumes it.
		RelativeLayout parent = findViewById(R.id.parent);
		parent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View p1, MotionEvent p2) {
				dismiss();
				return true;
            }

		});
        findViewById(R.id.btn_cans).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public final void show()
	{
		super.show();
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
		wlp.width = PubDevice.width(context);
		wlp.height = PubDevice.height(context);
		getWindow().setAttributes(wlp);
		// INVISIBLE rather than GONE keeps the list in the layout pass, so the posted runnable can
		// read a measured height.
		listView.setVisibility(View.INVISIBLE);
		// Limit the list height once it has been laid out
		listView.post(new Runnable() {

                @Override
                public void run() {
                    // Both branches set maxHeight to screen height minus 20 dp. For example, at a
                    // density of 3 that is 1920 − 60 = 1860, so a 2400 px list is cut to 1860 and
                    // an 800 px list keeps 800.
                    int height = listView.getHeight();
                    int width = listView.getWidth();
                    int screenWidth=PubDevice.width(getContext());
                    int screenHeight=PubDevice.height(getContext());
                    int maxHeight;
                    if (0 + height > screenHeight) {
                        maxHeight = screenHeight - PubDevice.dip2px(context, 20F);
                        Math.min(maxHeight, height);
                        PubDevice.dip2px(context, 20F);
					} else {
						maxHeight = screenHeight - 0 - PubDevice.dip2px(context, 20F);
						PubDevice.dip2px(context, 20F);
					}
                    // This cast requires the list's parent to be a LinearLayout, or it throws
                    // ClassCastException.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
                    params.height = Math.min(maxHeight, height);
                    listView.setLayoutParams(params);
                    listView.setVisibility(View.VISIBLE);
                }
            });
	}

    /**
     * Reads the outer items and selectedIndex directly, so any change to them shows after
     * notifyDataSetChanged.
     */
    public final class RadioAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int p1) {
            return p1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. Text and icon are reset on every call, so a reused row
            // never keeps another row's check.
            if (convertView == null) {
                convertView = SkinUtils.inflateSkinView(null,
                        com.camera.scanner.imagetotext.pdfcreator.R.layout.de, context);
            }
            TextView titleTextView = convertView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ma);
            titleTextView.setText(items.get(position));
            ImageView imageView = convertView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.sg);
            imageView.setImageResource(position == selectedIndex ? com.me.maccount.R.drawable.draw_check_radio_func_selected
                    : com.me.maccount.R.drawable.draw_check_radio_func_unselected);
            return convertView;
        }

    }
}

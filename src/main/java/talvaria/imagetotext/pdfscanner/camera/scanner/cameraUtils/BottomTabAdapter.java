/*
 * A RecyclerView adapter that shows one row per tab title, each row with a title text and an
 * indicator view. Only the row whose position equals selectedPosition is drawn in selectedColor
 * with its indicator visible. Clicks on a row go to a TabClickListener built from this adapter and
 * the row's position. selectedPosition starts at -1, so no tab is marked until a caller sets it
 * and the rows are bound again.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.cameraUtils;

import app.tabs.TabClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.util.ArrayList;
import java.util.List;

public class BottomTabAdapter extends RecyclerView.Adapter {


	public interface OnTabSelectListener {
		void onTabSelect(int position);
    }

	public final int selectedColor;
    public final List<String> items;
	/**
	 * -1 matches no row, so every tab is drawn white with its indicator hidden until a real
	 * position is set.
	 */
	public int selectedPosition = -1;
	public OnTabSelectListener listener = null;

	public BottomTabAdapter(int selectedColor,
                            ArrayList tabList) {
        this.selectedColor = selectedColor;
		// The list passed in is stored as is, not copied, so later changes to it show after the
		// adapter is notified.
		this.items = tabList;
	}

	@Override
	public final int getItemCount() {
		return this.items.size();
	}

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TabViewHolder tabHolder = (TabViewHolder) holder;
        tabHolder.title.setText(items.get(position));

        final TextView titleView = tabHolder.title;
        final View indicator = tabHolder.indicator;
		
		// The selected tab is tinted and shows its indicator; the others are white.
		if (selectedPosition == position) {
			titleView.setTextColor(selectedColor);
			indicator.setVisibility(View.VISIBLE);
		} else {
			// ARGB for opaque white; unselected titles always use it whatever selectedColor is.
			titleView.setTextColor(0xFFFFFFFF);
			indicator.setVisibility(View.GONE);
		}

        // A new listener is attached on each bind, so it always holds the position this row was
        // last bound to.
        tabHolder.itemView.setOnClickListener(new TabClickListener(this, position));
    }

	@Override
	@NonNull
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
        // No parent is passed, so layout parameters on the row's root element are not resolved
        // against the RecyclerView.
        View itemView = inflater.inflate(R.layout.dd, (ViewGroup) null, false);
		return new TabViewHolder(itemView);
	}

	public static final class TabViewHolder extends RecyclerView.ViewHolder {
		public final TextView title;
		public final View indicator;

        public TabViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.adx);
            indicator = view.findViewById(R.id.ah7);
        }
    }

}

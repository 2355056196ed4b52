/*
 * Single-choice popup listing strings through StringAdapter, positioned next to anchorX/anchorY.
 * onCreate builds the list and wires the taps: a row tap reports its index to OnSelectListener and
 * dismisses, while a touch on the surrounding parent only dismisses. show() sizes the window to
 * the device and, once the panel is laid out, places it above or below the anchor depending on
 * which half of the screen the anchor is in, centred horizontally and kept on screen.
 */
package app.dialogs;

import app.util.SkinUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmeren.publicklib.model.PubDevice;
import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表 dialog
 *
 */
public final class StringPickerDialog extends AlertDialog {

    public final Context context;
    public ListView listView;
    /**
     * Optional; while it is null, a tap closes the dialog without reporting a choice.
     */
    public OnSelectListener listener = null;

    public final List<String> items;
    /**
     * Screen point the popup is placed around; read only by show().
     */
    public final int anchorX;
    public final int anchorY;

    public StringPickerDialog(Context context, ArrayList<String> items, int anchorX, int anchorY) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.items = items;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.ct, getContext()));
        setCanceledOnTouchOutside(true);
        listView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.yo);
        StringAdapter adapter = new StringAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // getItemId returns the position, so the listener receives the row's index
                    // into items.
                    listener.onSelect((int) id);
                }
                dismiss();
            }
        });

        LinearLayout root = (LinearLayout) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.va);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // 点击外部区域关闭
        RelativeLayout parent = findViewById(R.id.parent);
        // Any touch event delivered to the full-screen parent dismisses the dialog and is
        // consumed.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    public final void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PubDevice.width(context);
        params.height = PubDevice.height(context);
        getWindow().setAttributes(params);
        final LinearLayout layout = (LinearLayout) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.va);
        layout.setVisibility(View.INVISIBLE);
        // The panel stays invisible until this runnable runs after layout, when its measured width
        // and height are available for placement.
        layout.post(new Runnable() {
            @Override
            public final void run() {
                final View view = layout;
                int height = view.getHeight();
                int width = view.getWidth();
                int maxHeight;
                int midX;
                int midY;
                // Anchor in the lower half: the panel ends 20dp above the anchor, with up to
                // anchorY minus 40dp of height. Example with 20dp = 60px, a 2000px screen and a
                // 600px panel: anchorY 1200 gives maxHeight 1080 and top 540, while anchorY 400
                // gives maxHeight 1480 and top 460.
                if (anchorY > PubDevice.height(context) / 2) {
                    // 在底部
                    maxHeight = anchorY - PubDevice.dip2px(context, 40);
                    midY =
                            anchorY
                                    - Math.min(maxHeight, height)
                                    - PubDevice.dip2px(context, 20);
                } else {
                    // 在顶部
                    maxHeight = PubDevice.height(context) - anchorY - PubDevice.dip2px(context, 40);
                    midY = anchorY + PubDevice.dip2px(context, 20);
                }
                // Centres the panel on anchorX, then clamps it to the screen: width 400 on a
                // 1080px screen with anchorX 1000 gives 800, pulled back to 680; anchorX 100 gives
                // -100, raised to 0.
                midX = anchorX - (width / 2);
                if (midX < 0) {
                    midX = 0;
                }
                if (midX > PubDevice.width(context) - width) {
                    midX = PubDevice.width(context) - width;
                }
                if (midX + view.getWidth() > PubDevice.width(context)) {
                    // 需要向左走
                    midX = anchorX - view.getWidth() + PubDevice.dip2px(context, 20);
                }
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Height is capped by the room on the chosen side; in the lower-half case the top
                // margin was already computed with the capped height, so the panel's bottom stays
                // 20dp above the anchor.
                layoutParams.height = Math.min(maxHeight, height);
                layoutParams.leftMargin = midX;
                layoutParams.topMargin = midY;
                view.setLayoutParams(layoutParams);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    public final class StringAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Inflates the row layout only when the ListView has no recycled view to pass in.
            if (convertView == null) {
                convertView = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.gi, context);
            }
            TextView textView = convertView.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aa4);
            textView.setText(items.get(position));
            return convertView;
        }
    }

    public interface OnSelectListener {
        /**
         * Receives the index of the tapped row in items.
         */
        void onSelect(int position);
    }
}

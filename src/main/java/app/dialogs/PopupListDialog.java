/*
 * Shows a transparent full-screen dialog holding a list of strings as a popup placed at an anchor
 * point, with the row at selectedIndex marked. onCreate wires the adapter, the tap-to-select
 * listener and a parent that dismisses on any touch. show sizes the window to the screen. Once the
 * popup has been laid out, show computes its height and margins so it fits above or below anchorY
 * and left or right of anchorX. A tap reports the row position and dismisses.
 */
package app.dialogs;

import app.base2.VipConfig;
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

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubDevice;

import java.util.ArrayList;
import java.util.List;

public final class PopupListDialog extends AlertDialog {

    public final Context hostContext;
    /**
     * Row texts in display order; a row's position in this list is what the listener receives.
     */
    public final List<String> items;
    /**
     * Index of the row that shows the v9 marker; a value outside the list marks no row.
     */
    public final int selectedIndex;
    /**
     * Anchor point in the same units as the screen size, used directly as the popup's margins in
     * show.
     */
    public final int anchorX, anchorY;
    public ListView listView;

    public interface ItemSelectListener {
        void onSelect(int position);
    }

    public ItemSelectListener listener = null;

    public PopupListDialog(Context context, ArrayList titles, int i, int x, int y) {
        super(context, R.style.Dialog_Fullscreen_Transparent);
        this.hostContext = context;
        this.items = titles;
        this.selectedIndex = i;
        this.anchorX = x;
        this.anchorY = y;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.cq, hostContext);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        listView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.yo);
        ItemAdapter adapter = new ItemAdapter();
        listView.setAdapter(adapter);

        AdapterView.OnItemClickListener iClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    // getItemId returns the position, so l is the tapped row index.
                    listener.onSelect((int) l);
                }
                dismiss();
            }
        };
        listView.setOnItemClickListener(iClick);

        LinearLayout popup = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.va);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Any touch that reaches the outer parent closes the dialog and is consumed.
        RelativeLayout popupParent = (RelativeLayout) findViewById(com.yalantis.ucrop.R.id.parent);
        popupParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window fills the screen, so the popup's margins are measured from the screen's
        // top-left corner.
        layoutParams.width = PubDevice.width(hostContext);
        layoutParams.height = PubDevice.height(hostContext);
        getWindow().setAttributes(layoutParams);

        final LinearLayout popup = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.va);
        // INVISIBLE keeps the popup in layout, so it gets a real size, while it is not seen at its
        // default spot before being moved.
        popup.setVisibility(View.INVISIBLE);
        // The posted runnable runs after the view has been laid out, so getHeight and getWidth
        // return the measured size instead of 0.
        popup.post(new Runnable() {
            @Override
            public void run() {
                int h = popup.getHeight();        //计算弹出菜单的宽高
                int w = popup.getWidth();
                int sw = PubDevice.width(getContext());      //获取手机屏幕的宽高
                int sh = PubDevice.height(getContext());
                int lvParentY, hActual;
                // If the list would run past the bottom, it opens upward. The room is anchorY less
                // 20 dp, and the top sits that height plus 20 dp above the anchor. With sh 2000,
                // anchorY 1800, h 600 and 20 dp as 60, hActual is 1740 and the top is 1800-600-60
                // = 1140.
                if(anchorY + h > sh) {
                    hActual = anchorY - PubDevice.dip2px(hostContext, 20);
                    lvParentY = anchorY - Math.min(hActual, h) -
                            PubDevice.dip2px(hostContext, 20);
                } else {
                    // Otherwise it opens downward, with room from the anchor to the screen bottom
                    // less 20 dp, and its top starts 20 dp above the anchor. With sh 2000, anchorY
                    // 500 and h 600, hActual is 1440 and the top is 440.
                    hActual = sh - anchorY - PubDevice.dip2px(hostContext, 20);
                    lvParentY = anchorY - PubDevice.dip2px(hostContext, 20);
                }

                int lvParentX = anchorX;
                // The popup flips to the left of the anchor when it would pass the right edge; sw
                // 1080, w 400 and anchorX 900 give a left margin of 500.
                if(anchorX + w > sw) {
                    lvParentX = anchorX - w;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)popup.getLayoutParams();
                // Height is capped at the room computed above, so a long list is held to that
                // space and scrolls inside the ListView.
                params.height = Math.min(hActual, h);
                params.leftMargin = lvParentX;
                params.topMargin = lvParentY;
                popup.setLayoutParams(params);
                // Shown only after the new margins have been applied.
                popup.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Adapter over items; the position serves as the item id.
     */
    public final class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.gj, hostContext);
            }

            ((TextView) view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aa4)).setText(items.get(i));
            // The sq badge appears only on the row whose text matches the save-photo string, and
            // only while VipConfig.vipEnabled is set.
            view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.sq).setVisibility((items.get(i).equals(hostContext.getString(R.string.text_save_photo)) &&
                    VipConfig.vipEnabled) ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps each row's layout the same whether or not it is the
            // selected one.
            view.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.v9).setVisibility(i == selectedIndex ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
    }
}

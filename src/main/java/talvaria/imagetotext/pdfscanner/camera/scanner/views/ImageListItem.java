/*
 * A list item view with a thumbnail, a title and an overlay whose look follows one of seven
 * states. The states are normal, moving, scanning, scan done, scan failed and two selection looks.
 * setItemState sets the visibility, text and background of the children for each state. It also
 * records the last state outside the selection looks in lastState, which a caller can read to go
 * back to it. ImageListScrollView sets NORMAL and MOVING on these items while one is dragged.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.SkinUtils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.scanner.imagetotext.pdfcreator.R;

/**
 * The constructor inflates the skinned layout into this view and starts it in NORMAL. The child
 * views are found there by id and are never reassigned.
 */
public class ImageListItem extends RelativeLayout {

    public final ImageView thumbnail;
    public final ImageView checkRadio;
    public final ImageView failedIcon;
    public final TextView titleText;

    public final TextView statusText;
    /**
     * This layer's visibility and background mark the state, and it is hidden only in NORMAL.
     */
    public final View overlay;
    public final ProgressBar progressBar;
    public  String label;

    /**
     * Writing this field directly, rather than through setItemState, leaves the child views
     * showing the previous state.
     */
    public ImageListItemState itemState;

    /**
     * CHECK shows the unselected radio drawable and CHECK_SE the selected one. ImageListScrollView
     * starts a drag only on an item in NORMAL.
     */
    public enum ImageListItemState {
        NORMAL, MOVING, SCANING, SCAN_COMPLITE, SCAN_FAILED, CHECK, CHECK_SE
    }

    public ImageListItemState getItemState() {
        return itemState;
    }

    /**
     * The state checks are separate ifs, but at most one matches because the value is a single
     * constant. A null state changes no views but is still stored in lastState.
     */
    public void setItemState(ImageListItemState itemState) {
        this.itemState = itemState;
        // The selection states are left out, so lastState keeps the scan or drag state that was
        // shown before selection mode began.
        if(itemState != ImageListItemState.CHECK && itemState != ImageListItemState.CHECK_SE){
            lastState = itemState;
        }
        // NORMAL only hides the overlay and the radio. The progress bar, status text and failed
        // icon keep whatever visibility the previous state gave them.
        if (itemState == ImageListItemState.NORMAL) {
            overlay.setVisibility(View.GONE);
            checkRadio.setVisibility(View.INVISIBLE);
        }
        // MOVING, SCANING and SCAN_COMPLITE share the same skin color for the overlay. They differ
        // only in the status text and whether the progress bar shows.
        if (this.itemState == ImageListItemState.MOVING) {
            overlay.setVisibility(View.VISIBLE);
            overlay.setBackgroundColor(SkinUtils.resolveSkinValue(getContext(), "color_main_function_trans_50"));
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(com.me.maccount.R.string.image_item_moving);
            failedIcon.setVisibility(View.GONE);
            checkRadio.setVisibility(View.INVISIBLE);
        }
        if (this.itemState == ImageListItemState.SCANING) {
            overlay.setVisibility(View.VISIBLE);
            overlay.setBackgroundColor(SkinUtils.resolveSkinValue(getContext(), "color_main_function_trans_50"));
            progressBar.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(com.me.maccount.R.string.image_item_scanning);
            failedIcon.setVisibility(View.GONE);
            checkRadio.setVisibility(View.INVISIBLE);
        }
        if (this.itemState == ImageListItemState.SCAN_COMPLITE) {
            overlay.setVisibility(View.VISIBLE);
            overlay.setBackgroundColor(SkinUtils.resolveSkinValue(getContext(), "color_main_function_trans_50"));
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(com.me.maccount.R.string.image_item_success);
            failedIcon.setVisibility(View.GONE);
            checkRadio.setVisibility(View.INVISIBLE);
        }
        // Failure uses a fixed ARGB color instead of the skin color, and it is the only state that
        // shows the failed icon.
        if (this.itemState == ImageListItemState.SCAN_FAILED) {
            overlay.setVisibility(View.VISIBLE);
            overlay.setBackgroundColor(0x7FFF4681);
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(com.me.maccount.R.string.image_item_failed);
            failedIcon.setVisibility(View.VISIBLE);
            checkRadio.setVisibility(View.INVISIBLE);
        }
        // Both selection states hide the status text and the progress bar and show the radio.
        // CHECK clears the overlay background to transparent (color 0), while CHECK_SE sets a
        // drawable as the background.
        if (this.itemState == ImageListItemState.CHECK) {
            overlay.setVisibility(View.VISIBLE);
            overlay.setBackgroundColor(0);
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            failedIcon.setVisibility(View.GONE);
            checkRadio.setVisibility(View.VISIBLE);
            checkRadio.setImageResource(com.me.maccount.R.drawable.draw_check_radio_func_unselected);
        }
        if (this.itemState == ImageListItemState.CHECK_SE) {
            overlay.setVisibility(View.VISIBLE);
            overlay.setBackgroundResource(com.me.maccount.R.drawable.shap_rect_func_line);
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            failedIcon.setVisibility(View.GONE);
            checkRadio.setVisibility(View.VISIBLE);
            checkRadio.setImageResource(com.me.maccount.R.drawable.draw_check_radio_func_selected);
        }
    }

    // Last state set outside of the check modes
    public ImageListItemState lastState;

    /**
     * Inflates the layout through SkinUtils with this view as the parent, then looks up the
     * children. Both state fields start at NORMAL, so lastState is set before any setItemState
     * call.
     */
    public ImageListItem(Context context) {
        super(context);
        SkinUtils.inflateSkinView( this, R.layout.h8, context);
        thumbnail = (ImageView) findViewById(R.id.a3t);
        failedIcon = (ImageView) findViewById(R.id.a3s);
        checkRadio = (ImageView) findViewById(R.id.a3w);
        titleText = (TextView) findViewById(R.id.a3x);
        statusText = (TextView) findViewById(R.id.a3r);
        overlay = findViewById(R.id.a3u);
        progressBar = (ProgressBar) findViewById(R.id.a3v);
        itemState = ImageListItemState.NORMAL;
        lastState = ImageListItemState.NORMAL;
    }
}

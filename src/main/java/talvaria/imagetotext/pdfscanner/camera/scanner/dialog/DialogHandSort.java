/*
 * A full-width dialog of buttons that reorder images in an ImageListOne activity. The listener
 * must be a DialogSortListener, because onClick takes the activity from it. Six buttons each call
 * one static ImageListOne helper: move to edge, move by one, or open a move-to dialog, each with a
 * flag. The fn button instead sorts the whole image list with ImageBeanComparator, refreshes the
 * adapter and saves the new order. Each click dismisses the dialog, and so does a touch on the
 * background.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.dialog;

import app.async.DialogSortListener;

import app.util.ImageBeanComparator;
import app.util.SkinUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageListOne;

import com.obmeren.publicklib.model.PubDevice;
import com.yalantis.ucrop.R;

import java.util.Collections;

public class DialogHandSort extends AlertDialog implements View.OnClickListener {
    /**
     * Has no methods; onClick casts the listener to DialogSortListener, so any other
     * implementation throws ClassCastException.
     */
    public interface SortCallback {}

    public final Context context;

    public SortCallback listener = null;


    public DialogHandSort(Activity context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // With no listener, a click does nothing but dismiss.
        if (this.listener != null) {
            int id = v.getId();
            ImageListOne activity = ((DialogSortListener) this.listener).activity;
            // fn is handled apart from the switch because it reorders the whole list rather than
            // the selection.
            if (id != com.camera.scanner.imagetotext.pdfcreator.R.id.fn) {
                switch(id) {
                    case com.camera.scanner.imagetotext.pdfcreator.R.id.hr:
                        ImageListOne.moveSelectedToEdge(activity, false);
                        break;
                    case com.camera.scanner.imagetotext.pdfcreator.R.id.ht:
                        ImageListOne.moveSelectedToEdge(activity, true);
                        break;
                    case com.camera.scanner.imagetotext.pdfcreator.R.id.hu:
                        ImageListOne.moveSelectedByOne(activity, true);
                        break;
                    case com.camera.scanner.imagetotext.pdfcreator.R.id.hv:
                        ImageListOne.moveSelectedByOne(activity, false);
                        break;
                    case com.camera.scanner.imagetotext.pdfcreator.R.id.hw:
                        ImageListOne.showMoveToDialog(activity, true);
                        break;
                    case com.camera.scanner.imagetotext.pdfcreator.R.id.hx:
                        ImageListOne.showMoveToDialog(activity, false);
                        break;
                    // Only the seven ids bound in onCreate reach this method, so other ids are
                    // ignored.
                    default:
                        break;
                }
            } else {
                ImageBeanComparator comparator = new ImageBeanComparator();
                // Collections.sort is stable and sorts in place, so images that compare equal keep
                // their order.
                Collections.sort(activity.dragAdapter.images, comparator);
                // A full refresh is needed because any position may have moved.
                activity.dragAdapter.notifyDataSetChanged();
                // The order is saved only after the adapter's list has been re-sorted.
                activity.saveImageOrder();
            }
        }

        // Runs after every click, whether or not a listener is set.
        this.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(SkinUtils.inflateSkinView(null, com.camera.scanner.imagetotext.pdfcreator.R.layout.cl, this.context));
        this.setCanceledOnTouchOutside(true);
        ((RelativeLayout) this.findViewById(R.id.parent)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // Returning true consumes the touch after dismissing.
                DialogHandSort.this.dismiss();
                return true;
            }
        });
        // Each of these ids must exist in the layout, or findViewById returns null and the call
        // throws.
        this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ht).setOnClickListener(this);
        this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hw).setOnClickListener(this);
        this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hr).setOnClickListener(this);
        this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hx).setOnClickListener(this);
        this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hu).setOnClickListener(this);
        this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.hv).setOnClickListener(this);
        this.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fn).setOnClickListener(this);
    }

    @Override
    public final void show() {
        super.show();
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // Only the width is changed, to the full screen width; the height keeps its current value.
        attributes.width = PubDevice.width(this.context);
        this.getWindow().setAttributes(attributes);
    }
}

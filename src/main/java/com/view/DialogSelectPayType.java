/*
 * A full-screen dialog for picking one of two pay options. Tapping either option reports that
 * button's view id to the listener and closes the dialog. Tapping the background, the close button
 * or outside the dialog closes it with no callback. After showing, the window is widened to the
 * device width.
 */
package com.view;

import app.util.SkinUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.me.maccount.R;
import com.obmeren.publicklib.model.PubDevice;

public class DialogSelectPayType extends AlertDialog implements View.OnClickListener {

    /**
     * Optional; receives the id of the tapped button, R.id.btn_wx or R.id.btn_ali.
     */
    public PayTypeSelectListener listener = null;
    public final Context context;

    public DialogSelectPayType(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Only btn_wx and btn_ali use this handler, so the id is one of those two.
        if (listener != null) {
            listener.onSelect(v.getId());
        }
        dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SkinUtils.inflateSkinView(null, R.layout.alert_pay_type, this.context));

        setCanceledOnTouchOutside(true);

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        // Returning true consumes the touch on the root layout, which closes the dialog without
        // calling the listener.
        parent.setOnTouchListener(new android.view.View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });


        TextView selected_tv = (TextView) this.findViewById(R.id.selected_tv);
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
            }
        });
        this.findViewById(R.id.btn_wx).setOnClickListener(this);
        this.findViewById(R.id.btn_ali).setOnClickListener(this);

    }

    @Override
    public final void show() {
        super.show();

        // Applied after super.show(), so the value from PubDevice.width(context) replaces the
        // width the dialog's window had before.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = PubDevice.width(context);
        getWindow().setAttributes(layoutParams);

    }


    /**
     * Receives the view id of the chosen pay button.
     */
    public interface PayTypeSelectListener {
        public void onSelect(int id);
    }
}

package com.hitomi.tilibrary.transfer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for transferee's TransferLayout (not served by the registry): the viewer's root view.
 * Its page listener is told the shown page.
 */
public class TransferLayout extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageChanged(int position);
    }

    public TransferLayout(Context context) {
        super(context);
    }
}

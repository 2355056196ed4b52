package com.hitomi.tilibrary.transfer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for transferee's TransferLayout (not served by the registry): the viewer's root view.
 * The page listener has no public name in the library, so it keeps the name its caller uses
 * (OooOO0, told the shown page through OooO00o(int)).
 */
public class TransferLayout extends FrameLayout {
    public interface OooOO0 {
        void OooO00o(int position);
    }

    public TransferLayout(Context context) {
        super(context);
    }
}

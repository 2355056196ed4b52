/*
 * Global-layout listener that calls checkKeyboardLayout each time the observed view tree reports a
 * layout pass, with keyboardShown as its state.
 */
package com.gyf.immersionbar;

import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public boolean keyboardShown;

    @Override
    public void onGlobalLayout() {
        checkKeyboardLayout();
    }

    public final void checkKeyboardLayout() {
        throw null;
    }

}

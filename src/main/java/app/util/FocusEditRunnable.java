/*
 * Makes the given EditText focusable, turns on select-all-on-focus, gives it focus and then asks
 * the input method service to show the soft keyboard for it.
 */
package app.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class FocusEditRunnable implements Runnable {

    public final EditText editText;
    public final boolean selectAllOnFocus;

    public FocusEditRunnable(EditText msg) {
        this.editText = msg;
        // Always true, so run() always enables select-all-on-focus.
        this.selectAllOnFocus = true;
    }

    @Override
    public void run() {
        EditText msg = this.editText;
        msg.setFocusable(true);
        msg.setFocusableInTouchMode(true);
        msg.setSelectAllOnFocus(selectAllOnFocus);
        msg.requestFocus();
        // The keyboard request comes after requestFocus so it targets the focused field; flag 0
        // passes no extra show options.
        InputMethodManager im = (InputMethodManager) msg.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(msg, 0);
    }
}

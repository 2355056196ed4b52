/*
 * Input filter for text fields that refuses any inserted or pasted text containing a slash.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.text.InputFilter;
import android.text.Spanned;

public final class SlashInputFilter implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Reject inserted text that contains a slash
        while (start < end) {
            if (source.charAt(start) == '/') {
                // Returning an empty string drops the whole insertion, so pasting a/b inserts
                // nothing; the null below keeps the text unchanged.
                return "";
            }
            start++;
        }

        return null;
    }
}

package talvaria.imagetotext.pdfscanner.camera.scanner.appout;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.WheelView;

/**
 * Empty wheel change listener. SubjectPopup passes it to its wheel as the change listener.
 */
public final class PopupCallback implements OnWheelChangedListener {
    @Override
    public void onChanged(WheelView view, int oldIndex, int newIndex) {
    }
}

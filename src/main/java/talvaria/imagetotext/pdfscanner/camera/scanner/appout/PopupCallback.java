package talvaria.imagetotext.pdfscanner.camera.scanner.appout;

import widget.ImageEffects;

/**
 * Empty ImageEffects implementation. SubjectPopup passes it to its wheel as the change listener.
 */
public final class PopupCallback implements ImageEffects {
}

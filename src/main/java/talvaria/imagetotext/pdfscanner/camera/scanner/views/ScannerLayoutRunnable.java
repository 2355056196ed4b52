/*
 * Wraps a call to ScannerImageLayout.resetCorners in a Runnable, so the reset can be run later or
 * elsewhere.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

public final class ScannerLayoutRunnable implements Runnable {

    public final ScannerImageLayout layout;

    public ScannerLayoutRunnable(final ScannerImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        this.layout.resetCorners();
    }
}

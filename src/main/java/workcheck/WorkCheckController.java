package workcheck;

import app.async.WorkCheckLoader;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.WorkCheckView;

/**
 * Ties the older homework-check screen's check views to the loader that built them: a tap on a wrong
 * item reaches the screen through the listener's loader.
 */
public final class WorkCheckController {

    /** The listener WorkCheckLoader gives each check view; outer is that loader. */
    public static final class WorkCheckListener implements WorkCheckView.OnItemClickListener2 {
        public final WorkCheckLoader outer;

        public WorkCheckListener(WorkCheckLoader outer) {
            this.outer = outer;
        }
    }
}

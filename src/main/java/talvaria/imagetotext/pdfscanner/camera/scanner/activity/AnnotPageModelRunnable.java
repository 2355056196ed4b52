/*
 * Defers handing a page model to its view: the constructor keeps both references, and run passes
 * the model to setModel on that view whenever the runnable is executed, such as after being posted
 * to a view or handler.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotPageView;

/** Helper Runnable to set model for a page. */
public final class AnnotPageModelRunnable implements Runnable {
      public final AnnotPageView view;
      public final AnnotPageView.PageModel model;

      public AnnotPageModelRunnable(AnnotPageView view, AnnotPageView.PageModel model) {
        this.view = view;
        this.model = model;
      }

      @Override
      public final void run() {
        view.setModel(model);
      }
    }

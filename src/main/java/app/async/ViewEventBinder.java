package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.views.HomeFuncHolder;

// Holder callback that keeps a reference to its HolderFactory.
public final class ViewEventBinder implements HomeFuncHolder.FuncClickListener {
    /**
     * Holds the factory it was created for. No listener methods are overridden here.
     */
    public final HolderFactory owner;

    public ViewEventBinder(HolderFactory owner) {
        this.owner = owner;
    }
}

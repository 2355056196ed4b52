/*
 * Wires PDFListActivity to its layout. The constructor assigns recyclerView and navigation from
 * the source view and sends taps on the album and camera views to clickView through debouncing
 * listeners. unbind reverses this.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;

public class PDFListActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so calling unbind twice throws IllegalStateException.
     */
    private PDFListActivity target;

    /**
     * Held only so that unbind can remove the click listeners.
     */
    private View albumView;
    private View cameraView;

    public PDFListActivity_ViewBinding(PDFListActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.top, "field 'navigation'", Navigation.class);
        // clickView tells the two buttons apart by view id, so both share one handler.
        view = Utils.findRequiredView(source, R.id.album, "method 'clickView'");
        albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera, "method 'clickView'");
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PDFListActivity target = this.target;
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        // Clearing these releases the activity's views once unbound.
        target.recyclerView = null;
        target.navigation = null;

        albumView.setOnClickListener(null);
        albumView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
    }
}

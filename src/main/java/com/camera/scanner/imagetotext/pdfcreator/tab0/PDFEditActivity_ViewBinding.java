/*
 * Connects PDFEditActivity to its layout. The constructor fills recyclerView and navigation from
 * the source view and routes taps on the add and save views to clickView, and unbind undoes all of
 * it. Both listeners are DebouncingOnClickListener, so a burst of rapid taps triggers one call.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;

public class PDFEditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds it null and throws IllegalStateException.
     */
    private PDFEditActivity target;

    /**
     * Kept only so that unbind can detach their listeners.
     */
    private View addView;
    private View saveView;

    public PDFEditActivity_ViewBinding(PDFEditActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.top, "field 'navigation'", Navigation.class);
        view = Utils.findRequiredView(source, R.id.add, "method 'clickView'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'clickView'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing the fields and listeners stops the binding from holding the activity or its
        // views.
        PDFEditActivity target = this.target;
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.recyclerView = null;
        target.navigation = null;

        addView.setOnClickListener(null);
        addView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}

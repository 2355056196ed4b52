/*
 * Butter Knife binder for Main2: its constructor looks up the recycler and navigation views by id
 * in the source view and assigns them, failing if either is missing or of the wrong type. unbind
 * clears them.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;

public class Main2_ViewBinding implements Unbinder {
    private Main2 target;

    public Main2_ViewBinding(Main2 target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, 2131296761, "field 'recyclerView'", RecyclerView.class);
        target.navigation = Utils.findRequiredViewAsType(source, 2131296693, "field 'navigation'", Navigation.class);
}

    @Override
    public void unbind() {
        Main2 target = this.target;
        // A second unbind call fails, because target was already cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fields so the activity no longer holds references to these views.
        target.recyclerView = null;
        target.navigation = null;
    }
}

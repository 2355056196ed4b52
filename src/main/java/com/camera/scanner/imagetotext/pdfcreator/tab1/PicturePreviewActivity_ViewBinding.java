/*
 * ButterKnife view binding for PicturePreviewActivity: the constructor looks up pv and navigation
 * by id in the source view and assigns them to the activity's fields, and findRequiredViewAsType
 * throws if either is missing or of the wrong type. unbind nulls both fields and drops the target,
 * so a second call throws IllegalStateException.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;
import com.github.chrisbanes.photoview.PhotoView;

public class PicturePreviewActivity_ViewBinding implements Unbinder {
    private PicturePreviewActivity target;

    public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target, View source) {
        this.target = target;

        target.pv = Utils.findRequiredViewAsType(source, R.id.pv, "field 'pv'", PhotoView.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", Navigation.class);
    }

    @Override
    public void unbind() {
        PicturePreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pv = null;
        target.navigation = null;
    }
}

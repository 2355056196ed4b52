/*
 * Connects LongPicEditActivity to its layout by finding the required recycler view and navigation
 * bar and routing clicks on the add and save buttons to clickView. unbind undoes all of it and may
 * run only once.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;

public class LongPicEditActivity_ViewBinding implements Unbinder {
  private LongPicEditActivity target;

  /**
   * The buttons are kept so that unbind can detach their listeners.
   */
  private View addButton;

  private View saveButton;

  public LongPicEditActivity_ViewBinding(final LongPicEditActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", Navigation.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'clickView'");
    addButton = view;
    // DebouncingOnClickListener drops a tap that arrives right after another, so a double tap on
    // save does not stitch and save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'clickView'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LongPicEditActivity target = this.target;
    // A second call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.navigation = null;

    addButton.setOnClickListener(null);
    addButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}

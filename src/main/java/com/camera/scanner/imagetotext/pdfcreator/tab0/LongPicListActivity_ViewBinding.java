/*
 * Connects LongPicListActivity to its layout by finding the required recycler view and navigation
 * bar and sending clicks on the album and camera buttons to clickView, which tells them apart by
 * view id. unbind clears the fields and listeners and throws if called again.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;

public class LongPicListActivity_ViewBinding implements Unbinder {
  private LongPicListActivity target;

  /**
   * Held only so that unbind can remove its listener.
   */
  private View albumButton;

  private View cameraButton;

  public LongPicListActivity_ViewBinding(final LongPicListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", Navigation.class);
    view = Utils.findRequiredView(source, R.id.btn_album, "method 'clickView'");
    albumButton = view;
    // Debouncing drops a tap that comes right after another, so a double tap opens the album once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera, "method 'clickView'");
    cameraButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LongPicListActivity target = this.target;
    // target doubles as the bound flag, and null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.navigation = null;

    albumButton.setOnClickListener(null);
    albumButton = null;
    cameraButton.setOnClickListener(null);
    cameraButton = null;
  }
}

/*
 * Handles taps on a card list. The tapped index becomes the adapter's selection, and the type at
 * that same index in the activity's typeObjects becomes current, so both lists must keep the same
 * order.
 */
package app.async;

import android.view.View;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.CardV5Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class CardClickListener implements OnItemClickListener {
  public final CameraActivity activity;
  public final CardV5Adapter adapter;
  public CardClickListener(CameraActivity activity, CardV5Adapter adapter) {
    this.activity = activity;
    this.adapter = adapter;
  }
  @Override
  public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter1, @NonNull View view, int position) {
    this.adapter.selectedPosition = position;
    // Redraws every row so the card that was selected before loses its highlight.
    this.adapter.notifyDataSetChanged();
    activity.setSelectedType(activity.typeObjects.get(position));
  }
}

package app.async;

import android.view.View;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfV2Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class PdfToolClickListener implements OnItemClickListener {
     public final PdfV2Activity activity;

     public PdfToolClickListener(PdfV2Activity activity) {
          this.activity = activity;
     }

     @Override
     public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
          // Must be set before launchToolWithLogin, which acts on selectedTool. Every adapter item
          // must be a ToolBean.
          activity.selectedTool = activity.toolAdapter.getItem(position);
          activity.launchToolWithLogin();
     }
}

/*
 * Opens the list screen for a tapped error-book entry. It reads the item at the clicked position
 * from the activity's adapter and passes that entry's questions to ErrorBookListActivity as the
 * "data" extra.
 */
package app.async;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ErrorBookActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ErrorBookListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ErrorBookBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WrongQuestionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.List;

public final class ErrorBookClickListener implements OnItemClickListener {
    public final ErrorBookActivity activity;

    public ErrorBookClickListener(ErrorBookActivity errorBookActivity) {
        this.activity = errorBookActivity;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        ErrorBookActivity errorBookActivity = this.activity;
        // The item comes from the activity's own adapter, not from the baseQuickAdapter argument.
        // The position only points to the right entry if both hold the same list.
        ErrorBookBean errorBookBean = errorBookActivity.adapter.getItem(position);

        List<WrongQuestionBean> list = errorBookBean.questions;
        Intent intent = new Intent(errorBookActivity, ErrorBookListActivity.class);
        // The cast selects the Serializable overload of putExtra, so the list object and every
        // WrongQuestionBean in it must be serializable.
        intent.putExtra("data", (Serializable) list);
        errorBookActivity.startActivity(intent);
    }
}

/*
 * Back-button listener for SelectWrongQuestionActivity. It just calls the activity's
 * onBackPressed, so the on-screen button behaves like the system back key.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.view.View;

class SelectWrongQuestionBackListener implements View.OnClickListener {
    public final SelectWrongQuestionActivity activity;

    public SelectWrongQuestionBackListener(SelectWrongQuestionActivity selectWrongQuestionActivity) {
        this.activity = selectWrongQuestionActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

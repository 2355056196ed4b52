/*
 * Screen for picking a wrong question from a scanned image. onCreate takes the image path and
 * document path from MainActivity's parameter map, then queues SelectWrongQuestionImageLoader on
 * the image layout to load it. The fh button opens a SubjectPopup anchored at the bottom of the
 * screen, and back is routed through SelectWrongQuestionBackListener.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.SelectWrongQuestionImageLoader;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.appout.SubjectPopup;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.ScannerImageLayout;

import com.camera.scanner.imagetotext.pdfcreator.R;

import razerdp.basepopup.BasePopupWindow;

public class SelectWrongQuestionActivity extends BaseActivity implements View.OnClickListener {
    public final static int DEFAULT_INDEX = 0;
    public ScannerImageLayout imageLayout;
    public Bitmap bitmap;
    public String questionImagePath;
    public String docPath;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bo);
        // Both values come from the parameter map that MainActivity keeps for this activity, and
        // are cast from Object to String.
        questionImagePath = (String) MainActivity.getParams(this).get("wrong_question_image");
        docPath = (String) MainActivity.getParams(this).get("wrong_question_doc_path");

        imageLayout = findViewById(R.id.a7n);

        findViewById(R.id.fh).setOnClickListener(this);

        CommonUtils.appendAndLog(new StringBuilder("path: "), questionImagePath);
        // Posting to the layout queues the loader on the UI thread, so it runs after onCreate
        // returns and the layout is attached.
        imageLayout.post(new SelectWrongQuestionImageLoader(this));

        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(new SelectWrongQuestionBackListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fh) {
            // The activity serves as both the popup's context and its second argument.
            BasePopupWindow popup = new SubjectPopup(this, this);
            // show the popup at the bottom
            popup.setPopupGravity(Gravity.BOTTOM);
            popup.showPopupWindow();
        }
    }
}

/*
 * Lists wrong-question data in a RecyclerView. onCreate sets an adapter built from
 * ErrorBookBean.getFuncData() and sends item clicks to ErrorBookClickListener. Each onResume
 * replaces the adapter data with freshly listed wrong questions, so changes made on other screens
 * show on return.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ErrorBookClickListener;

import app.log.LogFacade;

import app.util.ImageFileUtils;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.ErrorBookAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ErrorBookBean;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.util.ArrayList;

public class ErrorBookActivity extends BaseActivity implements View.OnClickListener {
    public ErrorBookAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.a5r);
        adapter = new ErrorBookAdapter(ErrorBookBean.getFuncData());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ErrorBookClickListener(this));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void onResume() {
        // The list is reloaded before super.onResume and logged for debugging.
        ArrayList wrongQuestionBeans = ImageFileUtils.listWrongQuestions();
        adapter.setNewInstance(ErrorBookBean.getFuncData(wrongQuestionBeans));
        LogFacade.debugObject(wrongQuestionBeans);
        super.onResume();
    }
}

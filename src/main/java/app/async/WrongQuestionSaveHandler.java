/*
 * Saves a wrong question once its picture has been produced in the background. It builds a
 * WrongQuestionBean from the picture path, the activity's document path, the chosen subject and
 * the current time, and writes it as JSON under a new file name. It then reloads all wrong
 * questions and opens the error-book list with them before closing the selection screen.
 */
package app.async;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.ScannerApplication;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ErrorBookListActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SelectWrongQuestionActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WrongQuestionBean;

import app.log.LogFacade;
import app.util.AppUtils;
import app.util.ImageFileUtils;
import app.util.ToastUtil;

import com.obmeren.publicklib.PubBaseApplication;

import java.util.ArrayList;

public final class WrongQuestionSaveHandler extends Handler {
    public final SelectWrongQuestionActivity activity;
    public final String subject;

    public WrongQuestionSaveHandler(SelectWrongQuestionActivity activity, String subject) {
        this.activity = activity;
        this.subject = subject;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        this.activity.hiddenLoading();
        // msg.obj must be the saved picture path as a String.
        String picPath = (String) msg.obj;
        String qIndex = AppUtils.newImageFileName();
        String qPath = ImageFileUtils.getQuestionDataPath(qIndex);
        WrongQuestionBean wrongQuestion = new WrongQuestionBean();
        wrongQuestion.docPath = this.activity.docPath;
        // The subject is stored as its position in the application's subjectList, with the name
        // kept alongside.
        wrongQuestion.subject = ((ScannerApplication) PubBaseApplication.instance).subjectList.indexOf(this.subject);
        wrongQuestion.subjectName = this.subject;
        wrongQuestion.picPath = picPath;
        wrongQuestion.time = System.currentTimeMillis();
        String questionJson = WrongQuestionBean.toJson(wrongQuestion);
        LogFacade.debugObject("saveWrongQuestion: " + questionJson);
        LogFacade.debugObject("saveWrongQuestion path: " + qPath);
        // The question is written before the list is read, so the reloaded list includes it.
        ImageFileUtils.writeFileData(qPath, questionJson);
        ToastUtil.showMessageIfNotEmpty(this.activity, "保存成功");
        ArrayList questionList = ImageFileUtils.listWrongQuestions();
        Intent intent = new Intent(this.activity, ErrorBookListActivity.class);
        // The whole list travels in the intent under "data"; ArrayList is passed as a Serializable
        // extra.
        intent.putExtra("data", questionList);
        this.activity.startActivity(intent);
        // Finishing means going back from the error-book list skips the selection screen.
        this.activity.finish();
    }
}

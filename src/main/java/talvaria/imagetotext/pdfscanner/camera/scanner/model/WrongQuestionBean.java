package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A question saved to the wrong-question book: the cropped picture, the document it came from,
 * the subject (its index in the application's subject list, and its name) and the save time in
 * epoch milliseconds. Stored as one JSON file per question.
 */
public class WrongQuestionBean implements Serializable {
    public String picPath;
    public String docPath;
    public int subject;
    public String subjectName;
    public long time;
    public boolean select;

    public static String toJson(WrongQuestionBean bean) {
        return new Gson().toJson(bean);
    }

    public static WrongQuestionBean toBean(String json) {
        return new Gson().fromJson(json, WrongQuestionBean.class);
    }
}

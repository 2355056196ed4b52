package talvaria.imagetotext.pdfscanner.camera.scanner.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One member message from the server's message list: status 0 unread, 1 read; createTime in
 * milliseconds. Passed to MessageDetailActivity as the serializable "item" extra.
 */
public class MessageBean implements Serializable {
    public long id;
    public String message;
    public long createTime;
    public int status;

    /** Parses the "data" array of the message list answer. */
    public static List<MessageBean> getList(String json) {
        List<MessageBean> list = new Gson().fromJson(json, new TypeToken<List<MessageBean>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static String getTimeStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }
}

package app.async;

import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MessageNotifyActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.MessageBean;

import com.obmeren.publicklib.model.PubApi;

import app.util.HttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A background thread that fetches the list of messages from the network API.
 * After a successful fetch, it posts the result back to the main thread to
 * update the UI adapter.
 */
public final class MessageFetchThread extends Thread {

    /** The parent {@link MessageNotifyActivity} instance. */
    public final MessageNotifyActivity activity;

    /**
     * Constructs a new message fetch thread.
     * @param activity The parent {@link MessageNotifyActivity} instance.
     */
    public MessageFetchThread(MessageNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        
        // The network call runs on this background thread; only the parsing and list updates are
        // posted to the UI thread.
        String result = HttpUtils.postWithToken(PubApi.API_GET_MESSAGE_LIST, activity.userToken);
        System.out.println("message111:" + result);
        
        // The lists and the adapter are also changed by the tab listener and the read callback, so
        // every change to them happens on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty response leaves both lists and the adapter untouched.
                if (TextUtils.isEmpty(result)) return;
                
                try {
                    // Malformed JSON or a missing "data" key throws and is only logged. Any status
                    // other than 200 returns silently.
                    JSONObject json = new JSONObject(result);
                    // Check for a successful status code (200).
                    if (json.optInt("status") != 200) return;
                    
                    // Parse the list of messages from the response data.
                    List<MessageBean> list = MessageBean.getList(json.getString("data"));
                    System.out.println("message222:" + list.size());
                    
                    // Messages with status 1 go to the notice list, all others to the message list.
                    for (MessageBean bean : list) {
                        // Only status 1 goes to the notice list; every other status, including 0,
                        // goes to the message list.
                        if (bean.status == 1) {
                            activity.noticeList.add(bean);
                        } else {
                            activity.messageList.add(bean);
                        }
                    }
                    
                    // Update the adapter with the list corresponding to the currently selected tab.
                    activity.messageAdapter.setNewInstance(activity.selectedTab == 0 ? activity.messageList : activity.noticeList);
                } catch (JSONException e) {
                    System.out.println("message333:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }
}

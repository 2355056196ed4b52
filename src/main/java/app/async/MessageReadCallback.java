package app.async;

import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MessageNotifyActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.MessageBean;

import app.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server response after a message is marked as read.
 * If successful, the specific message is moved from the message list
 * to the notice list in the UI, and the adapter is notified.
 */
public final class MessageReadCallback implements HttpUtils.ResponseCallback {

    /** The parent activity instance. */
    public final MessageNotifyActivity activity;
    /** The message bean that was just marked as read. */
    public final MessageBean bean;

    /**
     * Constructs a new callback instance.
     * @param activity The parent {@link MessageNotifyActivity} instance.
     * @param bean The message bean being processed.
     */
    public MessageReadCallback(MessageNotifyActivity activity, MessageBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onResponse(String result, Throwable error) {
        // Only result decides the outcome; the error argument is never examined.
        System.out.println("setRead333:" + result);
        
        // A null or empty result, such as after a failed request, ends here and the bean stays in
        // the message list.
        if (TextUtils.isEmpty(result)) return;
        
        try {
            JSONObject json = new JSONObject(result);
            // Check for a successful status code (200).
            if (json.optInt("status") != 200) return;
            
            // "data" is only logged; the move below does not depend on its content.
            json = json.optJSONObject("data");
            System.out.println("setRead222:" + json);
            
            // Run UI update on the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Move the message only if its status is 0.
                    if (bean.status == 0) {
                        // Only beans with status 0 move. The bean is added to notice before it is
                        // removed from message, and its own status is not changed.
                        activity.noticeList.add(bean);
                        activity.messageList.remove(bean);
                        // Refreshes whichever list the adapter currently holds, depending on the
                        // selected tab.
                        activity.messageAdapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

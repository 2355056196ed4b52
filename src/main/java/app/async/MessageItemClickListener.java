/*
 * When a message row is tapped, opens its detail screen with the whole bean as an extra. It then
 * posts a mark-as-read request carrying the user's token. The reply goes to a MessageReadCallback
 * built with the same activity and bean, so the callback can update that item.
 */
package app.async;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MessageDetailActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.MessageNotifyActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.MessageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmeren.publicklib.model.PubApi;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util.HttpUtils;

public final class MessageItemClickListener implements OnItemClickListener {
    public final MessageNotifyActivity activity;

    public MessageItemClickListener(MessageNotifyActivity messageNotifyActivity) {
        this.activity = messageNotifyActivity;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        MessageNotifyActivity messageNotifyActivity = this.activity;
        // The item at the tapped position is passed whole to the detail
        // screen.
        MessageBean messageBean = messageNotifyActivity.messageAdapter.getItem(position);
        Intent intent = new Intent(messageNotifyActivity, MessageDetailActivity.class);
        // Putting a bean object into an Intent requires it to be Serializable or Parcelable; it is
        // stored under the key "item".
        intent.putExtra("item", messageBean);
        messageNotifyActivity.startActivity(intent);
        // The request is sent after startActivity returns and is not awaited, so the detail screen
        // opens whether or not it succeeds. The message id is appended to the read endpoint, and
        // the body is an empty string.
        HttpUtils.postJsonWithToken(null, PubApi.API_SET_MESSAGE_READ + messageBean.id, "", messageNotifyActivity.userToken,
                new MessageReadCallback(messageNotifyActivity, messageBean));
    }
}

package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that hands each message to its owner (a splash screen) through a weak
 * reference, so a pending timeout message does not keep a finished screen alive.
 */
public class WeakHandler extends Handler {
    public interface MessageCallback {
        void handleMessage(Message msg);
    }

    private final WeakReference<MessageCallback> owner;

    public WeakHandler(MessageCallback owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback callback = owner.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}

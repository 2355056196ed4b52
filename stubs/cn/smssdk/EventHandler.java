package cn.smssdk;

/** Stand-in for MobSMS's cn.smssdk.EventHandler (not served by the registry): told how each SMS request ended. */
public abstract class EventHandler {
    public void beforeEvent(int event, Object data) {
    }

    public void afterEvent(int event, int result, Object data) {
    }
}

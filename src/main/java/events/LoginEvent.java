package events;

/**
 * Posted on the event bus when the one-click login page hands over to the phone or WeChat login.
 */
public final class LoginEvent {
}

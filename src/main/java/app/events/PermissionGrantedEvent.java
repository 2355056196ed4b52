package app.events;

/**
 * Posted when the user has granted requested permissions, so a screen can resume its pending
 * action.
 */
public final class PermissionGrantedEvent {
}

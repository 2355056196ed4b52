/*
 * Static one-line pass-throughs to platform notification and remote-input builder setters. These
 * setters exist only from Android 10 (API 29), so callers check the SDK level first.
 */
package notify.compat;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.LocusId;

public final class NotificationCompatHelper {

    /**
     * Marks the action as contextual when true_ is set.
     */
    public static void applyContextual(final Notification.Action.Builder builder, boolean true_) {
        builder.setContextual(true_);
    }

    public static void applyLocusId(final Notification.Builder builder, final LocusId locusId) {
        builder.setLocusId(locusId);
    }

    /**
     * Attaches bubble display data to the notification.
     */
    public static void applyBubbleMetadata(final Notification.Builder builder, final Notification.BubbleMetadata metadata) {
        builder.setBubbleMetadata(metadata);
    }

    public static void applyGeneratedActions(final Notification.Builder builder, boolean true_) {
        builder.setAllowSystemGeneratedContextualActions(true_);
    }

    /**
     * choices is forwarded unchanged to the remote-input builder.
     */
    public static void applyEditChoices(final RemoteInput.Builder builder, int choices) {
        builder.setEditChoicesBeforeSending(choices);
    }

}

/*
 * Sends each line straight to logcat through Log.println, with the priority and tag unchanged, as
 * a LogSink.
 */
package app.logformat;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.LogSink;

/**
 * Writes each line to logcat.
 */
public final class DefaultLogStrategy implements LogSink {

    @Override
    public void write(int priority, @Nullable String tag, @NonNull String message) {
        Log.println(priority, tag, message);
    }
}

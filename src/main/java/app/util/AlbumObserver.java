/*
 * Content observer that logs every change URI it receives and remembers the last one, logging a
 * second message only when the new URI differs from the previous notification.
 */
package app.util;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import app.log.LogFacade;

public final class AlbumObserver extends ContentObserver {
    public String lastUri;

    public AlbumObserver(Handler handler) {
        super(handler);
        this.lastUri = "";
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        LogFacade.d("相册变化: " + uri.toString());
        if (!this.lastUri.equals(uri.toString())) {
            this.lastUri = uri.toString();
            LogFacade.d("开始更新相册");
        }
    }
}

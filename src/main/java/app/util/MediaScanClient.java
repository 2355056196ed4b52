/*
 * The shared connection must be connected for this client to act: the connect callback scans the
 * stored path, then the completion callback disconnects, so each connection serves one scan.
 */
package app.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scans one file through GalleryHelper.connection, always as image/jpeg, and disconnects when that
 * scan completes.
 */
public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final String filePath;
    public final String mimeType;

    @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
    public final void onMediaScannerConnected() {
        GalleryHelper.connection.scanFile(this.filePath, this.mimeType);
    }

    @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
    public final void onScanCompleted(String path, Uri uri) {
        // After this disconnect, another scan needs GalleryHelper.connection connected again.
        GalleryHelper.connection.disconnect();
    }

    public MediaScanClient(String filePath) {
        this.filePath = filePath;
        this.mimeType = "image/jpeg";
    }
}

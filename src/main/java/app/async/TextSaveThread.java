/*
 * Calls writeFileData with content and text on a worker thread, then sends an empty what-0 message
 * to its handler. When that handler is a ShareTextHandler, the message opens the share dialog for
 * the same text.
 */
package app.async;

import android.os.Handler;

import app.util.ImageFileUtils;

import java.util.HashMap;

public final class TextSaveThread extends Thread {
    public final String text;
    public final String content;
    public final Handler handler;

    public TextSaveThread(String text, String content, ShareTextHandler handler) {
        this.text = text;
        this.content = content;
        this.handler = handler;
    }

    @Override
    public final void run() {
        HashMap map = new HashMap<>();
        map.put("text", text);
        ImageFileUtils.writeFileData(content, text);
        handler.sendEmptyMessage(0);
    }
}

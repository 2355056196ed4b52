/*
 * Writes the given text to the given file path off the main thread. It then sends empty message 0
 * so ShareTextMessageHandler can continue on the main thread.
 */
package app.async;

import android.os.Handler;

import app.util.ImageFileUtils;

import java.util.HashMap;

public final class TextSaveThread2 extends Thread {
    public final String text;
    public final String filePath;
    public final Handler handler;

    public TextSaveThread2(String text, String filePath, ShareTextMessageHandler handler) {
        this.text = text;
        this.filePath = filePath;
        this.handler = handler;

    }

    @Override
    public void run() {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("text", this.text);
        // The message is sent only after this write returns.
        ImageFileUtils.writeFileData(this.filePath, this.text);
        this.handler.sendEmptyMessage(0);
    }
}

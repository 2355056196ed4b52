/*
 * Background thread that writes text to filePath with ImageFileUtils.writeFileData. It then sends
 * message 0 to its ShareTextHandlerV2, which opens the share dialog.
 */
package app.async;

import android.os.Handler;

import java.util.HashMap;

import app.util.ImageFileUtils;

public final class TextSaveThreadV2 extends Thread {
    public final String text;
    public final String filePath;
    public final Handler handler;

    public TextSaveThreadV2(String text, String filePath, ShareTextHandlerV2 handler) {
        this.text = text;
        this.filePath = filePath;
        this.handler = handler;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        String content = text;
        map.put("text", content);
        ImageFileUtils.writeFileData(filePath, content);
        // The message is sent only after the write call returns.
        handler.sendEmptyMessage(0);
    }
}

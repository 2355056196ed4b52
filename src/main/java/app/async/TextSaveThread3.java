/*
 * Writes the given text to the file path off the UI thread, then sends an empty message to the
 * share handler.
 */
package app.async;

import android.os.Handler;

import app.util.ImageFileUtils;

import java.util.HashMap;

public final class TextSaveThread3 extends Thread {
    public final String text;
    public final String filePath;
    public final Handler handler;

    public TextSaveThread3(String text, String filePath, ShareTextHandler2 shareTextHandler2) {
        this.text = text;
        this.filePath = filePath;
        this.handler = shareTextHandler2;
    }

    @Override
    public final void run() {
        HashMap textParams = new HashMap();
        textParams.put("text", this.text);
        ImageFileUtils.writeFileData(this.filePath, this.text);
        // Sent only after the write call returns, with what set to 0 and no payload.
        this.handler.sendEmptyMessage(0);
    }
}

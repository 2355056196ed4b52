/*
 * Background thread that reads the count-type JSON asset, parses it with Gson into a list of type
 * beans, and stores that list on the activity. It then sends an empty message so the handler can
 * show the list. On an IOException it only prints the stack trace and sends no message, so the
 * adapter is never filled.
 */
package app.async;

import android.os.Handler;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageCountSelectTypeActivity;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public final class CountTypeLoadThread extends Thread {
    public final ImageCountSelectTypeActivity activity;
    public final Handler handler;

    public CountTypeLoadThread(ImageCountSelectTypeActivity imageCountSelectTypeActivity, CountTypeHandler countTypeHandler) {
        this.activity = imageCountSelectTypeActivity;
        this.handler = countTypeHandler;
    }

    @Override
    public final void run() {
        ImageCountSelectTypeActivity imageCountSelectTypeActivity = this.activity;
        try {
            InputStream open = imageCountSelectTypeActivity.getAssets().open("count/countType.json");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
            StringBuilder sb = new StringBuilder();
            // Lines are joined without separators, which JSON tolerates because line breaks are
            // only whitespace between tokens.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            bufferedReader.close();
            open.close();
            String json = sb.toString();
            // The token subclass supplies the full generic List type so Gson builds bean objects,
            // not plain maps.
            imageCountSelectTypeActivity.typeList = (List) new Gson().fromJson(json, new CountTypeToken().getType());
            // Sent only after typeList is assigned, so the handler reads the parsed list.
            this.handler.sendEmptyMessage(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Turns a recognition result into plain text. Input starting with '{' is parsed as ResultData JSON
 * and the text of its lines is joined with newlines; other input, and JSON that fails to parse, is
 * returned unchanged.
 */
package app.util;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.ResultData;

import com.google.gson.Gson;

public final class ResultTextParser {

    /**
     * json转换成文本
     *
     * @param resultText
     */
    public static String extractText(String resultText) {
        String textOfBook = resultText;
        if (resultText.startsWith("{")) {
            StringBuilder lines = new StringBuilder();
            try {
                Gson gson = new Gson();
                ResultData resultData = gson.fromJson(resultText, ResultData.class);
                // Every line, the last included, gets a trailing newline; a missing lines array
                // throws inside the try, so the input comes back unchanged.
                for (ResultData.Lines item : resultData.lines) {
                    lines.append(item.text).append("\n");
                }
                textOfBook = lines.toString();
            } catch (Exception ignored) {

            }
        }
        return textOfBook;
    }
}

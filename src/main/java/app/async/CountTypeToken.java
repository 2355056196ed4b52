/*
 * Captures the generic List of type beans so Gson can parse JSON into it.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.ImageCountTypeBean;

import java.util.List;

class CountTypeToken extends com.google.gson.reflect.TypeToken<List<ImageCountTypeBean>> {
}

/*
 * Captures the generic type List<CountData> so Gson can parse count_data into a typed list.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.CountData;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ImageCountActivity$CountDataListType extends TypeToken<List<CountData>> {
    public ImageCountActivity$CountDataListType() {
    }
}

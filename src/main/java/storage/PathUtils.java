package storage;

import app.util.ImageFileUtils;

import com.obmeren.publicklib.model.PubDevice;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local places of the synced documents: an image name's file, a document's image names and a
 * folder under the documents' JSON root.
 */
public final class PathUtils {

    /** The local file of an image (or "_edit" image) name of a document. */
    public static String getLocalPath(String name) {
        return ImageFileUtils.getJsonImagePath(name);
    }

    /** The image names of a document's JSON, empty when it has none. */
    public static JSONArray getImageArray(JSONObject doc) {
        JSONArray images = doc.optJSONArray("img");
        return images == null ? new JSONArray() : images;
    }

    /** The folder path below the JSON root, e.g. "data" for the documents themselves. */
    public static String getLocalDir(String path) {
        return PubDevice.getPath("jsonData/" + path);
    }
}

/*
 * A final upload part holding a part name, a file name and an upload listener, all set in the
 * constructor.
 */
package app.upload.part;

public final class UploadPart extends BasePart {

    /**
     * The empty defaults are replaced by whatever the constructor receives, including null.
     */
    public String partName = "";
    public String fileName = "";
    public UploadListener listener;

    public UploadPart(String partName, String fileName, UploadListener listener) {
        this.partName = partName;
        this.fileName = fileName;
        this.listener = listener;
    }
}

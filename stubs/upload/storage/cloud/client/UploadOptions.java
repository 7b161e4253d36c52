// Stand-in for a Qiniu-style cloud storage uploader (not served by any registry): a form upload with OkHttp.
package upload.storage.cloud.client;

/** Extra form fields sent with the file. */
public class UploadOptions {
    public final java.util.Map<String, String> params;
    public final String mimeType;

    public UploadOptions(java.util.Map<String, String> params, String mimeType) {
        this.params = params;
        this.mimeType = mimeType;
    }
}

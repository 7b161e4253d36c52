// Stand-in for a Qiniu-style cloud storage uploader (not served by any registry): a form upload with OkHttp.
package upload.storage.cloud.client;

public class ResponseInfo {
    /** Status code when no HTTP answer came. */
    public static final int NETWORK_ERROR = -1;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}

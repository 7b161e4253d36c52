// Stand-in for a Qiniu-style cloud storage uploader (not served by any registry): a form upload with OkHttp.
package upload.storage.cloud.client;

import org.json.JSONObject;

public interface UpCompletionHandler {
    /** response: the server's JSON answer, null when there was none. */
    void complete(String key, ResponseInfo info, JSONObject response);
}

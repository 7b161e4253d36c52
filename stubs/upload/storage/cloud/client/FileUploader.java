// Stand-in for a Qiniu-style cloud storage uploader (not served by any registry): a form upload with OkHttp.
// The upload URL is the setting upload.storage.cloud.url (a system property), so it can point at this machine.
package upload.storage.cloud.client;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileUploader {
    public static final String UPLOAD_URL_PROPERTY = "upload.storage.cloud.url";
    private static final String DEFAULT_UPLOAD_URL = "http://127.0.0.1:8080/upload";

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileUploader() {
        this(new OkHttpClient());
    }

    public FileUploader(OkHttpClient client) {
        this.client = client;
    }

    /** Sends the file as a form (token, key, file) off the main thread; the handler runs on the main thread. */
    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            Result result = upload(filePath, key, token, options);
            mainHandler.post(() -> handler.complete(key, result.info, result.response));
        }, "file-uploader").start();
    }

    private static final class Result {
        final ResponseInfo info;
        final JSONObject response;

        Result(ResponseInfo info, JSONObject response) {
            this.info = info;
            this.response = response;
        }
    }

    private Result upload(String filePath, String key, String token, UploadOptions options) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return new Result(new ResponseInfo(ResponseInfo.NETWORK_ERROR, "file not found: " + filePath), null);
        }
        String mime = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        if (options != null && options.params != null) {
            for (Map.Entry<String, String> e : options.params.entrySet()) {
                form.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        form.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse(mime)));
        Request request = new Request.Builder()
                .url(System.getProperty(UPLOAD_URL_PROPERTY, DEFAULT_UPLOAD_URL))
                .post(form.build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            JSONObject json = null;
            String error = null;
            try {
                json = text.isEmpty() ? null : new JSONObject(text);
                if (json != null && json.has("error")) {
                    error = json.getString("error");
                }
            } catch (JSONException e) {
                error = "bad response: " + e.getMessage();
            }
            if (error == null && !response.isSuccessful()) {
                error = response.message();
            }
            return new Result(new ResponseInfo(response.code(), error), json);
        } catch (IOException e) {
            return new Result(new ResponseInfo(ResponseInfo.NETWORK_ERROR, e.toString()), null);
        }
    }
}

/*
 * Background thread that fetches the update server address with a blocking OkHttp call and hands
 * the body text to UpdateCheckFragment.handleUpdateResponse on the same thread. Network errors,
 * unsuccessful status codes and a missing body end the thread quietly, so no dialog appears.
 */
package app.update;

import android.util.Log;

import com.google.gson.JsonParseException;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class UpdateChecker extends Thread {
    public final UpdateCheckFragment owner;
    public final String url;

    @Override
    public void run() {

        String result;
        try {
            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(this.url);
            Call call = client.newCall(requestBuilder.build());
            Response response = call.execute();
            // A response without a 2xx status is closed and dropped without a log entry.
            if (!response.isSuccessful()) {
                response.close();
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                return;
            }
            // Read the whole body as text using its declared charset
            result = body.string();
        } catch (IOException e) {
            // Only the exception message is logged, at info level.
            Log.i("UpdateChecker", "run: " + e.getMessage());
            return;
        }
        try {
            // Parsing and the version check run here, off the main thread, and only JSON parse
            // errors are caught.
            UpdateCheckFragment.handleUpdateResponse(owner, result);
        } catch (JsonParseException e) {
            // An answer that is not an update document shows no dialog.
            Log.i("UpdateChecker", "run: " + e.getMessage());
        }
    }

    public UpdateChecker(UpdateCheckFragment owner, String url) {
        this.owner = owner;
        this.url = url;
    }
}

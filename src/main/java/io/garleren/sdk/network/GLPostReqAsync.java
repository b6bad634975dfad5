package io.garleren.sdk.network;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a request with the client's API token and reports the parsed answer to the listener.
 */
public class GLPostReqAsync extends AsyncTask<GLRequest, Void, GLPostReqAsync.Result> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    public String apiToken;
    public GLRequestDone listener;

    public GLPostReqAsync(String apiToken, GLRequestDone listener) {
        this.apiToken = apiToken;
        this.listener = listener;
    }

    static class Result {
        int code;
        String body;
        Object parsed;
    }

    @Override
    protected Result doInBackground(GLRequest... requests) {
        GLRequest glRequest = requests[0];
        Result result = new Result();
        Gson gson = new Gson();
        try {
            Request request = new Request.Builder()
                    .url(glRequest.url)
                    .header("Authorization", "Bearer " + apiToken)
                    .post(RequestBody.create(gson.toJson(glRequest.payload), JSON))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                result.code = response.code();
                result.body = body == null ? "" : body.string();
                if (response.isSuccessful() && glRequest.responseClass != null) {
                    result.parsed = gson.fromJson(result.body, glRequest.responseClass);
                }
            }
        } catch (IOException | RuntimeException e) {
            result.code = -1;
            result.body = e.toString();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        if (listener == null) {
            return;
        }
        if (result.code >= 200 && result.code < 300) {
            listener.GLRequestSuccess(new GLResponse(result.code, result.parsed));
        } else {
            listener.GLRequestFailed(result.code, result.body);
        }
    }
}

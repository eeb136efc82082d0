/*
 * Sends an asynchronous HTTP POST, despite the method name Get, with a form body carrying
 * api_key=movie. The raw response body is handed to CallbackRequest as a string. Each call builds
 * its own OkHttpClient. Both callbacks run on OkHttp's background thread, so callers that touch
 * views must switch threads themselves, as MoviesViews does.
 */
package com.garvidex.movie.ultis;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestUtil {


    public  void Get(String url, final CallbackRequest callback) {
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("api_key", "movie")
                .build();
        Request request = new Request.Builder()
                .url(url).post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

callback.onFail();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // If reading the body or the callback throws, the request is reported as failed.
                try {

                    // Any HTTP status, error codes included, reaches onSuccess with its body. Only
                    // transport failures or exceptions go to onFail.
                    String data = response.body().string();
                    callback.onSuccess(data);

                } catch (Exception e) {
                    callback.onFail();
                }


            }
        });
    }
    public interface  CallbackRequest{
       void onSuccess(String data);
       void onFail();
    }
}

/*
 * Performs requests with OkHttp. Calls are enqueued so they run off the caller's thread, and each
 * outcome is posted through a Handler back to the thread that created the requester. get and post
 * share one response path, handleResponse, which reads the body before switching threads; network
 * failures report the exception text instead.
 */
package com.galnevo.dongti.crash;

import android.os.Handler;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequester implements HttpRequester {

    /**
     * Static, so every instance shares it; each constructor call replaces it with a new client.
     */
    private static OkHttpClient client;
    private Handler handler;

    public OkHttpRequester() {
        client = new OkHttpClient();
        // The no-argument Handler binds to the constructing thread's Looper. The requester must
        // therefore be built on a thread that has one, and all callbacks run on that thread.
        handler = new Handler();

    }

    @Override
    public void get(String url, final ResultCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The failure text is the IOException's toString: its class name, followed
                        // by its message when there is one.
                        callback.onFailure(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean successful = response.isSuccessful();
                handleResponse(callback, successful, response);
            }
        });
    }

    @Override
    public void post(String url, Map<String, Object> params, final ResultCallback callback) {
        //参数
        RequestBody formBody = buildFormBody(params);
        //构造请求
        Request request = new Request.Builder().post(formBody).url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean successful = response.isSuccessful();
                handleResponse(callback, successful, response);
            }
        });
    }

    private RequestBody buildFormBody(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // Null and empty maps both produce an empty form body.
        if (params != null && !params.isEmpty()) {
            //添加键值对
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each value must be non-null, since toString is called on it; an Integer 1 is
                // sent as "1".
                builder.add(entry.getKey(), entry.getValue().toString());
            }
            return builder.build();
        }
        return builder.build();
    }

    private void handleResponse(final ResultCallback callback, final boolean successful, final Response response) throws IOException {
        // The body is read here on OkHttp's worker thread, because string() does I/O. Only the
        // finished text is handed to the Handler.
        final String body = response.body().string();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (successful) {
                    callback.onSuccess(body);
                } else {
                    // A non-2xx response reports the HTTP status message, not the body that was
                    // read.
                    callback.onFailure(response.message());
                }
            }
        });
    }
}

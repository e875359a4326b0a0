// Stand-in for OkGo's Request: sends the call on OkHttp's thread and hands the answer to the
// callback on Android's main thread, onStart first.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Request<T, R extends Request> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final String url;
    private String json = "{}";

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Request<String, ?> self = (Request<String, ?>) (Request) this;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(self);
            }
        });
        okhttp3.Request request = new okhttp3.Request.Builder().url(url)
                .post(RequestBody.create(JSON, json)).build();
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(new Response<String>(null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) throws IOException {
                // The body is read here as a string, where OkGo would pass the raw answer to the
                // callback's convertResponse.
                String body = raw.body().string();
                deliver(new Response<>(body), raw.isSuccessful());
            }

            private void deliver(final Response<String> response, final boolean success) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(response);
                        } else {
                            // This stub never calls onFinish after onSuccess or onError, unlike
                            // OkGo, which does.
                            callback.onError(response);
                        }
                    }
                });
            }
        });
    }
}

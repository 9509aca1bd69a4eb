// Stand-in for OkGo's request base (OkGo is served by no registry here): gathers tag, headers and params, runs the call on OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    /** The OkHttp request without headers; upload progress goes to callback on main. */
    protected abstract okhttp3.Request.Builder generate(Callback<T> callback, Handler main);

    /**
     * onStart on the main thread (it may still add headers and params), then the call on OkHttp's
     * threads, where the answer is converted; onSuccess or onError, then onFinish, on the main thread, unless
     * OkGo.cancelTag has cancelled the call by then.
     */
    public void execute(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Runnable start = () -> {
            callback.onStart(this);
            okhttp3.Request request;
            try {
                request = generate(callback, main).headers(headers.build()).tag(tag).build();
            } catch (RuntimeException e) { // e.g. a malformed url
                deliver(main, callback, null, null, e, -1);
                return;
            }
            Call made = OkGo.getInstance().getOkHttpClient().newCall(request);
            OkGo.getInstance().pending.add(made);
            made.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(main, callback, call, null, e, -1);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    int code = response.code();
                    try {
                        if (code >= 400) throw new IOException("HTTP " + code + " " + response.message());
                        deliver(main, callback, call, callback.convertResponse(response), null, code);
                    } catch (Throwable e) {
                        deliver(main, callback, call, null, e, code);
                    } finally {
                        response.close();
                    }
                }
            });
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else main.post(start);
    }

    private void deliver(Handler main, Callback<T> callback, Call call, T body, Throwable e, int code) {
        Response<T> response = new Response<>(body, e, code);
        main.post(() -> {
            if (call != null && OkGo.getInstance().pending.remove(call) && call.isCanceled()) return;
            if (e == null) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}

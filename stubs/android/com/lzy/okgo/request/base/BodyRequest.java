// Stand-in for OkGo's body request (OkGo is served by no registry here): a JSON, multipart or form body, with upload progress.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private final Map<String, File> files = new LinkedHashMap<>();
    private boolean multipart;
    private String json;

    public BodyRequest(String url) {
        super(url);
    }

    public R params(String key, File file) {
        files.put(key, file);
        return (R) this;
    }

    public R isMultipart(boolean multipart) {
        this.multipart = multipart;
        return (R) this;
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    @Override
    protected okhttp3.Request.Builder generate(Callback<T> callback, Handler main) {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        } else if (multipart || !files.isEmpty()) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : params.entrySet()) form.addFormDataPart(p.getKey(), p.getValue());
            for (Map.Entry<String, File> f : files.entrySet()) {
                String name = f.getValue().getName(), type = URLConnection.guessContentTypeFromName(name);
                form.addFormDataPart(f.getKey(), name, RequestBody.create(
                        MediaType.parse(type != null ? type : "application/octet-stream"), f.getValue()));
            }
            body = form.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), p.getValue());
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(url).post(progressOf(body, callback, main));
    }

    /** Reports the bytes written to callback.uploadProgress, at most about once per percent. */
    private RequestBody progressOf(RequestBody body, Callback<T> callback, Handler main) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long sent, shown;

                    @Override
                    public void write(Buffer source, long count) throws IOException {
                        super.write(source, count);
                        sent += count;
                        if (sent - shown >= total / 100 || sent == total) {
                            shown = sent;
                            Progress progress = new Progress(sent, total);
                            main.post(() -> callback.uploadProgress(progress));
                        }
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }
}

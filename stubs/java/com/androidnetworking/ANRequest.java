/*
 * Stand-in for Fast Android Networking's request and its builder (com.androidnetworking): the library
 * is not served here. The request hands on to OkHttp 3.12: query parameters go into the URL, body
 * parameters make a form body, a JSON object makes an application/json body. A 2xx answer is parsed
 * as a JSONObject and given to onResponse; a non-2xx answer goes to onError with its status and body;
 * a connection failure goes to onError with no body. Callbacks run on the main thread.
 */
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** Requests sent whose answer has not yet been delivered on the main thread. */
    private static final AtomicInteger pending = new AtomicInteger();

    private final Builder builder;

    private ANRequest(Builder builder) {
        this.builder = builder;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = toOkHttpRequest();
        } catch (IllegalArgumentException e) {
            pending.incrementAndGet();
            deliver(main, listener, null, new ANError(0, null, e));
            return;
        }
        pending.incrementAndGet();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, listener, null, new ANError(0, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    deliver(main, listener, null, new ANError(response.code(), body, null));
                    return;
                }
                try {
                    deliver(main, listener, new JSONObject(body), null);
                } catch (JSONException e) {
                    deliver(main, listener, null, new ANError(response.code(), body, e));
                }
            }
        });
    }

    private static void deliver(Handler main, final JSONObjectRequestListener listener,
                                final JSONObject response, final ANError error) {
        main.post(() -> {
            try {
                if (error == null) {
                    listener.onResponse(response);
                } else {
                    listener.onError(error);
                }
            } finally {
                pending.decrementAndGet();
            }
        });
    }

    private Request toOkHttpRequest() {
        HttpUrl.Builder url = HttpUrl.get(builder.url).newBuilder();
        for (Map.Entry<String, String> parameter : builder.queryParameters.entrySet()) {
            url.addQueryParameter(parameter.getKey(), parameter.getValue());
        }
        Request.Builder request = new Request.Builder().url(url.build()).tag(builder.tag);
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if ("POST".equals(builder.method)) {
            RequestBody body;
            if (builder.jsonBody != null) {
                body = RequestBody.create(JSON, builder.jsonBody.toString());
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> parameter : builder.bodyParameters.entrySet()) {
                    form.add(parameter.getKey(), parameter.getValue());
                }
                body = form.build();
            }
            request.post(body);
        }
        return request.build();
    }

    public static class Builder {

        private final String method;
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> queryParameters = new LinkedHashMap<>();
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private JSONObject jsonBody;
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return this;
        }

        public Builder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public Builder addJSONObjectBody(JSONObject jsonObject) {
            this.jsonBody = jsonObject;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}

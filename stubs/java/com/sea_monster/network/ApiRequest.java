// Stand-in for the sea_monster network library: one HTTP request, sent on a worker thread, its JSON reply
// parsed with Gson into the result class and handed to the callback on that thread.
package com.sea_monster.network;

import com.google.gson.Gson;
import com.sea_monster.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiRequest<T> implements Runnable {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private final String url;
    private final Map<String, String> params;
    private final Class<T> resultClass;
    private final ApiCallback callback;

    public ApiRequest(String url, Map<String, String> params, Class<T> resultClass, ApiCallback callback) {
        this.url = url;
        this.params = params;
        this.resultClass = resultClass;
        this.callback = callback;
    }

    public ApiRequest<T> start() {
        WORKERS.execute(this);
        return this;
    }

    @Override
    public void run() {
        T result;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() == null)
                    continue;
                if (form.length() > 0)
                    form.append('&');
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                body.write(buf, 0, n);
            in.close();
            result = new Gson().fromJson(body.toString("UTF-8"), resultClass);
            if (result == null)
                throw new IllegalStateException("empty reply from " + url);
        } catch (Exception e) {
            callback.onFailure(this, new ApiException(e));
            return;
        }
        callback.onComplete(this, result);
    }
}

/*
 * Sends pictures one at a time as JPEG bodies over HTTP POST on a background thread and passes the
 * server's keys back through a Handler. upload runs post for each picture in order, and post
 * compresses, sends and parses the reply for one picture.
 */
package com.gallano.app.upload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gallano.app.AppInstance;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads pictures to the server's upload path. When all are up, the handler gets what 1000 with
 * obj = the List<String> of keys the server answered and data int "cur" = how many were uploaded.
 * A failed upload sends nothing.
 */
public class AvatarUploader {

    public static final int UPLOAD_DONE = 1000;

    public static void upload(Activity activity, final List<Bitmap> bitmaps, final Handler handler) {
        // The server URL is read once on the calling thread, before the worker starts.
        final String url = AppInstance.getInstance().getApi().getServerUrl() + "/upload";
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> keys = new ArrayList<String>();
                try {
                    // Sequential and all-or-nothing. With three pictures where the second fails,
                    // the first key is dropped and the third is never sent. The list is read on
                    // the worker, so it must not change until the message arrives.
                    for (Bitmap bitmap : bitmaps) {
                        keys.add(post(url, bitmap));
                    }
                } catch (Exception e) {
                    Log.e("AvatarUploader", "upload failed", e);
                    return;
                }
                Message msg = handler.obtainMessage(UPLOAD_DONE, keys);
                Bundle data = new Bundle();
                data.putInt("cur", keys.size());
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }).start();
    }

    private static String post(String url, Bitmap bitmap) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compressed into memory at quality 90 first, so the exact length is known for
        // fixed-length streaming.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "image/jpeg");
            conn.setFixedLengthStreamingMode(jpeg.size());
            OutputStream out = conn.getOutputStream();
            jpeg.writeTo(out);
            out.close();
            // An HTTP error status makes getInputStream throw, which ends the whole upload.
            InputStream in = conn.getInputStream();
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            in.close();
            // The reply must be a JSON object with an int code of 200 and a string key; any other
            // shape throws.
            if (reply.get("code").getAsInt() != 200) {
                throw new Exception("upload answered " + reply);
            }
            return reply.get("key").getAsString();
        } finally {
            conn.disconnect();
        }
    }
}

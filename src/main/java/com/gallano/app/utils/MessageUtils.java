/*
 * All four public methods go through toast, which either shows the toast at once or posts it; only
 * showLong uses the long duration.
 */
package com.gallano.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts that may be asked for from any thread; they are shown on the main thread.
 */
public class MessageUtils {

    /**
     * Created lazily on the first call from a thread other than the main one, bound to the main
     * Looper, and then reused for every later post.
     */
    private static Handler mainHandler;

    public static void show(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    public static void showMessage(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    private static void toast(final Context context, final String text, final int duration) {
        // On the main thread the toast is shown at once. A Toast made on a thread without a Looper
        // would throw, so other threads post instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
            return;
        }
        synchronized (MessageUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}

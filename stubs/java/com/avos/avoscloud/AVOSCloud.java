// Stand-in for LeanCloud SMS codes: a requested code is kept per phone (no SMS is sent) and checks compare against it.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class AVOSCloud {
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Blocking, as the callers run it off the main thread; the time to live is not enforced, no error is thrown. */
    public static void requestSMSCode(String phone, String appName, String operation, int ttlMinutes) throws AVException {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (CODES) {
            CODES.put(phone, code);
        }
    }

    /** Calls back on the main thread: null for the phone's kept code, else error 603. */
    public static void verifySMSCodeInBackground(String code, String phone, final AVMobilePhoneVerifyCallback callback) {
        String kept = getKeptCode(phone);
        final AVException error = kept != null && kept.equals(code) ? null : new AVException(603, "Invalid SMS code");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(error);
            }
        });
    }

    /** Test hook: the code last requested for the phone, or null. */
    public static String getKeptCode(String phone) {
        synchronized (CODES) {
            return CODES.get(phone);
        }
    }
}

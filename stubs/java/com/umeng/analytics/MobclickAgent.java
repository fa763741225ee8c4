// Stand-in for Umeng analytics: page and session calls that record nothing. (Umeng's common SDK on Maven Central
// compiles with these names, but its classes fail the JVM's bytecode verifier, so it can't run under Robolectric.)
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}

// Stand-in for Umeng analytics (called under its obfuscated name): page and session calls that record nothing.
package com.umeng.a;

import android.content.Context;

public class g {
    /** Page start. */
    public static void a(String page) {
    }

    /** Page end. */
    public static void b(String page) {
    }

    /** Session pause. */
    public static void a(Context context) {
    }

    /** Session resume. */
    public static void b(Context context) {
    }
}

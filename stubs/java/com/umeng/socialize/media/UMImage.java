// Stand-in for Umeng share: an image to share, from a resource (nothing is sent, so it keeps nothing).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}

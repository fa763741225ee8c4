// Stand-in for LeanCloud push: there are no subscriptions to leave.
package com.avos.avoscloud;

import android.content.Context;

public class PushService {
    /**
     * Does nothing, while LeanCloud's removes the channel subscription.
     */
    public static void unsubscribe(Context context, String channel) {
    }
}

/*
 * Shows a short toast naming the share platform and whether sharing succeeded, failed or was
 * cancelled.
 */
package com.gallano.app.activity.vote;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final TimeLineActivity activity;

    ShareResultListener(TimeLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {

        Toast.makeText(activity, platform + " 分享成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * The Throwable is not shown; only the platform and a failure label appear.
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(activity, platform + " 分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity, platform + " 分享取消", Toast.LENGTH_SHORT).show();

    }
}

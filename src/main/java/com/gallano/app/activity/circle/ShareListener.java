package com.gallano.app.activity.circle;

import android.app.Activity;

import com.gallano.app.ui.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener implements UMShareListener {
    final Activity activity;

    ShareListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.show(this.activity, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.show(this.activity, "分享失败 ");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.show(this.activity, "取消分享");
    }
}

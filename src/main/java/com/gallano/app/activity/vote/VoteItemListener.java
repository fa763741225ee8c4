/*
 * Implements the timeline adapter's row actions for the timeline screen. A vote sends a support
 * request and remembers the row. The detail action opens the live detail screen for the current
 * group. Sharing opens a share panel with text and a title built from the band name.
 */
package com.gallano.app.activity.vote;

import android.content.Intent;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.live.LiveDetailActivity;

class VoteItemListener implements LiveBandAdapter.BandActionListener {
    final TimeLineActivity activity;

    VoteItemListener(TimeLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVote(String bandId, View rowView) {
        // The holder is taken from the row's tag and saved before sending, so the response handler
        // updates this row.
        activity.selectedHolder = (LiveBandAdapter.BandViewHolder) rowView.getTag();
        // Without an app instance neither the dialog nor the request happens, though the holder
        // has already been saved.
        if (AppInstance.getInstance() != null) {
            activity.loadingDialog.show();
            activity.supportRequest = AppInstance.getInstance().getApi().supportBand(bandId, activity);
        }
    }

    @Override
    public void onDetail() {
        Intent intent = new Intent(activity, LiveDetailActivity.class);
        // groupId stays null until a band response has set it.
        intent.putExtra("liveid", activity.groupId);
        activity.startActivity(intent);
    }

    @Override
    public void onShare(String bandName, String bandId) {

        /* create ShareAction */
        UMImage image = new UMImage(activity, R.mipmap.ic_launcher);

        // Four share platforms are offered, the app's launcher icon is the image, and the
        // activity's shareListener receives the outcome.
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(bandName + "在330金属音乐节演出，快来支持他们!")
                .withTitle("330金属音乐节—" + bandName)
                .withTargetUrl("http://www.app.example")
                .withMedia(image)
                .setListenerList(activity.shareListener, activity.shareListener)
                .open();
    }
}

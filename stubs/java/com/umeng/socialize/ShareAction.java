// Stand-in for Umeng share: open() lists the platforms in a dialog; a pick is reported as a share done, closing it as cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.LinkedHashSet;
import java.util.Set;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] platforms = {};
    private final Set<UMShareListener> listeners = new LinkedHashSet<>();
    private String title;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    // Text, link and image go nowhere: nothing is sent.
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    /** Each distinct listener hears each outcome once. */
    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners.clear();
        for (UMShareListener listener : listeners) {
            this.listeners.add(listener);
        }
        return this;
    }

    public void open() {
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].name();
        }
        // The title heads the dialog here, while in Umeng it is the title of the shared content.
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onError is never called here, while the Umeng SDK reports a failed share
                        // through it.
                        for (UMShareListener listener : listeners) {
                            listener.onStart(platforms[which]);
                            listener.onResult(platforms[which]);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // No platform was picked.
                        for (UMShareListener listener : listeners) {
                            listener.onCancel(null);
                        }
                    }
                })
                .show();
    }
}

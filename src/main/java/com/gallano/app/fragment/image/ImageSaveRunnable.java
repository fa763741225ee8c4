/*
 * Turns an API reply into a message on the UI thread after ImageDetailFragment.onComplete posts
 * it. The request is compared by identity with the fragment's stored requests to decide whether it
 * was a set-cover or delete reply, and status 200 counts as success. A successful delete hands the
 * picture id back to the calling activity and closes it.
 */
package com.gallano.app.fragment.image;

import android.content.Intent;

import com.gallano.app.model.Status;
import com.gallano.app.utils.MessageUtils;
import com.sea_monster.network.ApiRequest;

class ImageSaveRunnable implements Runnable {
    final ImageDetailFragment fragment;
    final ApiRequest request;
    final Object result;

    ImageSaveRunnable(ImageDetailFragment fragment, ApiRequest request, Object result) {
        this.fragment = fragment;
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        // The pager may have been left between the reply and this run.
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.setCoverRequest == request) {
            // A result that is not a Status shows nothing.
            if (result instanceof Status) {
                Status status = (Status) result;
                if (status.getCode() == 200) {
                    MessageUtils.show(fragment.getActivity(), "设置封面成功");
                } else {
                    System.out.println(status.getCode());
                    MessageUtils.show(fragment.getActivity(), "设置封面失败");
                }
            }
        } else if (fragment.deleteRequest == request) {
            if (result instanceof Status) {
                Status status = (Status) result;
                if (status.getCode() == 200) {
                    MessageUtils.show(fragment.getActivity(), "删除成功");
                    // For a picId of "42" the caller gets result code 110 with extra delpicid set
                    // to "42".
                    Intent i = new Intent();
                    i.putExtra("delpicid", fragment.picId);
                    fragment.getActivity().setResult(110, i);
                    fragment.getActivity().finish();
                } else {
                    MessageUtils.show(fragment.getActivity(), "删除失败");
                    System.out.println(status.getCode());
                }
            }
        }
    }
}

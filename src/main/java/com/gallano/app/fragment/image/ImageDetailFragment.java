/*
 * Shows one picture in a zoomable view and runs the set-cover and delete calls started from its
 * long-press menu. newInstance packs the picture id, URL, owner id and guest flag into the
 * arguments; onCreate reads the id and URL, onCreateView wires the tap listener and, only for a
 * non-empty owner id, the long-press listener, and onActivityCreated starts the load. The helper
 * listeners in this package read and write its package-private fields, and the two request fields
 * let onComplete and onFailure tell which call a reply belongs to.
 */
package com.gallano.app.fragment.image;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gallano.app.App;
import com.gallano.app.R;
import com.gallano.app.model.Status;
import com.gallano.app.utils.MessageUtils;
import com.gallano.app.utils.ScreenInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiCallback;
import com.sea_monster.network.ApiRequest;
import com.umeng.analytics.MobclickAgent;

public class ImageDetailFragment extends Fragment implements ApiCallback {

    private ImageView imageView;

    /**
     * Read from the arguments in onCreate; ImageOptionListener sends imageUrl to the set-cover
     * call and to the save load, and picId to the delete call.
     */
    String imageUrl;
    String picId;

    ProgressBar progressBar;

    PhotoViewAttacher photoViewAttacher;

    public ImageDetailFragment() {
    }

    /**
     * A null or empty insId leaves the picture without a long-press menu, and isGuest cuts that
     * menu down to the save option.
     */
    public static ImageDetailFragment newInstance(String picId, String imageUrl, String insId, boolean isGuest) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("picid", picId);
        args.putString("url", imageUrl);
        args.putString("insid", insId);
        args.putBoolean("isGuest", isGuest);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
        picId = getArguments() != null ? getArguments().getString("picid") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);

        // The attacher wraps imageView for zoom and pan, so it is made after the view lookup, and
        // taps and long presses are registered on it rather than on the view.
        photoViewAttacher = new PhotoViewAttacher(imageView);
        //设置单击事件
        photoViewAttacher.setOnPhotoTapListener(new PhotoTapListener(this));

        String insId = getArguments() != null ? getArguments().getString("insid") : null;
        // Defaults to false when there are no arguments.
        boolean isGuest = getArguments() != null ? getArguments().getBoolean("isGuest") : false;

        if (insId != null && !"".equals(insId)) {
            //设置长按事件
            photoViewAttacher.setOnLongClickListener(new ImageLongClickListener(this, isGuest, insId));
        }

        progressBar = (ProgressBar) v.findViewById(R.id.loading);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // For a screen width of 1080 the URL becomes imageUrl followed by "?imageView2/2/w/1080".
        int width = ScreenInfo.getInstance(getActivity()).getScreenWidth();

        // request the image scaled to the screen width
        String url = imageUrl + "?imageView2/2/w/" + width;
        // The display uses the shared App.imageOptions, and its load events go to an
        // ImageDisplayListener given this fragment.
        ImageLoader.getInstance().displayImage(url, imageView, App.imageOptions, new ImageDisplayListener(this));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing opens here and closes in onPause under the same page name, so the
        // two names must stay equal.
        MobclickAgent.onPageStart("ImageDetailFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ImageDetailFragment");
    }

    /**
     * Set by ImageOptionListener when a call starts and compared by identity in ImageSaveRunnable
     * and onFailure; a newer call of the same kind replaces the older request, so only the newest
     * reply of that kind matches.
     */
    ApiRequest<Status> setCoverRequest;
    ApiRequest<Status> deleteRequest;

    @Override
    public void onComplete(ApiRequest request, final Object result) {
        // Handling shows messages and may finish the activity, so it is posted to the UI thread;
        // a reply that comes after the pager has been left is dropped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ImageSaveRunnable(this, request, result));
        }
    }

    @Override
    public void onFailure(ApiRequest request,
                          ApiException ex) {
        Activity activity = getActivity();
        if (activity != null) {
            // Any failed request other than the current delete request is reported with the
            // set-cover failure message.
            MessageUtils.show(activity, deleteRequest == request ? "删除失败" : "设置封面失败");
        }
    }

}

/*
 * The owner of a crop flow supplies its CropParams and Activity, and receives at most one outcome
 * for each result it hands to CropUtils.
 */
package com.gallano.app.utils.crop;

import android.app.Activity;
import android.net.Uri;

/**
 * Receives the outcome of CropUtils.handleResult.
 */
public interface CropCallback {

    /** The photo is in uri (the same as getCropParams().uri). */
    void onPhotoCropped(Uri uri);

    void onCropCancel();

    void onCropFailed(String message);

    CropParams getCropParams();

    Activity getCropActivity();
}

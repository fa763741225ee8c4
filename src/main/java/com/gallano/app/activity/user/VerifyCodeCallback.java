/*
 * Handles the result of verifying the SMS code. On success it sends one of two follow-up requests,
 * chosen by whether the screen is in password-recovery mode, and stores it in the matching
 * activity field. On failure it closes the loading dialog and shows a message chosen by the error
 * code.
 */
package com.gallano.app.activity.user;

import android.annotation.SuppressLint;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVMobilePhoneVerifyCallback;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.utils.MessageUtils;

class VerifyCodeCallback extends AVMobilePhoneVerifyCallback {
    final RegisterActivity activity;

    VerifyCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ShowToast")
    @Override
    public void done(AVException e) {

        if (e == null) {
            // In recovery mode only the phone number goes to checkCode; otherwise the phone number
            // and password go to registerUser. The activity is the callback in both cases, and the
            // loading dialog stays open until that response arrives.
            if (activity.isFindPass) {

                activity.checkCodeRequest = AppInstance.getInstance().getApi().checkCode(activity.phone, activity);
            } else {

                activity.registerRequest = AppInstance.getInstance().getApi().registerUser(activity.phone, activity.password, activity);
            }


        } else if (e.getCode() == 603) {
            activity.loadingDialog.dismiss();
            MessageUtils.showMessage(activity, activity.getResources().getString(R.string.error_checkcode));

        } else if (e.getCode() == 602) {
            activity.loadingDialog.dismiss();
            MessageUtils.showMessage(activity, activity.getResources().getString(R.string.fail_checkcode));
        } else if (e.getCode() == 601) {
            activity.loadingDialog.dismiss();
            MessageUtils.showMessage(activity, activity.getResources().getString(R.string.more_checkcode));
        } else if(e.getCode() == 214){
            activity.loadingDialog.dismiss();
            MessageUtils.showMessage(activity, activity.getResources().getString(R.string.been_taken_tel));
        } else if(e.getCode() == 127){
            activity.loadingDialog.dismiss();
            MessageUtils.showMessage(activity, activity.getResources().getString(R.string.tel_was_verified));
        } else {
            // Any code not listed above gets the same message as code 602.
            activity.loadingDialog.dismiss();
            MessageUtils.showMessage(activity, activity.getResources().getString(R.string.fail_checkcode));
        }

    }
}

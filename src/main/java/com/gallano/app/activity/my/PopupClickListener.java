/*
 * Shows the activity's options picker at the bottom of the window, with locationText as the anchor
 * view for showAtLocation.
 */
package com.gallano.app.activity.my;

import android.view.Gravity;
import android.view.View;

class PopupClickListener implements View.OnClickListener{
    final MyProfileActivity activity;

    PopupClickListener(MyProfileActivity context){
        activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.optionsPicker.showAtLocation(activity.locationText, Gravity.BOTTOM, 0, 0);//显示
    }
}

/*
 * Turns the label picked in the gender dialog into a code, "0" for 爷们 and "1" for 姑娘. It stores
 * the code in sexValue before the server replies and sends it with updateSex while the loading
 * dialog is shown. Any other label, or a null AppInstance, does nothing, not even showing the
 * dialog.
 */
package com.gallano.app.activity.my;

import com.gallano.app.AppInstance;
import com.gallano.app.ui.DialogUtils;

class GenderChoiceCallback implements DialogUtils.ItemSelectCallback{
    final MyProfileActivity activity;

    GenderChoiceCallback(MyProfileActivity context){
        activity = context;
    }

    @Override
    public void onItemSelected(String sex) {
        // 先同步更新
        if ("爷们".equals(sex)){
            if (AppInstance.getInstance() != null){
                activity.loadingDialog.show();
                activity.sexValue = "0";
                activity.sexRequest = AppInstance.getInstance().getApi().updateSex("0", activity);
            }
        } else if ("姑娘".equals(sex)){
            if (AppInstance.getInstance() != null){
                activity.loadingDialog.show();
                activity.sexValue = "1";
                activity.sexRequest = AppInstance.getInstance().getApi().updateSex("1", activity);
            }
        }
    }
}

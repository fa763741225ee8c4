/*
 * Turns the three wheel indexes from the options picker into province, city and district names. It
 * shows the names joined on locationText, then sends them to the server as
 * "province-city-district" while the loading dialog is shown.
 */
package com.gallano.app.activity.my;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gallano.app.AppInstance;
import com.gallano.app.model.user.User;

class RegionPickedListener implements OptionsPickerView.OnOptionsSelectListener {
    final MyProfileActivity activity;

    RegionPickedListener(MyProfileActivity context){
        activity = context;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        //返回的分别是三个级别的选中位置
        String label = activity.provinceNames.get(options1)
                + activity.cityNames.get(options1).get(options2)
                + activity.districtNames.get(options1).get(options2).get(options3);
        activity.locationText.setText(label);
        // This User serves only as a holder for the three parts of the address string.
        User location = new User();
        location.setProvince(activity.provinceNames.get(options1));
        location.setCity(activity.cityNames.get(options1).get(options2));
        location.setRegion(activity.districtNames.get(options1).get(options2).get(options3));
        // 向服务器更新地址
        String loc = location.getProvince() + "-" + location.getCity() + "-" + location.getRegion();
        activity.loadingDialog.show();
        activity.locationRequest = AppInstance.getInstance().getApi().updateLocation(loc, activity);
    }
}

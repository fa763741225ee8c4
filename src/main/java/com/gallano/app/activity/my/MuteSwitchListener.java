/*
 * Applies the sound option picked in a dialog on the settings screen. It shows the chosen label in
 * the activity's sound text and stores the isMute flag in the app preferences: false for "喵呜" and
 * true for "关".
 */
package com.gallano.app.activity.my;

import android.content.SharedPreferences;

import com.gallano.app.AppInstance;
import com.gallano.app.ui.DialogUtils;

class MuteSwitchListener implements DialogUtils.ItemSelectCallback {
    final SettingActivity activity;

    MuteSwitchListener(SettingActivity activity) {this.activity = activity;}

    @Override
    public void onItemSelected(String item) {
        if ("喵呜".equals(item)) {
            activity.soundText.setText("喵呜");
            SharedPreferences.Editor editor = AppInstance.getInstance().getPreferences().edit();
            editor.putBoolean("isMute", false);
            // apply() saves in the background, so the handler does not wait for the disk write.
            // Any other item leaves both the label and the flag unchanged.
            editor.apply();
            return;
        }
        if ("关".equals(item)) {
            activity.soundText.setText("关");
            SharedPreferences.Editor editor = AppInstance.getInstance().getPreferences().edit();
            editor.putBoolean("isMute", true);
            editor.apply();
            return;
        }
    }
}

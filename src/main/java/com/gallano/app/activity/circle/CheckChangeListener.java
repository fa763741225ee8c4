/*
 * Keeps the circle configuration screen's flag in step with an animated checkbox, writing 1 or 0
 * to the activity each time the box's state changes.
 */
package com.gallano.app.activity.circle;

import com.github.lguipeng.library.animcheckbox.AnimCheckBox;

class CheckChangeListener implements AnimCheckBox.OnCheckedChangeListener {
    final CreateCircleConfigActivity activity;

    CheckChangeListener(CreateCircleConfigActivity createCircleConfigActivity) {
        this.activity = createCircleConfigActivity;
    }

    @Override
    public void onChange(boolean state) {
        // flag follows the box: 1 while checked, 0 when unchecked.
        this.activity.flag = state ? 1 : 0;
    }
}

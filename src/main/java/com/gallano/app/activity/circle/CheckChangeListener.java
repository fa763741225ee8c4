package com.gallano.app.activity.circle;

import com.github.lguipeng.library.animcheckbox.AnimCheckBox;

class CheckChangeListener implements AnimCheckBox.a_2 {
    final CreateCircleConfigActivity activity;

    CheckChangeListener(CreateCircleConfigActivity createCircleConfigActivity) {
        this.activity = createCircleConfigActivity;
    }

    @Override
    public void a(boolean state) {
        // flag follows the box: 1 while checked, 0 when unchecked.
        this.activity.flag = state ? 1 : 0;
    }
}

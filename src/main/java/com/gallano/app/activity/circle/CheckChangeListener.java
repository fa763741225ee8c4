package com.gallano.app.activity.circle;

import com.github.lguipeng.library.animcheckbox.AnimCheckBox;

class CheckChangeListener implements AnimCheckBox.a_2 {
    final CreateCircleConfigActivity activity;

    CheckChangeListener(CreateCircleConfigActivity createCircleConfigActivity) {
        this.activity = createCircleConfigActivity;
    }

    @Override
    public void a(boolean state) {
        // flag becomes 1 on checking, and unchecking never resets it.
        if (state) {
            this.activity.flag = 1;
        }
    }
}

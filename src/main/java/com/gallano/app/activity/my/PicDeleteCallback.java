/*
 * Handles confirmation for the delete-picture dialog. On confirm it stores the picture as
 * selectedPic on the detail activity and sends deletePicture, keeping the request in statusCall so
 * the reply can be matched. Cancel does nothing.
 */
package com.gallano.app.activity.my;

import com.gallano.app.AppInstance;
import com.gallano.app.model.instrument.InstrumentPic;
import com.gallano.app.ui.DialogUtils;

class PicDeleteCallback implements DialogUtils.DialogCallback{
    final PicItemLongClickListener parent;
    final InstrumentPic pic;

    PicDeleteCallback(PicItemLongClickListener context, InstrumentPic toDelete){
        parent = context;
        pic = toDelete;
    }

    @Override
    public void onConfirm() {
        // 删掉自己的
        if (AppInstance.getInstance() != null){
            parent.activity.selectedPic = pic;
            parent.activity.statusCall = AppInstance.getInstance().getApi().deletePicture(pic.getId(), parent.activity);
        }
    }

    @Override
    public void onCancel() {

    }
}

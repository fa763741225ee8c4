/*
 * Handles confirmation for the delete-instrument dialog that InstrumentItemLongClickListener
 * opens. On confirm it records the instrument as selectedInstrument on the owning
 * InstrumentActivity and sends deleteInstrument. The request is kept in statusCall so the reply
 * can be matched to it. Cancel does nothing.
 */
package com.gallano.app.activity.my;

import com.gallano.app.AppInstance;
import com.gallano.app.model.instrument.UserInstrument;
import com.gallano.app.ui.DialogUtils;

class InstrumentDeleteCallback implements DialogUtils.DialogCallback{
    final InstrumentItemLongClickListener parent;
    final UserInstrument instrument;

    InstrumentDeleteCallback(InstrumentItemLongClickListener context, UserInstrument ins){
        parent = context;
        instrument = ins;
    }

    @Override
    public void onConfirm() {
        // 删掉自己的
        if (AppInstance.getInstance() != null){
            parent.activity.selectedInstrument = instrument;
            parent.activity.statusCall = AppInstance.getInstance().getApi().deleteInstrument(instrument.getId(), parent.activity);
        }
    }

    @Override
    public void onCancel() {

    }
}

/*
 * On a long press in the instrument grid, asks for confirmation before deleting the pressed
 * instrument. The InstrumentDeleteCallback it creates reaches the activity through this listener's
 * activity field.
 */
package com.gallano.app.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.model.instrument.UserInstrument;
import com.gallano.app.ui.DialogUtils;

class InstrumentItemLongClickListener implements AdapterView.OnItemLongClickListener{
    final InstrumentActivity activity;

    InstrumentItemLongClickListener (InstrumentActivity context){
        activity = context;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 选择当前选中的乐器，然后删除
        UserInstrument selectedInstrument = activity.adapter.getInstrument(position);
        // 弹出是否删除
        DialogUtils.showConfirmDialog(activity, "确定删除乐器?",
                new InstrumentDeleteCallback(this, selectedInstrument));
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}

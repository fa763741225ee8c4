/*
 * Routes taps in the instrument grid. An entry whose id is "-1" opens the instrument type chooser
 * for a result; any other entry opens that instrument's detail screen with its id and name.
 */
package com.gallano.app.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.model.instrument.UserInstrument;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class InstrumentItemClickListener implements AdapterView.OnItemClickListener{
    final InstrumentActivity activity;

    InstrumentItemClickListener (InstrumentActivity context){
        activity = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id 为 -1 的项打开乐器类型选择
        UserInstrument selectedInstrument = activity.adapter.getInstrument(position);
        if ("-1".equals(selectedInstrument.getId())){
            Intent intent = new Intent(activity, InstrumentTypeActivity.class);
            List<UserInstrument> myInstruments = activity.adapter.getInstruments();
            // Collects the type id of every listed instrument, including the "-1" entry itself,
            // and passes them as "myids"; the ArrayList is cast to Serializable to satisfy
            // putExtra.
            List<String> typeIds = new ArrayList<>();
            for (UserInstrument instrument: myInstruments){
                typeIds.add(instrument.getType_id());
            }
            intent.putExtra("myids", (Serializable) typeIds);
            // Started with request code 1015, so the chooser's result returns to
            // InstrumentActivity under that code.
            activity.startActivityForResult(intent, 1015);
        } else{
            // 打开乐器详情界面
            Intent intent = new Intent(activity, InstrumentDetailActivity.class);
            intent.putExtra("id", selectedInstrument.getId());
            intent.putExtra("name", selectedInstrument.getName());
            // isGuest is only ever added as true, so the detail screen sees either no extra or
            // true; PicItemLongClickListener treats both absence and false as the owner.
            if (activity.isGuest){
                intent.putExtra("isGuest", true);
            }
            activity.startActivity(intent);
        }
    }
}

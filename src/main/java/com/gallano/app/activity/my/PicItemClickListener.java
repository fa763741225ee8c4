/*
 * On a tap in the picture grid, opens the picture viewer at the tapped position over every picture
 * the adapter holds.
 */
package com.gallano.app.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.model.instrument.InstrumentPic;

import java.util.ArrayList;

class PicItemClickListener implements AdapterView.OnItemClickListener{
    final InstrumentDetailActivity activity;

    PicItemClickListener(InstrumentDetailActivity context){
        activity = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 将要查看各个图片，则开始弹出照片查看浏览器列表
        ArrayList<InstrumentPic> actualList = new ArrayList<>();
        for (InstrumentPic pic : activity.adapter.getPics()){
            actualList.add(pic);
        }
        activity.openPicViewer(position, actualList);
    }
}

/*
 * On a long press in the picture grid, offers to delete the pressed picture, but only when the
 * detail screen was not opened as a guest.
 */
package com.gallano.app.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.model.instrument.InstrumentPic;
import com.gallano.app.ui.DialogUtils;

class PicItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final InstrumentDetailActivity activity;

    PicItemLongClickListener(InstrumentDetailActivity context) {
        activity = context;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 对自己的删除，应该上排一个 dialog
        if (!activity.getIntent().hasExtra("isGuest") ||
                activity.getIntent().getBooleanExtra("isGuest", false) == false) {
            InstrumentPic toDelete = activity.adapter.getPic(position);
            DialogUtils.showConfirmDialog(activity, "确定删除图片?", new PicDeleteCallback(this, toDelete));
        }
        return true;
    }
}

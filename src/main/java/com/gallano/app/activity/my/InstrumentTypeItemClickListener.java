/*
 * Toggles selection of a tapped instrument type in the type chooser. Types in getOwnedIds cannot
 * be toggled. Any other type is added to or removed from the adapter's selected id set, and then
 * the grid is redrawn.
 */
package com.gallano.app.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.model.instrument.InstrumentType;

class InstrumentTypeItemClickListener implements AdapterView.OnItemClickListener{
    final InstrumentTypeActivity activity;

    InstrumentTypeItemClickListener (InstrumentTypeActivity context){
        activity = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 选中本项。如果已经被选中，则取消
        InstrumentType type = activity.adapter.getType(position);
        // A tap on an owned type is ignored entirely, with no change to the selection and no
        // redraw.
        if (!activity.adapter.getOwnedIds().contains(type.getId())) {
            if (activity.adapter.getSelectedIds().contains(type.getId())) {
                activity.adapter.getSelectedIds().remove(type.getId());
            } else {
                activity.adapter.getSelectedIds().add(type.getId());
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}

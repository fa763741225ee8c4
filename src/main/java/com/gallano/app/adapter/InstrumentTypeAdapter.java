/*
 * Lists instrument types, each with a check box. ownedIds is fixed at construction; selectedIds
 * starts empty and is changed only through the list getSelectedIds returns. Each bind recomputes
 * the check state from both lists, so callers refresh a row by changing a list and calling
 * notifyDataSetChanged.
 */
package com.gallano.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.gallano.app.R;
import com.gallano.app.model.instrument.InstrumentType;

import java.util.ArrayList;
import java.util.List;

/**
 * Instrument types with a check mark: types already owned are shown checked and locked, the
 * others as picked in getSelectedIds (InstrumentTypeItemClickListener toggles that list).
 */
public class InstrumentTypeAdapter extends DataAdapter<InstrumentType> {
    /**
     * Held by reference and never changed here. contains runs on every row bind, which is a linear
     * scan of this list each time.
     */
    private final List<String> ownedIds;
    /**
     * Returned as it is, so callers edit it directly. An owned id placed in it changes nothing,
     * because the owned check wins.
     */
    private final List<String> selectedIds = new ArrayList<String>();

    public InstrumentTypeAdapter(Context context, List<InstrumentType> types, List<String> ownedIds) {
        super(context, types);
        this.ownedIds = ownedIds;
    }

    public void setData(List<InstrumentType> types) {
        data = types;
    }

    public InstrumentType getType(int position) {
        return data.get(position);
    }

    public List<String> getOwnedIds() {
        return ownedIds;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflate(R.layout.item_instrument_type, convertView, parent);
        InstrumentType type = data.get(position);
        boolean owned = ownedIds.contains(type.getId());
        setText(row, R.id.item_name, type.getName()).setEnabled(!owned);
        CheckBox check = (CheckBox) row.findViewById(R.id.item_check);
        // Example: owned ["2"] and selected ["3"] show type 2 checked and locked, type 3 checked
        // and enabled, and every other type unchecked and enabled.
        check.setChecked(owned || selectedIds.contains(type.getId()));
        check.setEnabled(!owned);
        return row;
    }
}

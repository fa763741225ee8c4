/*
 * Binds UserInstrument entries to tiles. An entry whose id is "-1" gets the platform's add icon
 * instead of a loaded cover, but its name is still shown. getData and getInstruments both return
 * the same live list.
 */
package com.gallano.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallano.app.R;
import com.gallano.app.model.instrument.UserInstrument;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** Instrument tiles: cover and name; the "-1" placeholder shows a plus. */
public class InstrumentAdapter extends DataAdapter<UserInstrument> {

    public InstrumentAdapter(Context context, List<UserInstrument> instruments) {
        super(context, instruments);
    }

    public void setData(List<UserInstrument> instruments) {
        data = instruments;
    }

    public List<UserInstrument> getData() {
        return data;
    }

    public List<UserInstrument> getInstruments() {
        return data;
    }

    public UserInstrument getInstrument(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflate(R.layout.item_instrument, convertView, parent);
        UserInstrument instrument = data.get(position);
        // Calling equals on the literal keeps a null id from throwing.
        if ("-1".equals(instrument.getId())) {
            ImageView pic = (ImageView) row.findViewById(R.id.item_pic);
            // Cancels any load still pending for this recycled tile. Otherwise that load would
            // finish later and replace the plus icon.
            ImageLoader.getInstance().cancelDisplayTask(pic);
            pic.setImageResource(android.R.drawable.ic_input_add);
        } else {
            showImage(row, R.id.item_pic, instrument.getCover());
        }
        setText(row, R.id.item_name, instrument.getName());
        return row;
    }
}

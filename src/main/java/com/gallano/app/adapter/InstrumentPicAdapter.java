/*
 * Shows each InstrumentPic as a tile loaded from its picture URL. addItem appends to the held list
 * itself, so the caller's list grows too. The grid shows the new tile after notifyDataSetChanged.
 */
package com.gallano.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gallano.app.R;
import com.gallano.app.model.instrument.InstrumentPic;

import java.util.List;

/** An instrument's pictures as grid tiles. */
public class InstrumentPicAdapter extends DataAdapter<InstrumentPic> {

    public InstrumentPicAdapter(Context context, List<InstrumentPic> pics) {
        super(context, pics);
    }

    public void setData(List<InstrumentPic> pics) {
        data = pics;
    }

    public List<InstrumentPic> getData() {
        return data;
    }

    public List<InstrumentPic> getPics() {
        return data;
    }

    public InstrumentPic getPic(int position) {
        return data.get(position);
    }

    public void addItem(InstrumentPic pic) {
        // Throws UnsupportedOperationException if the list passed in is fixed-size, such as one
        // made by Arrays.asList.
        data.add(pic);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflate(R.layout.item_instrument_pic, convertView, parent);
        showImage(row, R.id.item_pic, data.get(position).getPicurl());
        return row;
    }
}

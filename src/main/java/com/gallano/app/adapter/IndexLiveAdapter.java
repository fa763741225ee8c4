/*
 * Binds each IndexLive to a row in list order: cover loaded by URL, name, time text and place.
 * setData swaps the list reference, so notifyDataSetChanged must follow for the list to redraw.
 */
package com.gallano.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gallano.app.R;
import com.gallano.app.model.v2.live.IndexLive;

import java.util.List;

/** Live rows: cover, name, time (as the server gives it, a start time) and place. */
public class IndexLiveAdapter extends DataAdapter<IndexLive> {

    public IndexLiveAdapter(Context context, List<IndexLive> lives) {
        super(context, lives);
    }

    public void setData(List<IndexLive> lives) {
        data = lives;
    }

    public List<IndexLive> getData() {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflate(R.layout.item_live, convertView, parent);
        IndexLive live = data.get(position);
        showImage(row, R.id.item_pic, live.getCover());
        setText(row, R.id.item_name, live.getName());
        // The time is shown exactly as the server text gives it, with no formatting.
        setText(row, R.id.item_time, live.getTime());
        setText(row, R.id.item_text, live.getPlace());
        return row;
    }
}

/*
 * Binds SimpleCircle entries to rows of picture, name, description and member count.
 * MyJoinCircleAdapter and CircleSearchAdapter inherit this binding unchanged. setData replaces the
 * list reference, so a redraw needs notifyDataSetChanged.
 */
package com.gallano.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gallano.app.R;
import com.gallano.app.model.v2.circle.SimpleCircle;

import java.util.List;

/** Circle rows: picture, name, description and member count. */
public class MyCreateCircleAdapter extends DataAdapter<SimpleCircle> {

    public MyCreateCircleAdapter(Context context, List<SimpleCircle> circles) {
        super(context, circles);
    }

    public void setData(List<SimpleCircle> circles) {
        data = circles;
    }

    public List<SimpleCircle> getData() {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflate(R.layout.item_circle, convertView, parent);
        SimpleCircle circle = data.get(position);
        showImage(row, R.id.item_pic, circle.getThumbnail_pic());
        setText(row, R.id.item_name, circle.getName());
        setText(row, R.id.item_text, circle.getDesp());
        // The count is passed as a format argument, so the adapter_members string decides where
        // and how the number appears.
        setText(row, R.id.item_count, context.getString(R.string.adapter_members, circle.getUsercount()));
        return row;
    }
}

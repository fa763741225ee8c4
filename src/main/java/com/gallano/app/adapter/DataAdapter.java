/*
 * Base for the package's list adapters. It keeps the context, an inflater and the data list, and
 * answers count and item queries from that list. Subclasses bind rows in getView using inflate,
 * setText and showImage, and they replace data directly. The list must not be null, because
 * getCount calls size on it.
 */
package com.gallano.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallano.app.App;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The list, item reads and row helpers the adapters of this package share. The list is held by
 * reference; item ids are positions.
 */
abstract class DataAdapter<T> extends BaseAdapter {
    final Context context;
    final LayoutInflater inflater;
    List<T> data;

    DataAdapter(Context context, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because the id is the position, an item's id changes when the list is reordered or an
        // item is inserted before it.
        return position;
    }

    View inflate(int layout, View convertView, ViewGroup parent) {
        // Reuses any recycled view without checking its layout. That holds because each adapter
        // uses a single layout for all its rows.
        return convertView != null ? convertView : inflater.inflate(layout, parent, false);
    }

    /**
     * Returns the TextView so that callers can chain further changes, such as visibility or
     * enabled state.
     */
    static TextView setText(View row, int id, CharSequence text) {
        TextView view = (TextView) row.findViewById(id);
        view.setText(text);
        return view;
    }

    static void showImage(View row, int id, String url) {
        // Every image goes through the same App.displayOptions.
        ImageLoader.getInstance().displayImage(url, (ImageView) row.findViewById(id), App.displayOptions);
    }
}

/*
 * Shows a list of strings, one TextView per row, in list order. The list is held by reference, so
 * changes to it appear after notifyDataSetChanged.
 */
package com.gallano.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gallano.app.R;

import java.util.List;

/** One line of text per row. */
public class StringListAdapter extends DataAdapter<String> {

    public StringListAdapter(Context context, List<String> messages) {
        super(context, messages);
    }

    /**
     * Returns the string at that position; a position outside the list throws.
     */
    public String getMessage(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflate(R.layout.item_string, convertView, parent);
        setText(row, R.id.item_text, data.get(position));
        return row;
    }
}

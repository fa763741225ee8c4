/*
 * Shows a list of drawable resource ids as image tiles, one per position. Recycled tiles are
 * reused through DataAdapter.inflate and get a new image set on each bind.
 */
package com.gallano.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallano.app.R;

import java.util.List;

/** Preset avatars (drawable resource ids) as grid tiles. */
public class AvatarAdapter extends DataAdapter<Integer> {

    public AvatarAdapter(Context context, List<Integer> avatars) {
        super(context, avatars);
    }

    /**
     * Replaces only the list reference; the grid redraws after notifyDataSetChanged.
     */
    public void setAvatars(List<Integer> avatars) {
        data = avatars;
    }

    /**
     * No bounds check: a position outside the list throws IndexOutOfBoundsException.
     */
    public Integer getAvatar(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflate(R.layout.item_avatar, convertView, parent);
        ((ImageView) row.findViewById(R.id.item_pic)).setImageResource(data.get(position));
        return row;
    }
}

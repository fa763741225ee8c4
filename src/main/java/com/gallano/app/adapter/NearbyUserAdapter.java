/*
 * Binds NearByUser entries to rows of avatar, name, sex icon, introduction and distance. setUsers
 * swaps the list reference and getUsers returns the same list. Every field is set on each bind, so
 * a recycled row never keeps values from an earlier user.
 */
package com.gallano.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallano.app.R;
import com.gallano.app.model.v2.user.NearByUser;

import java.util.List;

/** Nearby people: avatar, name, sex, introduction and distance (km). */
public class NearbyUserAdapter extends DataAdapter<NearByUser> {

    public NearbyUserAdapter(Context context, List<NearByUser> users) {
        super(context, users);
    }

    public void setUsers(List<NearByUser> users) {
        data = users;
    }

    public List<NearByUser> getUsers() {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflate(R.layout.item_user, convertView, parent);
        NearByUser user = data.get(position);
        showImage(row, R.id.item_avatar, user.getPortrait());
        setText(row, R.id.item_name, user.getUsername());
        ((ImageView) row.findViewById(R.id.item_sex)).setImageResource(user.getSex() == 1 ? R.mipmap.ic_nv : R.mipmap.ic_nan);
        setText(row, R.id.item_text, user.getIntroduce());
        // The raw distance divided by 1000 fills the adapter_distance format string.
        setText(row, R.id.item_count, context.getString(R.string.adapter_distance, user.getDistance() / 1000))
                .setVisibility(View.VISIBLE);
        return row;
    }
}

/*
 * Binds LiveUsers entries to item_user rows, reading each one from the list given at construction
 * or through setData.
 */
package com.gallano.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallano.app.R;
import com.gallano.app.activity.live.LiveUsers;

import java.util.List;

/** A live's members: avatar, name, sex and introduction. */
public class UserListAdapter extends DataAdapter<LiveUsers> {

    public UserListAdapter(Context context, List<LiveUsers> users) {
        super(context, users);
    }

    /**
     * Replaces the list without sending a change notice; getData returns that same list object.
     */
    public void setData(List<LiveUsers> users) {
        data = users;
    }

    public List<LiveUsers> getData() {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflate(R.layout.item_user, convertView, parent);
        LiveUsers user = data.get(position);
        showImage(row, R.id.item_avatar, user.getPortrait());
        setText(row, R.id.item_name, user.getUsername());
        ((ImageView) row.findViewById(R.id.item_sex)).setImageResource(user.getSex() == 1 ? R.mipmap.ic_nv : R.mipmap.ic_nan);
        setText(row, R.id.item_text, user.getIntroduce());
        // The count view of item_user is always hidden in these rows.
        row.findViewById(R.id.item_count).setVisibility(View.GONE);
        return row;
    }
}

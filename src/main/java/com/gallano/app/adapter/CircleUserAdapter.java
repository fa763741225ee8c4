/*
 * Binds each CircleUser to a tile that shows the thumbnail, loaded through the shared image
 * loader, and the username. setUsers swaps the list reference and getUsers returns that same list,
 * so edits through it change what the adapter shows on the next redraw.
 */
package com.gallano.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gallano.app.R;
import com.gallano.app.model.circle.CircleUser;

import java.util.List;

/** A circle's members side by side: avatar over name. */
public class CircleUserAdapter extends DataAdapter<CircleUser> {

    /**
     * Takes the list before the context, the reverse order of the other adapters here.
     */
    public CircleUserAdapter(List<CircleUser> users, Context context) {
        super(context, users);
    }

    public void setUsers(List<CircleUser> users) {
        data = users;
    }

    public List<CircleUser> getUsers() {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflate(R.layout.item_circle_user, convertView, parent);
        CircleUser user = data.get(position);
        showImage(row, R.id.item_avatar, user.getThumbnail_pic());
        setText(row, R.id.item_name, user.getUsername());
        return row;
    }
}

/*
 * Opens UserDetailActivity for a tapped nearby user, passing that user's id under the "userid"
 * extra.
 */
package com.gallano.app.fragment.nearby;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.activity.user.UserDetailActivity;
import com.gallano.app.model.v2.user.NearByUser;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {
    final NearbyFragment fragment;

    NearbyItemClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Resolving the item through parent.getAdapter() keeps position consistent with the
        // adapter the ListView actually holds, including any header rows it counts, rather than
        // indexing the fragment's list.
        NearByUser user = (NearByUser) parent.getAdapter().getItem(position);
        Intent intent = new Intent(fragment.getActivity(), UserDetailActivity.class);
        intent.putExtra("userid", user.getId());
        fragment.startActivity(intent);
    }
}

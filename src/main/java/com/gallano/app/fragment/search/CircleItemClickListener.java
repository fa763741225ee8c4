/*
 * Opens the topics screen for the tapped circle, passing its id as "circleid". The item comes from
 * parent.getAdapter() at the clicked position, so that adapter must return a SimpleCircle there or
 * the cast fails.
 */
package com.gallano.app.fragment.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.activity.circle.CircleTopicsActivity;
import com.gallano.app.model.v2.circle.SimpleCircle;

class CircleItemClickListener implements AdapterView.OnItemClickListener {

    final SearchFragment fragment;

    CircleItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SimpleCircle circle = (SimpleCircle) parent.getAdapter().getItem(position);
        Intent intent = new Intent(fragment.getActivity(),
                CircleTopicsActivity.class);
        intent.putExtra("circleid", circle.getId());
        fragment.startActivity(intent);
    }
}

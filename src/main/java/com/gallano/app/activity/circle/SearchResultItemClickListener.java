package com.gallano.app.activity.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallano.app.model.v2.circle.SimpleCircle;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultActivity activity;

    SearchResultItemClickListener(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SimpleCircle circle = (SimpleCircle) this.activity.adapter.getItem(position);
        Intent intent = new Intent(this.activity, CircleTopicsActivity.class);
        intent.putExtra("circleid", circle.getId());
        this.activity.startActivity(intent);
    }
}

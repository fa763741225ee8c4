/*
 * Every call reads through to the wrapped adapter at that moment, so nothing is cached here. Only
 * the four methods below are forwarded, so view-type counts and stable ids come from BaseAdapter's
 * defaults, not from the wrapped adapter.
 */
package com.gallano.app.adapter.wrapper;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Shows another adapter's rows in a pull-to-refresh list. Counts, items, ids and views come from
 * the wrapped adapter, and its changes are passed on to the list.
 */
public class CommentListAdapterWrapper extends BaseAdapter {
    private final ListAdapter adapter;
    private PullToRefreshListView listView;

    public CommentListAdapterWrapper(ListAdapter adapter) {
        this.adapter = adapter;
        // The observer is registered before the wrapper reaches a list, so calling
        // notifyDataSetChanged on the wrapped adapter alone is enough to refresh the list.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** Keeps the list this wrapper is shown in. */
    public void setListView(PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }
}

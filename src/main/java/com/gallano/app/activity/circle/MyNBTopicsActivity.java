/*
 * Lists topics page by page in a pull-to-refresh list, fetched through the app API's getMyNBTopics
 * call and shown with TopicAdapter. onCreate requests page 1 with loadMode at REFRESH.
 * onCallApiSuccess and onCallApiFailure act only on the reply to the latest request, and replace
 * or extend the topics list by loadMode. Each outcome posts a delayed message to the inner
 * handler, which ends the pull animation and allows pull-up only while fewer topics are loaded
 * than the server's count. No empty-state view is switched here, so an empty result just leaves
 * the list empty.
 */
package com.gallano.app.activity.circle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.adapter.TopicAdapter;
import com.gallano.app.adapter.wrapper.CommentListAdapterWrapper;
import com.gallano.app.model.circle.Topic;
import com.gallano.app.model.circle.TopicsResult;
import com.gallano.app.ui.ToastUtils;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * “牛逼”话题列表
 * 
 */
public class MyNBTopicsActivity extends BaseSwipeApiActivity implements Handler.Callback {
	// 加载模式，同时作为 handler 的消息类型
	private static final int REFRESH = 256;
	private static final int LOAD_MORE = 258;

	private View placeholderView;

	private PullToRefreshListView listView;
	private TopicAdapter adapter;
	/**
	 * A refresh replaces this with a new ArrayList handed to the adapter; each later page is
	 * appended to it.
	 */
	private List<Topic> topics;
	/**
	 * Constructed with the activity, so it runs its messages on the looper of the thread that
	 * creates the activity, which is the main thread for an Android activity.
	 */
	private NBTopicsHandler handler = new NBTopicsHandler();
	int loadMode = REFRESH;
	int page = 1;
	/**
	 * Starting at 1 leaves pull-up enabled after a failed first load, since 0 loaded topics is
	 * below it.
	 */
	private int totalCount = 1;

	
	LinearLayout searchLayout;
	
	/**
	 * Settles the pull state after each load. It closes the indicator, then allows pulling up
	 * while the adapter holds fewer topics than totalCount. For example, 15 of 40 allows it; 40 of
	 * 40 leaves only pull-down refresh.
	 */
	private class NBTopicsHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH:
			case LOAD_MORE:
				if (listView != null) {
					listView.onRefreshComplete();
					boolean hasMoreData = adapter.getData().size() < totalCount;
					if (hasMoreData) {
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_nb_topics_layout);	
		setupActionBar();		
		initViews();
		// The only load when the screen opens; coming back to it does not refetch.
		this.loadTopics(page);
	}

	private void setupActionBar() {
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setTitle("牛逼");
		}
	}

	private void initViews() {
		searchLayout = (LinearLayout) this.findViewById(R.id.circle_search_layout);
		// The search bar in this layout is hidden.
		searchLayout.setVisibility(View.GONE);
		
		listView = (PullToRefreshListView) findViewById(R.id.pull_my_list);
		topics = new ArrayList<Topic>();
		adapter = new TopicAdapter(this, topics);
		// The list view shows the wrapper, while data changes still go through adapter.
		CommentListAdapterWrapper wrapper = new CommentListAdapterWrapper(adapter);
		wrapper.setListView(listView);
		listView.setAdapter(wrapper);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new NbTopicsRefreshListener(this));
		listView.setOnItemClickListener(new NbTopicItemClickListener(this));
	}

	/**
	 * Only the latest list request is kept. Replies are matched by identity, so one for a replaced
	 * request is dropped.
	 */
	private ApiRequest<TopicsResult> request;
	/**
	 * Requests a page from the API, passing this activity. The page parameter shadows the field of
	 * the same name. With no AppInstance, no request is made and the previous one stays.
	 */
	final void loadTopics(int page) {
		if(AppInstance.getInstance() == null)
			return;
		request = AppInstance.getInstance().getApi().getMyNBTopics(this, page);
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onCallApiSuccess(ApiRequest apiRequest, Object data) {
		// Any other reply type, or a reply to an older request, is ignored.
		if(request == apiRequest && data instanceof TopicsResult) {
			TopicsResult res = (TopicsResult) data;
			if(res.getCode() == 200) {
				// The total comes from getAllcounts. It and a refresh's new list come only from a
				// 200 reply, so a failed refresh keeps the topics shown.
				totalCount = res.getAllcounts();
				if(loadMode == REFRESH) {
					// A fresh list is given to the adapter before this page is appended, and the
					// page field resets to 1.
					topics = new ArrayList<Topic>();
					adapter.setData(topics);
					this.page = 1;
				}
				// Keeps the server's order, after any topics already loaded.
				for (int i = 0; i < res.getResult().size(); i++) {
					topics.add(res.getResult().get(i));
				}
				adapter.setData(topics);
				adapter.notifyDataSetChanged();
				// The 100 ms delay puts the pull-state update just after this list change.
				if(loadMode == REFRESH)
					handler.sendEmptyMessageDelayed(REFRESH, 100);
				else if(loadMode == LOAD_MORE)
					handler.sendEmptyMessageDelayed(LOAD_MORE, 100);
			}
			else {
				// The toast carries only the numeric code.
				ToastUtils.show(this, "" + res.getCode());
				// The pull ends as on a failure, and a failed page is asked for again.
				onCallApiFailure(apiRequest, null);
			}
		}
		
	}

	@Override
	public void onCallApiFailure(ApiRequest apiRequest, ApiException error) {
		// A failure resets the pull state and steps back from a page it did not get; loaded
		// topics stay.
		if(request == apiRequest) {
			if(loadMode == REFRESH)
				handler.sendEmptyMessageDelayed(REFRESH, 100);
			else if(loadMode == LOAD_MORE) {
				// For example, page 2 falls back to 1 after a failed load-more.
				page--;
				handler.sendEmptyMessageDelayed(LOAD_MORE, 100);
			}
		}
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns false and the superclass is never called.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			finish();
		}
		return false;
	}

	 @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		}
		return super.onOptionsItemSelected(item);
	}


}

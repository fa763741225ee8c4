/*
 * Lists circles page by page in a pull-to-refresh list, fetched through the app API's
 * getMyCreateCircles call. onResume starts a refresh from page 1. onCallApiSuccess and
 * onCallApiFailure act only on the reply to the latest request, and replace or extend the circles
 * list according to loadMode. Each outcome posts a delayed message to the inner handler, which
 * ends the pull animation and keeps pull-up enabled only while fewer circles are loaded than the
 * server total. When a successful reply leaves the list empty, the list is hidden and the empty
 * text and go button are shown in its place.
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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.adapter.MyCreateCircleAdapter;
import com.gallano.app.adapter.wrapper.CommentListAdapterWrapper;
import com.gallano.app.model.v2.circle.MyCreateCirclesResult;
import com.gallano.app.model.v2.circle.SimpleCircle;
import com.gallano.app.ui.ToastUtils;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 我创建的圈子列表
 * 
 */
public class MyCreateCircleActivity extends BaseSwipeApiActivity implements Handler.Callback {
	// 加载模式，同时作为 handler 的消息类型
	private static final int REFRESH = 256;
	private static final int LOAD_MORE = 258;

	private View placeholderView;

	private PullToRefreshListView listView;
	private MyCreateCircleAdapter adapter;
	
	/**
	 * A refresh replaces this field with a new ArrayList and hands that list to the adapter; later
	 * pages are appended to it.
	 */
	private List<SimpleCircle> circles;
	/**
	 * Created along with the activity, so it posts to the looper of the thread that builds the
	 * activity, which is the main thread for an Android activity.
	 */
	private CreateCircleHandler handler = new CreateCircleHandler();
	int loadMode = REFRESH;
	int page = 1;
	/**
	 * Server-reported item count. Starting at 1 means that if the first load fails, 0 loaded items
	 * is still below 1 and pull-up stays enabled.
	 */
	private int totalCount = 1;

	LinearLayout searchLayout;
	private TextView emptyText;
	private TextView goButton;

	/**
	 * Runs shortly after each load ends. It closes the pull indicator, then picks the pull mode
	 * from the adapter's item count against totalCount. With totalCount 45 and 40 circles loaded,
	 * pull-up stays allowed; with 45 loaded, only pull-down refresh remains.
	 */
	private class CreateCircleHandler extends Handler {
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
		setContentView(R.layout.my_create_circle_layout);
		setupActionBar();
		initViews();
	}

	private void setupActionBar() {
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setTitle("我创建的圈子");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads on every resume, the first start included, from page 1, so coming back to this
		// screen refetches.
		loadMode = REFRESH;
		page = 1;
		this.loadCircles(page);	
	}
	
	private void initViews() {
		// This layout's search bar is hidden, since this screen only lists.
		searchLayout = (LinearLayout) this.findViewById(R.id.circle_search_layout);
		searchLayout.setVisibility(View.GONE);
		emptyText = (TextView) this.findViewById(R.id.c_text);
		emptyText.setText("您还没有创建圈子");
		goButton = (TextView) this.findViewById(R.id.c_go);
		goButton.setOnClickListener(new CreateCircleClickListener(this));
		
		listView = (PullToRefreshListView) findViewById(R.id.pull_mycreate_list);
		circles = new ArrayList<SimpleCircle>();
		adapter = new MyCreateCircleAdapter(this, circles);
		// The list view gets the wrapper rather than the adapter itself, while data changes still
		// go through adapter and its notifyDataSetChanged.
		CommentListAdapterWrapper wrapper = new CommentListAdapterWrapper(adapter);
		wrapper.setListView(listView);
		listView.setAdapter(wrapper);
		// Both pull directions start enabled; the handler narrows this once a load has finished.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new CircleRefreshListener(this));
		listView.setOnItemClickListener(new CircleItemClickListener(this));
	}

	/**
	 * Holds only the most recent list request. The callbacks compare replies to it by identity, so
	 * a reply to a request that has since been replaced is dropped.
	 */
	private ApiRequest<MyCreateCirclesResult> request;
	/**
	 * Asks the API for the given page, passing this activity, and keeps the returned request for
	 * matching. When AppInstance is not available, no request is made and the previous one stays
	 * in the field.
	 */
	final void loadCircles(int page) {
		if(AppInstance.getInstance() == null)
			return;
		request = AppInstance.getInstance()
				.getApi().getMyCreateCircles(MyCreateCircleActivity.this, page);
		
	}


	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onCallApiSuccess(ApiRequest apiRequest, Object data) {
		// A reply of another type, or one to an older request, changes nothing.
		if(request == apiRequest && data instanceof MyCreateCirclesResult) {
			MyCreateCirclesResult res = (MyCreateCirclesResult) data;
			if(res.getCode() == 200) {
				// The total and a refresh's new list come only from a 200 reply, so a failed
				// refresh keeps the circles shown.
				totalCount = res.getTotal();
				if(loadMode == REFRESH) {
					// A new list is built rather than clearing the old one. The adapter is pointed
					// at it before this page's items are added, and page returns to 1.
					circles = new ArrayList<SimpleCircle>();
					adapter.setData(circles);
					page = 1;
				}
				// Appends in server order, so a load-more page lands after what is already shown.
				for (int i = 0; i < res.getCircles().size(); i++) {
					circles.add(res.getCircles().get(i));						
				}
				adapter.setData(circles);
				adapter.notifyDataSetChanged();
				// With the 100 ms delay, the pull indicator closes and the mode is chosen shortly
				// after the list has been updated, not inside this call.
				if(loadMode == REFRESH)
					handler.sendEmptyMessageDelayed(REFRESH, 100);
				else if(loadMode == LOAD_MORE)
					handler.sendEmptyMessageDelayed(LOAD_MORE, 100);
				
				// Empty state follows each success: zero circles swaps the list for the text and
				// go button, and any circles bring the list back.
				if(circles.size() == 0) {
					listView.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
					goButton.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.GONE);
					goButton.setVisibility(View.GONE);
				}
			}
			else {
				// The toast shows only the numeric reply code.
				ToastUtils.show(this, "" + res.getCode());
				// The pull ends as on a failure, and a failed page is asked for again.
				onCallApiFailure(apiRequest, null);
			}
		}
		
	}

	@Override
	public void onCallApiFailure(ApiRequest apiRequest, ApiException error) {
		// A failure resets the pull state and steps back from a page it did not get; loaded
		// items stay.
		if(request == apiRequest) {
			if(loadMode == REFRESH)
				handler.sendEmptyMessageDelayed(REFRESH, 100);
			else if(loadMode == LOAD_MORE) {
				// Example: if page is 3 when a load-more fails, it drops back to 2.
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
		// The up arrow closes the screen; the superclass still runs and its result is returned.
		case android.R.id.home:
			finish();
			break;

		}
		return super.onOptionsItemSelected(item);
	}


}

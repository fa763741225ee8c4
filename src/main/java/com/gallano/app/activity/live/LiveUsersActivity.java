/*
 * Shows a paged list of the members of one live event, named by the "liveid" extra, and opens a
 * user's detail screen when a row is tapped. Pages of 20 are asked for through the app API, and
 * the reply comes back to onCallApiSuccess or onCallApiFailure. currentType and curPage are set by
 * the pull listener before each request and read again when its reply arrives, so a pull-down
 * replaces the list with page 1 and a pull-up appends the next page. After each reply or failure,
 * a delayed message to MainHandler ends the pull and decides whether pulling up stays enabled.
 */
package com.gallano.app.activity.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.adapter.UserListAdapter;
import com.gallano.app.adapter.wrapper.CommentListAdapterWrapper;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.activity.user.UserDetailActivity;
import com.gallano.app.ui.ToastUtils;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class LiveUsersActivity extends BaseSwipeApiActivity implements
		View.OnClickListener {

	private static final String TAG = LiveUsersActivity.class.getSimpleName();
	/**
	 * Message codes 1 and 2 only make MainHandler dismiss the loading dialog.
	 */
	private static final int HAS_JOIN = 1;// 已 加入
	private static final int NO_JOIN = 2;// 未加入
	private TextView title;
	/**
	 * The handler is bound to the looper of the thread that builds the activity, so its delayed
	 * messages run there.
	 */
	private MainHandler mHandler = new MainHandler();

	private LoadingDialog mDialog;
	private Menu mMenu;

	// 解析返回的数据
	private List<LiveUsers> mResultList;

	private PullToRefreshListView mPullRefreshListView;
	private ApiRequest<LiveUsersResult> mLiveUsersRequest;

	private UserListAdapter adapter;

	// 256: pull down to refresh, 258: pull up to load more
	int currentType = 256;
	/**
	 * Page index starts at 1, is raised before a pull-up request and lowered again if that page
	 * fails.
	 */
	int curPage = 1;
	/**
	 * Total count reported by the server; MainHandler compares the number of loaded rows with it.
	 */
	private int totalCount = 1;

	private String targetIds;
	private String liveid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_users);
		setupActionBar();

		// getStringExtra gives null when the extra is absent, and that value is passed on to the
		// API unchanged.
		liveid = getIntent().getStringExtra("liveid");

		initView();
		// currentType is still 256 here, so the first reply replaces the list rather than
		// appending to it.
		initData(curPage);
	}

	private void setupActionBar() {
		final ActionBar actionBar = getSupportActionBar();
		// Show the Up button in the action bar.
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("成员");
		}
	}

	protected void initView() {
		mDialog = new LoadingDialog(this, "正在加载...");

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_live_users_list);
		mResultList = new ArrayList<LiveUsers>();
		// The adapter starts with the same list object; later replacements of mResultList are
		// handed over through setData.
		adapter = new UserListAdapter(LiveUsersActivity.this, mResultList);
		CommentListAdapterWrapper adapterWrapper = new CommentListAdapterWrapper(adapter);
		adapterWrapper.setListView(mPullRefreshListView);
		mPullRefreshListView.setAdapter(adapterWrapper);
		// BOTH allows pull-down and pull-up; MainHandler narrows this to PULL_FROM_START once
		// every row is loaded.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentType = 256;
				curPage = 1;
				initData(curPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentType = 258;
				// For example, with two pages loaded, curPage goes from 2 to 3 and page 3 is
				// requested.
				curPage++;
				initData(curPage);
			}
		});

		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is read from the parent's adapter, not from mResultList, so the list
				// view's own adapter resolves the position.
				LiveUsers user = (LiveUsers) parent.getAdapter().getItem(position);
				Intent intent = new Intent(LiveUsersActivity.this, UserDetailActivity.class);
				intent.putExtra("userid", user.getId());
				startActivity(intent);
			}
		});

	}

	/**
	 * Nothing is sent when there is no AppInstance, and mLiveUsersRequest then keeps its previous
	 * value.
	 */
	protected void initData(int pageIndex) {
		if (AppInstance.getInstance() != null) {
			mLiveUsersRequest = AppInstance.getInstance().getApi().getLiveUsers(liveid, pageIndex, 20, LiveUsersActivity.this);
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onCallApiSuccess(ApiRequest request, Object obj) {
		// The reference check handles only the reply to the latest request; replies to earlier
		// requests are ignored.
		if (mLiveUsersRequest == request) {
			if (obj instanceof LiveUsersResult) {
				LiveUsersResult result = (LiveUsersResult) obj;
				// The total is taken before the result code is checked, so it is updated even by a
				// reply that is not 200.
				totalCount = result.getTotal();
				if (currentType == 256) {
					// A refresh swaps in a new empty list before the code is checked, so old rows
					// are cleared even when the reply fails.
					mResultList = new ArrayList<LiveUsers>();
					adapter.setData(mResultList);
					curPage = 1;
				}
				if (result.getCode() == 200) {
					if (result.getUsers() != null) {
						for (int i = 0; i < result.getUsers().size(); i++) {
							// Rows of this page are appended in the order the server returned
							// them.
							mResultList.add(result.getUsers().get(i));
						}
						adapter.setData(mResultList);
					}
				} else {
					// Shows the raw result code, for example "500". A failed next page is asked
					// for again on the next pull-up.
					ToastUtils.show(LiveUsersActivity.this, result.getCode() + "");
					if (currentType == 258) {
						curPage--;
					}
				}
				adapter.notifyDataSetChanged();

				// Ends the pull state through the handler after 100 ms, using the code of
				// the load that just finished, whatever the reply held.
				if (currentType == 256) {
					mHandler.sendEmptyMessageDelayed(256,
							100);
				} else if (currentType == 258) {
					mHandler.sendEmptyMessageDelayed(258, 100);
				}
			}
		}
	}

	@Override
	public void onCallApiFailure(ApiRequest request, ApiException error) {
		if (mLiveUsersRequest == request) {
			// A failure posts the same message, so the pull indicator is still reset, and a failed
			// next page is asked for again on the next pull-up.
			if (currentType == 256) {
				mHandler.sendEmptyMessageDelayed(256, 100);
			} else if (currentType == 258) {
				curPage--;
				mHandler.sendEmptyMessageDelayed(258, 100);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// False is returned for every key, including back.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			finish();
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		// After finishing on the Up button, the item is still passed to the superclass.
		return super.onOptionsItemSelected(item);
	}

	@SuppressLint("HandlerLeak")
	private class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HAS_JOIN: {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				break;
			}
			case NO_JOIN: {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				break;
			}
			case 256: {
				if (mPullRefreshListView != null) {
					mPullRefreshListView.onRefreshComplete();
					// For example, 40 loaded rows with a total of 45 keeps BOTH; 45 of 45 allows
					// only pull-down.
					boolean hasMoreData = adapter.getData().size() < totalCount;
					if (hasMoreData) {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
				break;
			}
			case 258: {
				if (mPullRefreshListView != null) {
					mPullRefreshListView.onRefreshComplete();
					boolean hasMoreData = adapter.getData().size() < totalCount;
					if (hasMoreData) {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
				break;
			}
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

}

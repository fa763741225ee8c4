package com.gallano.app.activity.circle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.adapter.TopicCommentAdapter;
import com.gallano.app.adapter.wrapper.CommentListAdapterWrapper;
import com.gallano.app.model.Status;
import com.gallano.app.model.comment.Comment;
import com.gallano.app.model.comment.CommentsResult;
import com.gallano.app.ui.ToastUtils;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;

/**
 * My comments, paged (256 replaces, 258 appends). A tap opens the comment's topic; a long press
 * deletes the comment after a confirm.
 */
public class MyCommentsActivity extends BaseSwipeApiActivity {

	private PullToRefreshListView listView;
	private TopicCommentAdapter adapter;
	private ArrayList<Comment> comments;
	private int totalCount = 1;
	private ApiRequest<CommentsResult> commentsRequest;

	int refreshMode = 256;
	int page = 1;
	Comment selectedComment;
	LoadingDialog loadingDialog;
	ApiRequest<Status> deleteCall;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			listView.onRefreshComplete();
			if (adapter.getData().size() < totalCount) {
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_nb_topics_layout);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("我的评论");
		}
		loadingDialog = new LoadingDialog(this, "正在加载...");
		findViewById(R.id.circle_search_layout).setVisibility(View.GONE);
		listView = (PullToRefreshListView) findViewById(R.id.pull_my_list);
		comments = new ArrayList<Comment>();
		adapter = new TopicCommentAdapter(this, comments);
		CommentListAdapterWrapper wrapper = new CommentListAdapterWrapper(adapter);
		wrapper.setListView(listView);
		listView.setAdapter(wrapper);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new CommentsRefreshListener(this));
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		listView.getRefreshableView().setOnItemLongClickListener(new CommentItemLongClickListener(this));
		loadComments(page);
	}

	void loadComments(int page) {
		if (AppInstance.getInstance() != null) {
			commentsRequest = AppInstance.getInstance().getApi().getMyComments(this, page);
		}
	}

	@Override
	public void onCallApiSuccess(ApiRequest request, Object result) {
		if (commentsRequest == request && result instanceof CommentsResult) {
			CommentsResult response = (CommentsResult) result;
			if (response.getCode() == 200) {
				totalCount = response.getAllcounts();
				if (refreshMode == 256) {
					comments = new ArrayList<Comment>();
					page = 1;
				}
				comments.addAll(response.getResult());
				adapter.setData(comments);
				adapter.notifyDataSetChanged();
			} else {
				ToastUtils.show(this, response.getCode() + "");
				if (refreshMode == 258) {
					page--;
				}
			}
			handler.sendEmptyMessageDelayed(refreshMode, 100);
		} else if (deleteCall == request && result instanceof Status) {
			loadingDialog.dismiss();
			if (((Status) result).getCode() == 200) {
				adapter.getData().remove(selectedComment);
				totalCount--;
				adapter.notifyDataSetChanged();
			} else {
				ToastUtils.show(this, ((Status) result).getCode() + "");
			}
		}
	}

	@Override
	public void onCallApiFailure(ApiRequest request, ApiException error) {
		if (commentsRequest == request) {
			// A failed pull-up asks for the same page again next time.
			if (refreshMode == 258) {
				page--;
			}
			handler.sendEmptyMessageDelayed(refreshMode, 100);
		} else if (deleteCall == request) {
			loadingDialog.dismiss();
			ToastUtils.show(this, "操作失败，请重试");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}

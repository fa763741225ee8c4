/*
 * Shows one circle topic with its comments and lets the user comment, like, share, report, pin,
 * unpin or delete it. onCreate reads the topic id and asks for page 1 of the topic detail. Every
 * API reply comes back through onCallApiSuccess or onCallApiFailure, which tell requests apart by
 * comparing them with the stored request fields. A topic reply replaces topic, rebinds the header
 * and rebuilds the options menu. It then either replaces or extends the shared comments list, and
 * RefreshHandler ends the pull 100 ms later. refreshMode, page, totalCount and dataChanged are
 * shared between these handlers and the pull listeners, and back or up navigation turns the like
 * and comment changes into a result for the calling screen.
 */
package com.gallano.app.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.gallano.app.App;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.activity.circle.record.SoundLengthFormatter;
import com.gallano.app.activity.img.ImagePagerActivity;
import com.gallano.app.adapter.TopicCommentAdapter;
import com.gallano.app.adapter.wrapper.CommentListAdapterWrapper;
import com.gallano.app.model.Status;
import com.gallano.app.model.circle.TopResult;
import com.gallano.app.model.circle.Topic;
import com.gallano.app.model.circle.TopicResult;
import com.gallano.app.model.comment.Comment;
import com.gallano.app.model.comment.CommentResult;
import com.gallano.app.ui.ToastUtils;
import com.gallano.app.utils.DateUtils;
import com.gallano.app.utils.MessageUtils;
import com.gallano.app.utils.ScreenInfo;
import com.gallano.app.utils.ShapeDrawableUtils;
import com.gallano.app.view.CircleImageView;
import com.gallano.app.view.CustomImageView;
import com.gallano.app.view.ImageItem;
import com.gallano.app.view.LoadingDialog;
import com.gallano.app.view.NineGridlayout;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CircleTopicDetailActivity extends BaseSwipeApiActivity implements View.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * Passed to the length filter on commentEdit, so typing or pasting stops at 50 characters.
	 */
	private static final int COMMENT_MAX_LENGTH = 50;
	private CircleImageView headIcon;
	public NineGridlayout pictureGrid;
	public CustomImageView singleImage;
	private LoadingDialog loadingDialog;
	EditText commentEdit;
	private TextView userNameText, timeText, commentCountText, hotTopText,
			titleText, likeCountText;
	private LinearLayout headLayout;
	private LinearLayout topLabelLayout;
	private RelativeLayout soundLayout;
	private ImageView soundImage;
	private TextView soundText;
	private String commentCount;
	private TextView sendButton;
	private PullToRefreshListView pullListView;
	/**
	 * Shared with commentAdapter; a pull-down reload swaps in a new list, while other topic
	 * replies append to the current one.
	 */
	private ArrayList<Comment> comments = new ArrayList<Comment>();
	private TopicCommentAdapter commentAdapter;
	private String topicId;
	/**
	 * Each request field keeps the last call of its kind, so the API callbacks match a reply to
	 * its purpose by reference; a new call of the same kind replaces the old one.
	 */
	private ApiRequest<TopicResult> topicRequest;
	private ApiRequest<CommentResult> commentRequest;
	private ApiRequest<Status> likeRequest;

	private ApiRequest<Status> reportRequest;
	private ApiRequest<TopResult> topRequest;
	private ApiRequest<Status> cancelTopRequest;
	private ApiRequest<Status> deleteRequest;
	
	/**
	 * Created with the activity on the main thread, so its delayed messages run there and end the
	 * pull-to-refresh animation after a topic reply or failure.
	 */
	private RefreshHandler refreshHandler = new RefreshHandler();
	/**
	 * Null until the first successful detail reply; onClick, the tocircle item and
	 * onCreateOptionsMenu check for that.
	 */
	Topic topic;
	private boolean isLiked, wasLiked;// 默认没有赞过
	/**
	 * 0 before the first bindTopic and 1 after it; onKeyDown returns it when the like state or the
	 * comments changed.
	 */
	private int resultCode;
	/**
	 * Sent along with a comment; sendComment keeps it only while the typed text still starts with
	 * @.
	 */
	String replyPrefix = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		setupActionBar();
		loadingDialog = new LoadingDialog(this, "正在加载...");
		topicId = getIntent().getStringExtra("topicid");
		initViews();
		// page is already 1 here because field initializers run at construction, and refreshMode
		// starts as pull-down, so the first reply replaces the list rather than appending.
		loadComments(page);
	}

	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("详情");
		}
	}

	private void bindTopic() {
		// The server flag counts as liked only when it is 1; any other value means not liked.
		if (topic.getIslike() == 1) {
			isLiked = true;
		} else {
			isLiked = false;
		}
		// Snapshot of the like state at the first bind, so onKeyDown can tell whether it changed
		// while this screen was open; later reloads keep it.
		if (resultCode == 0)
			wasLiked = isLiked;
		resultCode = 1;
		// Kept as a string and parsed back in onCallApiSuccess when a sent comment raises the
		// count.
		commentCount = String.valueOf(topic.getCommentscount());

		// bind ui
		if (topic.getTitle() == null || "".equals(topic.getTitle())) {
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(topic.getTitle());
		}
		// content text
		timeText.setText(DateUtils.formatTime(topic.getCreatetime()));
		userNameText.setText(topic.getUserName());
		commentCountText.setText("评论 " + topic.getCommentscount());
		likeCountText.setText("牛逼 " + topic.getNbcount());
		setLikeDrawable(likeCountText, isLiked); // 设置已经赞过的效果

		ImageLoader.getInstance().displayImage(topic.getUserThumbnail_pic(), headIcon,
				App.displayOptions);

		// picurls is one string of URLs joined by semicolons; for example a;b splits into two
		// entries and uses the grid, while a single entry uses the large image view.
		if (topic.getPicurls() != null && !"".equals(topic.getPicurls())) {
			String[] imageUrls = topic.getPicurls().split(";");
			if (imageUrls.length == 1) {
				pictureGrid.setVisibility(View.GONE);
				singleImage.setVisibility(View.VISIBLE);
				// 150 by 150 is passed as the image size; showSingleImage scales it against the
				// screen.
				ImageItem item = new ImageItem(imageUrls[0], 150, 150);
				showSingleImage(item);
			} else {
				pictureGrid.setVisibility(View.VISIBLE);
				singleImage.setVisibility(View.GONE);
				List<ImageItem> imageItems = new ArrayList<ImageItem>();
				for (String url : imageUrls) {
					ImageItem item = new ImageItem(url, 150, 150);
					imageItems.add(item);
				}
				pictureGrid.setImagesData(imageItems);
				ArrayList<String> remoteUrls = new ArrayList<String>(Arrays.asList(imageUrls));
				// Listeners go on the grid's children after setImagesData has filled it, each with
				// its index and the full URL list, so the pager opens at the tapped image.
				for (int i = 0; i < pictureGrid.getChildCount(); i++) {
					pictureGrid.getChildAt(i).setOnClickListener(new ImageClickListener(this, i, remoteUrls));
				}
			}
		} else {
			pictureGrid.setVisibility(View.GONE);
			singleImage.setVisibility(View.GONE);
		}
		// Style 1 shows the sound block: the play button is tinted with the topic colour and the
		// label shows the formatted sound length.
		if (topic.getStyle() == 1) {
			soundLayout.setVisibility(View.VISIBLE);
			// setBackground exists only from API 16, so older devices get the same drawable
			// through setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// Color.parseColor throws IllegalArgumentException on a colour string it cannot
				// read.
				soundImage.setBackground(ShapeDrawableUtils.createColorDrawable(
						Color.parseColor(topic.getColor()), this));
			} else {
				soundImage.setBackgroundDrawable(ShapeDrawableUtils.createColorDrawable(
						Color.parseColor(topic.getColor()), this));
			}
			soundImage.setOnClickListener(new SoundClickListener(this));
			soundText.setText(SoundLengthFormatter.format(topic
					.getSoundlength()));
		}
		// Runs last so the pinned or hot label follows the topic just bound.
		updateTopLabel();
	}

	private void initViews() {
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_comment_list);
		final View headerView = View.inflate(this,
				R.layout.topic_detail_header_content, null);
		// The adapter starts with the current comments list; onCallApiSuccess later hands it
		// replacements through setData.
		commentAdapter = new TopicCommentAdapter(this,
				comments);
		CommentListAdapterWrapper adapterWrapper = new CommentListAdapterWrapper(
				commentAdapter);
		adapterWrapper.setListView(pullListView);
		pullListView.setAdapter(adapterWrapper);
		soundImage = (ImageView) headerView.findViewById(R.id.sound_img);
		soundLayout = (RelativeLayout) headerView
				.findViewById(R.id.sound_img_layout);
		hotTopText = (TextView) headerView.findViewById(R.id.topic_text);
		topLabelLayout = (LinearLayout) headerView
				.findViewById(R.id.topic_text_layout);
		headLayout = (LinearLayout) headerView.findViewById(R.id.headlayout);
		pictureGrid = (NineGridlayout) headerView
				.findViewById(R.id.iv_ngrid_layout);
		singleImage = (CustomImageView) headerView
				.findViewById(R.id.iv_oneimage);
		headIcon = (CircleImageView) headerView.findViewById(R.id.headicon);
		userNameText = (TextView) headerView.findViewById(R.id.username);
		timeText = (TextView) headerView.findViewById(R.id.tvtime);
		titleText = (TextView) headerView.findViewById(R.id.tvtext);
		soundText = (TextView) headerView.findViewById(R.id.sound_text);
		commentCountText = (TextView) headerView
				.findViewById(R.id.commentcount);
		likeCountText = (TextView) headerView.findViewById(R.id.likecount);
		pullListView.setOnItemClickListener(new CommentReplyClickListener(this));
		// The topic header is a list header, so it scrolls with the comments; every header view
		// above is looked up inside it rather than in the activity layout.
		pullListView.getRefreshableView()
				.addHeaderView(headerView);
		// Both pull directions start enabled; RefreshHandler drops pull-up once all comments are
		// loaded.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(new TopicRefreshListener(this));
        commentEdit = (EditText) findViewById(R.id.commentEdit);
		sendButton = (TextView) findViewById(R.id.send);

        commentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                COMMENT_MAX_LENGTH) });// 限制长度
		commentEdit.setOnEditorActionListener(this);
		sendButton.setOnClickListener(this);
		likeCountText.setOnClickListener(this);
	    headIcon.setOnClickListener(new HeadIconClickListener(this));
	}

	/**
	 * 更新类型标签
	 */
	public void updateTopLabel() {
		// Pinned wins over hot when both are set; null flags are checked first so a null Integer
		// is never unboxed.
		if (topic.getIstop() != null && topic.getIstop() == 1) {
			topLabelLayout.setVisibility(View.VISIBLE);
			topLabelLayout.setBackgroundResource(R.drawable.bg_gender_male);
			hotTopText.setText("顶");
		}else if(topic.getIshot() != null && topic.getIshot() == 1){
			topLabelLayout.setVisibility(View.VISIBLE);
		    topLabelLayout.setBackgroundResource(R.drawable.bg_gender_famal);
		    hotTopText.setText("热");
		}else {
			topLabelLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据赞过还是未赞过设置drawable
	 * 
	 * @param islike
	 */
	public void setLikeDrawable(TextView view, boolean islike) {
		Resources res = getResources();
		Drawable drawable;
		if (islike) {
			// setCompoundDrawables draws nothing for a drawable without bounds, so each branch
			// sets them from the drawable's minimum size.
			drawable = res.getDrawable(R.mipmap.ic_nbed);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		} else {
			drawable = res.getDrawable(R.mipmap.ic_nb);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}
		// The icon goes at the start (left) of the text.
		view.setCompoundDrawables(drawable, null, null, null);
	}


	/**
	 * 点赞
	 */
	private void likeTopic() {
		String likeCount = String.valueOf(topic.getNbcount());
		// Reads the topic's own flag, so a topic already liked on the server or earlier in this
		// session is not liked again.
		boolean isliked = topic.getIslike() == 1;
		if (!isliked) { // 只能赞一次，默认isliked为false
			// The label and the topic change at once, before the server answers; for example
			// nbcount 7 shows and stores 8.
			int count = Integer.parseInt(likeCount);
			likeCount = String.valueOf(++count);
			likeCountText.setText("牛逼(" + likeCount + ")");
			setLikeDrawable(likeCountText, true);
			topic.setIslike(1);
			// Setting isLiked makes onKeyDown report a change when the topic was not liked on
			// entry.
			isLiked = true;
			topic.setNbcount(topic.getNbcount() + 1);
			if (AppInstance.getInstance() != null) {
				likeRequest = AppInstance.getInstance().getApi()
						.likeTopic(this, topic.getId());
			}
		}
	}

	/**
	 * 加载评论
	 */
	void loadComments(int page) {
		// The first load and every pull use this call, so each reply goes through the topicRequest
		// branch of the callbacks.
		if (AppInstance.getInstance() != null) {
			topicRequest = AppInstance.getInstance().getApi()
					.getTopicDetail(this, topicId, page);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes Enter; comments are sent only through the send button.
		// The soft keyboard's action button passes no key event.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) { // 修改回车键功能
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		// Sending and liking need the topic, so they do nothing before it has loaded.
		if (topic == null) {
			return;
		}
		switch (view.getId()) {
		// The input is cleared and RESULT_OK is set right after the request is issued, before the
		// server answers.
		case R.id.send:
			sendComment();
			commentEdit.setText("");
			setResult(Activity.RESULT_OK);
			break;
		case R.id.likecount:
			likeTopic();
			break;
		}
	}

	private void sendComment() {
		String text = commentEdit.getText().toString();
		// Keeps replyPrefix only when the text still begins with @ and a prefix was set; otherwise
		// the comment goes out with an empty prefix.
		if (text.startsWith("@") && !"".equals(replyPrefix)) {
		} else
			replyPrefix = "";

		// Empty text shows a toast and sends nothing; text of only spaces is still sent.
		if ("".equals(text)) {
			ToastUtils.show(this, "内容不能为空");
		} else {
			if (AppInstance.getInstance() != null) {
				// The dialog stays up until either API callback dismisses it.
				loadingDialog.show();
				commentRequest = AppInstance.getInstance().getApi()
						.sendComment(this, text, topic.getId(), replyPrefix);
			}
		}
	}

	/**
	 * 按返回键回应之前activity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The activity finishes here, and the key is still passed on to the superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// -2 tells the caller neither the like state nor the comments changed; otherwise it
			// gets resultCode, which bindTopic sets to 1.
			if (wasLiked == isLiked && !dataChanged) {
				setResult(-2);
			} else
				setResult(resultCode);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCallApiSuccess(ApiRequest restRequest,
			Object response) {
		// Every reply dismisses the loading dialog, including replies to requests that never
		// showed it.
		loadingDialog.dismiss();
		if (commentRequest == restRequest) {
			if (response instanceof CommentResult) {
				CommentResult result = (CommentResult) response;
				if (result.getCode() == 200) {
					// On a 200 the keyboard is hidden, the count is raised and page 1 is reloaded
					// in pull-down mode, so the new comment appears in a fresh list.
					final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
					// Example: commentCount 4 becomes 5; the reload's bindTopic then resets
					// commentCount from the server's topic.
					int count = Integer.parseInt(commentCount);
					++count;
					topic.setCommentscount(count);
					commentCountText.setText("评论 " + topic.getCommentscount());
					// dataChanged makes both back and up navigation return a result to the caller.
					dataChanged = true;
					refreshMode = MODE_PULL_DOWN_TO_REFRESH;
					loadComments(1);
				} else
					ToastUtils.show(this, result.getCode() + "");
			}
		} else if (likeRequest == restRequest) {
			if (response instanceof Status) {
				Status status = (Status) response;
				if (status.getCode() != 200) {
					ToastUtils.show(this, status.getCode() + "");
				}
			}
		} else if (reportRequest == restRequest) {
			if (response instanceof Status) {
				Status status = (Status) response;
				if (status.getCode() == 200) {
					ToastUtils.show(this,
							"已举报，我们会第一时间进行处理");
				} else {
					ToastUtils.show(this, status.getCode() + "");
				}
			}
		} else if (topicRequest == restRequest) {
			if (response instanceof TopicResult) {
				TopicResult topicResult = (TopicResult) response;
				if (topicResult.getCode() == 200) {
					// The topic is replaced on every page reply, so the header and menu are
					// rebound each time.
					topic = topicResult.getResult();
					invalidateOptionsMenu();
					bindTopic();
					// totalCount is the total comment count from the reply, which RefreshHandler
					// compares with the loaded size.
					totalCount = topicResult.getAllcounts();
					if (refreshMode == MODE_PULL_DOWN_TO_REFRESH) {
						// A pull-down drops earlier pages and resets page to 1; a pull-up after a
						// failed first load appends to the adapter's starting list.
						comments = new ArrayList<Comment>();
						commentAdapter.setData(comments);
						page = 1;
					}
					// Comments are appended in server order, and duplicates are not filtered.
					for (int i = 0; i < topicResult.getComments().size(); i++) {
						comments.add(topicResult.getComments().get(i));
					}
					commentAdapter.setData(comments);
					commentAdapter.notifyDataSetChanged();
					// Both modes post their message after 100 ms, and RefreshHandler treats the
					// two alike.
					if (refreshMode == MODE_PULL_DOWN_TO_REFRESH) {
						refreshHandler.sendEmptyMessageDelayed(
								MODE_PULL_DOWN_TO_REFRESH, 100);
					} else if (refreshMode == MODE_PULL_UP_TO_REFRESH){
						refreshHandler.sendEmptyMessageDelayed(
								MODE_PULL_UP_TO_REFRESH, 100);
					}
				} else if (topicResult.getCode() == 404) {
					// A 404 shows a message and closes the screen.
					MessageUtils.show(this, "该主题不存在或已被删除");
					finish();
				} else {
					ToastUtils.show(this, topicResult.getCode() + "");
					// The pull ends as on a failure, and a failed page is asked for again.
					onCallApiFailure(restRequest, null);
				}
			}
		} else if (topRequest == restRequest) {
			if (response instanceof TopResult) {
				TopResult result = (TopResult) response;
				if (result.getCode() == 200) {
					// A 200 marks the topic pinned locally, so the rebuilt menu offers unpin and
					// the label shows the pinned tag.
					topic.setIstop(1);
					invalidateOptionsMenu();
					updateTopLabel();
					ToastUtils.show(this,
							"置顶成功，" + "请返回刷新查看");
				} else if (result.getCode() == 4001) {
					ToastUtils.show(this, "您最多可以置顶"
							+ result.getMaxtopnum() + "个话题");
				} else {
					ToastUtils.show(this, "操作失败，请重试");
				}
			}
		} else if (cancelTopRequest == restRequest) {
			if (response instanceof Status) {
				Status status = (Status) response;
				if (status.getCode() == 200) {
					topic.setIstop(0);
					invalidateOptionsMenu();
					updateTopLabel();
					ToastUtils.show(this,
							"已取消置顶，请返回刷新");
				} else {
					ToastUtils.show(this, "操作失败，请重试");
				}
			}
		} else if(deleteRequest == restRequest){
			if(response instanceof Status){
				Status status = (Status) response;
				// A successful delete only shows a toast; the screen stays open.
				if(status.getCode() == 200){
					ToastUtils.show(this, "话题已删除，请返回刷新");
				}
			}
		}
	}

	@Override
	public void onCallApiFailure(ApiRequest restRequest, ApiException exception) {
		// Every branch except the detail one dismisses the dialog and shows the same retry toast.
		if (commentRequest == restRequest) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			ToastUtils.show(this, "操作失败，请重试");
		} else if (likeRequest == restRequest) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			ToastUtils.show(this, "操作失败，请重试");
		}else if (topicRequest == restRequest){
			if(loadingDialog != null){
				loadingDialog.dismiss();
			}
			// A failed detail load ends the pull the same way a success does; only the pull-up
			// path steps page back by one, while a pull-down leaves it unchanged.
			if (refreshMode == MODE_PULL_DOWN_TO_REFRESH) {
				refreshHandler.sendEmptyMessageDelayed(
						MODE_PULL_DOWN_TO_REFRESH, 100);
			} else if (refreshMode == MODE_PULL_UP_TO_REFRESH){
				page--;
				refreshHandler.sendEmptyMessageDelayed(
						MODE_PULL_UP_TO_REFRESH, 100);
			}
		} else if (reportRequest == restRequest) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			ToastUtils.show(this, "操作失败，请重试");
		} else if (topRequest == restRequest) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			ToastUtils.show(this, "操作失败，请重试");
		} else if (cancelTopRequest == restRequest) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			ToastUtils.show(this, "操作失败，请重试");
		} else if (deleteRequest == restRequest) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			ToastUtils.show(this, "操作失败，请重试");
		}
	}

	private static final int MODE_PULL_DOWN_TO_REFRESH = 256;
	private static final int MODE_PULL_UP_TO_REFRESH = 258;

	int refreshMode = MODE_PULL_DOWN_TO_REFRESH;
	int page = 1;
	private int totalCount = 1;

	/**
	 * Both message codes get the same handling: end the pull, then allow pull-up only while fewer
	 * comments are loaded than totalCount. Example: totalCount 25 with 20 loaded keeps BOTH; with
	 * 25 loaded only pull-down remains.
	 */
	private class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MODE_PULL_DOWN_TO_REFRESH:
				if (pullListView != null) {
					pullListView.onRefreshComplete();
					boolean isLimited = commentAdapter.getData().size() >= totalCount;
					if (!isLimited) {
						pullListView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
				break;
			case MODE_PULL_UP_TO_REFRESH:
				if (pullListView != null) {
					pullListView.onRefreshComplete();
					boolean isLimited = commentAdapter.getData().size() >= totalCount;
					if (!isLimited) {
						pullListView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Set only after a comment is sent successfully.
	 */
	private boolean dataChanged = false;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up returns 1025, echoing the caller's position extra, only when a comment was added;
			// otherwise this branch sets no result.
			if (dataChanged) { // activity结束时返回结果
				Intent intent = new Intent();
				intent.putExtra("position",
						getIntent().getStringExtra("position"));
				setResult(1025, intent);
			}
			finish();
			break;
		case R.id.share:
			// The share panel uses the app icon, a fixed text and title, and a link built from
			// topicId; shareListener fills both listener slots.
			final UMImage image = new UMImage( // umeng
					this, R.mipmap.ic_launcher);
			new ShareAction(this)
					.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
							SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
					.withText("一条来自炸毛的滚圈儿动态")
					.withTitle("炸毛")
					.withTargetUrl(
							"http://www.sharehost.example/s/topic/" + topicId)
					.withMedia(image).setListenerList(shareListener, shareListener)
					.open();
			break;
		case R.id.jubao:
			// Reporting needs only topicId, so it works before the topic loads.
			if (AppInstance.getInstance() != null) {
				loadingDialog.show();
				reportRequest = AppInstance.getInstance().getApi()
						.reportTopic(this, topicId);
			}
			break;
		case R.id.tocircle:
			// The circle is known only once the topic has loaded.
			if (topic == null)
				break;
			Intent subIntent = new Intent(this, CircleTopicsActivity.class);
			subIntent.putExtra("circleid", topic.getCircleId());
			startActivity(subIntent);
			break;
		case R.id.settop:
			if (AppInstance.getInstance() != null) {
				loadingDialog.show();
				topRequest = AppInstance.getInstance().getApi()
						.setTopicTop(this, topic.getId());
			}
			break;
		case R.id.canceltop:
			if (AppInstance.getInstance() != null) {
				loadingDialog.show();
				cancelTopRequest = AppInstance.getInstance().getApi()
						.cancelTopicTop(this, topic.getId());
			}
			break;
		case R.id.itemdel:
			loadingDialog.show();
			deleteRequest = AppInstance.getInstance().getApi()
					.deleteTopic(topic.getId(), this);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// myId falls back to 1 when no local user id is stored.
		SharedPreferences pref = AppInstance.getInstance().getPreferences();
		final String myId = pref.getString("LOCAL_USER_ID", "1");
		// When myId matches c_userId, the menu offers pin when istop is null or 0, unpin when it
		// is 1, and the plain menu for any other value. A match on userId gets the delete menu.
		// Everyone else, and anyone before the topic loads, gets the plain menu.
		// invalidateOptionsMenu rebuilds it after each change.
		if (topic != null && myId.equals(topic.getC_userId())) {
			if (topic != null && (topic.getIstop() == null || topic.getIstop() == 0)) {
				inflater.inflate(R.menu.topic_menu_withtop, menu);
			} else if (topic != null && topic.getIstop() == 1) {
				inflater.inflate(R.menu.topic_menu_withcanceltop, menu);
			} else
				inflater.inflate(R.menu.topic_menu, menu);
		} else if (topic != null && myId.equals(topic.getUserId())) {
			inflater.inflate(R.menu.topic_menu_withdel, menu);
		} else
			inflater.inflate(R.menu.topic_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
    /**
     * Passes the full URL list and the starting index to ImagePagerActivity.
     */
    protected void openImagePager(int position, ArrayList<String> remoteUrls) {
    	Intent intent = new Intent(this,ImagePagerActivity.class);
    	intent.putExtra("image_urls", remoteUrls);
    	intent.putExtra("image_index", position);
    	startActivity(intent);
    }

    private void showSingleImage(ImageItem item) {
		ScreenInfo screenInfo = ScreenInfo.getInstance(this);
		// maxHeight, the screen width less 80 dp, caps both dimensions.
		int maxHeight = screenInfo.getScreenWidth() - screenInfo.dpToPx(80);
		int itemWidth = item.getWidth();
		int height = item.getHeight();
		int width = screenInfo.dpToPx(itemWidth);
		int showHeight = screenInfo.dpToPx(height);
		// Tall or square images are limited by height and wide ones by width, keeping the aspect
		// ratio. Example: if dpToPx(150) gives 300, the screen is 720 wide and dpToPx(80) is 160,
		// then maxHeight is 560 and 300 by 300 stays. With a limit of 200 it would become 200 by
		// 200 (150*200/150).
		if (itemWidth <= height) {
			if (showHeight > maxHeight) {
				width = itemWidth * maxHeight / height;
				height = maxHeight;
			} else {
				height = showHeight;
			}
		} else {
			if (width > maxHeight) {
				width = maxHeight;
				height = height * maxHeight / itemWidth;
			} else {
				height = showHeight;
			}
		}

		ViewGroup.LayoutParams lp = singleImage.getLayoutParams();
		lp.height = height;
		lp.width = width;
		singleImage.setLayoutParams(lp);
		singleImage.setClickable(true);
		singleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		singleImage.setImageUrl(item.getUrl());
		// The single image gets its own click listener built from the item rather than from a URL
		// list.
		singleImage.setOnClickListener(new ImageClickListener(this, item));
	}

    /**
     * One listener instance serves both listener slots of the share action.
     */
    private UMShareListener shareListener = new TopicShareListener(this);
}

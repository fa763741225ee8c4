/*
 * Shows a paged, pull-to-refresh list of topics for the user id passed in the intent, and lets the
 * viewer like a topic. onCreate builds the list and requests page 1. The API callbacks and
 * RefreshHandler share listMode, page and totalCount on the activity. Each topics reply either
 * replaces or extends the list, depending on listMode. A delayed message to RefreshHandler then
 * closes the pull indicator and allows pull-up only while fewer topics are shown than the server's
 * total. A like updates the row at once, then sends a request whose reply is matched through
 * statusCall.
 */
package com.gallano.app.activity.circle;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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
import com.gallano.app.adapter.TopicListAdapter;
import com.gallano.app.model.Status;
import com.gallano.app.model.circle.Topic;
import com.gallano.app.model.circle.TopicsResult;
import com.gallano.app.ui.ToastUtils;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人页面发布的主体
 */

public class UserPublishTopicsActivity extends BaseSwipeApiActivity implements Handler.Callback{


    /**
     * Read from the userid extra in onCreate, before the first load uses it.
     */
    private String userId;


    private PullToRefreshListView pullList;
    TopicListAdapter adapter;

    LinearLayout searchLayout;
    private LoadingDialog loadingDialog;
    private List<Topic> topics;
    private View emptyView;
    /**
     * Package-visible. On a 200 status reply it is only checked for null.
     */
    Topic pendingTopic;

    /**
     * Kept so replies can be matched by identity. A reply from a request that has since been
     * replaced by a newer one matches neither field and is ignored.
     */
    private ApiRequest<TopicsResult> topicsCall;
    private ApiRequest<Status> statusCall;

    /**
     * Created with the activity, so it is bound to the looper of the thread that builds the
     * activity.
     */
    private RefreshHandler refreshHandler = new RefreshHandler();
    /**
     * Both cases do the same thing: they end the refresh and pick the pull mode. With a total of
     * 25, showing 20 gives BOTH, while showing 25 allows only pull from start.
     */
    private class RefreshHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 258:
                    if (pullList != null){
                        pullList.onRefreshComplete();
                        if (adapter.getTopics().size() < totalCount){
                            pullList.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                    break;
                case 256:
                    if (pullList != null){
                        pullList.onRefreshComplete();
                        if (adapter.getTopics().size() < totalCount){
                            pullList.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Starts at 256, so the first reply goes through the branch that replaces the list and sets
     * page to 1.
     */
    int listMode = 256;
    int page = 1;

    // Lets the listener classes of this package run the private like action
    static void performLike(UserPublishTopicsActivity activity, Topic topic, View view) {
        activity.likeTopic(topic, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_nb_topics_layout);
        initActionBar();
        userId = getIntent().getStringExtra("userid");
        initViews();

        // Runs after initViews, so the adapter and list exist before any reply arrives.
        loadTopics(page);
    }

    private void initActionBar(){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("滚圈儿动态");
        }
    }

    private void initViews(){
        loadingDialog = new LoadingDialog(this, "正在加载...");
        searchLayout = (LinearLayout) findViewById(R.id.circle_search_layout);
        // The reused layout's search bar is hidden on this screen.
        searchLayout.setVisibility(View.GONE);

        pullList = (PullToRefreshListView) findViewById(R.id.pull_my_list);
        topics = new ArrayList<>();
        adapter = new TopicListAdapter(this, topics);
        pullList.setAdapter(adapter);


        // Pulling in both directions is allowed until the first reply sets the mode from the real
        // total.
        pullList.setMode(PullToRefreshBase.Mode.BOTH);
        pullList.setOnRefreshListener(new UserTopicsRefreshListener(this));
        pullList.setOnItemClickListener(new UserTopicItemClickListener(this));

        adapter.setOnItemActionListener(new UserTopicActionListener(this));
    }

    /**
     * Starts at 1 and is overwritten by getAllcounts on each 200 reply. Before any reply, an empty
     * list counts as fewer than the total.
     */
    private int totalCount = 1;
    final void loadTopics(int page){
        if (AppInstance.getInstance() != null){
            // Without an app instance no request is made and topicsCall keeps its old value.
            topicsCall = AppInstance.getInstance().getApi().getUserTopics(this, page, userId);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what){
            default:
                return false;
        }
    }

    @Override
    public void onCallApiSuccess(ApiRequest request, Object result) {
        // Compared by identity with the stored requests, which routes topics replies and like
        // replies to separate branches.
        if (topicsCall == request){
            if (result instanceof TopicsResult){
                TopicsResult topicsResult = (TopicsResult) result;
                if (topicsResult.getCode() == 200){
                    totalCount = topicsResult.getAllcounts();
                    // In mode 256 a fresh list goes to the adapter and page is reset to 1. A
                    // non-200 reply keeps the list shown.
                    if (listMode == 256){
                        // 先修改状态,然后刷新
                        topics = new ArrayList<>();
                        // Handing the new empty list over first clears the old rows from the
                        // adapter before the loop starts appending.
                        adapter.setTopics(topics);
                        page = 1;
                    }
                    // Appends this page to the current list. Outside mode 256, with 20 shown and
                    // 10 returned, the list grows to 30.
                    for (int i=0;i<topicsResult.getResult().size();i++){
                        topics.add(topicsResult.getResult().get(i));
                    }
                    // Called again after the loop, so the adapter ends up with the filled list
                    // whether or not it kept the earlier reference.
                    adapter.setTopics(topics);
                    adapter.notifyDataSetChanged();

                    if (listMode == 256){
                        // The 100 ms delay posts the refresh-complete step after this callback
                        // returns.
                        refreshHandler.sendEmptyMessageDelayed(256, 100);
                    } else if (listMode == 258){
                        refreshHandler.sendEmptyMessageDelayed(258, 100);
                    }
                } else {
                    // Shows only the numeric code as the message.
                    ToastUtils.show(this, topicsResult.getCode()+"");
                    // The pull ends as on a failure, and a failed page is asked for again.
                    onCallApiFailure(request, null);
                }
            }
        } else if (statusCall == request){
            if (result instanceof Status){
                Status status = (Status) result;
                if (status.getCode() == 200){
                    if (pendingTopic != null){

                    }
                }  else {
                    // A non-200 like reply only shows its code. The count and label changed in
                    // likeTopic stay as they are.
                    ToastUtils.show(this, status.getCode()+"");
                }
            }
        }




    }

    @Override
    public void onCallApiFailure(ApiRequest request, ApiException error) {
        // On failure the indicator is still closed so the list does not stay in its refreshing
        // state. The mode is recomputed from what is already shown, and a failed page is asked
        // for again.
        if (topicsCall == request){
            if (listMode == 256){
                refreshHandler.sendEmptyMessageDelayed(256, 100);
            } else if (listMode == 258){
                page--;
                refreshHandler.sendEmptyMessageDelayed(258, 100);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. The method returns false for every key, including back.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()){
            finish();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The action bar's up button also finishes the activity.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 赞一个
     * @param topic
     * @param btnLike
     */
    private void likeTopic(Topic topic, View btnLike){
        // btnLike must be a TextView, or the cast throws.
        TextView tvLike = (TextView) btnLike;
        String likeCount = String.valueOf(topic.getNbcount());
        boolean isLike = topic.getIslike() == 1;
        // Only an unliked topic is changed, and tapping an already liked topic does nothing. With
        // nbcount 7, the label shows 8, islike becomes 1 and nbcount becomes 8, so a later tap is
        // skipped.
        if (!isLike){
            tvLike.setText("牛逼("+String.valueOf(Integer.parseInt(likeCount) + 1)+")");
            setLikeState(tvLike, true);
            topic.setIslike(1);
            topic.setNbcount(topic.getNbcount() + 1);

            // The request is sent after the row is updated, and statusCall lets its reply be
            // recognised.
            if (AppInstance.getInstance() != null){
                statusCall = AppInstance.getInstance().getApi().likeTopic(this, topic.getId());
            }
        }
    }


    /**
     * Puts the liked or unliked icon on the left of the label.
     */
    public void setLikeState(TextView tvLike, boolean isLike){
        Resources res = getResources();
        Drawable drawable;
        if (isLike){
            drawable = res.getDrawable(R.mipmap.ic_nbed);
            // setCompoundDrawables draws using the bounds already set on the drawable, so they are
            // set here to the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            drawable = res.getDrawable(R.mipmap.ic_nb);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tvLike.setCompoundDrawables(drawable, null, null, null);
    }
}

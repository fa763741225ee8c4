/*
 * Shows notices in a paged pull-to-refresh list. Pulling down reloads from the first page, and
 * pulling up appends the next page. onCreate builds the list and adapter, then requests page 1.
 * The answer comes back through onCallApiSuccess or onCallApiFailure, which match it against
 * noticesRequest, update the shared notices list and totalCount, and post a delayed message to
 * NotifyHandler to end the pull. loadMode (0x100 for a refresh, 0x102 for a pull-up) decides
 * whether results replace or extend the list and which message is posted.
 */
package com.gallano.app.activity.circle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.adapter.NoticeAdapter;
import com.gallano.app.adapter.wrapper.CommentListAdapterWrapper;
import com.gallano.app.model.Status;
import com.gallano.app.model.circle.Notice;
import com.gallano.app.model.circle.NoticesResult;
import com.gallano.app.ui.ToastUtils;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：通知列表页
 *
 */
public class NotifyActivity extends BaseSwipeApiActivity implements View.OnClickListener {

    private static final String TAG = NotifyActivity.class.getSimpleName();
    private PullToRefreshListView listView;
    /**
     * Backing list shared with the adapter; a successful refresh swaps in a new list and hands it
     * to the adapter, so an older reference goes stale.
     */
    private List<Notice> notices;
    /**
     * Kept so the callbacks can pick out, by identity, the answer to the latest notice load; each
     * loadNotices call replaces it.
     */
    private ApiRequest<NoticesResult> noticesRequest; // 通知的请求
    private NotifyHandler handler = new NotifyHandler();
    NoticeAdapter adapter; // 适配器
    /**
     * Either 0x100 for a refresh or 0x102 for a pull-up, and the same values serve as
     * NotifyHandler message codes, which is why onCallApiFailure can post loadMode directly;
     * package access lets code in this package set it before a load.
     */
    int loadMode = 0x100; //下拉刷新
    /**
     * Page last requested; a successful refresh resets it to 1 and a failed pull-up steps it back
     * by one.
     */
    int page = 1; //默认1
    ApiRequest<Status> statusRequest;
    ApiRequest<Status> statusActionRequest;
    SweetAlertDialog loadingDialog;
    /**
     * Starts at 1, so while the list is still empty (size 0 < 1) pull-up stays allowed until a 200
     * answer sets the real total.
     */
    private int totalCount = 1; // 总记录数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_users);
        initActionBar();
        initViews();
        // The first load runs with the field defaults: refresh mode and page 1.
        loadNotices(page);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("通知");
        }
    }

    protected void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.pull_live_users_list);

        notices = new ArrayList<>();
        adapter = new NoticeAdapter(this, notices);
        // The list view is given the wrapper, while data changes go through the inner adapter.
        CommentListAdapterWrapper wrapperAdapter = new CommentListAdapterWrapper(adapter);
        wrapperAdapter.setListView(listView);
        listView.setAdapter(wrapperAdapter);
        // Both pulls are allowed at first; NotifyHandler narrows this to pull-down only once every
        // notice is loaded.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new NotifyRefreshListener(this));

        listView.setOnItemClickListener(new NoticeItemClickListener(this));
        // Long clicks are set on the inner ListView from getRefreshableView, while item clicks are
        // set on the pull-to-refresh view itself.
        listView.getRefreshableView().setOnItemLongClickListener(new NoticeItemLongClickListener(this));
    }

    protected void loadNotices(int page) {
        // With no app instance nothing is sent and noticesRequest keeps its previous value.
        if (AppInstance.getInstance() != null) {
            noticesRequest = AppInstance.getInstance().getApi().getNotices(this, page);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCallApiSuccess(ApiRequest request, Object result) {
        // Identity check: only the answer to the most recent notice request is handled.
        if (noticesRequest == request) {
            if (result instanceof NoticesResult) {
                NoticesResult response = (NoticesResult) result;
                if (response.getCode() == 200) {
                    // totalCount and a refresh's fresh list come only from a 200 response, so a
                    // failed refresh keeps the notices shown.
                    totalCount = response.getAllcounts();
                    if (loadMode == 0x100) {
                        // In refresh mode a fresh list is built and handed to the adapter.
                        notices = new ArrayList<>();
                        adapter.setData(notices);
                        page = 1;  //把page重置成1
                    }
                    // Appends in server order, e.g. a pull-up returning 10 items after 20 shown
                    // leaves 30 in the list.
                    for (int i = 0; i < response.getResult().size(); i++) {
                        notices.add(response.getResult().get(i));
                    }
                    adapter.setData(notices);

                    adapter.notifyDataSetChanged();
                    if (loadMode == 0x100) { //下拉刷新的话。
                        // Ending the pull is posted with a 100 ms delay instead of done here, so
                        // it runs after the new data is set and notified.
                        handler.sendEmptyMessageDelayed(0x100, 100);
                    } else if (loadMode == 0x102) { //否则是上拉加载
                        handler.sendEmptyMessageDelayed(0x102, 100);
                    }
                } else {
                    // Only the raw numeric code is shown. The pull ends as on a failure, and a
                    // failed pull-up asks for the same page again next time.
                    ToastUtils.show(this, response.getCode() + "");
                    onCallApiFailure(request, null);
                }
            }
        }
    }

    @Override
    public void onCallApiFailure(ApiRequest request, ApiException error) {
        // A failed load ends the pull too, so the list can be pulled again, and a failed pull-up
        // asks for the same page again next time.
        if (noticesRequest == request) {
            if (loadMode == 0x102) {
                page--;
            }
            handler.sendEmptyMessageDelayed(loadMode, 100);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity; returning false reports the key as not consumed.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            finish();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("HandlerLeak")
    private class NotifyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x100:
                    if (listView != null) {
                        listView.onRefreshComplete();
                        boolean enable = adapter.getData().size() < totalCount;
                        if (enable) {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                    break;
                case 0x102:
                    if (listView != null) {
                        listView.onRefreshComplete();
                        boolean enable = adapter.getData().size() < totalCount;
                        if (enable) {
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

}

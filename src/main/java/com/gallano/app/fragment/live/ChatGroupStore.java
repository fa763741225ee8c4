/*
 * Shows a paged list of live entries with pull-down reload and pull-up paging, and opens a screen
 * for a tapped entry. initView builds the list and loads page 1; LiveRefreshListener sets
 * refreshMode and page before each loadPage, and onRequestComplete uses that mode to replace or
 * append, then posts a delayed message to RefreshHandler, which ends the refresh and keeps pull-up
 * on only while fewer items are held than the server's total. Only the reply to the latest request
 * is handled. updateGroup separately edits the group map held by AppInstance.
 */
package com.gallano.app.fragment.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.adapter.IndexLiveAdapter;
import com.gallano.app.adapter.wrapper.CommentListAdapterWrapper;
import com.gallano.app.activity.live.LiveDetailActivity;
import com.gallano.app.activity.live.SearchLiveActivity;
import com.gallano.app.activity.vote.TimeLineActivity;
import com.gallano.app.fragment.BaseFragment;
import com.gallano.app.model.v2.live.IndexLive;
import com.gallano.app.model.v2.live.IndexLivesResult;
import com.gallano.app.ui.ToastUtils;

import io.rong.imlib.model.Group;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播首页
 */
public class ChatGroupStore extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = ChatGroupStore.class.getSimpleName();

    private PullToRefreshListView listView;

    private IndexLiveAdapter adapter;

    /**
     * A reload creates a new list and hands it to the adapter; pages are appended to it directly.
     */
    private List<IndexLive> liveList;

    private RefreshHandler handler = new RefreshHandler();

    // 256: pull down (reload), 258: pull up (next page)
    int refreshMode = 256;
    /**
     * Page last asked for, starting at 1; a pull-up raises it before the request and a failed next
     * page lowers it again.
     */
    int page = 1;

    /**
     * A reply is handled only when its sender is this request, so replies to older requests are
     * ignored.
     */
    private ApiRequest<IndexLivesResult> request;

    /**
     * Total reported by the last handled reply, compared with the list size to decide whether
     * pull-up stays on.
     */
    private int totalCount = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to be called and add the search item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 生命周期：计算 fragment 应该得到的 View 实例
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_fragment, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_live_list);
        listView.setOnItemClickListener(this);

        liveList = new ArrayList<>();

        adapter = new IndexLiveAdapter(getActivity(), liveList);

        CommentListAdapterWrapper wrapper = new CommentListAdapterWrapper(adapter);
        wrapper.setListView(listView);

        // The wrapper, not the adapter, is set on the list view, so positions in onItemClick
        // resolve through the wrapper.
        listView.setAdapter(wrapper);

        // Both pulls are on until the first reply, after which RefreshHandler may narrow it.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new LiveRefreshListener(this));

        // Every view creation reloads the new empty list from page 1.
        refreshMode = 256;
        page = 1;
        loadPage(page);
    }

    /**
     * 生命周期：fragment 得到其view后的处理
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * With no AppInstance nothing is sent and request keeps its earlier value.
     */
    void loadPage(int page) {
        if (AppInstance.getInstance() != null) {
            request = AppInstance.getInstance().getApi().getLiveList(this, page);
        }
    }

    @Override
    public void onRequestComplete(ApiRequest sender, Object result) {
        if (request == sender && result instanceof IndexLivesResult) {
            IndexLivesResult livesResult = (IndexLivesResult) result;
            // Taken before the code check, so a non-200 reply updates it too.
            totalCount = livesResult.getTotal();
            // The old items are dropped only when the reload reply arrives, not when the pull
            // starts, and a non-200 reload reply leaves the list empty.
            if (refreshMode == 256) {
                liveList = new ArrayList<>();
                adapter.setData(liveList);
                page = 1;
            }

            if (livesResult.getCode() == 200) {
                // Items are appended in reply order; 10 held items plus a page of 10 gives 20.
                for (int i = 0; i < livesResult.getResult().size(); i++) {
                    liveList.add(livesResult.getResult().get(i));
                }

            } else {
                // A non-200 reply shows the code, and a failed next page is asked for again on
                // the next pull-up.
                ToastUtils.show(getActivity(), "" + livesResult.getCode());
                if (refreshMode == 258) {
                    page--;
                }
            }

            adapter.notifyDataSetChanged();

            if (refreshMode == 256) {
                // Completion goes through RefreshHandler after 100 ms, whatever the code. The
                // message code matches the current mode.
                handler.sendEmptyMessageDelayed(256, 100);
            } else if (refreshMode == 258) {
                handler.sendEmptyMessageDelayed(258, 100);
            }

        }
    }

    /**
     * Edits the shared group map keyed by uid: status 1 puts a group built from uid, name and the
     * parsed url, status 0 removes the entry, and any other status leaves it unchanged. A null map
     * is replaced by a new one, and the map is written back on each call made while AppInstance
     * exists.
     */
    public static void updateGroup(String uid, String name, String url, int status){
        if(AppInstance.getInstance()!=null){
            HashMap<String, Group> groupMap = AppInstance.getInstance().getGroupMap();
            if(groupMap==null){
                groupMap = new HashMap<>();
            }

            if(status==1){
                groupMap.put(uid, new Group(uid,name, Uri.parse(url)));
            }else if(status==0){
                groupMap.remove(uid);
            }

            AppInstance.getInstance().setGroupMap(groupMap);
        }
    }

    @Override
    public void onRequestFailure(ApiRequest sender, ApiException ex) {
        Log.e(TAG, "-----------获取群组列表失败 ----");

        // A failure of the current request sends the same delayed completion as success, so the
        // indicator closes with the list unchanged, and a failed next page is asked for again.
        if (request == sender) {
            if (refreshMode == 256) {
                handler.sendEmptyMessageDelayed(256, 100);
            } else if (refreshMode == 258) {
                page--;
                handler.sendEmptyMessageDelayed(258, 100);
            }
        }
    }

    /**
     * 生命周期：fragment被销毁前的处理
     */
    @Override
    public void onDestroy() {
        // Neither a queued completion nor a late reply may reach the list once the adapter is gone.
        handler.removeCallbacksAndMessages(null);
        // Clearing request makes any later reply fail the sender check.
        request = null;
        if (adapter != null)
            adapter = null;

        super.onDestroy();
    }

    /**
     * Bound to the looper of the thread that creates the fragment; both message codes do the same
     * work.
     */
    @SuppressLint("HandlerLeak")
    private class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 256:
                    if (listView != null) {
                        listView.onRefreshComplete();
                        // With totalCount 25, a list of 20 keeps both pulls, while 25 or more
                        // leaves only pull-down, so no further page is asked for.
                        listView.setMode((adapter.getData().size() >= totalCount ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH));
                    }
                    break;
                case 258:
                    if (listView != null) {
                        listView.onRefreshComplete();
                        listView.setMode((adapter.getData().size() >= totalCount ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH));
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before the list exists or at an invalid position are ignored.
        if (liveList == null || position == AdapterView.INVALID_POSITION || position > liveList.size()) {
            return;
        }

        IndexLive live = (IndexLive) parent.getAdapter().getItem(position);
        // Status "1" opens the timeline screen and any other value the detail screen; both get the
        // entry id as "liveid".
        if ("1".equals(live.getPstatus())) {
            Intent intent = new Intent(getActivity(), TimeLineActivity.class);
            intent.putExtra("liveid", live.getId());
            startActivity(intent);
        }else {
            Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
            intent.putExtra("liveid", live.getId());
            startActivity(intent);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The search item opens the search screen; every item is still passed to the
            // superclass.
            case R.id.icon:
                startActivity(new Intent(getActivity(), SearchLiveActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.de_live_index, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

}

/*
 * Shows a search box and the paged list of circles the user has joined, and opens circle pages
 * from the options menu. onCreateView wires up the search box, the clear button and the
 * pull-to-refresh list, then requests the first page with this fragment as the callback.
 * BaseFragment delivers the reply on the main thread to onRequestComplete, which replaces or
 * extends the circles list according to refreshMode and then calls refreshDone. The helper
 * listener classes receive this fragment and work on its package-private fields.
 */
package com.gallano.app.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.circle.CreateCircleActivity;
import com.gallano.app.activity.circle.MyCommentsActivity;
import com.gallano.app.activity.circle.MyCreateCircleActivity;
import com.gallano.app.activity.circle.MyJoinCircleActivity;
import com.gallano.app.activity.circle.MyNBTopicsActivity;
import com.gallano.app.activity.circle.MyPublishTopicsActivity;
import com.gallano.app.activity.circle.NotifyActivity;
import com.gallano.app.adapter.MyJoinCircleAdapter;
import com.gallano.app.adapter.wrapper.CommentListAdapterWrapper;
import com.gallano.app.fragment.BaseFragment;
import com.gallano.app.model.v2.circle.MyJoinCirclesResult;
import com.gallano.app.model.v2.circle.SimpleCircle;
import com.gallano.app.ui.ToastUtils;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子：搜索框、我加入的圈子列表和圈子相关页面的菜单
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener {

    EditText searchEditText;
    ImageView clearButton;
    // 256: pull down (reload), 258: pull up (next page)
    int refreshMode = 256;
    /**
     * Page number passed to loadPage; it is reset to 1 when a pull-down reply arrives.
     */
    int page = 1;

    private PullToRefreshListView listView;
    private MyJoinCircleAdapter adapter;
    private List<SimpleCircle> circles;
    /**
     * Total count from the last successful reply, compared with circles.size() in refreshDone.
     */
    private int totalCount = 1;
    /**
     * Only the most recent request is kept, and both callbacks ignore replies whose sender is not
     * this object, so a slow reply to an older request cannot change the list.
     */
    private ApiRequest<MyJoinCirclesResult> request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu below is called and the circle menu is added to the
        // host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment, container, false);
        searchEditText = (EditText) view.findViewById(R.id.search_edit);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        clearButton = (ImageView) view.findViewById(R.id.search_clear);
        clearButton.setOnClickListener(this);

        listView = (PullToRefreshListView) view.findViewById(R.id.pull_circle_list);
        circles = new ArrayList<SimpleCircle>();
        adapter = new MyJoinCircleAdapter(getActivity(), circles);
        // The adapter is wrapped before it is set on the list; later refreshes call
        // notifyDataSetChanged on the inner adapter, and the wrapper passes the notice on.
        CommentListAdapterWrapper wrapper = new CommentListAdapterWrapper(adapter);
        wrapper.setListView(listView);
        listView.setAdapter(wrapper);
        // Both pull directions start enabled; refreshDone narrows this once every circle has
        // loaded.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new SearchRefreshListener(this));
        listView.setOnItemClickListener(new CircleItemClickListener(this));

        loadPage(page);
        return view;
    }

    void loadPage(int page) {
        // When AppInstance is not available, no request is sent and request keeps its previous
        // value.
        if (AppInstance.getInstance() != null) {
            request = AppInstance.getInstance().getApi().getMyJoinCircles(this, page);
        }
    }

    @Override
    public void onClick(View v) {
        searchEditText.setText("");
    }

    @Override
    public void onRequestComplete(ApiRequest sender, Object result) {
        if (request == sender && result instanceof MyJoinCirclesResult) {
            MyJoinCirclesResult res = (MyJoinCirclesResult) result;
            // Only code 200 updates the list. Any other code is shown in a toast and the list
            // keeps its rows, but refreshDone still runs so the refresh indicator stops.
            if (res.getCode() == 200) {
                totalCount = res.getTotal();
                // A pull-down reply starts a new list and resets page to 1; otherwise the circles
                // are appended, e.g. 20 loaded plus 20 more gives 40 rows.
                if (refreshMode == 256) {
                    circles = new ArrayList<SimpleCircle>();
                    page = 1;
                }
                if (res.getCircles() != null) {
                    circles.addAll(res.getCircles());
                }
                // Pull-down creates a new list object, so the adapter must be handed it again
                // before it is notified.
                adapter.setData(circles);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(getActivity(), "" + res.getCode());
            }
            refreshDone();
        }
    }

    @Override
    public void onRequestFailure(ApiRequest sender, ApiException ex) {
        if (request == sender) {
            refreshDone();
        }
    }

    // 已加载到总数时只允许下拉
    private void refreshDone() {
        // Skipped while listView has not yet been set by onCreateView.
        if (listView == null)
            return;
        listView.onRefreshComplete();
        // For example, with totalCount 45, 40 loaded rows keep BOTH, while 45 switch to
        // PULL_FROM_START.
        listView.setMode(circles.size() >= totalCount ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id maps to one activity started with no extras; ids not listed go to the
        // superclass, which decides whether the item is handled.
        Class<?> target = null;
        switch (item.getItemId()) {
            case R.id.menu_create_circle:
                target = CreateCircleActivity.class;
                break;
            case R.id.menu_my_create_circles:
                target = MyCreateCircleActivity.class;
                break;
            case R.id.menu_my_join_circles:
                target = MyJoinCircleActivity.class;
                break;
            case R.id.menu_my_topics:
                target = MyPublishTopicsActivity.class;
                break;
            case R.id.menu_my_nb_topics:
                target = MyNBTopicsActivity.class;
                break;
            case R.id.menu_my_comments:
                target = MyCommentsActivity.class;
                break;
            case R.id.menu_notify:
                target = NotifyActivity.class;
                break;
        }
        if (target == null)
            return super.onOptionsItemSelected(item);
        startActivity(new Intent(getActivity(), target));
        return true;
    }
}

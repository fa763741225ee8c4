/*
 * Searches circles by the keyword passed in the intent and lists the matches. onCreate sets up the
 * list and adapter, then calls search once, which shows a loading dialog and sends the request.
 * onCallApiSuccess and onCallApiFailure react only to that request. Both dismiss the dialog, and
 * on a 200 answer the returned circles replace the adapter's data. Item clicks go to
 * SearchResultItemClickListener.
 */
package com.gallano.app.activity.circle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.adapter.CircleSearchAdapter;
import com.gallano.app.model.v2.circle.SearchCirclesResult;
import com.gallano.app.model.v2.circle.SimpleCircle;
import com.gallano.app.ui.ToastUtils;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseSwipeApiActivity implements Handler.Callback {

    private static final String TAG = SearchResultActivity.class.getSimpleName();

    private LoadingDialog loadingDialog;

    private ListView listView;
    CircleSearchAdapter adapter;
    /**
     * Replaced by a new list on every answer to the search request, then handed to the adapter.
     */
    private List<SimpleCircle> circles;

    /**
     * Matched by identity in both callbacks, so only the answer to this search is handled.
     */
    private ApiRequest<SearchCirclesResult> searchRequest;

    private Menu menu;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_search_layout);
        initActionBar();
        initViews();
        search();
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("搜索结果");
        }
    }

    protected void initViews() {
        loadingDialog = new LoadingDialog(this, "正在加载...");
        listView = (ListView) findViewById(R.id.content_view);
        circles = new ArrayList<>();
        adapter = new CircleSearchAdapter(this, circles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchResultItemClickListener(this));
    }

    protected void search() {
        if (AppInstance.getInstance() != null) {
            // Read from the intent extra "keyword" and passed on as given; it is null if the extra
            // is absent.
            String keyword = getIntent().getStringExtra("keyword");
            // The dialog is shown before the request is sent, and both callbacks dismiss it.
            loadingDialog.show();
            searchRequest = AppInstance.getInstance().getApi().searchCircles(keyword, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
        }

        return false;
    }

    @Override
    public void onCallApiSuccess(ApiRequest request, Object result) {
        if (searchRequest == request) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (result instanceof SearchCirclesResult) {
                SearchCirclesResult response = (SearchCirclesResult) result;
                // A fresh list is made before the code check, but it reaches the adapter only on
                // 200, so a non-200 answer leaves the earlier results shown.
                circles = new ArrayList<>();
                if (response.getCode() == 200) {
                    for (int i = 0; i < response.getCircles().size(); i++) {
                        circles.add(response.getCircles().get(i));
                    }
                    adapter.setData(circles);
                    adapter.notifyDataSetChanged();
                } else {
                    // Non-200 answers show only the numeric code as a toast.
                    ToastUtils.show(this, response.getCode() + "");
                }
            }
        }
    }

    @Override
    public void onCallApiFailure(ApiRequest request, ApiException error) {
        // A failure only closes the dialog; the list keeps whatever it showed.
        if (searchRequest == request) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            finish();
        }
        // Back finishes the activity and reports the key as not consumed by returning false.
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

}

/*
 * Runs a keyword search for live events and lists the matches; tapping one opens
 * LiveDetailActivity with its id. Typing swaps the icon beside the search box between a search
 * icon and a clear icon, and tapping that icon empties the box. Pressing the keyboard's search
 * action hides the keyboard, shows a loading dialog and sends the word to searchLives. Replies are
 * matched to searchRequest by reference, and the dialog is dismissed on both success and failure.
 * A successful reply replaces mResultList and hands it to IndexLiveAdapter.
 */
package com.gallano.app.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.adapter.IndexLiveAdapter;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.activity.circle.SearchResultActivity;
import com.gallano.app.model.user.User;
import com.gallano.app.model.v2.live.IndexLive;
import com.gallano.app.model.v2.live.IndexLivesResult;
import com.gallano.app.ui.ToastUtils;
import com.gallano.app.utils.MessageUtils;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class SearchLiveActivity extends BaseSwipeApiActivity implements View.OnClickListener {


    private static final String TAG = SearchLiveActivity.class.getSimpleName();
    /**
     * Null until the first successful reply; the item click handler checks for this.
     */
    List<IndexLive> mResultList;
    private LinearLayout circle_search_layout;
    private ListView listView;
    EditText search_edit;
    ImageView searchImage;
    LoadingDialog mDialog;
    /**
     * Holds the latest search request, so that callbacks for other requests are ignored.
     */
    ApiRequest<IndexLivesResult> searchRequest;

    private IndexLiveAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_live);
        setupActionBar();

        initView();
    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        // Show the Up button in the action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.search_live);
        }
    }

    protected void initView() {
        mDialog = new LoadingDialog(this, "正在加载...");

        listView = (ListView) findViewById(R.id.result_list_view);
        circle_search_layout = (LinearLayout) findViewById(R.id.circle_search_layout);

        // The shared search bar inside the layout is made visible for this screen.
        circle_search_layout.setVisibility(View.VISIBLE);
        //搜索框
        search_edit = (EditText) circle_search_layout.findViewById(R.id.tz_activity_search_edit);
        search_edit.setHint("搜索现场");
        searchImage = (ImageView) circle_search_layout.findViewById(R.id.tz_activity_search_image);
        // The icon works as a clear button; emptying the text also fires afterTextChanged, which
        // sets the search icon again.
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_edit.setText("");
                search_edit.invalidate();
                searchImage.setImageDrawable(getResources().getDrawable(R.mipmap.tz_activity_edit_search_action));
            }
        });

        search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One or more characters show the clear icon, and an empty box shows the search
                // icon.
                if (s.length() >= 1) {
                    searchImage.setImageDrawable(getResources().getDrawable(R.mipmap.tz_activity_edit_search_clear));
                } else {
                    searchImage.setImageDrawable(getResources().getDrawable(R.mipmap.tz_activity_edit_search_action));
                }
            }
        });

        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
                // Only the search action is handled and consumed with true; other actions return
                // false, so their default handling goes ahead.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    //隐藏软键盘
                    InputMethodManager inputMethodManager =(InputMethodManager)search_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    Intent intent =new Intent();
                    intent.setClass(SearchLiveActivity.this,SearchResultActivity.class);
                    String word  = search_edit.getText().toString();
                    // An empty word shows a prompt instead of a request; the word is not trimmed,
                    // so spaces alone are sent as they are.
                    if (!"".equals(word)) {
                        if (AppInstance.getInstance() != null) {
                            // The dialog is shown only when a request is actually sent.
                            mDialog.show();
                            searchRequest = AppInstance.getInstance().getApi().searchLives(word, SearchLiveActivity.this);
                        }
                    }else {
                        MessageUtils.show(SearchLiveActivity.this, "请输入关键字");
                    }
                    return true;
                }
                return false;
            }

        });
        // The adapter starts with its own empty list and gets mResultList only after the first
        // successful reply.
        adapter = new IndexLiveAdapter(SearchLiveActivity.this, new ArrayList<IndexLive>());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No detail screen opens before a reply has arrived or for position -1.
                if (mResultList != null && position != -1) {
                    if (position <= mResultList.size()) {
                        Intent intent = new Intent(SearchLiveActivity.this, LiveDetailActivity.class);
                        IndexLive item = (IndexLive) parent.getAdapter().getItem(position);
                        // The id is passed under "liveid", the key that LiveUsersActivity reads as
                        // well.
                        intent.putExtra("liveid", item.getId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    protected void initData(List<User> results, int pageIndex) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onCallApiSuccess(ApiRequest request, Object obj) {
        // The dialog is dismissed before the type of the reply is checked.
        if (searchRequest == request) {
            if (mDialog != null) {
                mDialog.dismiss();
            }

            if (obj instanceof IndexLivesResult) {
                IndexLivesResult result = (IndexLivesResult) obj;
                // A new list is made for each reply, but it reaches the adapter only on code 200;
                // otherwise the previous rows stay on screen.
                mResultList = new ArrayList<IndexLive>();
                if (result.getCode() == 200) {
                    for (int i = 0; i < result.getResult().size(); i++) {
                        mResultList.add(result.getResult().get(i));
                    }
                    adapter.setData(mResultList);
                    adapter.notifyDataSetChanged();
                } else {
                    // Shows the raw result code, for example "500".
                    ToastUtils.show(SearchLiveActivity.this, result.getCode() + "");
                }
            }
        }
    }

    @Override
    public void onCallApiFailure(ApiRequest request, ApiException error) {
        // A failure only dismisses the dialog, and the list keeps its current rows.
        if (searchRequest == request) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen. False is returned for every key.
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
                // The Up button closes the screen, and the item is still passed to the superclass
                // afterwards.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}

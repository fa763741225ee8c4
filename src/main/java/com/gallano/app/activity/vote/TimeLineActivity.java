/*
 * Shows the paged band list for one live event, given by the liveid extra. loadBands sends the
 * request and keeps it in bandRequest. The two API callbacks compare the answered request by
 * identity with bandRequest or supportRequest to tell which request it was. loadMode, set before
 * each load, decides whether a response replaces the list or appends to it. A delayed message then
 * completes the pull and turns pull-up on or off based on the server's total. A vote result
 * updates the row holder saved in selectedHolder.
 */
package com.gallano.app.activity.vote;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.UMShareListener;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.model.Status;
import com.gallano.app.model.v2.band.LiveBand;
import com.gallano.app.model.v2.band.LiveBandResult;
import com.gallano.app.ui.ToastUtils;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class TimeLineActivity extends BaseSwipeApiActivity {

    // 256: initial load / pull-down refresh, 258: pull-up load more
    int loadMode = 256;

    private PullToRefreshListView listView;
    private LiveBandAdapter adapter;

    /**
     * Shared by reference with the adapter; a refresh swaps a new list into both.
     */
    private List<LiveBand> bands = new ArrayList<>();


    /**
     * The page last requested; it steps back by one when a pull-up load fails or returns a non-200
     * code.
     */
    int page = 1;
    /**
     * The row of the pending vote, set by VoteItemListener before the support request and read
     * when its response arrives.
     */
    LiveBandAdapter.BandViewHolder selectedHolder;
    LoadingDialog loadingDialog;
    /**
     * The group id from the last band response, passed as the liveid extra when the detail screen
     * opens.
     */
    String groupId;
    private ApiRequest<LiveBandResult> bandRequest;
    ApiRequest<Status> supportRequest;
    /**
     * Starts at 1 until the server reports a total. It is compared with the adapter's row count
     * less the notice row.
     */
    private int totalCount = 1;

    private TimeLineHandler handler = new TimeLineHandler();
    @SuppressLint("HandlerLeak")
    private class TimeLineHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //刷新视图
                case 256:
                    if (listView != null) {
                        listView.onRefreshComplete();
                        // For example, a total of 20 with 21 rows, including the notice row, gives
                        // 20 >= 20, so only pull-down stays enabled. With 11 rows, 10 < 20, so
                        // pull-up stays on.
                        if (adapter.getBands().size() - 1 >= totalCount) {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                    break;
                // Same steps as mode 256, so both load kinds finish the same way.
                case 258:
                    if (listView != null) {
                        listView.onRefreshComplete();
                        if (adapter.getBands().size() - 1 >= totalCount) {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    private String liveId;
    /**
     * One instance receives every share result from this screen.
     */
    UMShareListener shareListener = new ShareResultListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_line);
        setupActionBar();
        loadingDialog = new LoadingDialog(this, "...");
        listView = (PullToRefreshListView) this.findViewById(R.id.pulltorefreshlistview);

        liveId = getIntent().getStringExtra("liveid");
        // The adapter gets this activity's list object, which both keep sharing until a refresh
        // replaces it in both.
        adapter = new LiveBandAdapter(this, this, bands);
        adapter.setListener(new VoteItemListener(this));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new PauseOnScrollListener(this));
        listView.setOnRefreshListener(new RefreshListener(this));
        // The first load uses the starting values, loadMode 256 and page 1, so it behaves like a
        // pull-down refresh.
        loadBands(this.page);
    }


    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("330金属音乐节");
        }
    }


    @Override
    public void onCallApiSuccess(ApiRequest request, Object result) {
        // Dismissed for every response, whichever request it answers.
        loadingDialog.dismiss();
        if (bandRequest == request) {
            if (result instanceof LiveBandResult) {
                LiveBandResult bandResult = (LiveBandResult) result;
                // Total and group id are taken before the code is checked, so they update even on
                // a non-200 answer.
                totalCount = bandResult.getTotal();


                groupId = bandResult.getGroupid();

                if (loadMode == 256) {
                    // A refresh creates a fresh list and hands it to the adapter before adding
                    // rows, so the old rows are dropped even when the code is not 200.
                    bands = new ArrayList<>();
                    adapter.setBands(bands);
                    page = 1;
                }
                if (bandResult.getCode() == 200) {
                    for (int i = 0; i < bandResult.getResult().size(); i++) {
                        bands.add(bandResult.getResult().get(i));

                    }
                    // the notice row sits at position 0 only once per list
                    if (loadMode == 256) {
                        // Inserted after the results, so on a refresh the first band ends up at
                        // index 1 and row 0 draws the notice.
                        LiveBand notice  = new LiveBand();
                        bands.add(0, notice);
                    }
                    adapter.setNotice(bandResult.getNotice());
                } else {
                    // The toast text is just the numeric code.
                    ToastUtils.show(this, bandResult.getCode() + "");
                    // A failed next page is asked for again on the next pull-up.
                    if (loadMode == 258) {
                        page--;
                    }
                }
                adapter.notifyDataSetChanged();
                if (loadMode == 256) {
                    // Completing the refresh is posted 100 ms later rather than called right
                    // away, whatever the code. The message code matches loadMode.
                    handler.sendEmptyMessageDelayed(256, 100);
                } else if (loadMode == 258) {
                    handler.sendEmptyMessageDelayed(258, 100);
                }

            }
        } else if (supportRequest == request) {
            if (result instanceof Status) {
                Status status = (Status) result;
                if (status.getCode() == 200) {
                    // For example, a shown count of 12 becomes 13; the number is parsed from the
                    // text getView set.
                    selectedHolder.voteButton.setText("已支持");
                    selectedHolder.voteButton.setEnabled(false);
                    selectedHolder.voteNum.setText("" + (Integer.valueOf(selectedHolder.voteNum.getText().toString()) + 1));
                } else {
                    // A non-200 answer restores the +1 button so the user can vote again.
                    selectedHolder.voteButton.setText("+1");
                    selectedHolder.voteButton.setEnabled(true);
                }
            }
        }

    }

    @Override
    public void onCallApiFailure(ApiRequest request, ApiException error) {
        loadingDialog.dismiss();

        if (bandRequest == request) {
            // The pull indicator is still completed on failure, so the list does not stay stuck in
            // the refreshing state, and a failed next page is asked for again on the next pull-up.
            if (loadMode == 256) {
                handler.sendEmptyMessageDelayed(256, 100);
            } else if (loadMode == 258) {
                page--;
                handler.sendEmptyMessageDelayed(258, 100);
            }
        } else if (supportRequest == request) {
            // A failed vote request restores the +1 button in the same way.
            selectedHolder.voteButton.setText("+1");
            selectedHolder.voteButton.setEnabled(true);
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The request is stored so its response can be matched. Nothing is sent when there is no app
     * instance.
     */
    final void loadBands(int page) {
        if (AppInstance.getInstance() != null) {
            bandRequest = AppInstance.getInstance().getApi().getLiveBands(this, page, liveId);
        }
    }


}

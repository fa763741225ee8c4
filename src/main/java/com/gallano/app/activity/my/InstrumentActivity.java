/*
 * Lists a user's instruments in a pull-to-refresh grid. With the "isGuest" extra, the list belongs
 * to the user in the "userid" extra and is read-only. Otherwise it belongs to the locally stored
 * user, gains a trailing add tile and answers long clicks, and its size is saved through
 * AccountUtils. loadInstruments builds a fresh adapter and starts the request. onCallApiSuccess
 * matches the answering call against userInstrumentsCall or statusCall, and RefreshHandler ends
 * the pull-to-refresh animation once the list request answers.
 */
package com.gallano.app.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.adapter.InstrumentAdapter;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.database.AccountUtils;
import com.gallano.app.model.Status;
import com.gallano.app.model.instrument.UserInstrument;
import com.gallano.app.model.instrument.UserInstrumentsResult;
import com.gallano.app.utils.MessageUtils;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class InstrumentActivity extends BaseSwipeApiActivity implements View.OnClickListener {

	private PullToRefreshGridView refreshGrid;
	InstrumentAdapter adapter;
	private List<UserInstrument> instruments;
	private ApiRequest<UserInstrumentsResult> userInstrumentsCall;
	ApiRequest<Status> statusCall;
	private LoadingDialog loadingDialog;
	/**
	 * Removed from the grid when statusCall answers with code 200; if it is null the success is
	 * ignored.
	 */
	UserInstrument selectedInstrument;
	boolean isGuest = false;
	private TextView toptipView;
	private final static int REFRESH_MSG = 256;
	/**
	 * Created during construction on the activity's thread, so onRefreshComplete runs there as a
	 * later message instead of inside the API callback.
	 */
	private RefreshHandler refreshHandler = new RefreshHandler();

	private class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_MSG:
				if (refreshGrid != null) {
					refreshGrid.onRefreshComplete();
				}
				break;
			}
			super.handleMessage(msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instrument);
		isGuest = getIntent().getBooleanExtra("isGuest", false);
		initViews();
		loadInstruments();
	}

	protected void initViews() {
		setupActionBar();
		toptipView = (TextView) findViewById(R.id.toptip);
		loadingDialog = new LoadingDialog(this, "正在加载...");
		refreshGrid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		refreshGrid.setOnRefreshListener(new InstrumentRefreshListener(this));
	}

	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("乐器");
		}
	}

	protected void loadInstruments() {
		// Each call replaces the list and the adapter, so a reload after an add starts from an
		// empty grid until the server answers.
		instruments = new ArrayList<UserInstrument>();
		adapter = new InstrumentAdapter(this, instruments);
		refreshGrid.setAdapter(adapter);
		refreshGrid
				.setOnItemClickListener(new InstrumentItemClickListener(this));
		if (!isGuest) {
			refreshGrid.getRefreshableView()
					.setOnItemLongClickListener(new InstrumentItemLongClickListener(
							this));
		}
		// Without an AppInstance no request is made and the grid stays empty.
		if (AppInstance.getInstance() != null) {
			if (isGuest) {
				toptipView.setVisibility(View.GONE);
				String uid = getIntent().getStringExtra("userid");
				userInstrumentsCall = AppInstance.getInstance().getApi().getUserInstruments(this, uid);
			} else {
				// Falls back to user id "1" when LOCAL_USER_ID is not stored.
				String uid = AppInstance.getInstance().getPreferences().getString("LOCAL_USER_ID", "1");
				userInstrumentsCall = AppInstance.getInstance().getApi().getUserInstruments(this, uid);
			}
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			Intent data) {
		// Switches on resultCode, not requestCode: InstrumentTypeActivity returns 1015 after a
		// successful add, which reloads the list, and 1016 after a refused one.
		switch (resultCode) {
		case 1015:
			loadInstruments();
			break;
		case 1016:
			MessageUtils.show(InstrumentActivity.this, "添加失败");
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCallApiSuccess(ApiRequest call, Object result) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (userInstrumentsCall == call) {
			refreshHandler.sendEmptyMessage(REFRESH_MSG);
			if (result instanceof UserInstrumentsResult) {
				UserInstrumentsResult data = (UserInstrumentsResult) result;
				if (data.getCode() == 200) {
					if (isGuest) {
						adapter.setData(data.getResult());	
					} else {
						// The owner's list gets a last tile with id "-1" named "添加", and the
						// stored count leaves it out. For example, 3 instruments plus the tile
						// give getCount() 4 and a saved count of 3.
						UserInstrument add = new UserInstrument();
						add.setId("-1");
						add.setName("添加");
						data.getResult().add(add);
						adapter.setData(data.getResult());
						AccountUtils.updateInsCount(adapter.getCount() - 1);
					}
					adapter.notifyDataSetChanged();
				}
			}
		} else if (statusCall == call) {
			if (result instanceof Status) {
				Status data = (Status) result;
				if (data.getCode() == 200) {
					if (selectedInstrument != null) {
						adapter.getData().remove(selectedInstrument);
						adapter.notifyDataSetChanged();
						// The same minus-one count as above, recomputed after the removal.
						AccountUtils.updateInsCount(adapter.getCount() - 1);
					}
				} else {
					System.out.println(data.getCode());
				}
			}
		}
	}

	@Override
	public void onCallApiFailure(ApiRequest call, ApiException error) {
		if (userInstrumentsCall == call) {
			// A failed list request still ends the refresh animation.
			refreshHandler.sendEmptyMessage(REFRESH_MSG);
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}

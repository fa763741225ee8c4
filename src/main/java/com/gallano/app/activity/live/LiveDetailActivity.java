/*
 * Shows one live's details, fetched by id, and lets the user join its chat or open its member
 * list. onCreate reads the liveid extra and sends the detail request. onCallApiSuccess tells the
 * two replies apart by comparing the request against the stored detailRequest and joinRequest
 * fields. The detail reply fills the views and stores the live's name. The join reply later passes
 * that name to ConversationActivity, so a join that finishes before the details arrive sends a
 * null name.
 */
package com.gallano.app.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallano.app.App;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.model.Status;
import com.gallano.app.model.v2.live.IndexLive;
import com.gallano.app.model.v2.live.LiveDetailResult;
import com.gallano.app.ui.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

/**
 * One live's details, with buttons to join its group chat and to list its members.
 */
public class LiveDetailActivity extends BaseSwipeApiActivity implements View.OnClickListener {

	/**
	 * Read from the launching Intent's "liveid" extra, then passed unchanged to both API calls and
	 * to both activities started from here.
	 */
	private String liveid;
	private String name;
	private ApiRequest<LiveDetailResult> detailRequest;
	private ApiRequest<Status> joinRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_detail);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(R.string.live_detail);
		}
		liveid = getIntent().getStringExtra("liveid");
		findViewById(R.id.live_join).setOnClickListener(this);
		findViewById(R.id.live_members).setOnClickListener(this);
		// The request object is kept so that onCallApiSuccess can match the reply by identity
		// rather than by the reply's type alone.
		detailRequest = AppInstance.getInstance().getApi().getLiveDetail(liveid, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.live_join) {
			joinRequest = AppInstance.getInstance().getApi().joinLive(liveid, this);
		} else if (v.getId() == R.id.live_members) {
			Intent intent = new Intent(this, LiveUsersActivity.class);
			intent.putExtra("liveid", liveid);
			startActivity(intent);
		}
	}

	@Override
	public void onCallApiSuccess(ApiRequest request, Object obj) {
		if (request == detailRequest && obj instanceof LiveDetailResult) {
			LiveDetailResult result = (LiveDetailResult) obj;
			// The views are filled only when the code is 200 and the result is non-null. Any other
			// case shows the code as a bare number toast, so a 200 reply with a null result shows
			// "200".
			if (result.getCode() == 200 && result.getResult() != null) {
				IndexLive live = result.getResult();
				// Kept for the join step, which sends it to the chat screen.
				name = live.getName();
				((TextView) findViewById(R.id.live_name)).setText(name);
				((TextView) findViewById(R.id.live_time)).setText(live.getTime());
				((TextView) findViewById(R.id.live_place)).setText(live.getPlace());
				((TextView) findViewById(R.id.live_desp)).setText(live.getDesp());
				ImageLoader.getInstance().displayImage(live.getCover(), (ImageView) findViewById(R.id.live_cover), App.displayOptions);
			} else {
				ToastUtils.show(this, "" + result.getCode());
			}
		} else if (request == joinRequest && obj instanceof Status) {
			// Checked the same way as the detail reply: 200 opens the chat, and any other code is
			// shown as a number.
			int code = ((Status) obj).getCode();
			if (code == 200) {
				// The live id is recorded in the app-wide live group collection before the chat
				// screen opens.
				AppInstance.getInstance().getLiveGroups().add(liveid);
				Intent intent = new Intent(this, ConversationActivity.class);
				intent.putExtra("liveid", liveid);
				intent.putExtra("name", name);
				startActivity(intent);
			} else {
				ToastUtils.show(this, "" + code);
			}
		}
	}

	@Override
	public void onCallApiFailure(ApiRequest request, ApiException error) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		// Menu items other than the up arrow fall through to the default handling.
		return super.onOptionsItemSelected(item);
	}
}

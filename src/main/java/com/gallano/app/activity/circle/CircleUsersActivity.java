package com.gallano.app.activity.circle;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.GridView;

import com.gallano.app.R;
import com.gallano.app.activity.BaseActionBarActivity;
import com.gallano.app.adapter.CircleUserAdapter;
import com.gallano.app.model.circle.CircleUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The members CircleTopicSettingActivity hands on in its "users" extra.
 */
public class CircleUsersActivity extends BaseActionBarActivity {

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_users);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("全部成员");
		}
		List<CircleUser> users = (List<CircleUser>) getIntent().getSerializableExtra("users");
		if (users == null) {
			users = new ArrayList<CircleUser>();
		}
		((GridView) findViewById(R.id.circle_users_grid)).setAdapter(new CircleUserAdapter(users, this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}

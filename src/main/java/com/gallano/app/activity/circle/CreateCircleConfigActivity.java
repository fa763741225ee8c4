package com.gallano.app.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.github.lguipeng.library.animcheckbox.AnimCheckBox;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.model.circle.CircleResult;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

/**
 * Second step of creating a circle: a description and the private flag, then the create call.
 * On 200 the invite screen opens for the new circle and RESULT_OK closes the first step too.
 */
public class CreateCircleConfigActivity extends BaseSwipeApiActivity {

	/** 1 makes the circle private (joined by code only); set by CheckChangeListener. */
	int flag = 0;
	private String circleName;
	private String portrait;
	private EditText despEdit;
	private LoadingDialog loadingDialog;
	private ConfigErrorHandler errorHandler;
	private ApiRequest<CircleResult> createRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_circle_config);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("圈子设置");
		}
		circleName = getIntent().getStringExtra("circlename");
		portrait = getIntent().getStringExtra("portrait");
		loadingDialog = new LoadingDialog(this, "正在创建...");
		errorHandler = new ConfigErrorHandler(this);
		despEdit = (EditText) findViewById(R.id.create_circle_desp);
		((AnimCheckBox) findViewById(R.id.create_circle_private)).setOnCheckedChangeListener(new CheckChangeListener(this));
		findViewById(R.id.create_config_root).setOnTouchListener(new HideKeyboardListener(this));
	}

	private void createCircle() {
		String desp = despEdit.getText().toString().trim();
		if (desp.length() == 0) {
			errorHandler.sendEmptyMessage(600);
			return;
		}
		if (AppInstance.getInstance() != null) {
			loadingDialog.show();
			createRequest = AppInstance.getInstance().getApi().createCircle(this, circleName, desp, portrait, flag);
		}
	}

	@Override
	public void onCallApiSuccess(ApiRequest request, Object result) {
		if (createRequest == request && result instanceof CircleResult) {
			loadingDialog.dismiss();
			CircleResult response = (CircleResult) result;
			if (response.getCode() == 200) {
				Intent intent = new Intent(this, ShareCircleActivity.class);
				intent.putExtra("circleid", response.getResult().getId());
				intent.putExtra("circlename", circleName);
				intent.putExtra("flag", flag);
				startActivity(intent);
				setResult(RESULT_OK);
				finish();
			} else {
				errorHandler.obtainMessage(2000, "创建失败：" + response.getCode()).sendToTarget();
			}
		}
	}

	@Override
	public void onCallApiFailure(ApiRequest request, ApiException error) {
		if (createRequest == request) {
			loadingDialog.dismiss();
			errorHandler.obtainMessage(2000, "操作失败，请重试").sendToTarget();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.create_circle, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.next:
			createCircle();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}

package com.gallano.app.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.model.circle.CircleResult;
import com.gallano.app.ui.DialogUtils;
import com.gallano.app.ui.ToastUtils;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

/**
 * Joins a circle by its invite code, after a confirm; on 200 the circle's topics open.
 */
public class EnterCodeActivity extends BaseSwipeApiActivity implements View.OnClickListener {

	private EditText codeEdit;
	private LoadingDialog loadingDialog;
	private ApiRequest<CircleResult> joinRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_code);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("输入邀请码");
		}
		loadingDialog = new LoadingDialog(this, "正在加载...");
		codeEdit = (EditText) findViewById(R.id.enter_code_edit);
		findViewById(R.id.enter_code_join).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (codeEdit.getText().toString().trim().length() == 0) {
			ToastUtils.show(this, "请输入邀请码");
		} else {
			DialogUtils.showConfirmDialog(this, "确定加入该圈子?", new EnterCodeDialogListener(this));
		}
	}

	/** Called by EnterCodeDialogListener on confirm. */
	void joinCircle() {
		if (AppInstance.getInstance() != null) {
			loadingDialog.show();
			joinRequest = AppInstance.getInstance().getApi().joinCircleByCode(this, codeEdit.getText().toString().trim());
		}
	}

	@Override
	public void onCallApiSuccess(ApiRequest request, Object result) {
		if (joinRequest == request && result instanceof CircleResult) {
			loadingDialog.dismiss();
			CircleResult response = (CircleResult) result;
			if (response.getCode() == 200) {
				Intent intent = new Intent(this, CircleTopicsActivity.class);
				intent.putExtra("circleid", response.getResult().getId());
				startActivity(intent);
				finish();
			} else {
				ToastUtils.show(this, response.getCode() + "");
			}
		}
	}

	@Override
	public void onCallApiFailure(ApiRequest request, ApiException error) {
		if (joinRequest == request) {
			loadingDialog.dismiss();
			ToastUtils.show(this, "操作失败，请重试");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}

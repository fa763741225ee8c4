package com.gallano.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.UserSession;
import com.gallano.app.activity.user.LoginActivity;
import com.gallano.app.utils.NetworkUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 启动页：已登录则连接聊天服务后进入主页，否则进入登录页
 */
public class WelcomeActivity extends Activity {

	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		if (!NetworkUtils.isNetworkAvailable(this)) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.welcome_dialog_title)
					.setMessage(R.string.no_network)
					.setPositiveButton(R.string.welcome_exit, new WelcomeExitListener(this))
					.setNegativeButton(R.string.welcome_cancel, new WelcomeDismissListener(this))
					.show();
			return;
		}

		SharedPreferences prefs = AppInstance.getInstance().getPreferences();
		String userId = prefs.getString("LOCAL_USER_ID", null);
		if (userId != null && userId.length() > 0 && !prefs.getBoolean("isFirst", true)) {
			RongIM.connect(prefs.getString("RONG_TOKEN", null), new RongIMClient.ConnectCallback() {
				@Override
				public void onSuccess(String userId) {
					UserSession.getInstance().onConnected();
					handler.post(new WelcomeJumpRunnable(WelcomeActivity.this));
				}

				@Override
				public void onTokenIncorrect() {
					openLogin();
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					openLogin();
				}
			});
		} else {
			openLogin();
		}
	}

	private void openLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}

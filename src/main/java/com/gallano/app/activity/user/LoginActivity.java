/*
 * Signs a user in with phone and password, then connects to the RongIM chat service before opening
 * the main tabs. The login reply is saved to shared preferences and to the account database, and
 * its token is used for RongIM.connect. LoginConnectCallback reports back through the handler, and
 * only message 3002 moves on to MainTabActivity. A second path matched by tokenCall takes a fresh
 * token, stores it under RONG_TOKEN and reconnects the same way. Both API replies are matched to
 * their requests by identity.
 */
package com.gallano.app.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.activity.MainTabActivity;
import com.gallano.app.database.AccountDB;
import com.gallano.app.database.AccountUtils;
import com.gallano.app.model.v2.user.LoginResult;
import com.gallano.app.model.v2.user.TokenResult;
import com.gallano.app.ui.ToastUtils;
import com.gallano.app.view.LoadingDialog;

import io.rong.imkit.RongIM;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

/**
 * 登录：手机号和密码登录，保存用户后连接聊天服务
 */
public class LoginActivity extends BaseSwipeApiActivity implements View.OnClickListener, Handler.Callback {

	// 3000 token 无效, 3001 连接失败, 3002 已连接 (LoginConnectCallback)
	Handler handler = new Handler(this);
	/**
	 * Package-private and not assigned in this class. A TokenResult reply that matches it is saved
	 * and then used to reconnect.
	 */
	ApiRequest<?> tokenCall;
	/**
	 * Package-private so that the runnable posted to the logo view in onCreate can reach it.
	 */
	AnimationDrawable logoAnimation;

	private ApiRequest<LoginResult> loginCall;
	private EditText phoneInput, passwordInput;
	private LoadingDialog loadingDialog;
	private String phone, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitle(R.string.login_title);
		loadingDialog = new LoadingDialog(this, getString(R.string.login_loading));

		findViewById(R.id.login_layout).setOnTouchListener(new LoginTouchListener(this));
		phoneInput = (EditText) findViewById(R.id.login_tel);
		passwordInput = (EditText) findViewById(R.id.login_pw);
		findViewById(R.id.login_confirm).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_forget).setOnClickListener(this);

		ImageView logo = (ImageView) findViewById(R.id.login_logo);
		logo.setBackgroundResource(R.drawable.frame);
		// This works only because the frame drawable was set as the background on the line above.
		// The cast assumes that drawable is an AnimationDrawable.
		logoAnimation = (AnimationDrawable) logo.getBackground();
		logo.post(new LoginStartTimerRunnable(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_confirm:
				phone = phoneInput.getText().toString();
				password = passwordInput.getText().toString();
				// Empty fields stop here with a toast. Input is not trimmed, so a phone made only
				// of spaces passes this check.
				if (phone.length() == 0) {
					ToastUtils.show(this, getString(R.string.no_tel));
				} else if (password.length() == 0) {
					ToastUtils.show(this, getString(R.string.user_password));
				} else {
					// The dialog stays up through the login and the chat connection. It is
					// dismissed on a non-200 code, on an API failure, or on message 3001 or 3002.
					loadingDialog.show();
					loginCall = AppInstance.getInstance().getApi().login(phone, password, this);
				}
				break;
			case R.id.login_register:
				// RegisterActivity 返回时会重新打开登录页
				startActivity(new Intent(this, RegisterActivity.class));
				finish();
				break;
			case R.id.login_forget:
				Intent intent = new Intent(this, RegisterActivity.class);
				// Opens the same RegisterActivity in password-recovery mode. Unlike registering,
				// this path leaves the login screen open underneath.
				intent.putExtra("isfindpass", true);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onCallApiSuccess(ApiRequest request, Object result) {
		if (request == loginCall && result instanceof LoginResult) {
			LoginResult login = (LoginResult) result;
			if (login.getCode() == 200) {
				// User data is stored before connecting, so the saved RONG_TOKEN is the same token
				// being used for the connection.
				saveUser(login);
				RongIM.connect(login.getToken(), new LoginConnectCallback(this));
			} else {
				loadingDialog.dismiss();
				// The server code itself becomes the message, so a code of 500 shows the toast
				// "500".
				ToastUtils.show(this, "" + login.getCode());
			}
		} else if (request == tokenCall && result instanceof TokenResult) {
			TokenResult token = (TokenResult) result;
			if (token.getCode() == 200) {
				AppInstance.getInstance().getPreferences().edit().putString("RONG_TOKEN", token.getToken()).apply();
				RongIM.connect(token.getToken(), new LoginConnectCallback(this));
			} else {
				loadingDialog.dismiss();
				ToastUtils.show(this, "" + token.getCode());
			}
		}
	}

	@Override
	public void onCallApiFailure(ApiRequest request, ApiException error) {
		// Failures of any other request are ignored here.
		if (request == loginCall || request == tokenCall) {
			loadingDialog.dismiss();
			ToastUtils.show(this, getString(R.string.login_failed));
		}
	}

	/**
	 * Writes the login reply to shared preferences and to the current AccountDB record. It reads
	 * the phone and password fields set in onClick, so it must run only after a login click.
	 * isFirst and refreshed are reset to false on every login.
	 */
	private void saveUser(LoginResult login) {
		SharedPreferences.Editor editor = AppInstance.getInstance().getPreferences().edit();
		editor.putString("LOCAL_USER_ID", login.getId());
		editor.putString("UP_TOKEN", login.getUptoken());
		editor.putString("RONG_TOKEN", login.getToken());
		editor.putString("LOCAL_USER_NAME", login.getUsername());
		editor.putString("LOCAL_USER_PORTRAIT", login.getPortrait());
		editor.putBoolean("isFirst", false);
		editor.putBoolean("refreshed", false);
		editor.apply();

		// Changes the existing current-user record instead of building a new one, and
		// createorupdate then stores it.
		AccountDB account = AccountUtils.getCurrentUser();
		account.setUser_id(login.getId());
		account.setUsername(login.getUsername());
		account.setThumbnail_pic(login.getPortrait());
		account.setUptoken(login.getUptoken());
		account.setStatus(login.getStatus());
		account.setUser_tel(phone);
		account.setPassword(password);
		AccountUtils.createorupdate(account);
	}

	/**
	 * 3002 dismisses the dialog, opens the main tabs and closes this screen. 3001 only dismisses
	 * the dialog, so the user stays here and can retry. The method always returns true, so every
	 * message counts as handled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 3002:
				loadingDialog.dismiss();
				startActivity(new Intent(this, MainTabActivity.class));
				finish();
				break;
			case 3001:
				loadingDialog.dismiss();
				break;
			// 3000: LoginConnectCallback 已请求新 token, 到达后在 onCallApiSuccess 中重连
		}
		return true;
	}
}

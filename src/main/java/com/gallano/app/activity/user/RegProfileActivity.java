/*
 * Collects a nickname and an optional avatar after sign-up and sends them with updateProfile. On
 * success it stores the returned chat token and the profile, then connects to RongIM. Both API
 * callbacks are posted to the UI thread before they touch views; a success is wrapped in
 * FirstLaunchTask together with its request and reply. Tapping the avatar opens the gallery
 * through CropUtils, and onActivityResult hands the result back to CropUtils. A cropped photo
 * arrives in onPhotoCropped and is uploaded with RegProfileHandler as the handler.
 */
package com.gallano.app.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.database.AccountUtils;
import com.gallano.app.model.v2.user.TokenResult;
import com.gallano.app.ui.ToastUtils;
import com.gallano.app.upload.AvatarUploader;
import com.gallano.app.utils.crop.CropCallback;
import com.gallano.app.utils.crop.CropParams;
import com.gallano.app.utils.crop.CropUtils;
import com.gallano.app.view.LoadingDialog;

import io.rong.imkit.RongIM;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiCallback;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册后完善资料：昵称和头像
 */
public class RegProfileActivity extends AppCompatActivity implements View.OnClickListener, CropCallback, ApiCallback {

	ApiRequest<TokenResult> regCall;
	LoadingDialog progressDialog;
	/**
	 * Package-private and not assigned in this class. It is read when the profile is sent and
	 * again when the profile is saved.
	 */
	String avatarPath;
	ImageView avatarView;

	private EditText nameInput;
	private String name;
	private CropParams cropParams = new CropParams();
	/**
	 * Built with this activity and handed to AvatarUploader in onPhotoCropped.
	 */
	private Handler handler = new RegProfileHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_profile);
		setTitle(R.string.reg_profile_title);
		progressDialog = new LoadingDialog(this, getString(R.string.reg_profile_loading));
		avatarView = (ImageView) findViewById(R.id.reg_avatar);
		avatarView.setOnClickListener(this);
		nameInput = (EditText) findViewById(R.id.reg_nickname);
		findViewById(R.id.reg_done).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reg_avatar:
				CropUtils.startGallery(cropParams, this);
				break;
			case R.id.reg_done:
				// Trimmed, so a name made only of spaces counts as empty and nothing is sent.
				name = nameInput.getText().toString().trim();
				if (name.length() == 0) {
					ToastUtils.show(this, getString(R.string.reg_profile_no_name));
					return;
				}
				progressDialog.show();
				// avatarPath is passed as it is, even when it is still null.
				regCall = AppInstance.getInstance().getApi().updateProfile(name, avatarPath, this);
				break;
		}
	}

	@Override
	public void onComplete(ApiRequest request, Object result) {
		// The request and reply are wrapped in FirstLaunchTask and run on the UI thread.
		runOnUiThread(new FirstLaunchTask(this, request, result));
	}

	@Override
	public void onFailure(final ApiRequest request, ApiException e) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only a failure of the profile request is reported; any other request's failure
				// does nothing.
				if (request == regCall) {
					progressDialog.dismiss();
					ToastUtils.show(RegProfileActivity.this, getString(R.string.login_failed));
				}
			}
		});
	}

	/**
	 * Static and taking the activity so that code outside the instance can apply a reply. A
	 * payload that is not a TokenResult is ignored, and a non-200 code shows as a number toast. On
	 * 200 the token, name and avatar path are saved to preferences and to the account, then RongIM
	 * connects with RongConnectCallback.
	 */
	static void handleRegResult(RegProfileActivity activity, Object payload) {
		if (!(payload instanceof TokenResult))
			return;
		TokenResult result = (TokenResult) payload;
		if (result.getCode() != 200) {
			ToastUtils.show(activity, "" + result.getCode());
			return;
		}
		SharedPreferences.Editor editor = AppInstance.getInstance().getPreferences().edit();
		editor.putString("RONG_TOKEN", result.getToken());
		editor.putString("LOCAL_USER_NAME", activity.name);
		editor.putString("LOCAL_USER_PORTRAIT", activity.avatarPath);
		editor.putBoolean("refreshed", false);
		editor.apply();
		AccountUtils.updateName(activity.name);
		// The same path is given for both portrait arguments.
		AccountUtils.updatePortrait(activity.avatarPath, activity.avatarPath);
		RongIM.connect(result.getToken(), new RongConnectCallback(activity));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed to CropUtils along with this activity, which is its
		// CropCallback.
		CropUtils.handleResult(this, requestCode, resultCode, data);
	}

	// 选好的头像上传后由 RegProfileHandler 显示
	@Override
	public void onPhotoCropped(Uri uri) {
		Bitmap photo = CropUtils.decodeBitmap(this, uri);
		// A failed decode ends here and nothing is uploaded.
		if (photo == null)
			return;
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		bitmaps.add(photo);
		AvatarUploader.upload(this, bitmaps, handler);
	}

	@Override
	public void onCropCancel() {
	}

	@Override
	public void onCropFailed(String message) {
	}

	@Override
	public CropParams getCropParams() {
		// The same CropParams instance serves every gallery pick, since it is created once with
		// the activity.
		return cropParams;
	}

	@Override
	public Activity getCropActivity() {
		return this;
	}
}

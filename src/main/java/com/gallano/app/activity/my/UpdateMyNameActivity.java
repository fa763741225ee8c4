/*
 * Edits the user's nickname: the field is prefilled from the local account, and the menu icon
 * submits it with updateName unless it is empty. On a reply with status 200 it returns the name
 * under result code 1020 in "new_name". It also stores the name in the app preferences and the
 * local account, refreshes RongIM's cached user info, and closes. Non-200 replies do nothing, and
 * failures show a toast.
 */
package com.gallano.app.activity.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.database.AccountDB;
import com.gallano.app.database.AccountUtils;
import com.gallano.app.model.Status;
import com.gallano.app.ui.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

public class UpdateMyNameActivity extends BaseSwipeApiActivity {
    /* 页面 UI */
    private EditText nameText;
    private Handler handler;
    /* 缓存的请求 */
    private ApiRequest<Status> submitRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_name_activity);
        initViews();
    }

    protected void initViews(){
        setupActionBar();
        handler = new Handler();
        nameText = (EditText)findViewById(R.id.update_my_name);
        loadCurrentName();
    }

    private void setupActionBar(){
        ActionBar bar = getSupportActionBar();
        if (bar != null){
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(R.string.my_username);
        }
    }

    // 刷新融云缓存中指定用户的信息
    private void refreshRongUserInfo(UserInfo userInfo){
        // A null UserInfo is rejected here with IllegalArgumentException before it reaches RongIM.
        if (userInfo == null){
            throw new IllegalArgumentException();
        }
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    @Override
    public void onCallApiSuccess(ApiRequest request, Object result) {
        // Replies are acted on only when they belong to submitRequest and carry a Status with code
        // 200.
        if (request == submitRequest){
            if (result instanceof Status){
                Status status = (Status)result;
                if (status.getCode() == 200){
                    ToastUtils.show(this, R.string.update_profile_success);
                    Intent intent = new Intent();
                    intent.putExtra("new_name", nameText.getText().toString());
                    // setResult must come before finish to reach the caller; 1020 is a custom
                    // result code, not RESULT_OK.
                    setResult(1020, intent);
                    // 更新自己的昵称，以及融云缓存中的用户昵称
                    SharedPreferences sp = AppInstance.getInstance().getPreferences();
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("LOCAL_USER_NAME", nameText.getText().toString());
                    // apply writes to disk in the background but updates the in-memory preferences
                    // at once, so readers in the app see the new name straight away.
                    editor.apply();
                    // myId is null if LOCAL_USER_ID was never stored. The portrait read has a
                    // default so that Uri.parse always receives a non-null string, since
                    // Uri.parse(null) throws.
                    String myId = sp.getString("LOCAL_USER_ID", null);
                    String myPortrait = sp.getString("LOCAL_USER_PORTRAIT", "");
                    // The UserInfo pairs the stored id and portrait with the new name, so RongIM's
                    // cached entry for this user carries the updated nickname.
                    refreshRongUserInfo(new UserInfo(myId, nameText.getText().toString(), Uri.parse(myPortrait)));
                    // The local account is updated before finishing, so later reads through
                    // getCurrentUser return the new name.
                    AccountUtils.updateName(nameText.getText().toString());
                    // Re-reads the name just stored into the field in the moment before the screen
                    // closes.
                    loadCurrentName();
                    finish();
                }
            }
        }
    }

    @Override
    public void onCallApiFailure(ApiRequest request, ApiException e) {
        // The failure toast is shown without checking which request failed.
        ToastUtils.show(this, R.string.update_profile_faiture);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the de_fix_username menu; its R.id.icon item acts as the submit button.
        getMenuInflater().inflate(R.menu.de_fix_username, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            case R.id.icon:
                // Only exactly empty text is rejected; whitespace-only names are still sent.
                if ("".equals(nameText.getText().toString())){
                    ToastUtils.show(this, R.string.profile_not_null);
                } else{
                    // With no AppInstance nothing is sent and no message appears.
                    if (AppInstance.getInstance() != null){
                        submitRequest = AppInstance.getInstance().getApi().updateName(nameText.getText().toString(), this);
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadCurrentName(){
        // Requires getCurrentUser to return an account, since its fields are read without a null
        // check.
        AccountDB localAccount = AccountUtils.getCurrentUser();
        nameText.setText(localAccount.getUsername());
        // Unlike the description screen, the username is not checked for null, so a null name
        // throws here; otherwise the cursor lands at the end of the name.
        nameText.setSelection(localAccount.getUsername().length());
    }
}

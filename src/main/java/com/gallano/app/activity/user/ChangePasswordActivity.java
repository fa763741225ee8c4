/*
 * Lets a user set a new password for the phone number passed in the REGISTUSERTEL extra. onCreate
 * builds a centered custom action bar title, wires the confirm button and a touch listener on the
 * layout, and reads the number. Confirm calls submit, which checks the network, the number and the
 * password before calling the change-password API with this activity as the callback. On a 200
 * status it deletes every stored account row, removes RONG_TOKEN and opens the login screen. Any
 * other status goes to a handler as a message, and a failed call shows a connection-error toast.
 */
package com.gallano.app.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.gallano.app.App;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.database.AccountDB;
import com.gallano.app.model.Status;
import com.gallano.app.utils.MessageUtils;
import com.gallano.app.utils.NetworkUtils;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiCallback;
import com.sea_monster.network.ApiRequest;

import java.sql.SQLException;

public class ChangePasswordActivity extends BaseSwipeApiActivity implements View.OnClickListener, ApiCallback {

    private Button confirmButton;
    private LoadingDialog loadingDialog;
    /**
     * Holds the pending request so onCallApiSuccess can ignore responses that belong to any other
     * request.
     */
    private ApiRequest<Status> request;
    /**
     * Fetched only after a successful change, inside onCallApiSuccess.
     */
    private Dao<AccountDB, String> accountDao = null;
    private String tel;
    private EditText passwordEdit;
    private String password;
    private LinearLayout layout;

    /**
     * Receives non-200 status codes from onCallApiSuccess as message.what.
     */
    Handler handler = new ChangePasswordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        View mTitleView = LayoutInflater.from(this).inflate(R.layout.action_bar_title_login, null);
        ActionBar bar = getSupportActionBar();
        TextView mTitleTextView = (TextView) mTitleView.findViewById(R.id.label_text);
        mTitleTextView.setText("找回密码");
        // The title view is inflated with a null parent, so lp supplies its layout and centers it
        // in the bar.
        bar.setCustomView(mTitleView, lp);
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowHomeEnabled(false);
        bar.show();

        setContentView(R.layout.activity_changepass);
        loadingDialog = new LoadingDialog(this, "正在加载...");
        layout = (LinearLayout) findViewById(R.id.cp_layout);
        layout.setOnTouchListener(new ChangePasswordTouchListener(this));
        passwordEdit = (EditText) findViewById(R.id.newpassword);
        confirmButton = (Button) findViewById(R.id.changepass_confirm);
        confirmButton.setOnClickListener(this);
        // submit calls length() on this value, so the starting intent is expected to carry this
        // extra.
        tel = getIntent().getStringExtra("REGISTUSERTEL");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changepass_confirm:
                password = passwordEdit.getText().toString();
                submit(tel, password);
                break;
        }
    }

    private void submit(String tel, String password) {
        // Checks run in order and stop at the first problem: no network, then an empty number,
        // then an empty password, each shown as a toast from string resources. Only when all of
        // them pass does the loading dialog appear and the request start, and the returned request
        // is stored for matching.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MessageUtils.showToast(this, getResources().getString(R.string.no_network));
        } else if (tel.length() == 0) {
            MessageUtils.showToast(this, getResources().getString(R.string.no_tel));
        } else if (password.length() == 0) {
            MessageUtils.showToast(this, getResources().getString(R.string.no_pw));
        } else {
            this.loadingDialog.show();
            request = AppInstance.getInstance().getApi().changePassword(tel, password, this);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with a repeat count of 0 finishes at once. Repeat events from a held key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCallApiSuccess(ApiRequest apiRequest, Object response) {
        // Identity comparison: a response is handled, and the dialog closed, only if it belongs to
        // the request that submit stored.
        if (request == apiRequest) {

            if (this.loadingDialog != null) this.loadingDialog.cancel();
            if (response instanceof Status) {
                Status result = (Status) response;
                if (result.getCode() == 200) {

                    try {
                        // Errors from getDao are printed and not rethrown, so the deletion loop
                        // below still runs.
                        this.accountDao = App.getInstance().getDatabaseHelper().getDao(AccountDB.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // Iterating the Dao walks the stored AccountDB rows. Each delete has its own
                    // try, so one failed delete does not stop the rest.
                    for (AccountDB account : this.accountDao) {
                        try {
                            this.accountDao.delete(account);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    MessageUtils.showToast(this, "修改密码成功，请重新登陆");

                    // RONG_TOKEN is removed before LoginActivity opens, and finish() takes this
                    // screen off the back stack.
                    SharedPreferences.Editor editor = AppInstance.getInstance().getPreferences().edit();
                    editor.remove("RONG_TOKEN");
                    editor.apply();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // The status code travels as message.what; for example, a 404 status arrives
                    // as what = 404 for the handler to act on.
                    Message message = new Message();
                    message.what = result.getCode();
                    this.handler.sendMessage(message);
                }
            }
        }
    }

    @Override
    public void onCallApiFailure(ApiRequest apiRequest, ApiException error) {
        // The dialog is closed and the user told for any failure. There is no check against request.
        if (this.loadingDialog != null) this.loadingDialog.cancel();
        //出错啦
        MessageUtils.showToast(this, "连接失败");
    }
}

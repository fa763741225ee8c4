/*
 * One screen drives both sign-up and password recovery, chosen by the "isfindpass" extra; in
 * recovery mode the password field is hidden and the title changes. The send-code button starts a
 * 60-second countdown and runs SmsCodeRequester on a new thread. The confirm button validates the
 * fields and has AVOSCloud verify the SMS code, reporting to VerifyCodeCallback. Server replies
 * arrive through ApiCallback and are moved to the UI thread. There they are matched against
 * registerRequest or checkCodeRequest and either open the next screen or post the server code to
 * the handler.
 */
package com.gallano.app.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVOSCloud;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.my.AboutUsActivity;
import com.gallano.app.database.AccountDB;
import com.gallano.app.database.AccountUtils;
import com.gallano.app.model.Status;
import com.gallano.app.model.v2.user.RegUserResult;
import com.gallano.app.utils.MessageUtils;
import com.gallano.app.utils.NetworkUtils;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiCallback;
import com.sea_monster.network.ApiRequest;
import com.umeng.analytics.MobclickAgent;

/*注册类*/
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener,ApiCallback {

    private TextView licenceText;
    private EditText phoneInput,passwordInput,codeInput;
    private Button confirmButton,sendCodeButton;
    private RelativeLayout layout;
    private ImageView logoImage;
    /**
     * A single timer is built once in onCreate and reused for every send; while it runs, the
     * send-code button cannot be clicked.
     */
    private CheckCodeTimer checkCodeTimer;
    /**
     * Read from the code field each time confirm is pressed.
     */
    private String code;
    // 是否是点击 找回密码
    boolean isFindPass = false;
    // 传递用来分享保存登陆的用户名和密码
    String phone,password;

    //网络请求回调相关变量
    LoadingDialog loadingDialog;
    /**
     * Receives error codes as Message.what from handleReply and onFailure. It is created as a
     * field while the activity is constructed on the main thread, so its messages are handled
     * there.
     */
    Handler handler = new RegisterHandler(this);
    /**
     * These request fields are compared with each incoming sender in handleReply to decide which
     * reply is which. While one is null, no reply matches it.
     */
    ApiRequest<RegUserResult> registerRequest;
    ApiRequest<Status> checkCodeRequest;

    /**
     * Taken from logoImage's background in onCreate and stopped in onStop.
     */
    AnimationDrawable frameAnimation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title view is centred in the action bar. Its label (mTextView) is looked up
        // before the mode is known so the right title can be set further down.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

        View mTitleView = LayoutInflater.from(RegisterActivity.this).inflate(
                R.layout.action_bar_title_login, null);

        ActionBar actionBar = getSupportActionBar();

        TextView mTextView = (TextView) mTitleView.findViewById(R.id.label_text);

        actionBar.setCustomView(mTitleView, lp);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        actionBar.show();
        // setContentView has to come before any of the findViewById calls below, or they return
        // null.
        setContentView(R.layout.activity_register);
        loadingDialog = new LoadingDialog(this,"正在加载..");
        // With no extra, the screen defaults to registration.
        isFindPass = getIntent().getBooleanExtra("isfindpass",false);
        layout = (RelativeLayout) findViewById(R.id.reg_layout);
        // 隐藏软键盘
        layout.setOnTouchListener(new HideKeyboardOnTouch(this));
        licenceText = (TextView) findViewById(R.id.licence);
        licenceText.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.regist_tel);
        passwordInput = (EditText) findViewById(R.id.regist_pw);
        codeInput = (EditText) findViewById(R.id.regist_checkcode);
        confirmButton = (Button) findViewById(R.id.checkcode_confirm);
        sendCodeButton = (Button) findViewById(R.id.post_checkcode);
        sendCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        if (isFindPass){
            passwordInput.setVisibility(View.GONE);
            mTextView.setText("找回密码");
        }else {
            mTextView.setText("注册");
        }


        // Total 60000 ms with 1000 ms ticks, so the button counts down for one minute, one label
        // update per second.
        checkCodeTimer = new CheckCodeTimer(60000, 1000);
        logoImage = (ImageView) findViewById(R.id.de_code_logo);
        // The cast two lines down succeeds only if this drawable inflates to an AnimationDrawable.
        logoImage.setBackgroundResource(R.drawable.frame);
        // Get the background, which has been compiled to an AnimationDrawable object.
        frameAnimation = (AnimationDrawable) logoImage.getBackground();
        // Start the animation (looped playback by default).
        logoImage.post(new CountdownStarter(this));
    }

    /**
     * Every action re-reads the input fields at click time, so phone, code and password hold what
     * was typed when the last button was pressed.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.post_checkcode:
                phone = phoneInput.getText().toString();
                sendCheckCode();
                break;
            case R.id.checkcode_confirm:
                phone = phoneInput.getText().toString();
                code = codeInput.getText().toString();
                // Read even in recovery mode, where the field is hidden; submitRegister does not
                // check it then.
                password = passwordInput.getText().toString();
                submitRegister();
                break;
            case R.id.licence:
                intent = new Intent(this,AboutUsActivity.class);
                intent.putExtra("url","http://www.site.example/licence.html");
                intent.putExtra("title","用户协议");
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks the network first, then a non-empty phone, and shows the first failing message. Only
     * when both pass does the countdown start and SmsCodeRequester run on a new thread. The phone
     * format is not checked: any non-empty text is sent.
     */
    private void sendCheckCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) { /*判断网络是否存在*/
            MessageUtils.showMessage(this, getResources().getString(R.string.no_network));
        } else if (phone.length() == 0) {
            MessageUtils.showMessage(this, getResources().getString(R.string.no_tel));
        } else {
            /*启动计时器*/
            checkCodeTimer.start();
            new Thread(new SmsCodeRequester(this)).start(); /*校验手机号码*/
        }
    }

    /**
     * Checks run in this order: network, phone, password (registration only), then code; the first
     * failure shows its message and stops. When all pass, the loading dialog stays up until a
     * reply cancels it, and AVOSCloud checks the code for that phone in the background.
     */
    private void submitRegister() {
        if (!NetworkUtils.isNetworkAvailable(this)) { /*判断网络是否存在*/
            MessageUtils.showMessage(this, getResources().getString(R.string.no_network));
        } else if (phone.length() == 0) {
            MessageUtils.showMessage(this, getResources().getString(R.string.no_tel));
        }else if (!isFindPass && password.length() == 0) { // 找回密码时不显示密码输入框
            MessageUtils.showMessage(this, getResources().getString(R.string.user_password));
        } else if (code.length() == 0) {
            MessageUtils.showMessage(this, getResources().getString(R.string.no_code));
        } else {
            loadingDialog.show();
            AVOSCloud.verifySMSCodeInBackground(code, phone, new VerifyCodeCallback(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event closes the screen; auto-repeat events go to the default
        // handling. Unlike the up arrow, Back never opens LoginActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    // 点击注册成功后，保存用户信息
    private void saveUserInfo(RegUserResult regUserResult) {
        // Saves the new id as LOCAL_USER_ID, which UserDetailActivity later compares to hide the
        // add-friend button on your own profile.
        SharedPreferences.Editor editor = AppInstance.getInstance().getPreferences().edit();
        editor.putString("LOCAL_USER_ID",regUserResult.getId());
        editor.apply();

        // Fills the record returned by getCurrentUser and saves it with createorupdate. Fields not
        // set here keep their values on that object.
        AccountDB currentDb = AccountUtils.getCurrentUser();
        currentDb.setUser_id(regUserResult.getId());
        currentDb.setUser_tel(phone);
        currentDb.setPassword(password);
        currentDb.setStatus(regUserResult.getStatus());
        currentDb.setUptoken(regUserResult.getUptoken());
        AccountUtils.createorupdate(currentDb);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (!isFindPass){ //如果不是找回密码，那么点击返回的时候跳到登陆页面
                    startActivity(new Intent(this,LoginActivity.class));
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * The MobclickAgent page start and resume calls here are paired with the end and pause calls
     * in onPause, so each visit is timed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Built in onCreate on the main thread, so onTick and onFinish run there and may touch the
     * button directly.
     */
    class CheckCodeTimer extends CountDownTimer {

        public CheckCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the last tick the label shows the resend text and the button can be clicked
            // again.
            sendCodeButton.setText(getResources().getString(R.string.restart_checkcode));
            sendCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setClickable(false);
            // Integer division truncates; for example, 42500 ms left gives 42, so the label reads
            // 还剩42秒.
            sendCodeButton.setText("还剩" + millisUntilFinished / 1000 + "秒");
        }
    }

    // Replies come on a worker thread; they are handled on the UI thread, after the request is stored
    @Override
    public void onComplete(final ApiRequest sender, final Object object) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleReply(sender, object);
            }
        });
    }

    /**
     * The registration reply is matched with ==, the code-check reply with equals after a null
     * check. A reply with an unexpected object type, or one for neither request, is ignored.
     */
    void handleReply(ApiRequest sender, Object object) {
        //注册请求
        if (registerRequest==sender){
            if (object instanceof RegUserResult) {
                RegUserResult regUserResult = (RegUserResult)object;
                if(loadingDialog!=null){
                    loadingDialog.cancel();
                }
                // 200 means the account was created. The upload token and account are stored, then
                // RegProfileActivity opens and this screen finishes so Back does not return to it.
                if (regUserResult.getCode()==200) {
                    SharedPreferences.Editor editor = AppInstance.getInstance().getPreferences().edit();
                    editor.putString("UP_TOKEN", regUserResult.getUptoken());
                    editor.apply();
                    saveUserInfo(regUserResult);

                    Intent intent = new Intent(this,RegProfileActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    Message msg = new Message();
                    msg.what = regUserResult.getCode();
                    handler.sendMessage(msg);
                }
            }
        }else if(checkCodeRequest!=null&&checkCodeRequest.equals(sender)){//找回密码验证验证码是否正确
            if (object instanceof Status) {
                Status status = (Status)object;
                // On 200 the verified phone is passed as REGISTUSERTEL to ChangePasswordActivity
                // and this screen finishes. Both branches close the dialog first.
                if (status.getCode()==200){
                    if(loadingDialog!=null){
                        loadingDialog.cancel();
                    }
                    Intent intent = new Intent(this, ChangePasswordActivity.class);
                    intent.putExtra("REGISTUSERTEL",phone);
                    startActivity(intent);
                    finish();
                }else {
                    if(loadingDialog!=null){
                        loadingDialog.cancel();
                    }
                    Message msg = new Message();
                    msg.what = status.getCode();
                    handler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onFailure(ApiRequest sender, ApiException e) {
        if(loadingDialog!=null){
            loadingDialog.cancel();
        }
        Message msg = new Message();
        msg.what = 2000;
        msg.obj = "连接失败";
        handler.sendMessage(msg);
    }

    // 在onStop时停止动画播放
    @Override
    protected void onStop() {
        super.onStop();
        if (frameAnimation!=null){
            frameAnimation.stop();
        }
    }
}

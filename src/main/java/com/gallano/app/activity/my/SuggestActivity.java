/*
 * Runs the feedback screen: the user types a suggestion and taps the menu icon to submit it
 * through the API, and an empty text is rejected with a toast. A reply with status 200 shows a
 * thanks dialog whose confirm closes the screen through SuggestConfirmCallback. Any failure shows
 * a retry toast. The submit request is kept in submitRequest so that only its reply can trigger
 * the dialog.
 */
package com.gallano.app.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.model.Status;
import com.gallano.app.ui.DialogUtils;
import com.gallano.app.ui.ToastUtils;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

public class SuggestActivity extends BaseSwipeApiActivity {
    /* 页面 UI */
    private EditText suggestText;
    private Handler handler;
    /* 其他成员 */
    private String targetId;
    /* 缓存的请求 */
    private ApiRequest<Status> submitRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_suggest_activity);
        // 先解析 Intent
        targetId = getIntent().getStringExtra("id");
        initViews();
    }

    protected void initViews(){
        setupActionBar();
        handler = new Handler();
        suggestText = (EditText)findViewById(R.id.suggest_text);
    }

    private void setupActionBar(){
        ActionBar bar = getSupportActionBar();
        if (bar != null){
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(R.string.suggest_banner);
        }
    }

    @Override
    public void onCallApiSuccess(ApiRequest request, Object result) {
        if (request == submitRequest){
            if (result instanceof Status) {
                Status status = (Status) result;
                // Only code 200 shows the dialog; any other status leaves the screen open without
                // a message.
                if (status.getCode() == 200) {
                    DialogUtils.showMessageDialog(this, "提交成功，感谢您的反馈^^", new SuggestConfirmCallback(this));
                }
            }
        }
    }

    @Override
    public void onCallApiFailure(ApiRequest request, ApiException e) {
        // This toast is shown without checking which request failed.
        ToastUtils.show(this, "提交失败，请重试");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the de_fix_username menu; its R.id.icon item acts as the submit button, handled
        // in onOptionsItemSelected.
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
                // Only exactly empty text is rejected; whitespace-only text is still sent.
                if ("".equals(suggestText.getText().toString())){
                    ToastUtils.show(this, R.string.profile_not_null);
                } else{
                    // With no AppInstance nothing is sent and no message appears, so the tap seems
                    // to do nothing.
                    if (AppInstance.getInstance() != null){
                        String suggestion = suggestText.getText().toString();
                        submitRequest = AppInstance.getInstance().getApi().submitSuggestion(this, suggestion);
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Edits the user's self-description. The field starts from the locally stored account, and the
 * menu icon sends the text with updateIntroduce unless it is empty. On a reply with status 200 it
 * saves the text locally, hands it back under result code 1021 in "new_desc", and closes. Other
 * status codes do nothing, and failures show a toast.
 */
package com.gallano.app.activity.my;

import android.content.Intent;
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
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

public class UpdateMyDescActivity extends BaseSwipeApiActivity {
    /* 页面 UI */
    private EditText descText;
    private Handler handler;
    /* 缓存的请求 */
    private ApiRequest<Status> submitRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_my_desc);
        initViews();
    }

    protected void initViews(){
        setupActionBar();
        handler = new Handler();
        descText = (EditText)findViewById(R.id.my_desc_text);
        // Prefill happens after the field is looked up, since loadCurrentDesc writes straight into
        // descText.
        loadCurrentDesc();
    }

    private void setupActionBar(){
        ActionBar bar = getSupportActionBar();
        if (bar != null){
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(R.string.my_desc);
        }
    }

    @Override
    public void onCallApiSuccess(ApiRequest request, Object result) {
        // Replies are acted on only when they belong to submitRequest and carry a Status.
        if (request == submitRequest){
            if (result instanceof Status){
                Status status = (Status)result;
                switch (status.getCode()) {
                    case 200:
                        ToastUtils.show(this, R.string.update_desc_success);
                        Intent intent = new Intent();
                        intent.putExtra("new_desc", descText.getText().toString());
                        // The local account is updated before finishing, so later reads through
                        // getCurrentUser see the new description.
                        AccountUtils.updateIntroduce(descText.getText().toString());
                        // setResult has to run before finish for the caller to receive it; 1021 is
                        // a custom result code, not RESULT_OK, so the caller must check for that
                        // value.
                        setResult(1021, intent);
                        // Re-reads the description just stored, so the field shows the saved value
                        // in the moment before the screen closes.
                        loadCurrentDesc();
                        finish();
                        break;
                    // Non-200 codes fall through silently: no toast, no result, and the screen
                    // stays open.
                    default:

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
                // Only exactly empty text is rejected; whitespace-only text is sent as the new
                // description.
                if ("".equals(descText.getText().toString())){
                    ToastUtils.show(this, "描述不能为空");
                } else{
                    // With no AppInstance nothing is sent and no message appears.
                    if (AppInstance.getInstance() != null){
                        submitRequest = AppInstance.getInstance().getApi().updateIntroduce(descText.getText().toString(), this);
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requires getCurrentUser to return an account, since its fields are read without a null
     * check.
     */
    private void loadCurrentDesc(){
        AccountDB localAccount = AccountUtils.getCurrentUser();
        descText.setText(localAccount.getIntroduce());
        // A null introduction leaves the field empty and skips setSelection, because length() on
        // null would throw; otherwise the cursor goes to the end of the text.
        if (localAccount.getIntroduce() != null) {
            descText.setSelection(localAccount.getIntroduce().length());
        }
    }
}

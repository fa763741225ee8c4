/*
 * Edits a circle's name. The text box starts with the intent's CIRCLENAME extra, and the menu's
 * icon item sends the edited name for the circle id from the intent. A 200 answer shows a success
 * toast, returns the name to the caller with result code 1010 and closes the screen. Other codes
 * leave the screen open, and a failed call shows a failure toast.
 */
package com.gallano.app.activity.circle;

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
import com.gallano.app.model.v2.circle.CircleNameResult;
import com.gallano.app.ui.ToastUtils;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

/**
 * 功能：修改圈子名称
 *
 *
 */
public class UpdateCircleNameActivity extends BaseSwipeApiActivity {

    private EditText nameEditText;
    private Handler handler;
    private String circleId;

    /**
     * Set when the icon item sends an update; the success callback handles only the answer to this
     * request.
     */
    private ApiRequest<CircleNameResult> updateRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_circlename_activity);
        circleId = getIntent().getStringExtra("circleid");
        initViews();
    }

    protected void initViews() {
        initActionBar();
        handler = new Handler();
        nameEditText = (EditText) findViewById(R.id.update_circle_name);
        if (getIntent() != null) {
            nameEditText.setText(getIntent().getStringExtra("CIRCLENAME"));
            // Puts the cursor after the prefilled name; the null check avoids calling length on a
            // missing extra.
            if (getIntent().getStringExtra("CIRCLENAME") != null)
                nameEditText.setSelection(getIntent().getStringExtra("CIRCLENAME").length());
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.circle_name);
        }
    }

    @Override
    public void onCallApiSuccess(ApiRequest request, Object result) {
        if (request == updateRequest && result instanceof CircleNameResult) {
            CircleNameResult response = (CircleNameResult) result;
            if (response.getCode() == 200) {
                ToastUtils.showResource(this, R.string.update_profile_success);
                Intent intent = new Intent();
                // The returned name is read from the box again when the answer arrives and is put
                // under the extra UPDATA_RESULT.
                intent.putExtra("UPDATA_RESULT", nameEditText.getText().toString());
                setResult(1010, intent);
                finish();
            }
        }
    }

    @Override
    public void onCallApiFailure(ApiRequest request, ApiException error) {
        // Shows the failure toast for any failed request; this screen sends no other request.
        ToastUtils.showResource(this, R.string.update_profile_faiture);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.de_fix_username, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.icon:
                // Only an exactly empty name is refused with a toast; any other text, including
                // spaces, is sent.
                if ("".equals(nameEditText.getText().toString())) {
                    ToastUtils.showResource(this, R.string.profile_not_null);
                } else {
                    if (AppInstance.getInstance() != null) {
                        updateRequest = AppInstance.getInstance().getApi().updateCircleName(circleId, nameEditText.getText().toString(), this);
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

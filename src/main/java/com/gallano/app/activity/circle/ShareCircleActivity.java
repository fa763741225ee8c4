/*
 * Offers two ways to invite people into a circle whose id and name come from the intent. The link
 * row asks the server for the circle's invitation code and shows a loading dialog until a callback
 * arrives. On a 200 answer the code is shown in a message dialog, whose callback ShareCodeCallback
 * receives the response. The other row opens the share library's panel with text naming the circle
 * and a link built from its id. The menu's next item moves on to CircleTopicsActivity for the same
 * circle and closes this screen.
 */
package com.gallano.app.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.model.v2.circle.CodeCircleResult;
import com.gallano.app.ui.DialogUtils;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

/**
 * 功能：邀请好友加入圈子
 *
 *
 */
public class ShareCircleActivity extends BaseSwipeApiActivity implements View.OnClickListener {

    private static final String TAG = "ShareCircleActivity";
    private String circleId;
    String circleName;
    private LinearLayout linkLayout;
    private LinearLayout wechatLayout;
    private LoadingDialog loadingDialog;
    private ApiRequest<CodeCircleResult> codeRequest; // 邀请码的请求
    /**
     * Read from the intent extra "flag" with default 0; a value of 1 hides the share-panel row.
     */
    private int shareFlag;

    /**
     * One listener object is passed as both entries of the share listener list.
     */
    private UMShareListener shareListener = new ShareListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharecircle);
        // circleId feeds both the code request and the shared link; it is null if the extra is
        // missing.
        circleId = getIntent().getStringExtra("circleid");
        circleName = getIntent().getStringExtra("circlename");
        shareFlag = getIntent().getIntExtra("flag", 0);
        initViews();
    }

    private void initViews() {
        initActionBar();
        loadingDialog = new LoadingDialog(this, "正在加载...");
        linkLayout = (LinearLayout) findViewById(R.id.link_layout);
        linkLayout.setOnClickListener(this);
        wechatLayout = (LinearLayout) findViewById(R.id.wechat_layout);
        wechatLayout.setOnClickListener(this);
        if (shareFlag == 1) {
            wechatLayout.setVisibility(View.GONE);
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("邀请成员");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.link_layout:
                if (AppInstance.getInstance() != null) {
                    loadingDialog.show();
                    // Each tap sends a new request and replaces codeRequest, so only the answer to
                    // the latest tap can show the code dialog.
                    codeRequest = AppInstance.getInstance().getApi().getCircleCode(this, circleId);
                }
                break;
            case R.id.wechat_layout:
                UMImage image = new UMImage(this, R.mipmap.ic_launcher);
                ShareAction shareAction = new ShareAction(this);
                // The panel lists four share targets; the text embeds circleName and the target
                // link ends with circleId.
                shareAction.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).withText("我在炸毛创建了圈子 " + circleName + "，快来加入吧！").withTitle("炸毛")
                        .withTargetUrl("http://www.circle-share.example/s/circle/"+circleId).withMedia(image)
                        .setListenerList(shareListener, shareListener).open();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.create_circle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.next:
                Intent intent = new Intent(this, CircleTopicsActivity.class);
                intent.putExtra("circleid", circleId);
                startActivity(intent);
                // Finishing right after startActivity means going back from the topics screen does
                // not return here.
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCallApiSuccess(ApiRequest request, Object result) {
        // Compared with equals rather than by identity, and guarded against null for when no code
        // has been requested yet.
        if (codeRequest != null && codeRequest.equals(request)) {
            loadingDialog.dismiss();
            if (result instanceof CodeCircleResult) {
                CodeCircleResult response = (CodeCircleResult) result;
                // Non-200 answers only close the dialog, with no message shown.
                if (response.getCode() == 200) {
                    DialogUtils.showMessage(this, "邀请码：" + response.getCirclecode() + " 已复制到粘贴板，快发送给朋友们吧^^", new ShareCodeCallback(this, response));
                }
            }
        }
    }

    @Override
    public void onCallApiFailure(ApiRequest request, ApiException error) {
        // Cancels the dialog on any failed request, without checking which request failed.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

}

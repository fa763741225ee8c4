package com.gallano.app.activity.live;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.model.Status;
import com.gallano.app.model.v2.live.LonLat;
import com.gallano.app.utils.AppInfoUtils;
import com.gallano.app.utils.MessageUtils;
import com.gallano.app.view.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

/** 群聊 **/
public class ConversationActivity extends BaseSwipeApiActivity implements Handler.Callback, OnClickListener{

    /**
     * Message codes for handleMessage; both of them only dismiss the loading dialog.
     */
    private static final int NO_JOIN = 2;
    private static final int HAS_JOIN = 1;
    private static final String TAG = ConversationActivity.class.getSimpleName();
    private Menu mMenu;

    /**
     * The event id: it is the RongIM group target, the argument of both API calls and the extra
     * passed to LiveDetailActivity.
     */
    String liveid;
    private String name;
    LoadingDialog mDialog;
    RelativeLayout tip_layout;//检测提示框
    private ImageView tip_close;
    private TextView tip_leave;//立即离开
    /**
     * Kept so that onCallApiSuccess can recognise the location reply by identity.
     */
    private ApiRequest<LonLat> liveRequest;
    /**
     * Null until the leave link is tapped; each tap replaces it with a new request.
     */
    ApiRequest<Status> mQuitRequest;//活动退出
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_conversation);

        setupActionBar();

        liveid = getIntent().getStringExtra("liveid");
        name = getIntent().getStringExtra("name");
        getSupportActionBar().setTitle(name);
        initView();
        // The reply is delivered to onCallApiSuccess, and initView must run first because that
        // handler shows or hides tip_layout.
        liveRequest = AppInstance.getInstance().getApi().fetchLiveLocation(liveid, ConversationActivity.this);

    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void initView() {

        // Messages sent to this handler are processed by handleMessage below.
        mHandler = new Handler(this);
        tip_layout = (RelativeLayout) findViewById(R.id.tip_layout);
        tip_leave = (TextView) findViewById(R.id.tip_leave);
        tip_leave.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tip_leave.getPaint().setAntiAlias(true);//抗锯齿
        tip_leave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppInstance.getInstance() != null){
                    // The dialog is created later in initView, but clicks only arrive after it
                    // exists; the isShowing check keeps it from being shown twice.
                    if (null != mDialog && !mDialog.isShowing()){
                        mDialog.show();
                    }
                    // The quit result comes back through onCallApiSuccess or onCallApiFailure, and
                    // both of them dismiss the dialog.
                    mQuitRequest=AppInstance.getInstance().getApi().quitLive(liveid, ConversationActivity.this);
                }
            }
        });
        tip_close = (ImageView) findViewById(R.id.tip_close);
        tip_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tip_layout.setVisibility(View.GONE);
            }
        });

        mDialog = new LoadingDialog(this,"正在加载...");

        // The layout must contain a ConversationFragment with this id; otherwise setUri below
        // throws.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

        Uri uri = Uri.parse("rong://" + this.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                .appendQueryParameter("targetId", liveid).appendQueryParameter("title", name).build();

        fragment.setUri(uri);

    }

    /*
       发送群聊人数过多、提示退出的通知
     */
    public void sendTextBlackMessage(String id) {
        // Uses the operation "Request" with the group id as both source and target; the text asks
        // members who have left the venue to quit the crowded chat.
        ContactNotificationMessage contactNotificationMessage = ContactNotificationMessage.obtain("Request", id, id, "当前群聊人数太多，系统快撑不住啦！如果您已经离开现场请主动退出聊天室");
        sendMessage(contactNotificationMessage, id);

    }
    public void sendMessage(final MessageContent message, String targetUserId) {

        // Sent to the GROUP conversation targetUserId with a fixed push text; the success and
        // failure callbacks do nothing, so the caller gets no result.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.GROUP, targetUserId, message, "您有一条新消息", null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {

            }
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode e) {

            }

        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case HAS_JOIN:

                if (null != mDialog) mDialog.dismiss();

                break;
            case NO_JOIN:

                if (null != mDialog) mDialog.dismiss();

                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tip_layout:

                break;
            default:
                break;
        }
    }

    @Override
    public void onCallApiSuccess(ApiRequest request, Object result) {
        // Replies are matched by object identity against the stored requests, and any other
        // request is ignored.
        if (liveRequest == request) {
            if (result instanceof LonLat) {
                LonLat lonlat = (LonLat) result;
                if (lonlat.getCode() == 200) {
                    SharedPreferences preferences = AppInstance.getInstance().getPreferences();
                    // The user's last stored coordinates are kept as strings that default to "0";
                    // Double.valueOf throws if either one is not numeric.
                    String storedLon = preferences.getString("lon", "0");
                    String storedLat = preferences.getString("lat", "0");
                    double lat = Double.valueOf(storedLat);
                    double lon = Double.valueOf(storedLon);
                    double aimlat = lonlat.getLat();
                    double aimlon = lonlat.getLon();
                    // The result of getDistance, divided by 1000, is compared with 5: a result of
                    // 7200 gives 7.2 and shows the tip, while 3000 gives 3 and hides it.
                    double distance = AppInfoUtils.getDistance(lat, lon, aimlat, aimlon) / 1000;
                    if (distance > 5) {
                        tip_layout.setVisibility(View.VISIBLE);
                    } else {
                        tip_layout.setVisibility(View.GONE);
                    }
                }
            }
        } else if (mQuitRequest == request){
            // The dialog is dismissed for every quit reply; a status other than 200 ends here
            // without any message.
            mDialog.dismiss();
            if (result instanceof Status) {
                Status status = (Status) result;
                if (status.getCode() == 200) {
                    if (AppInstance.getInstance() != null){
                        // The event is removed from the app's live groups before quitGroup is
                        // attempted, so it is gone from that collection even if quitGroup later
                        // reports an error.
                        AppInstance.getInstance().getLiveGroups().remove(liveid);
                    }
                    if (RongIM.getInstance() != null){
                        RongIM.getInstance().getRongIMClient().quitGroup(liveid, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                MessageUtils.showToast(ConversationActivity.this,
                                        "您已退出聊天室");
                                // The activity finishes only after quitGroup succeeds. On error
                                // the user stays in the conversation and is told so.
                                finish();
                            }
                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                MessageUtils.showToast(ConversationActivity.this, "操作失败，请重试");
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onCallApiFailure(ApiRequest request, ApiException error) {
        // Only quit failures are reported; a failed location request leaves tip_layout untouched.
        if (mQuitRequest == request) {
            mDialog.dismiss();
            MessageUtils.showToast(ConversationActivity.this, "操作失败，请重试");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int key = event.getKeyCode();
        // Back closes the screen directly; false is returned for every key, back included, and
        // super.onKeyDown is never called.
        if (key == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.icon:
                Uri uri = Uri.parse("demo://" + getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversationSetting")
                        .appendPath(Conversation.ConversationType.GROUP.getName())
                        .appendQueryParameter("targetId", liveid)
                        .build();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
                break;

            case R.id.icon2:
                // Opens LiveDetailActivity for the same event.
                Intent detailIntent = new Intent(this,LiveDetailActivity.class);
                detailIntent.putExtra("liveid",liveid);
                startActivity(detailIntent);
                break;
        }

        // Every item, including the ones handled above, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Keeps a reference to the menu; returning true makes the menu shown.
        mMenu = menu;
        inflater.inflate(R.menu.de_live_conversation_menu, menu);
        return true;
    }

}

/*
 * Shows another user's profile, loaded by the "userid" extra, and lets the viewer add or delete
 * that friend, chat, blacklist them, or open their instruments and posts. onCreate binds the
 * views, then initData starts the profile request. onCallApiSuccess matches each reply to its
 * stored request by reference, and only a 200 profile reply sets userInfo and fills the views.
 * Most actions read userInfo, so clicks do nothing until it is set. The options menu is rebuilt
 * after each change so that it appears only for friends.
 */
package com.gallano.app.activity.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.gallano.app.App;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.activity.circle.UserPublishTopicsActivity;
import com.gallano.app.activity.img.ImagePagerActivity;
import com.gallano.app.activity.my.InstrumentActivity;
import com.gallano.app.model.Status;
import com.gallano.app.model.v2.user.NormalUserResult;
import com.gallano.app.ui.ToastUtils;
import com.gallano.app.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;

public class UserDetailActivity extends BaseSwipeApiActivity implements View.OnClickListener {
    private ImageView genderImage;
    private RoundedImageView avatarImage;
    private TextView nameText;
    TextView descText;
    private TextView playerText;
    private TextView locationText;
    private TextView constellationText;
    private Button addFriendButton;
    private Button chatButton;
    /**
     * Each request object is kept so its reply can be recognised by reference. A newer add-friend
     * request replaces the field, so a late reply to an older one no longer matches.
     */
    private ApiRequest<NormalUserResult> userInfoRequest;
    private ApiRequest<Status> addFriendRequest;
    ApiRequest<Status> deleteFriendRequest;
    /**
     * Shown while the profile loads and while add-friend is pending; dismissed on replies and
     * failures.
     */
    LoadingDialog loadingDialog;
    private LinearLayout genderLayout,playerLayout;
    private RelativeLayout instrumentLayout,dynamicLayout;
    //请求返回的用户信息，仅在code为200时赋值
    NormalUserResult userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_detail);
        // initViews has to run first, because initData attaches listeners to the buttons it finds.
        initViews();
        initData();
    }

    /**
     * 初始化ActionBar
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // When the theme gives no action bar, the title and up arrow are simply skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("详情");
        }
    }


    protected void initViews() {
        setupActionBar();
        avatarImage= (RoundedImageView) findViewById(R.id.friend_adapter_img);
        nameText= (TextView) findViewById(R.id.de_name);
        locationText= (TextView) findViewById(R.id.pro_location);
        constellationText= (TextView) findViewById(R.id.pro_xingzuo);
        descText= (TextView) findViewById(R.id.personal_desc);
        addFriendButton= (Button) findViewById(R.id.de_add_friend);
        chatButton= (Button) findViewById(R.id.open_huihua);

        genderLayout= (LinearLayout) findViewById(R.id.user_item_layout_gender);
        playerLayout= (LinearLayout) findViewById(R.id.user_item_layout_player);
        genderImage= (ImageView) findViewById(R.id.user_item_iv_gender);
        playerText= (TextView) findViewById(R.id.user_item_htv_player);
        instrumentLayout= (RelativeLayout) findViewById(R.id.yueqi_layout);
        instrumentLayout.setOnClickListener(this);
        dynamicLayout= (RelativeLayout) findViewById(R.id.dongtai_layout);
        dynamicLayout.setOnClickListener(this);
        descText.setOnClickListener(new EllipsizeToggleListener(this));
    }

    protected void initData() {
        addFriendButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);

        //初始化dialog
        loadingDialog=new LoadingDialog(this, "正在加载...");

        String userId;
        // Without an AppInstance nothing is requested and the dialog never shows, so the screen
        // stays blank. A missing extra passes null as the id.
        if(AppInstance.getInstance()!=null) {
            userId = getIntent().getStringExtra("userid");
            loadingDialog.show();
            // The returned request is kept so onCallApiSuccess can pick out its reply.
            userInfoRequest = AppInstance.getInstance().getApi().getUserInfo(userId, this);
        }
    }

    /**
     * 绑定数据
     * @param result {@link com.gallano.app.model.v2.user.NormalUserResult}对象
     */
    public void showUserInfo(final NormalUserResult result) {
        nameText.setText(result.getUsername());
        descText.setText(result.getIntroduce());
        locationText.setText(result.getLocation());
        constellationText.setText(result.getXingzuo());

        ImageLoader.getInstance().displayImage(result.getPortrait(), avatarImage, App.portraitOptions);
        avatarImage.setOnClickListener(new AvatarClickListener(this,result));

        if (result.getSex()==1){ //sex为1代表女
            genderImage.setImageResource(R.mipmap.ic_nv);
        }else {
            genderImage.setImageResource(R.mipmap.ic_nan);
        }
        if (result.getIsplayer()==1){ //1代表玩乐器
            instrumentLayout.setVisibility(View.VISIBLE);
            playerLayout.setVisibility(View.VISIBLE);
            playerLayout.setBackgroundResource(R.drawable.bg_gender_famal);
            playerText.setText("乐手");
        }else {
            instrumentLayout.setVisibility(View.GONE);
            playerLayout.setVisibility(View.GONE);
        }
        // Friend status comes from AppInstance's local friend data, not from the reply: friends
        // get the chat button, everyone else gets add.
        if(AppInstance.getInstance()!=null&&AppInstance.getInstance().isFriend(result.getId())){
            addFriendButton.setVisibility(View.GONE);
            chatButton.setVisibility(View.VISIBLE);
        }else {
            addFriendButton.setVisibility(View.VISIBLE);
            chatButton.setVisibility(View.GONE);
        }
        //最后判断如果上面浏览的是自己的信息，那么就把添加好友的按钮屏蔽掉
        String localUserId = AppInstance.getInstance().getPreferences().getString("LOCAL_USER_ID", "defalt");
        // This runs after the friend check so it overrides it. On your own profile the add button
        // is hidden and the chat button keeps whatever the friend check gave it.
        if (result.getId().equals(localUserId)){
            addFriendButton.setVisibility(View.GONE);
        }else if (result.getId().equals("402888f64f0ccfe9014f0cd0a73d0000")){ //如果浏览的是客服的信息那么就将聊天按钮显示出来
            addFriendButton.setVisibility(View.GONE);
            chatButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进入图片的选项组
     * @param imageIndex 已经进入的图片下标
     * @param imageUrls 想要进入的图片URL
     */
    protected void openImagePager(int imageIndex, ArrayList<String> imageUrls) {
        // The whole list and the start index go to ImagePagerActivity under image_urls and
        // image_index; the index is not checked against the list size.
        Intent intent= new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", imageIndex);
        startActivity(intent);
    }

    /**
     * Routes replies by comparing sender to each stored request by reference. The profile branch
     * is the only one that sets userInfo, which the add and delete branches then read.
     */
    @Override
    public void onCallApiSuccess(ApiRequest sender, Object object) {
        if(addFriendRequest==sender){
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            if (object instanceof Status) {
                Status status=(Status) object;
                // On 200 the user is saved locally with status "1" and the buttons switch to chat.
                // invalidateOptionsMenu re-runs onCreateOptionsMenu so the menu follows the new
                // friend state.
                if(status.getCode()==200) {
                    ToastUtils.showToast(this, R.string.friend_send_success);

                    UserInfo friendInfo=new UserInfo(userInfo.getId(),userInfo.getUsername(),Uri.parse(userInfo.getPortrait()));
                    AppInstance.getInstance().saveFriendInfo(friendInfo,"1");
                    addFriendButton.setVisibility(View.GONE);
                    chatButton.setVisibility(View.VISIBLE);
                    invalidateOptionsMenu();

                } else if (status.getCode()==301) {
                    ToastUtils.showToast(this, R.string.friend_send);
                }
            }
        }else if(userInfoRequest==sender){
            // Dismissed without a null check, which relies on initData having created the dialog
            // before sending the request.
            loadingDialog.dismiss();
            if(object instanceof NormalUserResult) {
                NormalUserResult result= (NormalUserResult) object;
                // A non-200 profile reply leaves userInfo null, so the click handlers keep
                // ignoring input.
                if(result.getCode()==200) {
                    userInfo = result;
                    showUserInfo(result);
                    invalidateOptionsMenu();
                }
            }
        }else if(deleteFriendRequest==sender){
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            if (object instanceof Status) {
                Status status=(Status) object;
                // On 200 the local friend status becomes "2", the buttons switch back to add, and
                // result code 1007 is set for the caller.
                if(status.getCode()==200) {
                    ToastUtils.showToast(this, "删除好友成功");
                    addFriendButton.setVisibility(View.VISIBLE);
                    chatButton.setVisibility(View.GONE);
                    invalidateOptionsMenu();
                    Log.e("","-------delete friend success------");
                    if(AppInstance.getInstance()!=null&&userInfo.getId()!=null){
                        AppInstance.getInstance().updateFriendStatus(userInfo.getId(),"2");
                        //设置返回结果
                        Intent intent=new Intent();
                        setResult(1007,intent);
                    }
                }
            }

        }
    }

    @Override
    public void onCallApiFailure(ApiRequest sender, ApiException e) {
        // Every failed request closes the dialog. Only an add-friend failure is logged, and no
        // state changes.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        if(addFriendRequest==sender){
            Log.e("","--------onCallApiSuccess----发送好友请求失败---------");
        }
    }

    @Override
    public void onClick(View v) {
        // The rows and buttons act on the loaded profile; before it has loaded they do nothing.
        if (userInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.yueqi_layout: //乐器
                Intent instrumentIntent = new Intent(this, InstrumentActivity.class);
                instrumentIntent.putExtra("isGuest",true);
                instrumentIntent.putExtra("userid",userInfo.getId());
                startActivity(instrumentIntent);
                break;
            case R.id.dongtai_layout://用户的动态
                Intent intent = new Intent(this, UserPublishTopicsActivity.class);
                intent.putExtra("userid",userInfo.getId());
                startActivity(intent);
                break;
            case R.id.de_add_friend: //添加好友
                String id=userInfo.getId();
                // No request is sent for an empty id. The dialog is shown only if it is not
                // already visible, so repeated taps don't stack it.
                if(AppInstance.getInstance()!=null&&!"".equals(id)&&AppInstance.getInstance()!=null){
                    addFriendRequest=AppInstance.getInstance().getApi().requestAddFriend(id, this);

                    if(loadingDialog!=null&&!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
                break;

            case R.id.open_huihua: //聊天
                if(RongIM.getInstance()!=null&&AppInstance.getInstance()!=null&&userInfo != null && userInfo.getId() != null) {
                    // The chat title is the name stored for this user in the local friend info.
                    RongIM. getInstance().startPrivateChat(UserDetailActivity.this, userInfo.getId(), AppInstance.getInstance().getFriendInfo(userInfo.getId()).getName().toString());
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // per_menu is inflated only after the profile has loaded and the user is a local friend.
        // Because this runs again after every invalidateOptionsMenu, the menu tracks friend
        // changes.
        if(userInfo!=null&& AppInstance.getInstance().isFriend(userInfo.getId())){
            getMenuInflater().inflate(R.menu.per_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // 功能：加入黑名单
            case R.id.per_item1:
                if(AppInstance.getInstance()!=null&&userInfo.getId()!=null){
                    // The blacklist request goes straight to the RongIM client with no
                    // confirmation, and its result goes to BlacklistCallback.
                    RongIM.getInstance().getRongIMClient().addToBlacklist(userInfo.getId(), new BlacklistCallback(this));
                }
                break;

            //功能：删除好友
            case R.id.per_item2:

                // Deleting asks for confirmation first. The confirm and cancel listeners receive
                // the activity, and this method starts no request itself.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("是否删除好友？");
                builder.setCancelable(true);
                builder.setPositiveButton("确定", new BlockConfirmListener(this));
                builder.setNegativeButton("取消", new CancelDialogListener(this));
                builder.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Shows a circle's detail and settings screen. On creation it requests the circle detail for the
 * "circleid" intent extra, and the API callback fills in the name, description, cover, creation
 * time, members and owner or joined state. Clicks are routed by view id. Owners can edit the name
 * and description in child activities, replace the cover through a gallery or camera crop that is
 * uploaded and then posted as the new portrait, generate an invite code, or delete the circle.
 * Joined members can quit, and anyone can share the circle or open the full member list. Each API
 * reply arrives in onCallApiSuccess and is matched to its call by comparing it with the request
 * field that stored it, while the modified flag records changes and is returned to the caller when
 * the screen closes.
 */
package com.gallano.app.activity.circle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.gallano.app.App;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.adapter.CircleUserAdapter;
import com.gallano.app.model.Status;
import com.gallano.app.model.circle.Circle;
import com.gallano.app.model.circle.CircleResult;
import com.gallano.app.model.circle.CircleUser;
import com.gallano.app.model.user.UsersResult;
import com.gallano.app.model.v2.circle.CirclePortraitResult;
import com.gallano.app.model.v2.circle.CodeCircleResult;
import com.gallano.app.ui.DialogUtils;
import com.gallano.app.ui.ToastUtils;
import com.gallano.app.upload.AvatarUploader;
import com.gallano.app.utils.crop.CropCallback;
import com.gallano.app.utils.crop.CropParams;
import com.gallano.app.utils.crop.CropUtils;
import com.gallano.app.view.HorizontalListView;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleTopicSettingActivity extends BaseSwipeApiActivity implements View.OnClickListener, CropCallback {

    private static final String TAG = CircleTopicSettingActivity.class.getSimpleName();
    /**
     * Both the name editor and the description editor are started with this request code, so
     * onActivityResult tells their replies apart by result code (1010 or 1011) instead.
     */
    private static final int UPDATE_REQUEST_CODE = 10;
    private ImageView coverImage;

    private LinearLayout quitCircleLayout;

    private LinearLayout shareCircleLayout;
    private LinearLayout geneCodeLayout;
    //修改群组
    private LinearLayout updateNameLayout;
    private LinearLayout updateDescLayout;
    private LinearLayout updateCoverLayout;

    private HorizontalListView memberList;
    /**
     * Starts with an empty list and is filled from the circle detail reply; its list is also what
     * the all-member screen receives.
     */
    CircleUserAdapter memberAdapter;

    private LoadingDialog loadingDialog;

    private Menu menu;

    /**
     * Each request field holds the latest call of its kind, and onCallApiSuccess matches a reply
     * by reference against these fields, so starting a new call of one kind replaces the one it
     * will recognise.
     */
    private ApiRequest<CircleResult> circleRequest;
    private ApiRequest<UsersResult> usersRequest;
    ApiRequest<Status> quitRequest;
    ApiRequest<Status> deleteRequest;

    ApiRequest<CirclePortraitResult> portraitRequest;

    private ApiRequest<CodeCircleResult> codeRequest;

    String circleId;
    String circleName;
    String circleDesc;
    /**
     * Stays null until the detail reply is bound; before then every owner-only click compares the
     * current user id with null, which String.equals treats as false, so those actions do nothing.
     */
    private String ownerId;
    String extraText;

    private TextView circleNameView;
    private TextView circleDescView;


    private TextView memberCountView;
    private TextView createTimeView;

    private TextView quitText;
    private TextView allMemberView;

    /**
     * Shared crop state: the gallery or camera start writes into it, onPhotoCropped reads its uri,
     * and onDestroy clears the cached file it points at.
     */
    CropParams cropState = new CropParams();

    /**
     * Set from the detail reply in bindCircle; it decides whether a non-owner's tap on the quit
     * row opens the quit confirmation.
     */
    private boolean isJoined = false;
    /**
     * Set by a name or description edit, a quit reply or a portrait reply, and handed back as the
     * "modified" extra when the screen closes.
     */
    private boolean modified = false;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_item_setting_layout);
        initActionBar();
        // The id may be null if the extra is absent; every request and share link on this screen
        // uses it as given.
        circleId = getIntent().getStringExtra("circleid");
        // Without an app instance no detail request is made, and the views keep their layout
        // defaults.
        if (AppInstance.getInstance() != null) {
            circleRequest = AppInstance.getInstance().getApi()
                    .getCircleDetail(circleId, this);
        }

        initViews();
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("详情");
        }
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(this, "正在加载...");

        memberCountView = (TextView) findViewById(R.id.member_count);
        quitText = (TextView) findViewById(R.id.quit_circle_text);
        quitCircleLayout = (LinearLayout) findViewById(R.id.quit_circle_layout);
        quitCircleLayout.setOnClickListener(this);
        allMemberView = (TextView) findViewById(R.id.all_member);
        allMemberView.setOnClickListener(this);
        shareCircleLayout = (LinearLayout) findViewById(R.id.share_circle_layout);
        shareCircleLayout.setOnClickListener(this);
        geneCodeLayout = (LinearLayout) findViewById(R.id.gene_code_layout);
        geneCodeLayout.setOnClickListener(this);

        updateNameLayout = (LinearLayout) findViewById(R.id.updatename);
        updateNameLayout.setOnClickListener(this);

        updateDescLayout = (LinearLayout) findViewById(R.id.updatedesc);
        updateDescLayout.setOnClickListener(this);

        updateCoverLayout = (LinearLayout) findViewById(R.id.updatecover);
        updateCoverLayout.setOnClickListener(this);

        // The item click listener below has an empty body, so tapping a member in the horizontal
        // strip has no effect here.
        memberAdapter = new CircleUserAdapter(new ArrayList<CircleUser>(), this);
        memberList = (HorizontalListView) findViewById(R.id.hlvCustomList);
        memberList.setAdapter(memberAdapter);
        memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        coverImage = (ImageView) findViewById(R.id.circle_cover);
        circleNameView = (TextView) findViewById(R.id.circle_name);

        circleDescView = (TextView) findViewById(R.id.circle_desc);
        createTimeView = (TextView) findViewById(R.id.circle_time);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow closes the screen with result code 1024, the same code the back key
            // uses.
            case android.R.id.home:
                Intent intent = new Intent();
                setResult(1024, intent);
                intent.putExtra("modified", modified);
                finish();
                break;
            default:
                break;
        }

        // The super call still runs after finish() and its return value is passed through.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the owner, name, description and joined state that later clicks rely on, and picks
     * one of three layouts. Example: stored user "7" and owner "7" show the delete text and the
     * invite-code row; owner "9" with isjoined 1 shows the quit text without the code row; owner
     * "9" with isjoined 0 hides both rows.
     */
    private void bindCircle(Circle circle) {
        ownerId = circle.getUserId();
        circleName = circle.getName();
        circleDesc = circle.getDesp();
        if (circle.getIsjoined() == 1) {
            isJoined = true;
        } else {
            isJoined = false;
        }

        // When no user id is stored, the fallback "1" is what gets compared with the owner id.
        String currentUser = AppInstance.getInstance().getPreferences().getString("LOCAL_USER_ID", "1");
        if (currentUser.equals(circle.getUserId())) {
            quitText.setText("删除圈子");
            geneCodeLayout.setVisibility(View.VISIBLE);
        } else if (circle.getIsjoined() == 1) {
            quitText.setText("退出圈子");
            geneCodeLayout.setVisibility(View.GONE);
        } else {
            quitCircleLayout.setVisibility(View.GONE);
            geneCodeLayout.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(circle.getThumbnail_pic(), coverImage, App.imageOptions);
        // Non-owners get a click listener with an empty body on the description view, so their
        // taps on it have no effect.
        if (!currentUser.equals(circle.getUserId())) {
            circleDescView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        circleNameView.setText(circle.getName());
        circleDescView.setText(circle.getDesp());
        createTimeView.setText(circle.getCreatetime());
    }

    @Override

    public void onCallApiSuccess(ApiRequest request, Object result) {

        // Branches compare the reply's request with each stored field by reference; a reply whose
        // code is not 200 in this branch leaves the views unchanged.
        if (circleRequest == request) {
            if (result instanceof CircleResult) {
                CircleResult response = (CircleResult) result;
                if (response.getCode() == 200) {
                    bindCircle(response.getResult());
                    List<CircleUser> users = response.getUsers();

                    // The count comes from the reply's user count rather than from the size of the
                    // list, so a count of 12 reads "12成员" even if fewer users are listed.
                    memberCountView.setText(response.getUserCount() + "成员");
                    memberAdapter.setUsers(users);
                    memberAdapter.notifyDataSetChanged();
                }
            }

        } else if (quitRequest == request) {
            // The flag is set before the reply's code is checked, so even a non-200 quit reply
            // marks the screen as modified.
            modified = true;
            if (result instanceof Status) {
                Status response = (Status) result;
                if (response.getCode() == 200) {

                    ToastUtils.show(this, "已退出圈子");

                    Intent intent = new Intent();
                    intent.putExtra("modified", modified);
                    setResult(1024, intent);
                    finish();
                    } else {
                        // Any code other than 200 is shown as a toast of the bare number.
                        ToastUtils.show(this, response.getCode() + "");
                    }
            }
        } else if (deleteRequest == request) {
            if (result instanceof Status) {
                Status response = (Status) result;
                if (response.getCode() == 200) {

                    ToastUtils.show(this, "删除圈子成功");

                    Intent intent = new Intent();
                    intent.putExtra("circleid", circleId);
                    // A successful delete closes the screen with result code 1014 and the circle
                    // id instead of the modified flag.
                    setResult(1014, intent);
                    finish();
                } else {
                    ToastUtils.show(this, response.getCode() + "");
                }
            }
        } else if (portraitRequest == request) {
            // After a successful portrait update the detail is requested again, and the new
            // circleRequest makes that reply take the first branch, which reloads the cover
            // through bindCircle.
            modified = true;
            if (result instanceof CirclePortraitResult) {
                CirclePortraitResult response = (CirclePortraitResult) result;
                if (response.getCode() == 200) {
                    if (AppInstance.getInstance() != null) {
                        circleRequest = AppInstance.getInstance().getApi()
                                .getCircleDetail(circleId, this);
                    }
                }
            }
        } else if (codeRequest != null && codeRequest.equals(request)) {
            // The loading dialog opened by the invite-code click is dismissed before the reply's
            // code is checked, so it closes for any reply.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (result instanceof CodeCircleResult) {
                final CodeCircleResult response = (CodeCircleResult) result;
                if (response.getCode() == 200) {
                    // The positive button opens the code screen with the circle id and the
                    // returned code; the negative button only closes the dialog.
                    DialogUtils.showMessageDialog(this, "邀请码：" + response.getCirclecode() + " 已复制到粘贴板，快告诉朋友们吧^^", new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            Intent intent = new Intent(CircleTopicSettingActivity.this, CodeCircleActivity.class);
                            intent.putExtra("circleid", circleId);
                            intent.putExtra("circlecode", response.getCirclecode());
                            startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {

                        }
                    });
                }
            }
        }

    }

    @Override
    public void onCallApiFailure(ApiRequest request, ApiException error) {
        Log.e(TAG, "-----------获取群组列表失败 ----");
        // A failed code request closes the loading dialog it opened; other failures are only
        // logged.
        if (usersRequest == request || codeRequest == request) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on the result code, not the request code: 1010 carries a new name and 1011
        // a new description, both in the "UPDATA_RESULT" extra, and each updates the view, the
        // cached field and the modified flag.
        switch (resultCode) {
            case 1010:
                if (data != null) {
                    String name = data.getStringExtra("UPDATA_RESULT");
                    circleNameView.setText(name);
                    circleName = name;
                    modified = true;
                }
                break;
            case 1011:
                if (data != null) {
                    String desc = data.getStringExtra("UPDATA_RESULT");
                    circleDescView.setText(desc);
                    circleDesc = desc;
                    modified = true;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the editor replies, is also passed to the crop helper, which is
        // how gallery and camera results reach the CropCallback methods.
        CropUtils.handleResult(this, requestCode, resultCode, data);

    }

    @Override
    public void onClick(View view) {
        // The current user is read again on every click, using the same "1" fallback as
        // bindCircle.
        String currentUser = AppInstance.getInstance().getPreferences().getString("LOCAL_USER_ID", "1");
        switch (view.getId()) {
            case R.id.updatecover:
                // Only the owner reaches the cover picker; other users' taps fall through
                // silently.
                if (currentUser.equals(ownerId)) {
                    showAvatarPicker();
                }
                break;
            case R.id.updatename:
                if (currentUser.equals(ownerId)) {
                    Intent intent = new Intent(this, UpdateCircleNameActivity.class);
                    intent.putExtra("CIRCLENAME", circleName);
                    intent.putExtra("circleid", circleId);
                    startActivityForResult(intent, UPDATE_REQUEST_CODE);
                }
                break;
            case R.id.updatedesc:
                if (currentUser.equals(ownerId)) {
                    Intent intent = new Intent(this, UpdateCircleDescActivity.class);
                    intent.putExtra("CIRCLEDESC", circleDesc);
                    intent.putExtra("circleid", circleId);
                    startActivityForResult(intent, UPDATE_REQUEST_CODE);
                }
                break;
            case R.id.all_member:
                Intent intent = new Intent(this, CircleUsersActivity.class);
                intent.putExtra("circleid", circleId);
                // The "owner" extra is set only for the owner and is absent otherwise.
                if (currentUser.equals(ownerId)) {
                    intent.putExtra("owner", 1);
                }
                Bundle bundle = new Bundle();
                List<CircleUser> users = memberAdapter.getUsers();
                // The cast requires the adapter's list to implement Serializable, as ArrayList
                // does; any other list type would throw ClassCastException here.
                bundle.putSerializable("users", (Serializable) users);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.share_circle_layout:
                // The share text embeds circleName, which Java concatenation renders as "null" if
                // the detail has not arrived yet; the same listener is passed twice to
                // setListenerList.
                UMImage image = new UMImage(CircleTopicSettingActivity.this, R.mipmap.ic_launcher);
                new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText("我和小伙伴们都在 " + circleName + "，快来加入吧！")
                        .withTitle("圈友")
                        .withTargetUrl("http://www.circle-share.example/s/circle/" + circleId)
                        .withMedia(image)
                        .setListenerList(shareListener, shareListener)
                        .open();
                break;
            case R.id.gene_code_layout:
                if (AppInstance.getInstance() != null) {
                    // The dialog is shown before the request starts and is closed by either the
                    // success branch or the failure callback for codeRequest.
                    loadingDialog.show();
                    codeRequest = AppInstance.getInstance().getApi()
                            .generateCircleCode(this, circleId);
                }
                break;
            case R.id.quit_circle_layout:
                // The owner is asked to delete and a joined member is asked to quit; any other
                // user gets no dialog, and bindCircle has already hidden the row for them.
                if (currentUser.equals(ownerId)) {
                    DialogUtils.showConfirmDialog(this, "确定删除圈子?", new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // The request is created only after the user confirms, so
                            // deleteRequest stays null until then and cannot match a reply
                            // earlier.
                            deleteRequest = AppInstance.getInstance().getApi()
                                    .deleteCircle(CircleTopicSettingActivity.this, circleId);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                        }
                    });
                } else if (isJoined) {
                    DialogUtils.showConfirmDialog(this, "确定退出圈子?", new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            quitRequest = AppInstance.getInstance().getApi()
                                    .quitCircle(CircleTopicSettingActivity.this, circleId);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Receives upload results from AvatarUploader. On success msg.obj is treated as a list of
     * uploaded names and only the first is used, so ["a.jpg"] becomes the image base URL plus
     * "a.jpg", which is then posted as the circle's new portrait.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1000: the cover is uploaded; its URL becomes the circle's cover.
            if (msg.what == AvatarUploader.UPLOAD_DONE && AppInstance.getInstance() != null) {
                String url = "http://images.example/" + ((List<String>) msg.obj).get(0);
                portraitRequest = AppInstance.getInstance().getApi()
                        .updateCirclePortrait(CircleTopicSettingActivity.this, circleId, url);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Toasts the outcome of the share panel for a result, an error or a cancel; the start callback
     * does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(CircleTopicSettingActivity.this, "分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(CircleTopicSettingActivity.this, "分享失败 ");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show(CircleTopicSettingActivity.this, "取消分享");
        }
    };

    /**
     * Index 0 starts the gallery and index 1 the camera, both writing into cropState; any
     * exception thrown while starting them is printed and otherwise dropped.
     */
    private void showAvatarPicker() {
        DialogUtils.showListDialog(this, "头像", new String[]{"相册", "拍照"}, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                try {
                    switch (i) {
                        case 0:
                            CropUtils.startGallery(cropState, getCropActivity());
                            break;
                        case 1:
                            CropUtils.startCamera(cropState, getCropActivity());
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String path) {

    }

    @Override
    public void onPhotoCropped(Uri outputUri) {
        // The bitmap is decoded from the uri kept in cropState rather than from the outputUri
        // argument, and it is wrapped in a one-element list because the uploader takes a list and
        // reports back through handler.
        Bitmap bitmap = CropUtils.decodeBitmap(this, cropState.uri);
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(bitmap);
        AvatarUploader.upload(this, bitmaps, handler);

    }

    @Override
    public CropParams getCropParams() {
        return cropState;
    }

    @Override
    public Activity getCropActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Deletes the cached crop file before the activity goes away.
        if (getCropParams() != null)
            CropUtils.clearCachedFile(getCropParams().uri);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with result code 1024 and the modified flag. Every key makes this
        // method return false without calling super, so keys other than back get no handling here.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:

                Intent intent = new Intent();
                intent.putExtra("modified", modified);
                setResult(1024, intent);
                finish();
                break;
            default:
                break;
        }
        return false;
    }
}

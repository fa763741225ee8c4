/*
 * Shows the signed-in user's profile tab: avatar, name, introduction, gender icon, player badge
 * and instrument count, with rows that open related screens. On resume it redraws from
 * AccountUtils.getCurrentUser() once the "refreshed" preference is true, and otherwise fetches the
 * user by the stored "LOCAL_USER_ID"; ScrollRefreshListener fetches again on a pull-down. A 200
 * reply is copied into the current account, saved through the AccountDB DAO, redrawn and pushed to
 * the RongIM user cache. Both reply callbacks close the loading dialog and end the pull refresh by
 * posting REFRESH_WHAT to RefreshHandler.
 */
package com.gallano.app.fragment.image;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.j256.ormlite.dao.Dao;
import com.makeramen.roundedimageview.RoundedImageView;
import com.gallano.app.App;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;
import com.gallano.app.activity.WelcomeActivity;
import com.gallano.app.activity.circle.EnterCodeActivity;
import com.gallano.app.activity.img.ImagePagerActivity;
import com.gallano.app.activity.my.InstrumentActivity;
import com.gallano.app.activity.my.MyProfileActivity;
import com.gallano.app.activity.my.SettingActivity;
import com.gallano.app.activity.my.ShenqiActivity;
import com.gallano.app.activity.my.SuggestActivity;
import com.gallano.app.database.AccountDB;
import com.gallano.app.database.AccountUtils;
import com.gallano.app.fragment.BaseFragment;
import com.gallano.app.model.v2.user.NormalUserResult;
import com.gallano.app.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 主页-我
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout playerLayout;
    private TextView playerText;
    private ImageView genderIcon;
    private PullToRefreshScrollView scrollView;
    /**
     * Message code that RefreshHandler answers by ending the pull-to-refresh animation.
     */
    private final static int REFRESH_WHAT = 0x100;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, so
     * posting to it moves onRefreshComplete onto that thread whichever thread delivers the reply.
     */
    private RefreshHandler handler = new RefreshHandler();
    private LoadingDialog loadingDialog;
    /**
     * Looked up again on every 200 reply just before the account is saved.
     */
    private Dao<AccountDB, String> accountDao = null;

    /**
     * Kept so onRequestComplete can tell this fragment's latest user request from any other
     * request that reports to it.
     */
    private ApiRequest<NormalUserResult> userRequest;
    

    private class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_WHAT:
                    // The scroll view is null until onCreateView runs; without a view the message
                    // only falls through.
                    if (scrollView != null) {
                        scrollView.onRefreshComplete();
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    }

    /**
     * 我的界面2级目录
     */
    private RelativeLayout instrumentLayout, codeLayout, settingLayout, feedbackLayout, suggestLayout, shenqiLayout;
    private RelativeLayout personalLayout;
    private TextView instrumentText;
    /**
     * 头像
     */
    private RoundedImageView avatarView;
    /**
     * 姓名
     */
    private TextView nameView;
    /**
     * 签名
     */
    private TextView descView;
    /**
     * Set by the host through setTabListener; while it is null, tapping the suggest row does
     * nothing.
     */
    private MainTabActivity.TabSwitchListener tabListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = AppInstance.getInstance().getPreferences();
        // Until a 200 reply sets the flag, every resume fetches again; with no stored id the
        // default "" still reaches loadUser, which only rejects null.
        if (preferences.getBoolean("refreshed", false)) {
            refreshUserView();
        } else {
            String id = preferences.getString("LOCAL_USER_ID", "");
            loadUser(id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fragment, container, false);
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // Pull header texts: the last-updated label is blanked and the next three set the pull,
        // refreshing and release states.
        scrollView.getLoadingLayoutProxy().setLastUpdatedLabel("");
        scrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        scrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        scrollView.getLoadingLayoutProxy().setReleaseLabel("放手吧");
        // Only pull-down is enabled, as this screen has a single record and nothing to page.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new ScrollRefreshListener(this));

        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // The dialog exists only from here on; loadUser and both reply callbacks check it for null
        // first.
        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
        genderIcon = (ImageView) view.findViewById(R.id.user_item_iv_gender);
        playerText = (TextView) view.findViewById(R.id.user_item_htv_player);
        playerLayout = (LinearLayout) view.findViewById(R.id.user_item_layout_player);
        // 我的--乐器
        instrumentLayout = (RelativeLayout) view.findViewById(R.id.yueqi_layout);
        instrumentLayout.setOnClickListener(this);
        // 邀请码--作为监听
        codeLayout = (RelativeLayout) view.findViewById(R.id.code_layout);
        codeLayout.setOnClickListener(this);
        // 个人中心
        personalLayout = (RelativeLayout) view.findViewById(R.id.personal_layout);
        personalLayout.setOnClickListener(this);
        // 申祈--作为监听
        shenqiLayout = (RelativeLayout) view.findViewById(R.id.kill_layout);
        shenqiLayout.setOnClickListener(this);
        // 设置
        settingLayout = (RelativeLayout) view.findViewById(R.id.user_setting_re);
        settingLayout.setOnClickListener(this);
        // 反馈
        feedbackLayout = (RelativeLayout) view.findViewById(R.id.user_fankui_re);
        feedbackLayout.setOnClickListener(this);
        // 推荐
        suggestLayout = (RelativeLayout) view.findViewById(R.id.user_suggest_re);
        suggestLayout.setOnClickListener(this);

        // 图片
        avatarView = (RoundedImageView) view.findViewById(R.id.personal_portrait);
        // Tapping the avatar goes through showImages with the original portrait rather than the
        // thumbnail shown here.
        avatarView.setOnClickListener(new AvatarClickListener(this));
        nameView = (TextView) view.findViewById(R.id.personal_name);
        descView = (TextView) view.findViewById(R.id.personal_desc);
        instrumentText = (TextView) view.findViewById(R.id.yueqi_text);

    }

    /**
     * Returns without a request if the app instance or the id is null. The dialog is shown only
     * when not already up, so a pull-down during a load does not open a second one, and the new
     * request replaces userRequest so only its reply is acted on.
     */
    void loadUser(String id) {
        if (AppInstance.getInstance() == null || id == null)
            return;
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
        userRequest = AppInstance.getInstance().getApi().getUserInfo(id, this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Rows are told apart by view id; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.code_layout:
                // 跳转--邀请码
                intent = new Intent(getActivity(), EnterCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_layout:
                // 跳转--个人中心
                intent = new Intent(getActivity(), MyProfileActivity.class);
                // Request codes 1 and 2 are never read back: onActivityResult switches on the
                // result code alone.
                startActivityForResult(intent, 1);
                break;
            case R.id.yueqi_layout:
                // 跳转--乐器
                intent = new Intent(getActivity(), InstrumentActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.kill_layout:
                // 跳转--申请
                intent = new Intent(getActivity(), ShenqiActivity.class);
                startActivity(intent);
                break;
            case R.id.user_suggest_re:
                // 推荐
                if (tabListener != null)
                    tabListener.onSuggestClick();

                break;
            case R.id.user_fankui_re:
                // 跳转--反馈
                intent = new Intent(getActivity(), SuggestActivity.class);
                startActivity(intent);
                break;
            case R.id.user_setting_re:
                // 跳转--设置
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivityForResult(intent, 1);
                break;

        }

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because only resultCode is checked, a 1019 result from any screen started for a result
        // opens WelcomeActivity and finishes the host activity; other results are ignored.
        switch (resultCode) {
            case 1019:
                startActivity(new Intent(getActivity(), WelcomeActivity.class));
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestComplete(ApiRequest request, Object result) {
        // Replies to other requests are skipped entirely, including the dialog dismiss and the
        // refresh end.
        if (userRequest == request) {
            handler.sendEmptyMessage(REFRESH_WHAT);
            if (loadingDialog != null)
                loadingDialog.dismiss();
            if (result instanceof NormalUserResult) {
                // Set for a 200 code. Later resumes will then skip the network and redraw from
                // the local record.
                SharedPreferences.Editor editor = AppInstance.getInstance().getPreferences().edit();
                if (((NormalUserResult) result).getCode() == 200) {
                    editor.putBoolean("refreshed", true);
                }
                // apply() writes in the background and runs even when no flag was put.
                editor.apply();

                NormalUserResult userResult = (NormalUserResult) result;
                if (userResult.getCode() == 200) {
                    try {
                        accountDao = App.getInstance().getDatabaseHelper().getDao(AccountDB.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // The current account object is overwritten field by field from the reply, so
                    // any field not copied below keeps its earlier value when createOrUpdate saves
                    // it.
                    AccountDB accountDB = AccountUtils.getCurrentUser();
                    accountDB.setUser_id(userResult.getId());
                    accountDB.setUsername(userResult.getUsername());
                    accountDB.setInstrumentCount(userResult.getInstrumentCount());
                    accountDB.setIntroduce(userResult.getIntroduce());
                    accountDB.setIsplayer(userResult.getIsplayer());
                    accountDB.setOriginal_pic(userResult.getOriginal_pic());
                    accountDB.setLocation(userResult.getLocation());
                    accountDB.setSex(userResult.getSex());
                    accountDB.setStatus(userResult.getStatus());
                    // The thumbnail column takes the reply's portrait URL, the same URL the RongIM
                    // entry uses below.
                    accountDB.setThumbnail_pic(userResult.getPortrait());
                    accountDB.setXingzuo(userResult.getXingzuo());

                    try {
                        accountDao.createOrUpdate(accountDB);
                        // The redraw and the RongIM update only happen after the save succeeds; a
                        // SQLException skips both.
                        refreshUserView();
                        Uri portraitUri = Uri.parse(userResult.getPortrait());
                        // The RongIM entry is keyed by the stored local user id, not by the id
                        // carried in the reply.
                        UserInfo userInfo = new UserInfo(AppInstance.getInstance().getPreferences().getString("LOCAL_USER_ID", null), userResult.getUsername(), portraitUri);
                        refreshRongUser(userInfo);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

            }

        }
    }

    /**
     * Unlike the result overload, this compares no request. It ends the pull refresh and
     * dismisses the dialog.
     */
    @Override
    public void onRequestFailure(ApiRequest request, ApiException ex) {
        handler.sendEmptyMessage(REFRESH_WHAT);
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Fills every profile view from AccountUtils.getCurrentUser(); it relies on the views from
     * initViews, so it runs only once onCreateView has returned.
     */
    private void refreshUserView() {
        AccountDB accountDB = AccountUtils.getCurrentUser();
        ImageLoader.getInstance().displayImage(accountDB.getThumbnail_pic(), avatarView, App.displayOptions);
        nameView.setText(accountDB.getUsername());
        descView.setText(accountDB.getIntroduce());
        // Any sex value other than 1, including 0 and unset values, gets the ic_nan icon.
        if (accountDB.getSex() == 1) {// 性别，0-男，1-女
            genderIcon.setImageResource(R.mipmap.ic_nv);
        } else {
            genderIcon.setImageResource(R.mipmap.ic_nan);
        }
        // The player badge shows only for isplayer 1 and is removed from layout otherwise.
        if (accountDB.getIsplayer() == 1) {
            playerLayout.setVisibility(View.VISIBLE);
            playerLayout.setBackgroundResource(R.drawable.bg_gender_famal);
            playerText.setText("乐手");
        } else {
            playerLayout.setVisibility(View.GONE);
        }
        // For example, an instrument count of 3 is shown as "乐器(3)".
        instrumentText.setText("乐器(" + accountDB.getInstrumentCount() + ")");

    }

    /**
     * 刷新融云用户信息
     */
    private void refreshRongUser(UserInfo userInfo) {
        // A null entry is refused with IllegalArgumentException before it can reach the RongIM
        // cache.
        if (userInfo == null)
            throw new IllegalArgumentException();
        RongIM.getInstance().refreshUserInfoCache(userInfo);

    }

    /**
     * Package-visible so AvatarClickListener can call it; position is the index into urls that
     * ImagePagerActivity opens first.
     */
    protected void showImages(int position, ArrayList<String> urls) {
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    public MainTabActivity.TabSwitchListener getTabListener() {
        return tabListener;
    }

    public void setTabListener(MainTabActivity.TabSwitchListener tabListener) {
        this.tabListener = tabListener;
    }

}

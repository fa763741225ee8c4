/*
 * Settings screen that shows the app version and the image disk cache size, and shows the sound
 * label matching the stored isMute flag. Rows open cache clearing, password reset, two web pages
 * and the sound choice dialog. onCreate builds the views first, then fills in the version and
 * cache size. Signing out deletes the local account, clears the session, removes stored ids and
 * tokens, logs out of RongIM and drops the "public" push channel. It then sets isFirst, returns
 * result 1019 and finishes.
 */
package com.gallano.app.activity.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.PushService;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.activity.user.RegisterActivity;
import com.gallano.app.database.AccountUtils;
import com.gallano.app.ui.DialogUtils;
import com.gallano.app.utils.AppInfoUtils;
import com.gallano.app.utils.CacheSizeUtils;
import com.gallano.app.view.LoadingDialog;

import io.rong.imkit.RongIM;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

/**
 * 设置界面
 */
public class SettingActivity extends BaseSwipeApiActivity implements View.OnClickListener {
    //加载对话框
    private LoadingDialog loadingDialog;
    private RelativeLayout clearCacheLayout;

    private RelativeLayout changePassLayout;

    private RelativeLayout aboutUsLayout;

    private RelativeLayout liveHouseLayout;

    private RelativeLayout quitLayout;

    private RelativeLayout circleSoundLayout;

    private TextView versionText;

    TextView soundText;

    private TextView cacheText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        loadVersionAndCache();
    }


    private void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("设置");
        }
    }

    protected void initViews() {
        setupActionBar();
        loadingDialog = new LoadingDialog(this, "正在加载...");
        versionText = (TextView) findViewById(R.id.version);
        soundText = (TextView) findViewById(R.id.kaiguan);
        cacheText = (TextView) findViewById(R.id.cach_text);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_huancun);
        changePassLayout = (RelativeLayout) findViewById(R.id.changepass_layout);
        liveHouseLayout = (RelativeLayout) findViewById(R.id.livehouse);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.about_us);
        quitLayout = (RelativeLayout) findViewById(R.id.quit_layout);
        circleSoundLayout = (RelativeLayout) findViewById(R.id.circle_sound_layout);
        clearCacheLayout.setOnClickListener(this);
        changePassLayout.setOnClickListener(this);
        liveHouseLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        quitLayout.setOnClickListener(this);
        circleSoundLayout.setOnClickListener(this);
        //静音开关
        SharedPreferences sp = AppInstance.getInstance().getPreferences();
        // Defaults to false when the key is missing, so a fresh install shows the sound-on label.
        Boolean isMute = sp.getBoolean("isMute",false);
        if(isMute){
            soundText.setText("关");
        }else{
            soundText.setText("喵呜");
        }
    }

    /**
     * 加载app版本信息和当前缓存
     */
    protected void loadVersionAndCache() {
        // The second element of the array from AppInfoUtils is placed after the "v" in the version
        // line.
        String[] appInfo = AppInfoUtils.getVersionInfo(this);
        versionText.setText("炸毛 v" + appInfo[1] + " http://www.musicapp.example");
        //获取缓存
        String cache = CacheSizeUtils.getFolderSize( ImageLoader.getInstance().getDiskCache().getDirectory().getPath());
        cacheText.setText(cache);
    }

    /**
     * No request outcome is handled here.
     */
    @Override
    public void onCallApiSuccess(ApiRequest request, Object result) {

    }

    /**
     * Failures only close the loading dialog, with no message to the user.
     */
    @Override
    public void onCallApiFailure(ApiRequest request, ApiException error) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //清除缓存
            case R.id.clear_huancun:
                // The label is set to the literal "0" instead of being measured again.
                ImageLoader.getInstance().clearDiskCache();
                cacheText.setText("0");
                DialogUtils.showMessageDialog(this,"缓存清理完毕", new SettingNoopListener(this));
                break;
            //修改密码（直接调用找回密码的功能）
            case R.id.changepass_layout:
                // Password change reuses RegisterActivity, switched to its find-password mode by
                // the isfindpass extra.
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("isfindpass", true);
                startActivity(intent);
                break;
            //各个界面的打开
            case R.id.circle_sound_layout:
                showSoundDialog();
                break;
            case R.id.about_us:
                Intent aboutIntent = new Intent(this, AboutUsActivity.class);
                aboutIntent.putExtra("url", "http://www.musicapp.example/");
                aboutIntent.putExtra("title", "关于我们");
                startActivity(aboutIntent);
                break;
            case R.id.livehouse:
                Intent cooperIntent = new Intent(this, AboutUsActivity.class);
                cooperIntent.putExtra("url", "http://www.musicapp.example/#live");
                cooperIntent.putExtra("title", "场地入驻");
                startActivity(cooperIntent);
                break;
            case R.id.quit_layout:
                // Account and session are cleared first; the removals and the isFirst flag are
                // then written together by the single apply call. RongIM is logged out only if an
                // instance exists, and result 1019 tells the caller that the user signed out.
                SharedPreferences sharedPreferences = AppInstance.getInstance().getPreferences();
                AccountUtils.delAccount();
                AppInstance.getInstance().clearSession();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("LOCAL_USER_ID");
                editor.remove("LOCAL_USER_NAME");
                editor.remove("LOCAL_USER_PORTRAIT");
                editor.remove("RONG_TOKEN");
                editor.remove("UP_TOKEN");//七牛token
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().logout();//融云注销
                }
                PushService.unsubscribe(this, "public");//注销推送
                editor.putBoolean("isFirst", true);
                editor.apply();
                setResult(1019, new Intent());
                finish();
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示静音对话框
     */
    private void showSoundDialog() {
        // The two labels match those chosen from isMute in initViews; MuteSwitchListener receives
        // the chosen item.
        DialogUtils.showItemsDialog(this,"选择声音", new String[]{"喵呜", "关"},new MuteSwitchListener(this));
    }

}

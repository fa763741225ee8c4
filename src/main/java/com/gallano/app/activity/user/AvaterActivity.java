/*
 * Shows a grid of bundled avatar images, split into a male set and a female set, and lets a radio
 * group switch which set the grid shows. onCreate sets the layout and wires the views, then loads
 * both lists and binds one adapter that starts on the male set. Taps on grid cells go to a
 * separate item click listener that is given this activity. The gender field records the visible
 * set as "0" for male or "1" for female. Visits to the screen are reported to Umeng analytics on
 * resume and pause.
 */
package com.gallano.app.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.adapter.AvatarAdapter;
import com.gallano.app.utils.MessageUtils;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AvaterActivity extends BaseSwipeApiActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup sexGroup;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private GridView avatarGrid;
    /**
     * Starts as "0" to match the male set that loadAvatars first gives the adapter.
     * onCheckedChanged keeps it in step with the visible set.
     */
    String gender = "0";
    /**
     * Null until loadAvatars runs. onCheckedChanged reuses this one instance, swapping its list
     * instead of creating a new adapter.
     */
    AvatarAdapter adapter;
    private List<Integer> femaleAvatars;
    private List<Integer> maleAvatars;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avater);
        // initViews must run first, because loadAvatars sets the adapter on the grid that
        // initViews looks up.
        initViews();
        loadAvatars();
    }

    /**
     * Looks up the grid and both radio buttons and registers this activity for checked changes.
     * Both buttons are kept so their text colors can be set when the selection changes.
     */
    protected void initViews() {
        initActionBar();
        avatarGrid = (GridView) findViewById(R.id.avater_grid);
        maleButton = (RadioButton) findViewById(R.id.nan_btn);
        femaleButton = (RadioButton) findViewById(R.id.nv_btn);
        sexGroup = (RadioGroup) findViewById(R.id.sexGroup);
        sexGroup.setOnCheckedChangeListener(this);
    }

    private void initActionBar() {
        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle("选择头像");
        }
    }


    /**
     * Rebuilds both lists from scratch, 24 drawables each, then installs a fresh adapter and a new
     * item click listener. Calling it again, as onActivityResult does, discards the old lists and
     * adapter.
     */
    protected void loadAvatars() {
        femaleAvatars = new ArrayList<>();
        maleAvatars = new ArrayList<>();

        femaleAvatars.add(R.mipmap.f_1);
        femaleAvatars.add(R.mipmap.f_2);
        femaleAvatars.add(R.mipmap.f_3);
        femaleAvatars.add(R.mipmap.f_4);
        femaleAvatars.add(R.mipmap.f_5);
        femaleAvatars.add(R.mipmap.f_6);
        femaleAvatars.add(R.mipmap.f_7);
        femaleAvatars.add(R.mipmap.f_8);
        femaleAvatars.add(R.mipmap.f_9);
        femaleAvatars.add(R.mipmap.f_10);
        femaleAvatars.add(R.mipmap.f_11);
        femaleAvatars.add(R.mipmap.f_12);
        femaleAvatars.add(R.mipmap.f_13);
        femaleAvatars.add(R.mipmap.f_14);
        femaleAvatars.add(R.mipmap.f_15);
        femaleAvatars.add(R.mipmap.f_16);
        femaleAvatars.add(R.mipmap.f_17);
        femaleAvatars.add(R.mipmap.f_18);
        femaleAvatars.add(R.mipmap.f_19);
        femaleAvatars.add(R.mipmap.f_20);
        femaleAvatars.add(R.mipmap.f_21);
        femaleAvatars.add(R.mipmap.f_22);
        femaleAvatars.add(R.mipmap.f_23);
        femaleAvatars.add(R.mipmap.f_24);

        maleAvatars.add(R.mipmap.m_1);
        maleAvatars.add(R.mipmap.m_2);
        maleAvatars.add(R.mipmap.m_3);
        maleAvatars.add(R.mipmap.m_4);
        maleAvatars.add(R.mipmap.m_5);
        maleAvatars.add(R.mipmap.m_6);
        maleAvatars.add(R.mipmap.m_7);
        maleAvatars.add(R.mipmap.m_8);
        maleAvatars.add(R.mipmap.m_9);
        maleAvatars.add(R.mipmap.m_10);
        maleAvatars.add(R.mipmap.m_11);
        maleAvatars.add(R.mipmap.m_12);
        maleAvatars.add(R.mipmap.m_13);
        maleAvatars.add(R.mipmap.m_14);
        maleAvatars.add(R.mipmap.m_15);
        maleAvatars.add(R.mipmap.m_16);
        maleAvatars.add(R.mipmap.m_17);
        maleAvatars.add(R.mipmap.m_18);
        maleAvatars.add(R.mipmap.m_19);
        maleAvatars.add(R.mipmap.m_20);
        maleAvatars.add(R.mipmap.m_21);
        maleAvatars.add(R.mipmap.m_22);
        maleAvatars.add(R.mipmap.m_23);
        maleAvatars.add(R.mipmap.m_24);
        // The grid starts on the male set, which matches the initial gender of "0".
        adapter = new AvatarAdapter(this, maleAvatars);
        avatarGrid.setAdapter(adapter);
        avatarGrid.setOnItemClickListener(new AvaterItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode. 1015 reloads the avatars and 1016 shows an
        // add-failed toast. Any other code does nothing here before the superclass handles it.
        switch (resultCode) {
            case 1015:
                loadAvatars();
                break;
            case 1016:
                MessageUtils.showToast(this, "添加失败");
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both API callbacks are empty, so a request result has no effect on this screen.
     */
    @Override
    public void onCallApiSuccess(ApiRequest request, Object response) {
    }

    @Override
    public void onCallApiFailure(ApiRequest request, ApiException error) {

    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so a click routed here does nothing.
        switch (v.getId()) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow finishes the activity, and the event still goes to the
            // superclass afterwards.
            case android.R.id.home:
                this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both branches set both button text colors to white, point the shared adapter at the
        // chosen list, and refresh the grid. Example: checking the female button swaps in the 24
        // female drawables and sets gender to "1".
        switch (checkedId) {
            case R.id.nan_btn:
                maleButton.setTextColor(Color.parseColor("#FFFFFF"));
                femaleButton.setTextColor(Color.parseColor("#FFFFFF"));
                adapter.setAvatars(maleAvatars);
                adapter.notifyDataSetChanged();
                gender = "0";
                break;
            case R.id.nv_btn:
                femaleButton.setTextColor(Color.parseColor("#FFFFFF"));
                maleButton.setTextColor(Color.parseColor("#FFFFFF"));
                adapter.setAvatars(femaleAvatars);
                adapter.notifyDataSetChanged();
                gender = "1";
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed here matches the one in onPageEnd, so Umeng times the visit between
        // resume and pause as one page.
        MobclickAgent.onPageStart("AvaterActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AvaterActivity");
        MobclickAgent.onPause(this);
    }

}

/*
 * Menu screen with two rows: the light row opens its action through ColorClickListener, and the
 * words row through KillClickListener. Both listeners receive this activity.
 */
package com.gallano.app.activity.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.RelativeLayout;

import com.gallano.app.R;
import com.gallano.app.activity.BaseActionBarActivity;

/**
 * 神器页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class ShenqiActivity extends BaseActionBarActivity {

    private RelativeLayout lightLayout;

    private RelativeLayout wordsLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenqi);
        setupActionBar();
        lightLayout = (RelativeLayout) findViewById(R.id.light_layout);
        lightLayout.setOnClickListener(new ColorClickListener(this));
        wordsLayout = (RelativeLayout) findViewById(R.id.words_layout);
        wordsLayout.setOnClickListener(new KillClickListener(this));

    }
    /**
     * The up arrow is enabled only when the theme provides an action bar.
     */
    private void setupActionBar(){
        ActionBar ab = getSupportActionBar();
        if(ab!=null){
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }
}

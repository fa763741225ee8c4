/*
 * Shows a fixed list of short phrases in a pull-to-refresh list. onCreate inflates the layout,
 * sets up the action bar, builds the phrase list in code and binds it through StringListAdapter.
 * Taps on a list item go to KillItemClickListener and taps on the add area go to
 * KillCustomClickListener; both are given this activity.
 */
package com.gallano.app.activity.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gallano.app.R;
import com.gallano.app.adapter.StringListAdapter;
import com.gallano.app.activity.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 杀了我吧界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class KillActivity extends BaseActionBarActivity {

    /**
     * Pull-to-refresh list that hosts the phrases; the adapter is set on it directly in onCreate.
     */
    private PullToRefreshListView listView;
    StringListAdapter adapter;
    private RelativeLayout addLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kill);
        setupActionBar();
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        addLayout = (RelativeLayout) findViewById(R.id.add_layout);
        //加号相应
        addLayout.setOnClickListener(new KillCustomClickListener(this));
        //列表项硬编码
        List<String> strings = new ArrayList<String>();
        strings.add("一瓶虎啤(Tiger)");
        strings.add("一瓶老挝");
        strings.add("一瓶嘉士伯");
        strings.add("再来一瓶");
        strings.add("我该走了");
        strings.add("门口见");
        strings.add("去趟洗手间");
        strings.add("洗手间在哪儿");
        strings.add("能加个微信吗");
        strings.add("吃饭了吗");
        strings.add("吃了再吃点？");
        strings.add("躁起来!");
        strings.add("请你喝酒");
        strings.add("姑娘你真美");
        strings.add("买单");
        strings.add("不用了");
        strings.add("谢谢");
        strings.add("喝点什么？");
        strings.add("再见");
        strings.add("滚");
        strings.add("My English is not very good");
        strings.add("I know only a little English");
        strings.add("今天表演不错");
        strings.add("你是贝斯手吧");
        strings.add("跑调啦");
        strings.add("你的弦断了");
        strings.add("我是你的粉丝");
        strings.add("炸毛了吗");
        strings.add("吃麻辣烫去？");
        strings.add("人在江湖走，哪能不喝酒");
        strings.add("我是个好人");
        strings.add("一个勺子！");
        strings.add("呵呵.");
        strings.add("会弹吉他的程序员什么的最酷了");
        // The adapter is created only after the list is complete, so it receives every entry at
        // once.
        adapter = new StringListAdapter(this,strings);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new KillItemClickListener(this));
    }

    /**
     * getSupportActionBar can return null when the theme has no action bar, hence the check before
     * enabling the up arrow.
     */
    private void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        if(ab!=null){
            ab.setDisplayHomeAsUpEnabled(true);
        }

    }

}

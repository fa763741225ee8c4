package com.gallano.app.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 调用接口的页面基类：请求结果从工作线程转到主线程处理
 */
public abstract class BaseSwipeApiActivity extends AppCompatActivity implements com.sea_monster.c.b_2 {

    @Override
    public void onComplete(final com.sea_monster.c.a_2 request, final Object result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCallApiSuccess(request, result);
            }
        });
    }

    @Override
    public void onFailure(final com.sea_monster.c.a_2 request, final com.sea_monster.b.a_2 error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCallApiFailure(request, error);
            }
        });
    }

    public abstract void onCallApiSuccess(com.sea_monster.c.a_2 request, Object result);

    public abstract void onCallApiFailure(com.sea_monster.c.a_2 request, com.sea_monster.b.a_2 error);
}

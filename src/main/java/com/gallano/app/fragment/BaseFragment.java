package com.gallano.app.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

/**
 * 调用接口的页面基类：请求结果从工作线程转到主线程处理
 */
public abstract class BaseFragment extends Fragment implements com.sea_monster.c.b_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onComplete(final com.sea_monster.c.a_2 request, final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onRequestComplete(request, result);
            }
        });
    }

    @Override
    public void onFailure(final com.sea_monster.c.a_2 request, final com.sea_monster.b.a_2 error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onRequestFailure(request, error);
            }
        });
    }

    public abstract void onRequestComplete(com.sea_monster.c.a_2 request, Object result);

    public abstract void onRequestFailure(com.sea_monster.c.a_2 request, com.sea_monster.b.a_2 error);
}

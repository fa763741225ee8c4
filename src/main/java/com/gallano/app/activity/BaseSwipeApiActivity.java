package com.gallano.app.activity;

import android.support.v7.app.AppCompatActivity;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiCallback;
import com.sea_monster.network.ApiRequest;

/**
 * 调用接口的页面基类：请求结果从工作线程转到主线程处理
 */
public abstract class BaseSwipeApiActivity extends AppCompatActivity implements ApiCallback {

    @Override
    public void onComplete(final ApiRequest request, final Object result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCallApiSuccess(request, result);
            }
        });
    }

    @Override
    public void onFailure(final ApiRequest request, final ApiException error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCallApiFailure(request, error);
            }
        });
    }

    public abstract void onCallApiSuccess(ApiRequest request, Object result);

    public abstract void onCallApiFailure(ApiRequest request, ApiException error);
}

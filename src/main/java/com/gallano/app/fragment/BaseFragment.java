/*
 * Base class for fragments that pass themselves as the ApiCallback of a request. onComplete and
 * onFailure may be called on any thread; each posts the matching abstract handler to the main
 * looper, so subclasses can safely touch views in those handlers.
 */
package com.gallano.app.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiCallback;
import com.sea_monster.network.ApiRequest;

/**
 * 调用接口的页面基类：请求结果从工作线程转到主线程处理
 */
public abstract class BaseFragment extends Fragment implements ApiCallback {
    /**
     * The handler is bound to the main looper at construction, so posted handlers run on the UI
     * thread in the order the callbacks arrived.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onComplete(final ApiRequest request, final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onRequestComplete(request, result);
            }
        });
    }

    @Override
    public void onFailure(final ApiRequest request, final ApiException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onRequestFailure(request, error);
            }
        });
    }

    public abstract void onRequestComplete(ApiRequest request, Object result);

    public abstract void onRequestFailure(ApiRequest request, ApiException error);
}

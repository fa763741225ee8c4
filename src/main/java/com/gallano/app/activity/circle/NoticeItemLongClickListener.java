package com.gallano.app.activity.circle;

import android.view.View;
import android.widget.AdapterView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.gallano.app.AppInstance;
import com.gallano.app.model.Status;
import com.gallano.app.model.circle.Notice;
import com.gallano.app.ui.DialogUtils;
import com.gallano.app.ui.ToastUtils;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiCallback;
import com.sea_monster.network.ApiRequest;

/**
 * Long press on a notice: after a confirm it is marked read, and on success the list is loaded
 * again from page 1. The reply comes here (not to NotifyActivity), on a worker thread.
 */
class NoticeItemLongClickListener implements AdapterView.OnItemLongClickListener,
        DialogUtils.DialogCallback, ApiCallback {
    final NotifyActivity activity;
    private Notice notice;

    NoticeItemLongClickListener(NotifyActivity notifyActivity) {
        this.activity = notifyActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (!(item instanceof Notice)) {
            return false;
        }
        this.notice = (Notice) item;
        DialogUtils.showConfirmDialog(this.activity, "标记为已读?", this);
        return true;
    }

    @Override
    public void onConfirm() {
        if (AppInstance.getInstance() == null) {
            return;
        }
        if (this.activity.loadingDialog == null) {
            this.activity.loadingDialog = new SweetAlertDialog(this.activity, SweetAlertDialog.PROGRESS_TYPE);
            this.activity.loadingDialog.setTitleText("正在加载...");
        }
        this.activity.loadingDialog.show();
        this.activity.statusActionRequest = AppInstance.getInstance().getApi().readNotice(this, this.notice.getId());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(final ApiRequest request, final Object result) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (request != activity.statusActionRequest) {
                    return;
                }
                activity.loadingDialog.dismiss();
                if (((Status) result).getCode() == 200) {
                    activity.loadMode = 0x100;
                    activity.page = 1;
                    activity.loadNotices(1);
                } else {
                    ToastUtils.show(activity, ((Status) result).getCode() + "");
                }
            }
        });
    }

    @Override
    public void onFailure(final ApiRequest request, ApiException error) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (request != activity.statusActionRequest) {
                    return;
                }
                activity.loadingDialog.dismiss();
                ToastUtils.show(activity, "操作失败，请重试");
            }
        });
    }
}

// Stand-in for Android-PullToRefresh: a layout around a scrolling view; a drag past its top or bottom edge asks for a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        BOTH, PULL_FROM_START, PULL_FROM_END, DISABLED;

        boolean fromStart() {
            return this == BOTH || this == PULL_FROM_START;
        }

        boolean fromEnd() {
            return this == BOTH || this == PULL_FROM_END;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The texts shown while pulling, when far enough to release, and while refreshing. */
    public static class LoadingLabels {
        CharSequence lastUpdated = "", pull = "下拉刷新", release = "松开刷新", refreshing = "正在刷新";

        public void setLastUpdatedLabel(CharSequence label) {
            // The last-updated text is stored but never shown, while the library shows it under
            // the pull text.
            lastUpdated = label;
        }

        public void setPullLabel(CharSequence label) {
            pull = label;
        }

        public void setReleaseLabel(CharSequence label) {
            release = label;
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshing = label;
        }
    }

    private final T refreshableView;
    private final TextView startLabel, endLabel;
    private final LoadingLabels labels = new LoadingLabels();
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean refreshing;
    private float downY;
    private int pulling; // 1 down from the top, -1 up from the bottom, 0 none

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        startLabel = makeLabel(context);
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID); // built from the same XML attributes: keep the id for the outer view
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        endLabel = makeLabel(context);
    }

    private TextView makeLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, touchSlop, 0, touchSlop);
        label.setVisibility(GONE);
        super.addView(label, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    /** Makes the inner view; the XML attributes (columns, divider, ...) go to it as well. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Children declared in XML go into the inner view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            // A child of a view that is not a ViewGroup goes into this layout, while the library
            // throws instead.
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final LoadingLabels getLoadingLayoutProxy() {
        return labels;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
        this.listener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
        this.listener = null;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        startLabel.setVisibility(GONE);
        endLabel.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == 0) {
            pulling = pullDirection(event.getY() - downY);
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = 0;
                return mode != Mode.DISABLED && !refreshing;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    pulling = pullDirection(dy);
                }
                if (pulling != 0) {
                    TextView label = pulling > 0 ? startLabel : endLabel;
                    // A drag of twice the touch slop counts as far enough, while the library waits
                    // until the drag passes the header's height.
                    label.setText(Math.abs(dy) >= 2 * touchSlop ? labels.release : labels.pull);
                    label.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling != 0 && Math.abs(dy) >= 2 * touchSlop) {
                    startRefreshing(pulling > 0);
                } else if (!refreshing) {
                    onRefreshComplete();
                }
                pulling = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    onRefreshComplete();
                }
                pulling = 0;
                return true;
            default:
                return true;
        }
    }

    private int pullDirection(float dy) {
        if (refreshing) {
            return 0;
        }
        if (dy > touchSlop && mode.fromStart() && isReadyForPullStart()) {
            return 1;
        }
        if (dy < -touchSlop && mode.fromEnd() && isReadyForPullEnd()) {
            return -1;
        }
        return 0;
    }

    private void startRefreshing(boolean fromStart) {
        refreshing = true;
        TextView label = fromStart ? startLabel : endLabel;
        label.setText(labels.refreshing);
        label.setVisibility(VISIBLE);
        if (listener2 != null) {
            if (fromStart) {
                listener2.onPullDownToRefresh(this);
            } else {
                listener2.onPullUpToRefresh(this);
            }
        } else if (listener != null) {
            listener.onRefresh(this);
        }
    }
}

/*
 * Lists users near the device, filtered by a gender code, in a two-way pull-to-refresh list.
 * onActivityCreated reuses the location saved in preferences when it is under fifteen minutes old,
 * otherwise registers for a Tencent location fix, and onLocationChanged saves the fix and starts
 * the load. loadUsers requests one page, and refreshAction tells the reply callback whether to
 * replace the list (256) or append to it (258). After each reply NearbyHandler ends the refresh
 * and turns pull-up off once the adapter holds total users. FilterSelectListener and
 * NearbyRefreshListener set page, gender and refreshAction before calling loadUsers.
 */
package com.gallano.app.fragment.nearby;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.adapter.NearbyUserAdapter;
import com.gallano.app.adapter.wrapper.CommentListAdapterWrapper;
import com.gallano.app.fragment.BaseFragment;
import com.gallano.app.model.v2.user.NearByUser;
import com.gallano.app.model.v2.user.NearbyUsersResult;
import com.gallano.app.ui.DialogUtils;
import com.gallano.app.ui.ToastUtils;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人
 */
public class NearbyFragment extends BaseFragment implements TencentLocationListener {

    private final static String TAG = NearbyFragment.class.getSimpleName();
    /**
     * Swapped for a new list on each replace-mode reply, with the adapter pointed at the new list.
     */
    private List<NearByUser> users;
    private NearbyUserAdapter userAdapter;
    private PullToRefreshListView listView;
    private ApiRequest<NearbyUsersResult> userRequest;
    private NearbyHandler handler = new NearbyHandler();
    /**
     * 256 makes the next reply replace the list; 258 makes it append and lets a failure step page
     * back.
     */
    int refreshAction = 256;
    /**
     * Page last requested: a pull-up advances it before its request and a failed append steps it
     * back.
     */
    int page = 1;
    /**
     * Total from the latest reply, non-200 ones included; once the adapter holds at least this
     * many users, pull-up is switched off.
     */
    private int total = 1;
    /**
     * tencent 相关
     */
    TencentLocationRequest locationRequest;
    TencentLocationManager locationManager;
    /**
     * Zero means no position yet; the preference defaults "0" parse to 0, so a first run without a
     * saved fix makes loadUsers ask for a location instead of querying.
     */
    double longitude = 0;
    double latitude = 0;
    String gender = "2";// 0-男,1-女,2-全部，3--乐手
    View emptyView;
    ImageView filterIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which adds the filter icon.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        locationRequest = TencentLocationRequest.create();
        locationManager = TencentLocationManager.getInstance(this.getActivity());
        SharedPreferences preferences = AppInstance.getInstance().getPreferences();
        String lon = preferences.getString("lon", "0");
        String lat = preferences.getString("lat", "0");
        long localtime = preferences.getLong("locationtime", 0l);
        longitude = Double.valueOf(lon);
        latitude = Double.valueOf(lat);
        // 15 * 60 * 1000 is 900000 ms; with the default localtime of 0 the difference is far
        // larger, so a first launch always asks for a fix.
        if ((System.currentTimeMillis() - localtime) > 15 * 60 * 1000) {// 超过十五分钟重新定位
            requestLocation();
        } else {
            // A recent saved location loads right away; page is still 1 at this point.
            loadUsers(page);
        }

    }

    /**
     * Registers this fragment for location updates and reports the registration result as a toast;
     * loading starts from onLocationChanged once a fix arrives.
     */
    final void requestLocation() {
        int error = locationManager.requestLocationUpdates(locationRequest, this);
        if (error == 0)
            ToastUtils.show(this.getActivity(), "注册位置监听器成功");
        else if (error == 1)
            ToastUtils.show(this.getActivity(), "设备缺少使用腾讯定位SDK需要的基本条件");
        else if (error == 2)
            ToastUtils.show(this.getActivity(), "配置的 key 不正确");
        else
            ToastUtils.show(this.getActivity(), "error:" + error);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.de_nearby_index, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nearby_layout, container, false);
        initViews(view);
        return view;
    }

    /**
     * Does nothing without an app instance. With either coordinate exactly 0 it asks for a
     * location instead, and the fix handler calls back here; the argument, not the page field,
     * goes into the request, and the new request replaces userRequest so only its reply is
     * handled.
     */
    void loadUsers(int page) {
        if (AppInstance.getInstance() == null)
            return;
        if (longitude == 0 || latitude == 0) {
            requestLocation();
            return;
        }
        userRequest = AppInstance.getInstance().getApi().getNearbyUsers(gender, longitude, latitude, page, this);
    }

    private void initViews(View root) {
        listView = (PullToRefreshListView) root.findViewById(R.id.pull_nearby_users_list);
        users = new ArrayList<>();
        userAdapter = new NearbyUserAdapter(getActivity(), users);

        CommentListAdapterWrapper wrapper = new CommentListAdapterWrapper(userAdapter);
        wrapper.setListView(listView);
        listView.setAdapter(wrapper);
        // Both directions start enabled; NearbyHandler narrows to pull-down only once everything
        // is loaded.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new NearbyRefreshListener(this));

        listView.setOnItemClickListener(new NearbyItemClickListener(this));

    }

    /**
     * For replace mode, the list and page are reset before the code is checked, so a non-200 code
     * leaves an empty list and shows the code as a toast. A failed next page is asked for again on
     * the next pull-up. The delayed message is sent whatever the reply held.
     */
    @Override
    public void onRequestComplete(ApiRequest request, Object result) {
        if (userRequest == request) {
            if (result instanceof NearbyUsersResult) {
                NearbyUsersResult userResult = (NearbyUsersResult) result;
                total = userResult.getTotal();
                if (refreshAction == 256) {
                    users = new ArrayList<>();
                    userAdapter.setUsers(users);
                    page = 1;
                }

                if (userResult.getCode() == 200) {
                    if (userResult.getUsers() != null) {
                        // Users are appended in reply order with no duplicate check against users
                        // already in the list.
                        for (int i = 0; i < userResult.getUsers().size(); i++) {
                            users.add(userResult.getUsers().get(i));
                        }
                        userAdapter.setUsers(users);
                    }
                } else {
                    ToastUtils.show(getActivity(), userResult.getCode() + "");
                    if (refreshAction == 258) {
                        page--;
                    }
                }
                userAdapter.notifyDataSetChanged();
                // Only 256 and 258 post a message; any other refreshAction would leave the refresh
                // animation running.
                if (refreshAction == 256) {
                    handler.sendEmptyMessageDelayed(256, 100);
                } else if (refreshAction == 258) {
                    handler.sendEmptyMessageDelayed(258, 100);
                }
            }
        }
    }

    /**
     * Sends the same delayed message as a successful load so the handler updates the list mode
     * after a failure too. A failed next page is asked for again on the next pull-up.
     */
    @Override
    public void onRequestFailure(ApiRequest request, ApiException error) {
        Log.e(TAG, "-----------获取群组列表失败 ----");
        if (userRequest == request) {
            if (refreshAction == 256) {
                handler.sendEmptyMessageDelayed(256, 100);
            } else if (refreshAction == 258) {
                page--;
                handler.sendEmptyMessageDelayed(258, 100);
            }
        }
    }

    /**
     * Receives the delayed messages from both reply callbacks and runs on the looper of the thread
     * that created the fragment.
     */
    @SuppressLint("HandlerLeak")
    private class NearbyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 256:
                    if (listView != null) {
                        listView.onRefreshComplete();
                        // Example: with total 45, 40 loaded users keep BOTH so pull-up can fetch
                        // more, and 45 loaded leaves only pull-down.
                        boolean hasReachedBottom = userAdapter.getUsers().size() >= total;
                        if (!hasReachedBottom) {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                    break;
                case 258:
                    if (listView != null) {
                        listView.onRefreshComplete();
                        boolean hasReachedBottom = userAdapter.getUsers().size() >= total;
                        if (!hasReachedBottom) {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        // A fix still awaited must not reach the destroyed fragment.
        TencentLocationManager.getInstance(getActivity()).removeUpdates(this);
        super.onDestroy();
    }

    /**
     * Only error 0 is used. After the first good fix, users are loaded and updates are removed.
     * Failed fixes leave the listener registered until the next fix or onDestroy.
     */
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (error == 0) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            // commit() writes synchronously, so a later onActivityCreated or pull-down within
            // fifteen minutes finds this fix and its time.
            AppInstance.getInstance().getPreferences().edit().putString("lon", String.valueOf(longitude))
                    .putString("lat", String.valueOf(latitude)).putLong("locationtime", System.currentTimeMillis()).commit();
            // Loads the current page, which is higher than 1 only if a pull-up advanced it before
            // the fix came in.
            loadUsers(page);
            TencentLocationManager.getInstance(getActivity()).removeUpdates(this);
        }
    }

    /**
     * Provider status changes are not used.
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.icon:
                // These labels must match the strings FilterSelectListener compares, or a choice
                // keeps the old gender code.
                String[] strings = {"姑娘", "爷们", "乐手", "全部"};
                DialogUtils.showListDialog(getActivity(), "筛选", strings, new FilterSelectListener(this));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

package com.gallano.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * 应用的会话状态：设置、接口、好友和直播群组
 */
public class AppInstance {
    private static AppInstance instance;

    private final SharedPreferences preferences;
    private final ApiClient api;
    private final HashMap<String, UserInfo> friends = new HashMap<String, UserInfo>();
    private final HashMap<String, String> friendStatus = new HashMap<String, String>();
    private final Set<String> liveGroups = new HashSet<String>();
    private HashMap<String, Group> groupMap = new HashMap<String, Group>();

    private AppInstance(Context context) {
        preferences = context.getSharedPreferences("gallano", Context.MODE_PRIVATE);
        api = new ApiClient(context, preferences);
    }

    static void init(Context context) {
        instance = new AppInstance(context);
    }

    public static AppInstance getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public ApiClient getApi() {
        return api;
    }

    public void clearSession() {
        friends.clear();
        friendStatus.clear();
        liveGroups.clear();
        groupMap = new HashMap<String, Group>();
    }

    /** 状态 "1" 为好友 */
    public boolean isFriend(String userId) {
        return "1".equals(friendStatus.get(userId));
    }

    public void saveFriendInfo(UserInfo info, String status) {
        friends.put(info.getUserId(), info);
        friendStatus.put(info.getUserId(), status);
    }

    public void updateFriendStatus(String userId, String status) {
        friendStatus.put(userId, status);
    }

    public UserInfo getFriendInfo(String userId) {
        UserInfo info = friends.get(userId);
        return info != null ? info : new UserInfo(userId, userId, null);
    }

    public Set<String> getLiveGroups() {
        return liveGroups;
    }

    public HashMap<String, Group> getGroupMap() {
        return groupMap;
    }

    public void setGroupMap(HashMap<String, Group> groupMap) {
        this.groupMap = groupMap;
    }
}

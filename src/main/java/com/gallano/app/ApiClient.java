package com.gallano.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallano.app.activity.live.LiveUsersResult;
import com.gallano.app.model.Status;
import com.gallano.app.model.circle.CircleResult;
import com.gallano.app.model.circle.NoticesResult;
import com.gallano.app.model.circle.TopResult;
import com.gallano.app.model.circle.TopicResult;
import com.gallano.app.model.circle.TopicsResult;
import com.gallano.app.model.comment.CommentResult;
import com.gallano.app.model.comment.CommentsResult;
import com.gallano.app.model.instrument.InstrumentPicsResult;
import com.gallano.app.model.instrument.InstrumentTypesResult;
import com.gallano.app.model.instrument.UserInstrumentsResult;
import com.gallano.app.model.v2.band.LiveBandResult;
import com.gallano.app.model.v2.circle.CircleDespResult;
import com.gallano.app.model.v2.circle.CircleNameResult;
import com.gallano.app.model.v2.circle.CirclePortraitResult;
import com.gallano.app.model.v2.circle.CodeCircleResult;
import com.gallano.app.model.v2.circle.MyCreateCirclesResult;
import com.gallano.app.model.v2.circle.MyJoinCirclesResult;
import com.gallano.app.model.v2.circle.SearchCirclesResult;
import com.gallano.app.model.v2.live.IndexLivesResult;
import com.gallano.app.model.v2.live.LiveDetailResult;
import com.gallano.app.model.v2.live.LonLat;
import com.gallano.app.model.v2.user.LocationResult;
import com.gallano.app.model.v2.user.LoginResult;
import com.gallano.app.model.v2.user.NearbyUsersResult;
import com.gallano.app.model.v2.user.NormalUserResult;
import com.gallano.app.model.v2.user.PortraitResult;
import com.gallano.app.model.v2.user.RegUserResult;
import com.gallano.app.model.v2.user.TokenResult;
import com.gallano.app.model.v2.user.XingzuoResult;
import com.sea_monster.c.a_2;
import com.sea_monster.c.b_2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 服务器接口：每个调用向 服务器地址/调用名 发送参数和当前登录用户，返回的 JSON 解析为结果类
 */
public class ApiClient {
    private final Context context;
    private final SharedPreferences preferences;

    ApiClient(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /** 服务器地址：设置 API_URL 优先，否则为资源 api_url */
    public String getServerUrl() {
        return preferences.getString("API_URL", context.getString(R.string.api_url));
    }

    private <T> a_2<T> call(b_2 callback, String path, Class<T> resultClass, String... params) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("userid", preferences.getString("LOCAL_USER_ID", null));
        form.put("uptoken", preferences.getString("UP_TOKEN", null));
        for (int i = 0; i < params.length; i += 2)
            form.put(params[i], params[i + 1]);
        return new a_2<T>(getServerUrl() + "/" + path, form, resultClass, callback).start();
    }

    public a_2<Status> likeTopic(b_2 callback, String topicId) {
        return call(callback, "likeTopic", Status.class, "topicId", topicId);
    }

    public a_2<TopicResult> getTopicDetail(b_2 callback, String topicId, int page) {
        return call(callback, "getTopicDetail", TopicResult.class, "topicId", topicId, "page", String.valueOf(page));
    }

    public a_2<CommentResult> sendComment(b_2 callback, String content, String topicId, String replyPrefix) {
        return call(callback, "sendComment", CommentResult.class, "content", content, "topicId", topicId, "replyPrefix", replyPrefix);
    }

    public a_2<Status> reportTopic(b_2 callback, String topicId) {
        return call(callback, "reportTopic", Status.class, "topicId", topicId);
    }

    public a_2<TopResult> setTopicTop(b_2 callback, String topicId) {
        return call(callback, "setTopicTop", TopResult.class, "topicId", topicId);
    }

    public a_2<Status> cancelTopicTop(b_2 callback, String topicId) {
        return call(callback, "cancelTopicTop", Status.class, "topicId", topicId);
    }

    public a_2<Status> deleteTopic(String topicId, b_2 callback) {
        return call(callback, "deleteTopic", Status.class, "topicId", topicId);
    }

    public a_2<Status> deleteComment(String commentId, b_2 callback) {
        return call(callback, "deleteComment", Status.class, "commentId", commentId);
    }

    public a_2<Status> readNotice(b_2 callback, String noticeId) {
        return call(callback, "readNotice", Status.class, "noticeId", noticeId);
    }

    public a_2<NoticesResult> getNotices(b_2 callback, int page) {
        return call(callback, "getNotices", NoticesResult.class, "page", String.valueOf(page));
    }

    public a_2<SearchCirclesResult> searchCircles(String keyword, b_2 callback) {
        return call(callback, "searchCircles", SearchCirclesResult.class, "keyword", keyword);
    }

    public a_2<CodeCircleResult> getCircleCode(b_2 callback, String circleId) {
        return call(callback, "getCircleCode", CodeCircleResult.class, "circleId", circleId);
    }

    public a_2<CircleDespResult> updateCircleDesc(String circleId, String desp, b_2 callback) {
        return call(callback, "updateCircleDesc", CircleDespResult.class, "circleId", circleId, "desp", desp);
    }

    public a_2<CircleNameResult> updateCircleName(String circleId, String name, b_2 callback) {
        return call(callback, "updateCircleName", CircleNameResult.class, "circleId", circleId, "name", name);
    }

    public a_2<CirclePortraitResult> updateCirclePortrait(b_2 callback, String circleId, String portrait) {
        return call(callback, "updateCirclePortrait", CirclePortraitResult.class, "circleId", circleId, "portrait", portrait);
    }

    public a_2<TopicsResult> getUserTopics(b_2 callback, int page, String userId) {
        return call(callback, "getUserTopics", TopicsResult.class, "page", String.valueOf(page), "userId", userId);
    }

    public a_2<TopicsResult> getCircleTopics(b_2 callback, String circleId, int page) {
        return call(callback, "getCircleTopics", TopicsResult.class, "circleId", circleId, "page", String.valueOf(page));
    }

    public a_2<CircleResult> createCircle(b_2 callback, String name, String desp, String portrait, int flag) {
        return call(callback, "createCircle", CircleResult.class, "name", name, "desp", desp, "portrait", portrait, "flag", String.valueOf(flag));
    }

    public a_2<CircleResult> joinCircleByCode(b_2 callback, String code) {
        return call(callback, "joinCircleByCode", CircleResult.class, "code", code);
    }

    public a_2<CommentsResult> getMyComments(b_2 callback, int page) {
        return call(callback, "getMyComments", CommentsResult.class, "page", String.valueOf(page));
    }

    public a_2<MyCreateCirclesResult> getMyCreateCircles(b_2 callback, int page) {
        return call(callback, "getMyCreateCircles", MyCreateCirclesResult.class, "page", String.valueOf(page));
    }

    public a_2<MyJoinCirclesResult> getMyJoinCircles(b_2 callback, int page) {
        return call(callback, "getMyJoinCircles", MyJoinCirclesResult.class, "page", String.valueOf(page));
    }

    public a_2<TopicsResult> getMyNBTopics(b_2 callback, int page) {
        return call(callback, "getMyNBTopics", TopicsResult.class, "page", String.valueOf(page));
    }

    public a_2<TopicsResult> getMyPublishTopics(b_2 callback, int page) {
        return call(callback, "getMyPublishTopics", TopicsResult.class, "page", String.valueOf(page));
    }

    public a_2<CircleResult> getCircleDetail(String circleId, b_2 callback) {
        return call(callback, "getCircleDetail", CircleResult.class, "circleId", circleId);
    }

    public a_2<CodeCircleResult> generateCircleCode(b_2 callback, String circleId) {
        return call(callback, "generateCircleCode", CodeCircleResult.class, "circleId", circleId);
    }

    public a_2<Status> deleteCircle(b_2 callback, String circleId) {
        return call(callback, "deleteCircle", Status.class, "circleId", circleId);
    }

    public a_2<Status> quitCircle(b_2 callback, String circleId) {
        return call(callback, "quitCircle", Status.class, "circleId", circleId);
    }

    public a_2<IndexLivesResult> getLiveList(b_2 callback, int page) {
        return call(callback, "getLiveList", IndexLivesResult.class, "page", String.valueOf(page));
    }

    public a_2<IndexLivesResult> searchLives(String keyword, b_2 callback) {
        return call(callback, "searchLives", IndexLivesResult.class, "keyword", keyword);
    }

    public a_2<LiveDetailResult> getLiveDetail(String liveId, b_2 callback) {
        return call(callback, "getLiveDetail", LiveDetailResult.class, "liveId", liveId);
    }

    public a_2<Status> joinLive(String liveId, b_2 callback) {
        return call(callback, "joinLive", Status.class, "liveId", liveId);
    }

    public a_2<Status> quitLive(String liveId, b_2 callback) {
        return call(callback, "quitLive", Status.class, "liveId", liveId);
    }

    public a_2<LonLat> fetchLiveLocation(String liveId, b_2 callback) {
        return call(callback, "fetchLiveLocation", LonLat.class, "liveId", liveId);
    }

    public a_2<LiveUsersResult> getLiveUsers(String liveId, int page, int pageSize, b_2 callback) {
        return call(callback, "getLiveUsers", LiveUsersResult.class, "liveId", liveId, "page", String.valueOf(page), "pageSize", String.valueOf(pageSize));
    }

    public a_2<LiveBandResult> getLiveBands(b_2 callback, int page, String liveId) {
        return call(callback, "getLiveBands", LiveBandResult.class, "page", String.valueOf(page), "liveId", liveId);
    }

    public a_2<Status> supportBand(String bandId, b_2 callback) {
        return call(callback, "supportBand", Status.class, "bandId", bandId);
    }

    public a_2<NearbyUsersResult> getNearbyUsers(String gender, double lon, double lat, int page, b_2 callback) {
        return call(callback, "getNearbyUsers", NearbyUsersResult.class, "gender", gender, "lon", String.valueOf(lon), "lat", String.valueOf(lat), "page", String.valueOf(page));
    }

    public a_2<LoginResult> login(String phone, String password, b_2 callback) {
        return call(callback, "login", LoginResult.class, "phone", phone, "password", password);
    }

    public a_2<RegUserResult> registerUser(String phone, String password, b_2 callback) {
        return call(callback, "registerUser", RegUserResult.class, "phone", phone, "password", password);
    }

    public a_2<Status> checkCode(String phone, b_2 callback) {
        return call(callback, "checkCode", Status.class, "phone", phone);
    }

    public a_2<Status> changePassword(String phone, String password, b_2 callback) {
        return call(callback, "changePassword", Status.class, "phone", phone, "password", password);
    }

    public a_2<TokenResult> requestToken(b_2 callback) {
        return call(callback, "requestToken", TokenResult.class);
    }

    public a_2<TokenResult> updateProfile(String name, String portrait, b_2 callback) {
        return call(callback, "updateProfile", TokenResult.class, "name", name, "portrait", portrait);
    }

    public a_2<NormalUserResult> getUserInfo(String targetId, b_2 callback) {
        return call(callback, "getUserInfo", NormalUserResult.class, "targetId", targetId);
    }

    public a_2<Status> requestAddFriend(String targetId, b_2 callback) {
        return call(callback, "requestAddFriend", Status.class, "targetId", targetId);
    }

    public a_2<Status> blockUser(String targetId, b_2 callback) {
        return call(callback, "blockUser", Status.class, "targetId", targetId);
    }

    public a_2<PortraitResult> updatePortrait(String portrait, b_2 callback) {
        return call(callback, "updatePortrait", PortraitResult.class, "portrait", portrait);
    }

    public a_2<XingzuoResult> updateBirthday(String birthday, b_2 callback) {
        return call(callback, "updateBirthday", XingzuoResult.class, "birthday", birthday);
    }

    public a_2<Status> updateSex(String sex, b_2 callback) {
        return call(callback, "updateSex", Status.class, "sex", sex);
    }

    public a_2<LocationResult> updateLocation(String location, b_2 callback) {
        return call(callback, "updateLocation", LocationResult.class, "location", location);
    }

    public a_2<Status> updateIntroduce(String introduce, b_2 callback) {
        return call(callback, "updateIntroduce", Status.class, "introduce", introduce);
    }

    public a_2<Status> updateName(String name, b_2 callback) {
        return call(callback, "updateName", Status.class, "name", name);
    }

    public a_2<Status> submitSuggestion(b_2 callback, String content) {
        return call(callback, "submitSuggestion", Status.class, "content", content);
    }

    public a_2<UserInstrumentsResult> getUserInstruments(b_2 callback, String targetId) {
        return call(callback, "getUserInstruments", UserInstrumentsResult.class, "targetId", targetId);
    }

    public a_2<Status> deleteInstrument(String instrumentId, b_2 callback) {
        return call(callback, "deleteInstrument", Status.class, "instrumentId", instrumentId);
    }

    public a_2<InstrumentPicsResult> getInstrumentPics(String instrumentId, b_2 callback) {
        return call(callback, "getInstrumentPics", InstrumentPicsResult.class, "instrumentId", instrumentId);
    }

    public a_2<InstrumentPicsResult> addInstrumentPic(b_2 callback, String picurl, String instrumentId) {
        return call(callback, "addInstrumentPic", InstrumentPicsResult.class, "picurl", picurl, "instrumentId", instrumentId);
    }

    public a_2<Status> deletePicture(String picId, b_2 callback) {
        return call(callback, "deletePicture", Status.class, "picId", picId);
    }

    public a_2<Status> setCover(String instrumentId, String picurl, b_2 callback) {
        return call(callback, "setCover", Status.class, "instrumentId", instrumentId, "picurl", picurl);
    }

    public a_2<InstrumentTypesResult> getInstrumentTypes(b_2 callback) {
        return call(callback, "getInstrumentTypes", InstrumentTypesResult.class);
    }

    public a_2<Status> addInstruments(String typeIds, b_2 callback) {
        return call(callback, "addInstruments", Status.class, "typeIds", typeIds);
    }
}

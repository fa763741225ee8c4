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
import com.sea_monster.network.ApiCallback;
import com.sea_monster.network.ApiRequest;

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

    private <T> ApiRequest<T> call(ApiCallback callback, String path, Class<T> resultClass, String... params) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("userid", preferences.getString("LOCAL_USER_ID", null));
        form.put("uptoken", preferences.getString("UP_TOKEN", null));
        for (int i = 0; i < params.length; i += 2)
            form.put(params[i], params[i + 1]);
        return new ApiRequest<T>(getServerUrl() + "/" + path, form, resultClass, callback).start();
    }

    public ApiRequest<Status> likeTopic(ApiCallback callback, String topicId) {
        return call(callback, "likeTopic", Status.class, "topicId", topicId);
    }

    public ApiRequest<TopicResult> getTopicDetail(ApiCallback callback, String topicId, int page) {
        return call(callback, "getTopicDetail", TopicResult.class, "topicId", topicId, "page", String.valueOf(page));
    }

    public ApiRequest<CommentResult> sendComment(ApiCallback callback, String content, String topicId, String replyPrefix) {
        return call(callback, "sendComment", CommentResult.class, "content", content, "topicId", topicId, "replyPrefix", replyPrefix);
    }

    public ApiRequest<Status> reportTopic(ApiCallback callback, String topicId) {
        return call(callback, "reportTopic", Status.class, "topicId", topicId);
    }

    public ApiRequest<TopResult> setTopicTop(ApiCallback callback, String topicId) {
        return call(callback, "setTopicTop", TopResult.class, "topicId", topicId);
    }

    public ApiRequest<Status> cancelTopicTop(ApiCallback callback, String topicId) {
        return call(callback, "cancelTopicTop", Status.class, "topicId", topicId);
    }

    public ApiRequest<Status> deleteTopic(String topicId, ApiCallback callback) {
        return call(callback, "deleteTopic", Status.class, "topicId", topicId);
    }

    public ApiRequest<Status> deleteComment(String commentId, ApiCallback callback) {
        return call(callback, "deleteComment", Status.class, "commentId", commentId);
    }

    public ApiRequest<Status> readNotice(ApiCallback callback, String noticeId) {
        return call(callback, "readNotice", Status.class, "noticeId", noticeId);
    }

    public ApiRequest<NoticesResult> getNotices(ApiCallback callback, int page) {
        return call(callback, "getNotices", NoticesResult.class, "page", String.valueOf(page));
    }

    public ApiRequest<SearchCirclesResult> searchCircles(String keyword, ApiCallback callback) {
        return call(callback, "searchCircles", SearchCirclesResult.class, "keyword", keyword);
    }

    public ApiRequest<CodeCircleResult> getCircleCode(ApiCallback callback, String circleId) {
        return call(callback, "getCircleCode", CodeCircleResult.class, "circleId", circleId);
    }

    public ApiRequest<CircleDespResult> updateCircleDesc(String circleId, String desp, ApiCallback callback) {
        return call(callback, "updateCircleDesc", CircleDespResult.class, "circleId", circleId, "desp", desp);
    }

    public ApiRequest<CircleNameResult> updateCircleName(String circleId, String name, ApiCallback callback) {
        return call(callback, "updateCircleName", CircleNameResult.class, "circleId", circleId, "name", name);
    }

    public ApiRequest<CirclePortraitResult> updateCirclePortrait(ApiCallback callback, String circleId, String portrait) {
        return call(callback, "updateCirclePortrait", CirclePortraitResult.class, "circleId", circleId, "portrait", portrait);
    }

    public ApiRequest<TopicsResult> getUserTopics(ApiCallback callback, int page, String userId) {
        return call(callback, "getUserTopics", TopicsResult.class, "page", String.valueOf(page), "userId", userId);
    }

    public ApiRequest<TopicsResult> getCircleTopics(ApiCallback callback, String circleId, int page) {
        return call(callback, "getCircleTopics", TopicsResult.class, "circleId", circleId, "page", String.valueOf(page));
    }

    public ApiRequest<CircleResult> createCircle(ApiCallback callback, String name, String desp, String portrait, int flag) {
        return call(callback, "createCircle", CircleResult.class, "name", name, "desp", desp, "portrait", portrait, "flag", String.valueOf(flag));
    }

    public ApiRequest<CircleResult> joinCircleByCode(ApiCallback callback, String code) {
        return call(callback, "joinCircleByCode", CircleResult.class, "code", code);
    }

    public ApiRequest<CommentsResult> getMyComments(ApiCallback callback, int page) {
        return call(callback, "getMyComments", CommentsResult.class, "page", String.valueOf(page));
    }

    public ApiRequest<MyCreateCirclesResult> getMyCreateCircles(ApiCallback callback, int page) {
        return call(callback, "getMyCreateCircles", MyCreateCirclesResult.class, "page", String.valueOf(page));
    }

    public ApiRequest<MyJoinCirclesResult> getMyJoinCircles(ApiCallback callback, int page) {
        return call(callback, "getMyJoinCircles", MyJoinCirclesResult.class, "page", String.valueOf(page));
    }

    public ApiRequest<TopicsResult> getMyNBTopics(ApiCallback callback, int page) {
        return call(callback, "getMyNBTopics", TopicsResult.class, "page", String.valueOf(page));
    }

    public ApiRequest<TopicsResult> getMyPublishTopics(ApiCallback callback, int page) {
        return call(callback, "getMyPublishTopics", TopicsResult.class, "page", String.valueOf(page));
    }

    public ApiRequest<CircleResult> getCircleDetail(String circleId, ApiCallback callback) {
        return call(callback, "getCircleDetail", CircleResult.class, "circleId", circleId);
    }

    public ApiRequest<CodeCircleResult> generateCircleCode(ApiCallback callback, String circleId) {
        return call(callback, "generateCircleCode", CodeCircleResult.class, "circleId", circleId);
    }

    public ApiRequest<Status> deleteCircle(ApiCallback callback, String circleId) {
        return call(callback, "deleteCircle", Status.class, "circleId", circleId);
    }

    public ApiRequest<Status> quitCircle(ApiCallback callback, String circleId) {
        return call(callback, "quitCircle", Status.class, "circleId", circleId);
    }

    public ApiRequest<IndexLivesResult> getLiveList(ApiCallback callback, int page) {
        return call(callback, "getLiveList", IndexLivesResult.class, "page", String.valueOf(page));
    }

    public ApiRequest<IndexLivesResult> searchLives(String keyword, ApiCallback callback) {
        return call(callback, "searchLives", IndexLivesResult.class, "keyword", keyword);
    }

    public ApiRequest<LiveDetailResult> getLiveDetail(String liveId, ApiCallback callback) {
        return call(callback, "getLiveDetail", LiveDetailResult.class, "liveId", liveId);
    }

    public ApiRequest<Status> joinLive(String liveId, ApiCallback callback) {
        return call(callback, "joinLive", Status.class, "liveId", liveId);
    }

    public ApiRequest<Status> quitLive(String liveId, ApiCallback callback) {
        return call(callback, "quitLive", Status.class, "liveId", liveId);
    }

    public ApiRequest<LonLat> fetchLiveLocation(String liveId, ApiCallback callback) {
        return call(callback, "fetchLiveLocation", LonLat.class, "liveId", liveId);
    }

    public ApiRequest<LiveUsersResult> getLiveUsers(String liveId, int page, int pageSize, ApiCallback callback) {
        return call(callback, "getLiveUsers", LiveUsersResult.class, "liveId", liveId, "page", String.valueOf(page), "pageSize", String.valueOf(pageSize));
    }

    public ApiRequest<LiveBandResult> getLiveBands(ApiCallback callback, int page, String liveId) {
        return call(callback, "getLiveBands", LiveBandResult.class, "page", String.valueOf(page), "liveId", liveId);
    }

    public ApiRequest<Status> supportBand(String bandId, ApiCallback callback) {
        return call(callback, "supportBand", Status.class, "bandId", bandId);
    }

    public ApiRequest<NearbyUsersResult> getNearbyUsers(String gender, double lon, double lat, int page, ApiCallback callback) {
        return call(callback, "getNearbyUsers", NearbyUsersResult.class, "gender", gender, "lon", String.valueOf(lon), "lat", String.valueOf(lat), "page", String.valueOf(page));
    }

    public ApiRequest<LoginResult> login(String phone, String password, ApiCallback callback) {
        return call(callback, "login", LoginResult.class, "phone", phone, "password", password);
    }

    public ApiRequest<RegUserResult> registerUser(String phone, String password, ApiCallback callback) {
        return call(callback, "registerUser", RegUserResult.class, "phone", phone, "password", password);
    }

    public ApiRequest<Status> checkCode(String phone, ApiCallback callback) {
        return call(callback, "checkCode", Status.class, "phone", phone);
    }

    public ApiRequest<Status> changePassword(String phone, String password, ApiCallback callback) {
        return call(callback, "changePassword", Status.class, "phone", phone, "password", password);
    }

    public ApiRequest<TokenResult> requestToken(ApiCallback callback) {
        return call(callback, "requestToken", TokenResult.class);
    }

    public ApiRequest<TokenResult> updateProfile(String name, String portrait, ApiCallback callback) {
        return call(callback, "updateProfile", TokenResult.class, "name", name, "portrait", portrait);
    }

    public ApiRequest<NormalUserResult> getUserInfo(String targetId, ApiCallback callback) {
        return call(callback, "getUserInfo", NormalUserResult.class, "targetId", targetId);
    }

    public ApiRequest<Status> requestAddFriend(String targetId, ApiCallback callback) {
        return call(callback, "requestAddFriend", Status.class, "targetId", targetId);
    }

    public ApiRequest<Status> blockUser(String targetId, ApiCallback callback) {
        return call(callback, "blockUser", Status.class, "targetId", targetId);
    }

    public ApiRequest<PortraitResult> updatePortrait(String portrait, ApiCallback callback) {
        return call(callback, "updatePortrait", PortraitResult.class, "portrait", portrait);
    }

    public ApiRequest<XingzuoResult> updateBirthday(String birthday, ApiCallback callback) {
        return call(callback, "updateBirthday", XingzuoResult.class, "birthday", birthday);
    }

    public ApiRequest<Status> updateSex(String sex, ApiCallback callback) {
        return call(callback, "updateSex", Status.class, "sex", sex);
    }

    public ApiRequest<LocationResult> updateLocation(String location, ApiCallback callback) {
        return call(callback, "updateLocation", LocationResult.class, "location", location);
    }

    public ApiRequest<Status> updateIntroduce(String introduce, ApiCallback callback) {
        return call(callback, "updateIntroduce", Status.class, "introduce", introduce);
    }

    public ApiRequest<Status> updateName(String name, ApiCallback callback) {
        return call(callback, "updateName", Status.class, "name", name);
    }

    public ApiRequest<Status> submitSuggestion(ApiCallback callback, String content) {
        return call(callback, "submitSuggestion", Status.class, "content", content);
    }

    public ApiRequest<UserInstrumentsResult> getUserInstruments(ApiCallback callback, String targetId) {
        return call(callback, "getUserInstruments", UserInstrumentsResult.class, "targetId", targetId);
    }

    public ApiRequest<Status> deleteInstrument(String instrumentId, ApiCallback callback) {
        return call(callback, "deleteInstrument", Status.class, "instrumentId", instrumentId);
    }

    public ApiRequest<InstrumentPicsResult> getInstrumentPics(String instrumentId, ApiCallback callback) {
        return call(callback, "getInstrumentPics", InstrumentPicsResult.class, "instrumentId", instrumentId);
    }

    public ApiRequest<InstrumentPicsResult> addInstrumentPic(ApiCallback callback, String picurl, String instrumentId) {
        return call(callback, "addInstrumentPic", InstrumentPicsResult.class, "picurl", picurl, "instrumentId", instrumentId);
    }

    public ApiRequest<Status> deletePicture(String picId, ApiCallback callback) {
        return call(callback, "deletePicture", Status.class, "picId", picId);
    }

    public ApiRequest<Status> setCover(String instrumentId, String picurl, ApiCallback callback) {
        return call(callback, "setCover", Status.class, "instrumentId", instrumentId, "picurl", picurl);
    }

    public ApiRequest<InstrumentTypesResult> getInstrumentTypes(ApiCallback callback) {
        return call(callback, "getInstrumentTypes", InstrumentTypesResult.class);
    }

    public ApiRequest<Status> addInstruments(String typeIds, ApiCallback callback) {
        return call(callback, "addInstruments", Status.class, "typeIds", typeIds);
    }
}

// Stands in for the app's backend server: HTTP on 127.0.0.1, one POST path per ApiClient call, JSON answers.
// It also stands in for the picture hosts: a GET whose last path segment is a kept upload key answers those
// bytes (image/jpeg), whatever the host and query, else 404. On start it sets the JVM's http.proxyHost and
// http.proxyPort to itself, so the app's requests for the picture hosts reach it unchanged (loopback stays direct).
package com.gallano.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ApiServer extends Store {
    private HttpServer server;

    /** A refusal: the answer is {"code": code}. */
    private static class Refuse extends RuntimeException {
        final int code;

        Refuse(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    public ApiServer() {
    }

    public String start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                serve(ex);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) {
        try {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                body.write(buf, 0, n);
            String path = ex.getRequestURI().getPath().substring(1);
            if (ex.getRequestMethod().equals("GET")) {
                byte[] picture = getUpload(path.substring(path.lastIndexOf('/') + 1));
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                ex.sendResponseHeaders(picture == null ? 404 : 200, picture == null ? -1 : picture.length);
                if (picture != null)
                    ex.getResponseBody().write(picture);
                return;
            }
            JsonObject answer;
            synchronized (this) {
                if (path.equals("upload")) {
                    answer = code(200);
                    answer.addProperty("key", keep(body.toByteArray()));
                } else {
                    Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                    p.putAll(form(body.toString("UTF-8")));
                    answer = answer(path, p);
                }
            }
            byte[] out = answer == null ? new byte[0] : answer.toString().getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> form(String s) throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        if (s == null || s.isEmpty())
            return p;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    private static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    private static void check(boolean ok, int code) {
        if (!ok)
            throw new Refuse(code);
    }

    private static <T> T found(T record) {
        check(record != null, 404);
        return record;
    }

    private static User need(User me) {
        check(me != null, 300);
        return me;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int num(Map<String, String> p, String key, int dflt) {
        return p.get(key) == null ? dflt : Integer.parseInt(p.get(key));
    }

    private Circle owned(String circleId, User me) {
        Circle c = found(circles.get(circleId));
        check(c.userId.equals(need(me).id), 403);
        return c;
    }

    private Instrument ownedInstrument(String instrumentId, User me) {
        Instrument i = found(instruments.get(instrumentId));
        check(i.userId.equals(need(me).id), 403);
        return i;
    }

    /** The answer for one call, or null for an unknown path. */
    private JsonObject answer(String path, Map<String, String> p) {
        try {
            User me = null;
            if (p.get("userid") != null) {
                me = users.get(p.get("userid"));
                check(me != null && me.uptoken.equals(p.get("uptoken")), 300);
            }
            return call(path, p, me);
        } catch (Refuse r) {
            return code(r.code);
        }
    }

    private JsonObject call(String path, Map<String, String> p, User me) {
        JsonObject o = code(200);
        int page = num(p, "page", 1);
        switch (path) {
            // ---- users ----
            case "registerUser": {
                check(findUserByPhone(p.get("phone")) == null, 214);
                User u = addUser(p.get("phone"), p.get("password"), null);
                o.addProperty("id", u.id);
                o.addProperty("status", u.status);
                o.addProperty("uptoken", u.uptoken);
                return o;
            }
            case "login": {
                User u = findUserByPhone(p.get("phone"));
                check(u != null, 211);
                check(u.password.equals(p.get("password")), 210);
                o.addProperty("id", u.id);
                o.addProperty("username", u.name);
                o.addProperty("portrait", u.portrait);
                o.addProperty("status", u.status);
                o.addProperty("uptoken", u.uptoken);
                o.addProperty("token", u.token);
                return o;
            }
            case "checkCode":
                check(findUserByPhone(p.get("phone")) != null, 215);
                return o;
            case "changePassword": {
                User u = findUserByPhone(p.get("phone"));
                check(u != null, 211);
                u.password = p.get("password");
                return o;
            }
            case "requestToken":
                need(me).token = newToken();
                o.addProperty("token", me.token);
                return o;
            case "updateProfile":
                need(me).name = p.get("name");
                if (p.get("portrait") != null)
                    me.portrait = me.original_pic = p.get("portrait");
                me.status = 1;
                o.addProperty("token", me.token);
                return o;
            case "getUserInfo": {
                User u = found(users.get(p.get("targetId")));
                int count = instrumentCount(u.id);
                o.addProperty("id", u.id);
                o.addProperty("username", u.name);
                o.addProperty("introduce", u.introduce);
                o.addProperty("location", u.location);
                o.addProperty("xingzuo", xingzuo(u.birthday));
                o.addProperty("portrait", u.portrait);
                o.addProperty("original_pic", u.original_pic);
                o.addProperty("sex", u.sex);
                o.addProperty("isplayer", count > 0 ? 1 : 0);
                o.addProperty("instrumentCount", count);
                o.addProperty("status", u.status);
                return o;
            }
            case "updatePortrait":
                need(me).portrait = me.original_pic = p.get("portrait");
                o.addProperty("portrait", me.portrait);
                o.addProperty("original_pic", me.original_pic);
                return o;
            case "updateSex":
                need(me).sex = Integer.parseInt(p.get("sex"));
                return o;
            case "updateLocation":
                need(me).location = p.get("location");
                o.addProperty("location", me.location);
                return o;
            case "updateBirthday":
                need(me).birthday = p.get("birthday");
                o.addProperty("xingzuo", xingzuo(me.birthday));
                return o;
            case "updateIntroduce":
                need(me).introduce = p.get("introduce");
                return o;
            case "updateName":
                need(me).name = p.get("name");
                return o;
            case "requestAddFriend": {
                User t = found(users.get(p.get("targetId")));
                check(need(me).requested.add(t.id), 301);
                return o;
            }
            case "blockUser": {
                User t = found(users.get(p.get("targetId")));
                need(me).requested.remove(t.id);
                t.requested.remove(me.id);
                me.blocked.add(t.id);
                return o;
            }
            case "submitSuggestion":
                need(me);
                suggestions.add(p.get("content"));
                return o;

            // ---- circles ----
            case "createCircle": {
                need(me);
                check(!empty(p.get("name")) && !empty(p.get("portrait")), 600);
                Circle c = addCircle(me.id, p.get("name"), p.get("desp"), p.get("portrait"));
                c.flag = num(p, "flag", 0);
                return circleResult(c, me);
            }
            case "getCircleDetail":
                return circleResult(found(circles.get(p.get("circleId"))), me);
            case "updateCircleName":
                check(!empty(p.get("name")), 600);
                owned(p.get("circleId"), me).name = p.get("name");
                return o;
            case "updateCircleDesc":
                owned(p.get("circleId"), me).desp = p.get("desp");
                return o;
            case "updateCirclePortrait":
                check(!empty(p.get("portrait")), 600);
                owned(p.get("circleId"), me).portrait = p.get("portrait");
                return o;
            case "getCircleCode":
            case "generateCircleCode": {
                Circle c = found(circles.get(p.get("circleId")));
                check(c.members.contains(need(me).id), 403);
                if (c.code == null)
                    c.code = newCircleCode();
                o.addProperty("circlecode", c.code);
                return o;
            }
            case "joinCircleByCode": {
                need(me);
                Circle c = null;
                for (Circle x : circles.values())
                    if (x.code != null && x.code.equals(p.get("code")))
                        c = x;
                joinCircle(found(c).id, me.id);
                return circleResult(c, me);
            }
            case "quitCircle": {
                Circle c = found(circles.get(p.get("circleId")));
                check(!c.userId.equals(need(me).id) && c.members.remove(me.id), 403);
                return o;
            }
            case "deleteCircle":
                removeCircle(owned(p.get("circleId"), me));
                return o;
            case "getMyCreateCircles":
            case "getMyJoinCircles": {
                need(me);
                List<Circle> list = new ArrayList<Circle>();
                for (Circle c : circles.values())
                    if (path.equals("getMyCreateCircles") ? c.userId.equals(me.id)
                            : !c.userId.equals(me.id) && c.members.contains(me.id))
                        list.add(c);
                o.addProperty("total", list.size());
                o.add("circles", simpleCircles(page(list, page, PAGE)));
                return o;
            }
            case "searchCircles": {
                List<Circle> list = new ArrayList<Circle>();
                for (Circle c : circles.values())
                    if (c.name.contains(p.get("keyword")))
                        list.add(c);
                o.add("circles", simpleCircles(list));
                return o;
            }

            // ---- topics and comments ----
            case "getCircleTopics":
            case "getMyPublishTopics":
            case "getUserTopics":
            case "getMyNBTopics": {
                String circleId = path.equals("getCircleTopics") ? found(circles.get(p.get("circleId"))).id : null;
                String userId = path.equals("getUserTopics") ? found(users.get(p.get("userId"))).id
                        : path.equals("getMyPublishTopics") ? need(me).id : null;
                String likerId = path.equals("getMyNBTopics") ? need(me).id : null;
                List<Topic> list = new ArrayList<Topic>();
                for (Topic t : topics.values())
                    if ((circleId == null || circleId.equals(t.circleId)) && (userId == null || userId.equals(t.userId))
                            && (likerId == null || t.likers.contains(likerId)))
                        list.add(t);
                Collections.sort(list, new Comparator<Topic>() {
                    @Override
                    public int compare(Topic a, Topic b) {
                        return a.istop != b.istop ? b.istop - a.istop : Long.compare(Long.parseLong(b.id), Long.parseLong(a.id));
                    }
                });
                o.addProperty("allcounts", list.size());
                JsonArray result = new JsonArray();
                for (Topic t : page(list, page, PAGE))
                    result.add(topicJson(t, me));
                o.add("result", result);
                return o;
            }
            case "getTopicDetail": {
                Topic t = found(topics.get(p.get("topicId")));
                List<Comment> list = new ArrayList<Comment>();
                for (Comment c : comments.values())
                    if (c.topicId.equals(t.id))
                        list.add(c);
                o.add("result", topicJson(t, me));
                o.addProperty("allcounts", list.size());
                o.add("comments", commentsJson(page(list, page, PAGE)));
                return o;
            }
            case "likeTopic": {
                Topic t = found(topics.get(p.get("topicId")));
                check(t.likers.add(need(me).id), 302);
                if (!me.id.equals(t.userId))
                    addNotice(t.userId, me.id, 0, t.id, null, "赞了你的话题");
                return o;
            }
            case "sendComment":
                need(me);
                addComment(found(topics.get(p.get("topicId"))).id, me.id, p.get("content"), p.get("replyPrefix"));
                return o;
            case "reportTopic":
                found(topics.get(p.get("topicId"))).reporters.add(need(me).id);
                return o;
            case "setTopicTop":
            case "cancelTopicTop": {
                Topic t = found(topics.get(p.get("topicId")));
                owned(t.circleId, me);
                if (path.equals("cancelTopicTop")) {
                    t.istop = 0;
                    return o;
                }
                int pinned = 0;
                for (Topic x : topics.values())
                    if (x.circleId.equals(t.circleId) && x.istop == 1 && x != t)
                        pinned++;
                o.addProperty("maxtopnum", MAX_TOP);
                if (pinned >= MAX_TOP) {
                    o.addProperty("code", 4001);
                    return o;
                }
                t.istop = 1;
                return o;
            }
            case "deleteTopic": {
                Topic t = found(topics.get(p.get("topicId")));
                check(t.userId.equals(need(me).id), 403);
                removeTopic(t);
                return o;
            }
            case "getMyComments": {
                need(me);
                List<Comment> list = new ArrayList<Comment>();
                for (Comment c : comments.values())
                    if (c.userId.equals(me.id))
                        list.add(0, c);
                o.addProperty("allcounts", list.size());
                o.add("result", commentsJson(page(list, page, PAGE)));
                return o;
            }
            case "deleteComment": {
                Comment c = found(comments.get(p.get("commentId")));
                check(c.userId.equals(need(me).id), 403);
                comments.remove(c.id);
                return o;
            }

            // ---- notices ----
            case "getNotices": {
                need(me);
                List<Notice> list = new ArrayList<Notice>();
                for (Notice n : notices.values())
                    if (n.userId.equals(me.id))
                        list.add(0, n);
                JsonArray result = new JsonArray();
                for (Notice n : page(list, page, PAGE)) {
                    User from = users.get(n.fromId);
                    JsonObject j = new JsonObject();
                    j.addProperty("id", n.id);
                    j.addProperty("type", n.type);
                    j.addProperty("topicid", n.topicId);
                    j.addProperty("circleid", n.circleId);
                    j.addProperty("content", n.content);
                    j.addProperty("userName", from.name);
                    j.addProperty("userThumbnail_pic", from.portrait);
                    j.addProperty("createtime", n.createtime);
                    j.addProperty("isread", n.isread);
                    result.add(j);
                }
                o.addProperty("allcounts", list.size());
                o.add("result", result);
                return o;
            }
            case "readNotice": {
                Notice n = found(notices.get(p.get("noticeId")));
                check(n.userId.equals(need(me).id), 403);
                n.isread = 1;
                return o;
            }

            // ---- lives and bands ----
            case "getLiveList":
            case "searchLives": {
                List<Live> list = new ArrayList<Live>();
                for (Live l : lives.values())
                    if (path.equals("getLiveList") || l.name.contains(p.get("keyword")))
                        list.add(l);
                JsonArray result = new JsonArray();
                for (Live l : path.equals("getLiveList") ? page(list, page, PAGE) : list)
                    result.add(liveJson(l));
                o.addProperty("total", list.size());
                o.add("result", result);
                return o;
            }
            case "getLiveDetail":
                o.add("result", liveJson(found(lives.get(p.get("liveId")))));
                return o;
            case "joinLive":
                found(lives.get(p.get("liveId"))).members.add(need(me).id);
                return o;
            case "quitLive":
                found(lives.get(p.get("liveId"))).members.remove(need(me).id);
                return o;
            case "fetchLiveLocation": {
                Live l = found(lives.get(p.get("liveId")));
                o.addProperty("lat", l.lat);
                o.addProperty("lon", l.lon);
                return o;
            }
            case "getLiveUsers": {
                Live l = found(lives.get(p.get("liveId")));
                JsonArray result = new JsonArray();
                for (String id : page(new ArrayList<String>(l.members), page, num(p, "pageSize", PAGE))) {
                    User u = users.get(id);
                    JsonObject j = new JsonObject();
                    j.addProperty("id", u.id);
                    j.addProperty("username", u.name);
                    j.addProperty("portrait", u.portrait);
                    j.addProperty("sex", u.sex);
                    j.addProperty("introduce", u.introduce);
                    result.add(j);
                }
                o.addProperty("total", l.members.size());
                o.add("users", result);
                return o;
            }
            case "getLiveBands": {
                Live l = found(lives.get(p.get("liveId")));
                List<Band> list = new ArrayList<Band>();
                for (Band b : bands.values())
                    if (b.liveId.equals(l.id))
                        list.add(b);
                JsonArray result = new JsonArray();
                for (Band b : page(list, page, PAGE)) {
                    JsonObject j = new JsonObject();
                    j.addProperty("id", b.id);
                    j.addProperty("name", b.name);
                    j.addProperty("desp", b.desp);
                    j.addProperty("bstatus", b.bstatus);
                    j.addProperty("isvoted", me != null && b.voters.contains(me.id));
                    j.addProperty("likecount", b.voters.size());
                    j.addProperty("cover", b.cover);
                    result.add(j);
                }
                o.addProperty("total", list.size());
                o.addProperty("groupid", l.id);
                o.addProperty("notice", l.notice);
                o.add("result", result);
                return o;
            }
            case "supportBand":
                check(found(bands.get(p.get("bandId"))).voters.add(need(me).id), 302);
                return o;

            // ---- nearby ----
            case "getNearbyUsers": {
                final double lat = Double.parseDouble(p.get("lat")), lon = Double.parseDouble(p.get("lon"));
                if (me != null) {
                    me.lat = lat;
                    me.lon = lon;
                }
                String gender = p.get("gender");
                List<User> list = new ArrayList<User>();
                for (User u : users.values())
                    if (u != me && u.lat != null && ("2".equals(gender) || String.valueOf(u.sex).equals(gender)
                            || "3".equals(gender) && instrumentCount(u.id) > 0))
                        list.add(u);
                Collections.sort(list, new Comparator<User>() {
                    @Override
                    public int compare(User a, User b) {
                        return Double.compare(distance(lat, lon, a.lat, a.lon), distance(lat, lon, b.lat, b.lon));
                    }
                });
                JsonArray result = new JsonArray();
                for (User u : page(list, page, PAGE)) {
                    JsonObject j = new JsonObject();
                    j.addProperty("id", u.id);
                    j.addProperty("username", u.name);
                    j.addProperty("portrait", u.portrait);
                    j.addProperty("sex", u.sex);
                    j.addProperty("introduce", u.introduce);
                    j.addProperty("distance", distance(lat, lon, u.lat, u.lon));
                    result.add(j);
                }
                o.addProperty("total", list.size());
                o.add("users", result);
                return o;
            }

            // ---- instruments ----
            case "getInstrumentTypes": {
                JsonArray result = new JsonArray();
                for (Map.Entry<String, String> e : instrumentTypes.entrySet()) {
                    JsonObject j = new JsonObject();
                    j.addProperty("id", e.getKey());
                    j.addProperty("name", e.getValue());
                    result.add(j);
                }
                o.add("result", result);
                return o;
            }
            case "addInstruments":
                need(me);
                for (String typeId : p.get("typeIds").split("-")) {
                    found(instrumentTypes.get(typeId));
                    boolean owned = false;
                    for (Instrument i : instruments.values())
                        owned |= i.userId.equals(me.id) && i.typeId.equals(typeId);
                    if (!owned)
                        addInstrument(me.id, typeId);
                }
                return o;
            case "getUserInstruments": {
                User u = found(users.get(p.get("targetId")));
                JsonArray result = new JsonArray();
                for (Instrument i : instruments.values())
                    if (i.userId.equals(u.id)) {
                        JsonObject j = new JsonObject();
                        j.addProperty("id", i.id);
                        j.addProperty("name", i.name);
                        j.addProperty("type_id", i.typeId);
                        j.addProperty("cover", i.cover);
                        result.add(j);
                    }
                o.add("result", result);
                return o;
            }
            case "deleteInstrument":
                removeInstrument(ownedInstrument(p.get("instrumentId"), me));
                return o;
            case "getInstrumentPics": {
                Instrument i = found(instruments.get(p.get("instrumentId")));
                List<Picture> list = new ArrayList<Picture>();
                for (Picture pic : pictures.values())
                    if (pic.instrumentId.equals(i.id))
                        list.add(pic);
                o.add("result", picturesJson(list));
                return o;
            }
            case "addInstrumentPic": {
                // The screen appends the answer to its list, so only the pictures just added come back.
                Instrument i = ownedInstrument(p.get("instrumentId"), me);
                List<Picture> added = new ArrayList<Picture>();
                for (String url : p.get("picurl").split(";"))
                    added.add(addPicture(i.id, url));
                o.add("result", picturesJson(added));
                return o;
            }
            case "deletePicture": {
                Picture pic = found(pictures.get(p.get("picId")));
                ownedInstrument(pic.instrumentId, me);
                pictures.remove(pic.id);
                return o;
            }
            case "setCover":
                ownedInstrument(p.get("instrumentId"), me).cover = p.get("picurl");
                return o;
            default:
                return null;
        }
    }

    private String newCircleCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        Random random = new Random();
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++)
                code.append(chars.charAt(random.nextInt(chars.length())));
            boolean taken = false;
            for (Circle c : circles.values())
                taken |= code.toString().equals(c.code);
            if (!taken)
                return code.toString();
        }
    }

    private JsonObject circleResult(Circle c, User me) {
        JsonObject o = code(200);
        JsonObject r = new JsonObject();
        r.addProperty("id", c.id);
        r.addProperty("userId", c.userId);
        r.addProperty("name", c.name);
        r.addProperty("desp", c.desp);
        r.addProperty("isjoined", me != null && c.members.contains(me.id) ? 1 : 0);
        r.addProperty("thumbnail_pic", c.portrait);
        r.addProperty("createtime", c.createtime);
        JsonArray members = new JsonArray();
        for (String id : c.members) {
            User u = users.get(id);
            JsonObject j = new JsonObject();
            j.addProperty("id", u.id);
            j.addProperty("username", u.name);
            j.addProperty("thumbnail_pic", u.portrait);
            members.add(j);
        }
        o.add("result", r);
        o.add("users", members);
        o.addProperty("userCount", c.members.size());
        return o;
    }

    private static JsonArray simpleCircles(List<Circle> list) {
        JsonArray a = new JsonArray();
        for (Circle c : list) {
            JsonObject j = new JsonObject();
            j.addProperty("id", c.id);
            j.addProperty("name", c.name);
            j.addProperty("desp", c.desp);
            j.addProperty("thumbnail_pic", c.portrait);
            j.addProperty("usercount", c.members.size());
            a.add(j);
        }
        return a;
    }

    private JsonObject topicJson(Topic t, User me) {
        User author = users.get(t.userId);
        Circle c = circles.get(t.circleId);
        JsonObject j = new JsonObject();
        j.addProperty("id", t.id);
        j.addProperty("title", t.title);
        j.addProperty("createtime", t.createtime);
        j.addProperty("userName", author.name);
        j.addProperty("userThumbnail_pic", author.portrait);
        j.addProperty("picurls", t.picurls);
        j.addProperty("islike", me != null && t.likers.contains(me.id) ? 1 : 0);
        j.addProperty("nbcount", t.likers.size());
        j.addProperty("commentscount", commentCount(t.id));
        j.addProperty("style", t.style);
        j.addProperty("color", t.color);
        j.addProperty("soundlength", t.soundlength);
        j.addProperty("soundurl", t.soundurl);
        j.addProperty("istop", t.istop);
        j.addProperty("ishot", 0);
        j.addProperty("circleId", t.circleId);
        j.addProperty("circleName", c.name);
        j.addProperty("c_userId", c.userId);
        j.addProperty("userId", t.userId);
        return j;
    }

    private JsonArray commentsJson(List<Comment> list) {
        JsonArray a = new JsonArray();
        for (Comment c : list) {
            User u = users.get(c.userId);
            JsonObject j = new JsonObject();
            j.addProperty("id", c.id);
            j.addProperty("topicId", c.topicId);
            j.addProperty("topicTitle", topics.get(c.topicId).title);
            j.addProperty("content", c.content);
            j.addProperty("userId", c.userId);
            j.addProperty("userName", u.name);
            j.addProperty("userThumbnail_pic", u.portrait);
            j.addProperty("createtime", c.createtime);
            a.add(j);
        }
        return a;
    }

    private static JsonObject liveJson(Live l) {
        JsonObject j = new JsonObject();
        j.addProperty("id", l.id);
        j.addProperty("name", l.name);
        j.addProperty("cover", l.cover);
        j.addProperty("time", l.time);
        j.addProperty("place", l.place);
        j.addProperty("desp", l.desp);
        j.addProperty("pstatus", l.pstatus);
        return j;
    }

    private static JsonArray picturesJson(List<Picture> list) {
        JsonArray a = new JsonArray();
        for (Picture pic : list) {
            JsonObject j = new JsonObject();
            j.addProperty("id", pic.id);
            j.addProperty("picurl", pic.picurl);
            a.add(j);
        }
        return a;
    }
}

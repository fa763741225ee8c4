// Stands in for the app's backend server: the records it keeps in memory and the rules that change them.
package com.gallano.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    public static class User {
        public String id, phone, password, name, portrait, original_pic, introduce, location, birthday, uptoken, token;
        public int sex, status;
        public Double lat, lon;
        public final Set<String> requested = new HashSet<String>(), blocked = new HashSet<String>();
    }

    public static class Circle {
        public String id, userId, name, desp, portrait, createtime, code;
        public int flag;
        public final Set<String> members = new LinkedHashSet<String>();
    }

    public static class Topic {
        public String id, circleId, userId, title, picurls, soundurl, createtime, color = "#f5a623";
        public int style, soundlength, istop;
        public final Set<String> likers = new LinkedHashSet<String>();
        public final List<String> reporters = new ArrayList<String>();
    }

    public static class Comment {
        public String id, topicId, userId, content, replyPrefix, createtime;
    }

    /** userId is the receiver, fromId the user whose act made it. */
    public static class Notice {
        public String id, userId, fromId, topicId, circleId, content, createtime;
        public int type, isread;
    }

    public static class Live {
        public String id, name, place, time, desp, notice, pstatus, cover;
        public double lat, lon;
        public final Set<String> members = new LinkedHashSet<String>();
    }

    public static class Band {
        public String id, liveId, name, desp, cover;
        public int bstatus;
        public final Set<String> voters = new HashSet<String>();
    }

    public static class Instrument {
        public String id, userId, typeId, name, cover;
    }

    public static class Picture {
        public String id, instrumentId, picurl;
    }

    public static final int PAGE = 20, MAX_TOP = 3;

    public final Map<String, User> users = new LinkedHashMap<String, User>();
    public final Map<String, Circle> circles = new LinkedHashMap<String, Circle>();
    public final Map<String, Topic> topics = new LinkedHashMap<String, Topic>();
    public final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
    public final Map<String, Notice> notices = new LinkedHashMap<String, Notice>();
    public final Map<String, Live> lives = new LinkedHashMap<String, Live>();
    public final Map<String, Band> bands = new LinkedHashMap<String, Band>();
    public final Map<String, String> instrumentTypes = new LinkedHashMap<String, String>();
    public final Map<String, Instrument> instruments = new LinkedHashMap<String, Instrument>();
    public final Map<String, Picture> pictures = new LinkedHashMap<String, Picture>();
    public final List<String> suggestions = new ArrayList<String>();
    final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
    private long seq;

    /** Ids come from one counter, so a larger id is a newer record. */
    String nextId() {
        return String.valueOf(++seq);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- for tests and the start ----

    public synchronized User addUser(String phone, String password, String name) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.password = password;
        u.name = name;
        u.portrait = u.original_pic = "";
        u.status = name == null ? 0 : 1;
        u.uptoken = newToken();
        u.token = newToken();
        users.put(u.id, u);
        return u;
    }

    public synchronized void setUserLocation(String userId, double lat, double lon) {
        users.get(userId).lat = lat;
        users.get(userId).lon = lon;
    }

    public synchronized void setUserSex(String userId, int sex) {
        users.get(userId).sex = sex;
    }

    public synchronized String addLive(String name, String place, String time, String desp, double lat, double lon,
                                       String notice, String pstatus) {
        Live l = new Live();
        l.id = nextId();
        l.name = name;
        l.place = place;
        l.time = time;
        l.desp = desp;
        l.lat = lat;
        l.lon = lon;
        l.notice = notice;
        l.pstatus = pstatus;
        lives.put(l.id, l);
        return l.id;
    }

    public synchronized String addBand(String liveId, String name, String desp, int bstatus) {
        Band b = new Band();
        b.id = nextId();
        b.liveId = liveId;
        b.name = name;
        b.desp = desp;
        b.bstatus = bstatus;
        bands.put(b.id, b);
        return b.id;
    }

    public synchronized String addInstrumentType(String name) {
        String id = nextId();
        instrumentTypes.put(id, name);
        return id;
    }

    public synchronized Circle addCircle(String ownerId, String name, String desp, String portrait) {
        Circle c = new Circle();
        c.id = nextId();
        c.userId = ownerId;
        c.name = name;
        c.desp = desp;
        c.portrait = portrait;
        c.createtime = now();
        c.members.add(ownerId);
        circles.put(c.id, c);
        return c;
    }

    /** Makes a type 2 notice for the owner when someone new joins. */
    public synchronized void joinCircle(String circleId, String userId) {
        Circle c = circles.get(circleId);
        if (c.members.add(userId) && !userId.equals(c.userId))
            addNotice(c.userId, userId, 2, null, c.id, "加入了你的圈子 " + c.name);
    }

    public synchronized String addTopic(String circleId, String userId, String title, int style, String picurls,
                                        String soundurl, int soundlength) {
        Topic t = new Topic();
        t.id = nextId();
        t.circleId = circleId;
        t.userId = userId;
        t.title = title;
        t.style = style;
        t.picurls = picurls;
        t.soundurl = soundurl;
        t.soundlength = soundlength;
        t.createtime = now();
        topics.put(t.id, t);
        return t.id;
    }

    /** Makes a type 0 notice for the topic's author when the commenter is someone else. */
    public synchronized Comment addComment(String topicId, String userId, String content, String replyPrefix) {
        Comment c = new Comment();
        c.id = nextId();
        c.topicId = topicId;
        c.userId = userId;
        c.content = content;
        c.replyPrefix = replyPrefix;
        c.createtime = now();
        comments.put(c.id, c);
        Topic t = topics.get(topicId);
        if (!userId.equals(t.userId))
            addNotice(t.userId, userId, 0, topicId, null, content);
        return c;
    }

    synchronized void addNotice(String toId, String fromId, int type, String topicId, String circleId, String content) {
        Notice n = new Notice();
        n.id = nextId();
        n.userId = toId;
        n.fromId = fromId;
        n.type = type;
        n.topicId = topicId;
        n.circleId = circleId;
        n.content = content;
        n.createtime = now();
        notices.put(n.id, n);
    }

    public synchronized Instrument addInstrument(String userId, String typeId) {
        Instrument i = new Instrument();
        i.id = nextId();
        i.userId = userId;
        i.typeId = typeId;
        i.name = instrumentTypes.get(typeId);
        instruments.put(i.id, i);
        return i;
    }

    public synchronized Picture addPicture(String instrumentId, String picurl) {
        Picture p = new Picture();
        p.id = nextId();
        p.instrumentId = instrumentId;
        p.picurl = picurl;
        pictures.put(p.id, p);
        return p;
    }

    public synchronized User findUserByPhone(String phone) {
        for (User u : users.values())
            if (u.phone != null && u.phone.equals(phone))
                return u;
        return null;
    }

    public synchronized User getUser(String id) {
        return users.get(id);
    }

    public synchronized Circle getCircle(String id) {
        return circles.get(id);
    }

    public synchronized Topic getTopic(String id) {
        return topics.get(id);
    }

    public synchronized byte[] getUpload(String key) {
        return uploads.get(key);
    }

    /** Keeps uploaded bytes and returns their key, as the upload path answers it. */
    public synchronized String keep(byte[] bytes) {
        String key = "upload" + nextId() + ".jpg";
        uploads.put(key, bytes);
        return key;
    }

    // ---- rules ----

    void removeTopic(Topic t) {
        topics.remove(t.id);
        for (Comment c : new ArrayList<Comment>(comments.values()))
            if (c.topicId.equals(t.id))
                comments.remove(c.id);
    }

    void removeCircle(Circle c) {
        circles.remove(c.id);
        for (Topic t : new ArrayList<Topic>(topics.values()))
            if (t.circleId.equals(c.id))
                removeTopic(t);
    }

    void removeInstrument(Instrument i) {
        instruments.remove(i.id);
        for (Picture p : new ArrayList<Picture>(pictures.values()))
            if (p.instrumentId.equals(i.id))
                pictures.remove(p.id);
    }

    int commentCount(String topicId) {
        int n = 0;
        for (Comment c : comments.values())
            if (c.topicId.equals(topicId))
                n++;
        return n;
    }

    int instrumentCount(String userId) {
        int n = 0;
        for (Instrument i : instruments.values())
            if (i.userId.equals(userId))
                n++;
        return n;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The day of each month on which the next sign starts. */
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** Constellation of a "yyyy-MM-dd" birthday, null without one. */
    static String xingzuo(String birthday) {
        if (birthday == null)
            return null;
        String[] ymd = birthday.split("-");
        int month = Integer.parseInt(ymd[1]), day = Integer.parseInt(ymd[2]);
        return day < SIGN_START[month - 1] ? SIGNS[month - 1] : SIGNS[month];
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

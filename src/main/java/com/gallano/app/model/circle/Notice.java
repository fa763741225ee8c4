/*
 * Read-only notice about a topic in a circle, with the sender's name and thumbnail, the creation
 * time and an isread flag; NoticesResult carries a list of them.
 */
package com.gallano.app.model.circle;

public class Notice {
    private String id;
    /**
     * type is a boxed Integer and may be null, so check it for null before unboxing or compare it
     * with equals.
     */
    private Integer type;
    private String topicid;
    private String circleid;
    private String content;
    private String userName;
    private String userThumbnail_pic;
    private String createtime;
    private int isread;

    public String getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getTopicid() {
        return topicid;
    }

    public String getCircleid() {
        return circleid;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserThumbnail_pic() {
        return userThumbnail_pic;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getIsread() {
        return isread;
    }
}

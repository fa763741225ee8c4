/*
 * A topic as TopicListAdapter shows it. picurls holds picture addresses separated by ';', and only
 * the first is shown. An islike of 1 selects the liked icon, a style of 1 shows the sound mark,
 * and an istop or ishot of 1 selects a tag. Only the like, count and top fields have setters, so
 * only those can be changed on an object already held in a list.
 */
package com.gallano.app.model.circle;

public class Topic {
    private String id;
    private String title;
    private String createtime;
    private String userName;
    private String userThumbnail_pic;
    private String picurls;
    private int islike;
    private int nbcount;
    private int commentscount;
    private int style;
    private String color;
    private int soundlength;
    private String soundurl;
    /**
     * istop and ishot are boxed and may be null; TopicListAdapter treats null like any value other
     * than 1.
     */
    private Integer istop;
    private Integer ishot;
    private String circleId;
    private String circleName;
    private String c_userId;
    private String userId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserThumbnail_pic() {
        return userThumbnail_pic;
    }

    public String getPicurls() {
        return picurls;
    }

    public int getIslike() {
        return islike;
    }

    /**
     * Changing these on a Topic held by TopicListAdapter takes effect on that row's next bind.
     */
    public void setIslike(int islike) {
        this.islike = islike;
    }

    public int getNbcount() {
        return nbcount;
    }

    public void setNbcount(int nbcount) {
        this.nbcount = nbcount;
    }

    public int getCommentscount() {
        return commentscount;
    }

    public void setCommentscount(int commentscount) {
        this.commentscount = commentscount;
    }

    public int getStyle() {
        return style;
    }

    public String getColor() {
        return color;
    }

    public int getSoundlength() {
        return soundlength;
    }

    public String getSoundurl() {
        return soundurl;
    }

    public Integer getIstop() {
        return istop;
    }

    public void setIstop(Integer istop) {
        this.istop = istop;
    }

    public Integer getIshot() {
        return ishot;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getC_userId() {
        return c_userId;
    }

    public String getUserId() {
        return userId;
    }
}

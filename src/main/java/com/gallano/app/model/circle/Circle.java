/*
 * Read-only circle record exposed through getters alone; CircleResult carries one together with
 * the circle's users.
 */
package com.gallano.app.model.circle;

public class Circle {
    private String id;
    private String userId;
    private String name;
    private String desp;
    /**
     * isjoined is a plain int flag, so a new object holds 0.
     */
    private int isjoined;
    private String thumbnail_pic;
    private String createtime;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDesp() {
        return desp;
    }

    public int getIsjoined() {
        return isjoined;
    }

    public String getThumbnail_pic() {
        return thumbnail_pic;
    }

    public String getCreatetime() {
        return createtime;
    }
}

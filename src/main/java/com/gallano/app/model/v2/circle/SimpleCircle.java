/*
 * Read-only circle entry with the id, name, desp and thumbnail_pic strings and an int usercount;
 * with no setters, unset strings stay null and usercount stays 0.
 */
package com.gallano.app.model.v2.circle;

public class SimpleCircle {
    private String id;
    private String name;
    private String desp;
    private String thumbnail_pic;
    private int usercount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesp() {
        return desp;
    }

    public String getThumbnail_pic() {
        return thumbnail_pic;
    }

    public int getUsercount() {
        return usercount;
    }
}

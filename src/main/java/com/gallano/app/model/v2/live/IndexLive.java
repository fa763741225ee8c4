/*
 * Read-only entry whose seven fields, time and pstatus among them, are all strings, so no date or
 * status is parsed here; LiveDetailResult holds one and IndexLivesResult holds a list.
 */
package com.gallano.app.model.v2.live;

public class IndexLive {
    private String id;
    private String name;
    private String cover;
    private String time;
    private String place;
    private String desp;
    private String pstatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getTime() {
        return time;
    }

    public String getPlace() {
        return place;
    }

    public String getDesp() {
        return desp;
    }

    public String getPstatus() {
        return pstatus;
    }
}

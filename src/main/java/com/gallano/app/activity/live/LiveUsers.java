/*
 * One member entry of a live's member list, exposed through read-only getters. Sex is kept as an
 * int code.
 */
package com.gallano.app.activity.live;

public class LiveUsers {
    private String id;
    private String username;
    private String portrait;
    private int sex;
    private String introduce;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getSex() {
        return sex;
    }

    public String getIntroduce() {
        return introduce;
    }
}

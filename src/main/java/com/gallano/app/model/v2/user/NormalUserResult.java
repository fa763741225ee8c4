/*
 * Read-only user profile reply with an int code, eight strings and four ints, status and
 * instrumentCount among them. Every field has only a getter, so an instance built in code holds
 * null strings and zero ints. The portrait and original_pic pair also makes up PortraitResult, and
 * location and xingzuo each have a one-field reply of their own, LocationResult and XingzuoResult.
 */
package com.gallano.app.model.v2.user;

public class NormalUserResult {
    private int code;
    private String id;
    private String username;
    private String introduce;
    private String location;
    private String xingzuo;
    private String portrait;
    private String original_pic;
    private int sex;
    private int isplayer;
    private int instrumentCount;
    private int status;

    public int getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getLocation() {
        return location;
    }

    public String getXingzuo() {
        return xingzuo;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getOriginal_pic() {
        return original_pic;
    }

    public int getSex() {
        return sex;
    }

    public int getIsplayer() {
        return isplayer;
    }

    public int getInstrumentCount() {
        return instrumentCount;
    }

    public int getStatus() {
        return status;
    }
}

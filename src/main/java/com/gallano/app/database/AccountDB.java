/*
 * Maps one locally saved account to a row of the ORMLite table account, with one column per field.
 * AccountUtils finds these rows by user_id, changes one field at a time and saves the whole object
 * back. ORMLite builds instances through the implicit no-arg constructor, so one must stay
 * available if other constructors are added.
 */
package com.gallano.app.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地保存的登录账号
 */
@DatabaseTable(tableName = "account")
public class AccountDB {
    /**
     * This is the primary key. queryForId, createOrUpdate and deleteById in AccountUtils all match
     * rows by it, so saving an object whose user_id already exists overwrites that row instead of
     * adding one.
     */
    @DatabaseField(id = true)
    private String user_id;
    @DatabaseField
    private String user_tel;
    @DatabaseField
    private String password;
    /**
     * The int columns hold 0 in a new object, so a row created from a bare AccountDB stores 0 in
     * each of them.
     */
    @DatabaseField
    private int status;
    @DatabaseField
    private String uptoken;
    @DatabaseField
    private String username;
    @DatabaseField
    private int instrumentCount;
    @DatabaseField
    private String introduce;
    @DatabaseField
    private int isplayer;
    /**
     * original_pic and thumbnail_pic are always written together, by AccountUtils.updatePortrait.
     */
    @DatabaseField
    private String original_pic;
    @DatabaseField
    private String thumbnail_pic;
    @DatabaseField
    private String location;
    @DatabaseField
    private int sex;
    @DatabaseField
    private String xingzuo;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getInstrumentCount() {
        return instrumentCount;
    }

    public void setInstrumentCount(int instrumentCount) {
        this.instrumentCount = instrumentCount;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getIsplayer() {
        return isplayer;
    }

    public void setIsplayer(int isplayer) {
        this.isplayer = isplayer;
    }

    public String getOriginal_pic() {
        return original_pic;
    }

    public void setOriginal_pic(String original_pic) {
        this.original_pic = original_pic;
    }

    public String getThumbnail_pic() {
        return thumbnail_pic;
    }

    public void setThumbnail_pic(String thumbnail_pic) {
        this.thumbnail_pic = thumbnail_pic;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getXingzuo() {
        return xingzuo;
    }

    public void setXingzuo(String xingzuo) {
        this.xingzuo = xingzuo;
    }
}

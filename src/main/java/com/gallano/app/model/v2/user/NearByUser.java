/*
 * Read-only entry for one user in NearbyUsersResult, with the id, username, portrait and introduce
 * strings, an int sex and a double distance, which is stored as given rather than computed here.
 */
package com.gallano.app.model.v2.user;

public class NearByUser {
    private String id;
    private String username;
    private String portrait;
    private int sex;
    private String introduce;
    private double distance;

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

    public double getDistance() {
        return distance;
    }
}

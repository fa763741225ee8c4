/*
 * Reply with an int code and one location string, both read-only.
 */
package com.gallano.app.model.v2.user;

public class LocationResult {
    private int code;
    private String location;

    public int getCode() {
        return code;
    }

    public String getLocation() {
        return location;
    }
}

/*
 * Reply with an int code and two doubles, lat and lon, read-only through getters.
 */
package com.gallano.app.model.v2.live;

public class LonLat {
    private int code;
    private double lat;
    private double lon;

    public int getCode() {
        return code;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}

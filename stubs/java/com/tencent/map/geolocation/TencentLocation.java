// Stand-in for Tencent location: a position.
package com.tencent.map.geolocation;

/**
 * The library declares TencentLocation as an interface, not a class.
 */
public class TencentLocation {
    private final double latitude;
    private final double longitude;

    TencentLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

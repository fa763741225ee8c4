/*
 * Mutable holder of three location strings (province, city and region), each with a plain getter
 * and setter; nothing is checked, so any of them may be null or empty.
 */
package com.gallano.app.model.user;

public class User {
    private String province;
    private String city;
    private String region;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}

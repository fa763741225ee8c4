/*
 * A district, the innermost level below CityModel, holding only its name.
 */
package com.gallano.app.model;

public class DistrictModel {
    private final String name;

    public DistrictModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Reply that holds nothing but an int code, with a getter.
 */
package com.gallano.app.model.v2.circle;

public class CircleNameResult {
    private int code;

    public int getCode() {
        return code;
    }
}

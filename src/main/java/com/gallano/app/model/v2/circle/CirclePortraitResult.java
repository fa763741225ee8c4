/*
 * Reply whose only content is an int code, read through its getter.
 */
package com.gallano.app.model.v2.circle;

public class CirclePortraitResult {
    private int code;

    public int getCode() {
        return code;
    }
}

/*
 * Reply with an int code and two picture strings, portrait and original_pic, the same pair that
 * NormalUserResult carries.
 */
package com.gallano.app.model.v2.user;

public class PortraitResult {
    private int code;
    private String portrait;
    private String original_pic;

    public int getCode() {
        return code;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getOriginal_pic() {
        return original_pic;
    }
}

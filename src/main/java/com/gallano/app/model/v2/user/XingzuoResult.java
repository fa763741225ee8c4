/*
 * Reply with an int code and the xingzuo string, both read-only.
 */
package com.gallano.app.model.v2.user;

public class XingzuoResult {
    private int code;
    private String xingzuo;

    public int getCode() {
        return code;
    }

    public String getXingzuo() {
        return xingzuo;
    }
}

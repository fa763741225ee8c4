/*
 * Reply with an int code and the circlecode string, both read-only.
 */
package com.gallano.app.model.v2.circle;

public class CodeCircleResult {
    private int code;
    private String circlecode;

    public int getCode() {
        return code;
    }

    public String getCirclecode() {
        return circlecode;
    }
}

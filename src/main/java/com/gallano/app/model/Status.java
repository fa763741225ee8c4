/*
 * Holds a result code, read only through getCode.
 */
package com.gallano.app.model;

public class Status {
    private int code;

    public int getCode() {
        return code;
    }
}

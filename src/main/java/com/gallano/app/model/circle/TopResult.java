/*
 * Pairs a result code with maxtopnum; both are read-only ints that hold 0 in a new object.
 */
package com.gallano.app.model.circle;

public class TopResult {
    private int code;
    private int maxtopnum;

    public int getCode() {
        return code;
    }

    public int getMaxtopnum() {
        return maxtopnum;
    }
}

/*
 * Reply with an int code and a single IndexLive rather than a list.
 */
package com.gallano.app.model.v2.live;

public class LiveDetailResult {
    private int code;
    private IndexLive result;

    public int getCode() {
        return code;
    }

    public IndexLive getResult() {
        return result;
    }
}

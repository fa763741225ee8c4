/*
 * Reply with an int code, an int total kept apart from the list, and a list of IndexLive.
 */
package com.gallano.app.model.v2.live;

import java.util.List;

public class IndexLivesResult {
    private int code;
    private int total;
    private List<IndexLive> result;

    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public List<IndexLive> getResult() {
        return result;
    }
}

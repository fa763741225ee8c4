/*
 * Reply with an int code, an int total, the groupid and notice strings, and a list of LiveBand;
 * total is a separate field and is never checked against the list's size.
 */
package com.gallano.app.model.v2.band;

import java.util.List;

public class LiveBandResult {
    private int code;
    private int total;
    private String groupid;
    private String notice;
    private List<LiveBand> result;

    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getNotice() {
        return notice;
    }

    public List<LiveBand> getResult() {
        return result;
    }
}

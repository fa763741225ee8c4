/*
 * Wraps a member-list reply: a status code, a total count and the list of LiveUsers entries, all
 * read-only.
 */
package com.gallano.app.activity.live;

import java.util.List;

public class LiveUsersResult {
    private int code;
    private int total;
    private List<LiveUsers> users;

    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public List<LiveUsers> getUsers() {
        return users;
    }
}

/*
 * Reply with an int code, an int total kept apart from the list, and a list of NearByUser named
 * users.
 */
package com.gallano.app.model.v2.user;

import java.util.List;

public class NearbyUsersResult {
    private int code;
    private int total;
    private List<NearByUser> users;

    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public List<NearByUser> getUsers() {
        return users;
    }
}

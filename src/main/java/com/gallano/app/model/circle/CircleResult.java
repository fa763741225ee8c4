/*
 * Pairs a result code with one Circle, a list of its CircleUser entries and userCount; userCount
 * is stored apart from the list, and nothing here ties it to the list's size.
 */
package com.gallano.app.model.circle;

import java.util.List;

public class CircleResult {
    private int code;
    private Circle result;
    private List<CircleUser> users;
    private int userCount;

    public int getCode() {
        return code;
    }

    public Circle getResult() {
        return result;
    }

    public List<CircleUser> getUsers() {
        return users;
    }

    public int getUserCount() {
        return userCount;
    }
}

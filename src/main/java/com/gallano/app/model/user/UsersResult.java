/*
 * Reply that carries only an int code, with no setter.
 */
package com.gallano.app.model.user;

public class UsersResult {
    private int code;

    public int getCode() {
        return code;
    }
}

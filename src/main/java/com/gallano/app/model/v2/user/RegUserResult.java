/*
 * Reply with an int code, an id, an int status and an uptoken string: a subset of LoginResult's
 * fields, without token.
 */
package com.gallano.app.model.v2.user;

public class RegUserResult {
    private int code;
    private String id;
    private int status;
    private String uptoken;

    public int getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getUptoken() {
        return uptoken;
    }
}

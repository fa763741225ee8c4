/*
 * Read-only reply with an int code and an int status, plus the id, username, portrait, uptoken and
 * token strings; uptoken and token are separate fields, and nothing here links them.
 */
package com.gallano.app.model.v2.user;

public class LoginResult {
    private int code;
    private String id;
    private String username;
    private String portrait;
    private int status;
    private String uptoken;
    private String token;

    public int getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getStatus() {
        return status;
    }

    public String getUptoken() {
        return uptoken;
    }

    public String getToken() {
        return token;
    }
}

/*
 * Reply with an int code and one token string.
 */
package com.gallano.app.model.v2.user;

public class TokenResult {
    private int code;
    private String token;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}

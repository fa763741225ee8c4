/*
 * Carries only a result code, read through getCode.
 */
package com.gallano.app.model.comment;

public class CommentResult {
    private int code;

    public int getCode() {
        return code;
    }
}

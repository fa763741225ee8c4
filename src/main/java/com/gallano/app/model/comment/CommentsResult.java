/*
 * Pairs a result code with a list of Comment and allcounts, a count stored apart from the list's
 * size.
 */
package com.gallano.app.model.comment;

import java.util.List;

public class CommentsResult {
    private int code;
    private int allcounts;
    private List<Comment> result;

    public int getCode() {
        return code;
    }

    public int getAllcounts() {
        return allcounts;
    }

    public List<Comment> getResult() {
        return result;
    }
}

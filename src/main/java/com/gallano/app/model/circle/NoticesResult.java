/*
 * Pairs a result code with a list of Notice and allcounts, a count stored apart from the list's
 * size; the list is null until it is set.
 */
package com.gallano.app.model.circle;

import java.util.List;

public class NoticesResult {
    private int code;
    private int allcounts;
    private List<Notice> result;

    public int getCode() {
        return code;
    }

    public int getAllcounts() {
        return allcounts;
    }

    public List<Notice> getResult() {
        return result;
    }
}

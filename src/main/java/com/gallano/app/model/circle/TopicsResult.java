/*
 * Pairs a result code with a list of Topic and allcounts, a count stored apart from the list's
 * size.
 */
package com.gallano.app.model.circle;

import java.util.List;

public class TopicsResult {
    private int code;
    private int allcounts;
    private List<Topic> result;

    public int getCode() {
        return code;
    }

    public int getAllcounts() {
        return allcounts;
    }

    public List<Topic> getResult() {
        return result;
    }
}

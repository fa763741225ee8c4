/*
 * Pairs a result code with one Topic, its Comment list and allcounts; the topic and the comments
 * list stay null until they are set.
 */
package com.gallano.app.model.circle;

import com.gallano.app.model.comment.Comment;
import java.util.List;

public class TopicResult {
    private int code;
    private Topic result;
    private int allcounts;
    private List<Comment> comments;

    public int getCode() {
        return code;
    }

    public Topic getResult() {
        return result;
    }

    public int getAllcounts() {
        return allcounts;
    }

    public List<Comment> getComments() {
        return comments;
    }
}

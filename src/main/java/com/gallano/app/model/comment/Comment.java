/*
 * Read-only comment record that links a commenter's id, name and thumbnail to a topic through
 * topicId and topicTitle, with its text and creation time; CommentsResult and TopicResult carry
 * lists of these.
 */
package com.gallano.app.model.comment;

public class Comment {
    private String id;
    private String topicId;
    private String topicTitle;
    private String content;
    private String userId;
    private String userName;
    private String userThumbnail_pic;
    private String createtime;

    public String getId() {
        return id;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserThumbnail_pic() {
        return userThumbnail_pic;
    }

    public String getCreatetime() {
        return createtime;
    }
}

/*
 * Binds Comment entries to rows showing the author's avatar and name, a formatted time, the text
 * and an optional topic title. setData swaps the list reference and getData returns the same list,
 * so changes appear after notifyDataSetChanged.
 */
package com.gallano.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.gallano.app.R;
import com.gallano.app.model.comment.Comment;
import com.gallano.app.utils.DateUtils;

import java.util.List;

/** Comment rows: avatar, name, time, text and, when known, the topic's title. */
public class TopicCommentAdapter extends DataAdapter<Comment> {

    public TopicCommentAdapter(Context context, List<Comment> comments) {
        super(context, comments);
    }

    public void setData(List<Comment> comments) {
        data = comments;
    }

    public List<Comment> getData() {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflate(R.layout.item_comment, convertView, parent);
        Comment comment = data.get(position);
        showImage(row, R.id.item_avatar, comment.getUserThumbnail_pic());
        setText(row, R.id.item_name, comment.getUserName());
        // The raw createtime is formatted by DateUtils.formatTime, the same as notice rows.
        setText(row, R.id.item_time, DateUtils.formatTime(comment.getCreatetime()));
        setText(row, R.id.item_text, comment.getContent());
        // The title view is hidden when the title is null or empty and made visible otherwise.
        // Setting it both ways matters because a recycled row may have been hidden for an earlier
        // comment.
        setText(row, R.id.item_title, comment.getTopicTitle())
                .setVisibility(TextUtils.isEmpty(comment.getTopicTitle()) ? View.GONE : View.VISIBLE);
        return row;
    }
}

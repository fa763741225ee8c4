/*
 * Binds Notice entries to rows showing the sender's avatar and name, a formatted time, the content
 * and an unread tag. setData swaps the list reference and getData returns the same list. The tag
 * visibility is set on every bind, so a recycled row never keeps another notice's state.
 */
package com.gallano.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gallano.app.R;
import com.gallano.app.model.circle.Notice;
import com.gallano.app.utils.DateUtils;

import java.util.List;

/** Notice rows: sender's avatar and name, time, text and an unread mark. */
public class NoticeAdapter extends DataAdapter<Notice> {

    public NoticeAdapter(Context context, List<Notice> notices) {
        super(context, notices);
    }

    public void setData(List<Notice> notices) {
        data = notices;
    }

    public List<Notice> getData() {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflate(R.layout.item_notice, convertView, parent);
        Notice notice = data.get(position);
        showImage(row, R.id.item_avatar, notice.getUserThumbnail_pic());
        setText(row, R.id.item_name, notice.getUserName());
        // The raw createtime goes through DateUtils.formatTime before display.
        setText(row, R.id.item_time, DateUtils.formatTime(notice.getCreatetime()));
        setText(row, R.id.item_text, notice.getContent());
        // Only isread == 1 hides the tag; 0 or any other value shows it.
        row.findViewById(R.id.item_tag).setVisibility(notice.getIsread() == 1 ? View.GONE : View.VISIBLE);
        return row;
    }
}

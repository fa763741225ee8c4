/*
 * Binds each Topic in the adapter's list to an item_topic row and routes taps to an optional
 * OnItemActionListener. getView reads the shared data list on every bind, so changes made through
 * setTopics or getTopics appear on the next bind. The like view and the body report the adapter
 * position captured at bind time. A long press on the body is passed on to the owning
 * AdapterView's own long-press listener, which would otherwise never see it because the body takes
 * the touch.
 */
package com.gallano.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gallano.app.R;
import com.gallano.app.model.circle.Topic;
import com.gallano.app.utils.DateUtils;

import java.util.List;

/**
 * Topic rows: author, time, top/hot tag, title, sound mark, first picture, circle, likes and
 * comment count. With an action listener set, a tap on the like view or the body goes to it,
 * with the position in this adapter's list.
 */
public class TopicListAdapter extends DataAdapter<Topic> {

    /**
     * Both callbacks receive the position from the row's most recent bind and the tapped view;
     * this adapter ignores the boolean they return.
     */
    public interface OnItemActionListener {
        boolean onLikeClick(int position, View view);

        boolean onTopicClick(int position, View view);
    }

    OnItemActionListener listener;

    public TopicListAdapter(Context context, List<Topic> topics) {
        super(context, topics);
    }

    /**
     * Returns the backing list itself, not a copy, so any change to it shows on the next bind.
     */
    public List<Topic> getTopics() {
        return data;
    }

    /**
     * Only swaps the backing list and sends no change notice, so the list redraws only when a
     * caller notifies.
     */
    public void setTopics(List<Topic> topics) {
        data = topics;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final View row = inflate(R.layout.item_topic, convertView, parent);
        Topic topic = data.get(position);
        showImage(row, R.id.item_avatar, topic.getUserThumbnail_pic());
        setText(row, R.id.item_name, topic.getUserName());
        setText(row, R.id.item_time, DateUtils.formatTime(topic.getCreatetime()));
        TextView tag = (TextView) row.findViewById(R.id.item_tag);
        // istop is checked before ishot, so a topic with both set to 1 shows the top tag; the
        // boxed values may be null, and null counts as not set.
        if (topic.getIstop() != null && topic.getIstop() == 1) {
            tag.setText(R.string.adapter_top);
            tag.setVisibility(View.VISIBLE);
        } else if (topic.getIshot() != null && topic.getIshot() == 1) {
            tag.setText(R.string.adapter_hot);
            tag.setVisibility(View.VISIBLE);
        } else {
            tag.setVisibility(View.GONE);
        }
        setText(row, R.id.item_title, topic.getTitle());
        row.findViewById(R.id.item_sound).setVisibility(topic.getStyle() == 1 ? View.VISIBLE : View.GONE);
        View pic = row.findViewById(R.id.item_pic);
        // isEmpty covers both null and ""; otherwise only the text before the first ';' is loaded,
        // e.g. "a.jpg;b.jpg" shows a.jpg.
        if (TextUtils.isEmpty(topic.getPicurls())) {
            pic.setVisibility(View.GONE);
        } else {
            pic.setVisibility(View.VISIBLE);
            showImage(row, R.id.item_pic, topic.getPicurls().split(";")[0]);
        }
        setText(row, R.id.item_circle, topic.getCircleName());
        TextView like = setText(row, R.id.item_like, context.getString(R.string.adapter_like, topic.getNbcount()));
        like.setCompoundDrawablesWithIntrinsicBounds(topic.getIslike() == 1 ? R.mipmap.ic_nbed : R.mipmap.ic_nb, 0, 0, 0);
        setText(row, R.id.item_count, context.getString(R.string.adapter_comments, topic.getCommentscount()));

        View body = row.findViewById(R.id.item_body);
        if (listener == null) {
            // Without a listener the whole row is left to the list's own item listeners.
            like.setOnClickListener(null);
            like.setClickable(false);
            body.setOnClickListener(null);
            body.setOnLongClickListener(null);
            body.setClickable(false);
            body.setLongClickable(false);
            return row;
        }
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLikeClick(position, v);
            }
        });
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTopicClick(position, v);
            }
        });
        // The body takes the touch, so its long press is handed to the list's long-press listener.
        body.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The cast requires the adapter to be shown in an AdapterView. The position is
                // asked from the list at press time, because its long-press listener expects list
                // positions, and these can differ from adapter positions when the list adds header
                // rows. The method returns false, leaving the press unconsumed, when there is no
                // listener or the row is no longer in the list.
                AdapterView<?> list = (AdapterView<?>) parent;
                AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
                int p = list.getPositionForView(row);
                return l != null && p != AdapterView.INVALID_POSITION
                        && l.onItemLongClick(list, row, p, list.getItemIdAtPosition(p));
            }
        });
        return row;
    }
}

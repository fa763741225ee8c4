/*
 * Backs the band timeline list. Row 0 is always drawn as a notice row, with the adapter's notice
 * text and a chat button, whatever item sits at that index. Every later row shows one band with
 * its status flag, description, cover and vote state. Row 0's chat button reaches the
 * BandActionListener through ChatClickListener, and the other buttons get listener objects built
 * on each bind with the row's band. The list is held by reference, so callers change it, or swap
 * it with setBands, and then call notifyDataSetChanged.
 */
package com.gallano.app.activity.vote;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.gallano.app.R;
import com.gallano.app.model.v2.band.LiveBand;

import java.util.List;

public class LiveBandAdapter extends BaseAdapter {


    /**
     * The owning screen implements these row actions. onVote receives the row view so the
     * implementer can reach the row's holder through the view tag.
     */
    public interface BandActionListener {
        void onVote(String bandId, View rowView);

        void onDetail();

        void onShare(String bandName, String bandId);
    }

    /**
     * Text for the notice row; it stays empty until setNotice is called.
     */
    private String notice = "";

    BandActionListener listener;
    Handler handler = new BandHandler(this);


    private List<LiveBand> bands;
    private LayoutInflater inflater;

    Context context;
    Activity activity;

    public LiveBandAdapter(Context context, Activity activity, List<LiveBand> bands) {
        this.context = context;
        this.activity = activity;
        this.bands = bands;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The count includes the notice placeholder, because the timeline screen inserts one at
        // index 0 of this same list.
        return bands.size();
    }

    @Override
    public Object getItem(int position) {
        return bands.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        BandViewHolder holder;
        // A new row is inflated with no parent and its children are looked up once. The holder is
        // kept in the view tag, so recycled rows skip findViewById and vote handling can reach the
        // holder.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_time_line, null);
            holder = new BandViewHolder();
            holder.bandName = (TextView) convertView.findViewById(R.id.band_name);
            holder.startText = (TextView) convertView.findViewById(R.id.start_text);
            holder.bandDesc = (TextView) convertView.findViewById(R.id.band_desc);
            holder.infoText = (TextView) convertView.findViewById(R.id.info_text);
            holder.bandCover = (ImageView) convertView.findViewById(R.id.band_cover);
            holder.startImage = (ImageView) convertView.findViewById(R.id.start_img);

            holder.birthdayLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_birthday_item_time_line);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.imageview_avatar_item_time_line);

            holder.shareView = (ImageView) convertView.findViewById(R.id.imageview_share_item_time_line);
            holder.commentView = (ImageView) convertView.findViewById(R.id.imageview_comment_item_time_line);
            holder.voteButton = (TextView) convertView.findViewById(R.id.vote_btn);
            holder.voteNum = (TextView) convertView.findViewById(R.id.vote_num);
            holder.voteText = (TextView) convertView.findViewById(R.id.vote_text);
            holder.chatButton = (TextView) convertView.findViewById(R.id.chat_btn);
            convertView.setTag(holder);
        } else {
            holder = (BandViewHolder) convertView.getTag();
        }

        // The item is fetched for both branches; on row 0 it is used only by the click listeners
        // set below.
        LiveBand band = (LiveBand) getItem(position);
        // Rows are recycled, so each branch sets the visibility of the views the other branch may
        // have hidden or shown.
        if (position == 0) {

            holder.bandCover.setVisibility(View.GONE);
            holder.shareView.setVisibility(View.GONE);
            holder.voteButton.setVisibility(View.GONE);
            holder.commentView.setVisibility(View.GONE);
            holder.birthdayLayout.setVisibility(View.VISIBLE);
            holder.bandDesc.setVisibility(View.GONE);

            // A fixed title for the notice row; its body comes from notice, not from the list
            // item.
            holder.bandName.setText("实时公告");
            holder.avatarView.setVisibility(View.GONE);
            holder.startImage.setVisibility(View.GONE);
            holder.startText.setVisibility(View.GONE);
            holder.voteText.setVisibility(View.GONE);
            holder.voteNum.setVisibility(View.GONE);
            holder.chatButton.setVisibility(View.VISIBLE);
            holder.infoText.setText(notice);

            holder.chatButton.setOnClickListener(new ChatClickListener(this));
        } else {
            holder.startImage.setVisibility(View.VISIBLE);
            holder.startText.setVisibility(View.VISIBLE);
            holder.shareView.setVisibility(View.VISIBLE);
            holder.voteButton.setVisibility(View.VISIBLE);
            holder.commentView.setVisibility(View.VISIBLE);
            holder.bandCover.setVisibility(View.VISIBLE);
            holder.bandDesc.setVisibility(View.VISIBLE);
            holder.birthdayLayout.setVisibility(View.GONE);
            //获得乐队名
            holder.bandName.setText(band.getName());
            holder.voteText.setVisibility(View.VISIBLE);
            holder.voteNum.setVisibility(View.VISIBLE);
            holder.bandDesc.setText(band.getDesp());
            holder.chatButton.setVisibility(View.GONE);
            // Status 0, 1 and 2 select the flag image and label for upcoming, playing and
            // finished. Any other value leaves whatever a recycled row showed before.
            if (band.getBstatus() == 0) {

                holder.startImage.setImageResource(R.mipmap.start_flag_pre);
                holder.startText.setText("即将开演");

            } else if (band.getBstatus() == 1) {
                holder.startImage.setImageResource(R.mipmap.start_flag);
                holder.startText.setText("正在演出");
            } else if (band.getBstatus() == 2) {
                holder.startImage.setImageResource(R.mipmap.start_flag_end);
                holder.startText.setText("演出结束");
            }
            // Both cases set the text and enabled state, so a recycled row never keeps the vote
            // state of another band.
            if (band.getIsvoted()) {

                holder.voteButton.setText("已支持");
                holder.voteButton.setEnabled(false);
            } else {
                holder.voteButton.setText("+1");
                holder.voteButton.setEnabled(true);

            }

            // The int is concatenated into a string so setText does not read it as a resource id.
            // The timeline screen later parses this text back and adds one after a successful
            // vote.
            holder.voteNum.setText(band.getLikecount() + "");


            // Picasso loads the cover URL into the view, and adjustViewBounds lets the image keep
            // its aspect ratio.
            Picasso.with(context).load(band.getCover()).into(holder.bandCover);
            holder.bandCover.setAdjustViewBounds(true);
            setBandClick(holder.bandCover, band, 0);
        }

        // These three listeners are set on every row, including row 0, where their views are
        // hidden.
        holder.shareView.setOnClickListener(new ShareClickListener(this, band));

        holder.commentView.setOnClickListener(new CommentClickListener(this, band));

        // The row view is passed so that a vote can find this row's holder through its tag.
        holder.voteButton.setOnClickListener(new VoteClickListener(this, band, convertView));

        return convertView;
    }

    /**
     * Wires a click on the given view to a detail listener that holds the band.
     */
    private void setBandClick(View button, LiveBand band, int position) {
        button.setOnClickListener(new BandDetailClickListener(this, band));
    }

    public List<LiveBand> getBands() {
        return this.bands;
    }

    /**
     * Replaces only the reference; call notifyDataSetChanged afterwards to redraw.
     */
    public void setBands(List<LiveBand> bands) {
        this.bands = bands;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public BandActionListener getListener() {
        return listener;
    }

    public void setListener(BandActionListener listener) {
        this.listener = listener;
    }

    /**
     * Holds a row's child views so a recycled row can reuse them; it is stored as the row's tag.
     */
    public class BandViewHolder {

        TextView bandName;
        ImageView bandCover;
        TextView startText;
        TextView infoText;
        TextView bandDesc;
        ImageView startImage;

        //头像
        ImageView avatarView;
        TextView voteButton;
        TextView chatButton;
        LinearLayout birthdayLayout;

        //分享
        ImageView shareView;
        //评论
        ImageView commentView;
        //点赞
        TextView voteNum;
        TextView voteText;
    }
}

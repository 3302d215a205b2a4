/*
 * Shows the recent-conversation rows in a RecyclerView, one per LastMessageItem. setMessages
 * supplies the rows and setActiveUserIds the ids whose avatars show as active. Each bind styles a
 * row by importance, unread state and whether the other party is active, and renders location
 * messages as a route label. A tap is passed to the OnLastMessageClickListener given at
 * construction.
 */
package com.fs.chat.ui.lastMessages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.activities.R;

import app.util.TimeUtil;
import app.util.CoordinateParser;
import app.util.AppHelper;
import com.fs.chat.data.GPSPoint;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class LastMessagesAdapter extends RecyclerView.Adapter<LastMessagesAdapter.LastMessageViewHolder> {
    private Context context;
    private List<LastMessageItem> messages;
    private OnLastMessageClickListener listener;
    /**
     * Ids checked against otherUserId in onBindViewHolder; this list belongs to the adapter and is
     * filled by copying in setActiveUserIds.
     */
    private ArrayList<Integer> activeUserIds = new ArrayList<>();

    static class LastMessageViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView senderView;
        ImageView avatarView;
        TextView lastMessageView;
        RelativeLayout itemLayout;

        public LastMessageViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.textViewDate);
            senderView = itemView.findViewById(R.id.txtViewSender);
            avatarView = itemView.findViewById(R.id.quickContactBadge1);
            lastMessageView = itemView.findViewById(R.id.txtViewLastMsg);
            itemLayout = itemView.findViewById(R.id.layout_item);
        }
    }

    /**
     * Starts with an empty list, so getItemCount returns 0 until setMessages is called.
     */
    LastMessagesAdapter(Context ctx, OnLastMessageClickListener listener) {
        this.context = ctx;
        messages = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public LastMessagesAdapter.LastMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LastMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.row_last_msg, parent, false));
    }

    @Override
    public void onViewRecycled(LastMessagesAdapter.LastMessageViewHolder holder) {
        // Drops the click lambda, which holds the bound item, until onBindViewHolder sets a new
        // one.
        holder.itemView.setOnClickListener(null);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(LastMessagesAdapter.LastMessageViewHolder holder, int position) {
        LastMessageItem message = messages.get(position);
        // Both branches set every color because holders are reused; without the else branch, a row
        // once bound as important would keep its red colors.
        if (message.important) {
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.light_red_background_color));
            holder.senderView.setTextColor(ContextCompat.getColor(context, R.color.red_text_color));
            holder.lastMessageView.setTextColor(ContextCompat.getColor(context, R.color.red_text_color));
            holder.dateView.setTextColor(ContextCompat.getColor(context, R.color.red_text_color));
        } else {
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
            holder.senderView.setTextColor(ContextCompat.getColor(context, R.color.foreground));
            holder.lastMessageView.setTextColor(ContextCompat.getColor(context, R.color.foreground));
            holder.dateView.setTextColor(ContextCompat.getColor(context, R.color.darkgrey));
        }
        // otherUserId is boxed to Integer here, so indexOf compares it by value against the stored
        // ids.
        if (activeUserIds.indexOf(message.otherUserId) != -1)
            holder.avatarView.setImageResource(R.drawable.uzytkownik_1a);
        else
            holder.avatarView.setImageResource(R.drawable.uzytkownik_inactive);
        holder.senderView.setText(message.userName);

        // The typeface is reset in both branches for the same reason: to clear bold left by an
        // earlier unread row.
        if (message.unread) {
            holder.lastMessageView.setTypeface(null, Typeface.BOLD);
            holder.senderView.setTypeface(null, Typeface.BOLD);
        } else {
            holder.lastMessageView.setTypeface(null, Typeface.NORMAL);
            holder.senderView.setTypeface(null, Typeface.NORMAL);
        }
        if (CoordinateParser.isWktPoint(message.text)) {
            // a location message: show the name of its last waypoint
            final GPSPoint[] waypoints = AppHelper.parseUpdateList(message.text).gpsPoints;
            // A missing or empty waypoint list falls back to the direction label followed by three
            // dots.
            if (waypoints != null && waypoints.length>0) {
                GPSPoint dispatcher = waypoints[waypoints.length-1];
                holder.lastMessageView.setText(Html.fromHtml("<u>" + context.getString(R.string.navigationDirection) + ": " + dispatcher.adress + "</u>"));
            } else
                holder.lastMessageView.setText(context.getString(R.string.navigationDirection)+"...");
        } else {
            holder.lastMessageView.setText(message.text);
        }
        // The formatted date is split at spaces, and the first two pieces are set on separate
        // lines, so a date and a time show stacked.
        final String[] sendDateStr = TimeUtil.formatSeconds(message.sendDate).split(" ");
        if (sendDateStr.length > 1) {
            holder.dateView.setText(sendDateStr[0] + "\n" + sendDateStr[1]);
        }
        // In dark mode the avatar is replaced with the drawable returned by applyImageColorFilter
        // with INVERT_MATRIX. This runs after setImageResource, so it applies to the avatar just
        // picked.
        if (!AppHelper.isLightMode(context)) {
            holder.avatarView.setImageDrawable(AppHelper.applyImageColorFilter(holder.avatarView, AppHelper.INVERT_MATRIX));
        }
        // The lambda captures this row's item, so a click reports the item that was bound, not a
        // position.
        holder.itemView.setOnClickListener(view -> onRowClicked(message, view));
    }

    private void onRowClicked(LastMessageItem message, View view) {
        listener.onMessageClicked(message);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Copies the ids without redrawing; rows show the new state when they next bind, such as after
     * setMessages calls notifyDataSetChanged.
     */
    void setActiveUserIds(List<Integer> ids) {
        activeUserIds.clear();
        activeUserIds.addAll(ids);
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void setMessages(List<LastMessageItem> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public interface OnLastMessageClickListener {
        void onMessageClicked(LastMessageItem item);
    }
}

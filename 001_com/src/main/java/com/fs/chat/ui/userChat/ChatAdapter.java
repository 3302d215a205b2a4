/*
 * Shows a chat conversation in a RecyclerView, picking for each message a continuation row, a row
 * with sender and time, or a route row built from a "~~"-separated message. Messages live in
 * mItems with index 0 at the front. addMessage inserts there and shifts the recorded batch
 * boundaries by one. addMessages appends a batch and, when the list is not empty, records the old
 * last index as a boundary that always gets the sender-and-time layout. Before a message enters
 * the list, its confirmation state is set from MessageConfigManager, and view types and confirm
 * icons are chosen by comparing neighbouring messages' sender, send time and state. Row actions
 * reach the owning screen through ChatAdapterListener, which every holder keeps.
 */
package com.fs.chat.ui.userChat;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.FS;
import com.fs.activities.R;
import com.fs.chat.data.Message;
import com.fs.chat.ui.MessageConfigManager;
import com.fs.helpers.Constants;
import com.fs.helpers.DataValidation;
import com.fs.helpers.TimeUtil;
import com.fs.navappclient_common.model.MapsGeocordinate;
import com.fs.navigation.util.NaviUtil;
import com.fs.navigation.util.StringMapsGeocoordinate;
import deviceinfo.Session;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder falls back to the
     * sender-and-time layout for any other value.
     */
    public static final int VIEW_TYPE_HEADER_USER = 0;
    public static final int VIEW_TYPE_CONTINUE_USER = 1;
    public static final int VIEW_TYPE_MAP = 2;
    private static final String TAG = ChatAdapter.class.getSimpleName();
    private final MessageConfigManager messageConfigManager;
    /**
     * Indices where grouping is forced to break: getItemViewType gives them the sender-and-time
     * layout even when the next message would otherwise continue the group. Each entry is the last
     * index before an addMessages batch, and every front insert shifts it up by one.
     */
    private ArrayList<Integer> mSeparatedItems = new ArrayList<>();
    private ArrayList<Message> mItems = new ArrayList<>();
    /**
     * Ids of messages added through addMessage or addMessages, read by existsMessage;
     * updateMessage leaves it unchanged.
     */
    private ArrayList<Long> mCacheIds = new ArrayList<>();

    private String mTalkerName;
    private int mSenderId;
    private Context mContext;
    private ChatAdapterListener mChatAdapterListener;
    private Session mSession;

    public ChatAdapter(Context context, String talkerName, int senderId, MessageConfigManager messageConfigManager, ChatAdapterListener mChatFragment) {
        mContext = context;
        mTalkerName = talkerName;
        mSenderId = senderId;
        this.messageConfigManager = messageConfigManager;
        mChatAdapterListener = mChatFragment;
        // The session is read once here and is used to compare senders with the current user when
        // binding.
        mSession = FS.get().getSession();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder is built with its own type code so onBindViewHolder can detect a mismatch;
        // the route holder gets 0 as user id because its fillView never compares senders.
        switch (viewType) {
            case VIEW_TYPE_CONTINUE_USER:
                return new ViewHolderContinue(LayoutInflater.from(mContext).inflate(R.layout.adapter_chat_message, parent, false), mSenderId, mTalkerName, mChatAdapterListener);
            case VIEW_TYPE_MAP:
                return new MapViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_chat_map_header, parent, false), mTalkerName, mChatAdapterListener);
            case VIEW_TYPE_HEADER_USER:
            default:
                return new ViewHolderHeader(LayoutInflater.from(mContext).inflate(R.layout.adapter_chat_header, parent, false), mSenderId, mTalkerName, mChatAdapterListener);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Skips binding and logs when the type now computed for the holder's adapter position
        // differs from the type the holder was built with, since that holder lacks the other
        // layout's views; an adapter position of -1 bypasses the check.
        if (holder.getAdapterPosition() != -1 && getItemViewType(holder.getAdapterPosition()) != holder.getType()) {
            LogFacade.e(TAG, "incorrect view for type!");
            return;
        }
        switch (getItemViewType(position)) {
            case VIEW_TYPE_CONTINUE_USER:
            case VIEW_TYPE_HEADER_USER:
            case VIEW_TYPE_MAP:
            default:
                boolean showConfirmIcon = false;
                // The confirm icon is only considered for messages from other users. An inner
                // position shows it when its sender or state differs from the message at
                // position-1, or that message is a sender-and-time row. Position 0 always shows
                // it, and the last position, when there is more than one item, never does.
                if (mItems.get(position).getSenderId() != mSession.getCurrentUser().id) {
                    if (position > 0 && position < mItems.size() - 1) {
                        showConfirmIcon = mItems.get(position).getSenderId() != mItems.get(position - 1).getSenderId() ||
                                mItems.get(position).getState() != mItems.get(position - 1).getState() ||
                                getItemViewType(position - 1) == VIEW_TYPE_HEADER_USER;
                    } else if (position == 0) {
                        showConfirmIcon = true;
                    }
                }

                holder.fillView(mItems.get(position), showConfirmIcon);
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // The message id serves as the item id.
        return mItems.get(position).getMessageId();
    }

    @Override
    public int getItemViewType(int position) {
        // Messages of type 1 always use the route layout, whatever their neighbours are.
        if (mItems.get(position).getType() == 1) {
            return VIEW_TYPE_MAP;
        }

        // A message continues into the next index only when all of these hold: it is not a
        // recorded boundary and not the last item, and the next message is not a route, has the
        // same sender and state, and was sent no more than 10 minutes before it (a later time also
        // passes). Example: this message at 12:20 and the next at 12:12 gives 12:10 <= 12:12, so
        // it continues; a next message at 12:05 fails, so this one gets sender and time.
        if (!mSeparatedItems.contains(position) && position != mItems.size() - 1) {
            if (mItems.get(position + 1).getType() != 1 && mItems.get(position).getSenderId() == mItems.get(position + 1).getSenderId() &&
                    mItems.get(position).getSendDate().getTime() - 10 * 60 * 1000 <= mItems.get(position + 1).getSendDate().getTime() &&
                    mItems.get(position).getState() == mItems.get(position + 1).getState()) {
                return VIEW_TYPE_CONTINUE_USER;
            }
        }
        return VIEW_TYPE_HEADER_USER;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returns the live list, so callers change adapter state directly and must notify it
     * themselves.
     */
    ArrayList<Message> getItems() {
        return mItems;
    }

    public void addMessages(ArrayList<Message> msgList) {
        // Records the current last index before appending; with an empty list nothing is
        // recorded. Observers are not notified here, so the caller has to do it.
        if (!mItems.isEmpty())
            mSeparatedItems.add(mItems.size() - 1);

        // Each incoming message gets its state and its id cached before the batch is appended, so
        // getItemViewType and the binders see states for the new items.
        for (Message item : msgList) {
            setState(item);
            mCacheIds.add(item.getMessageId());
        }
        mItems.addAll(msgList);
    }


    /**
     * Replaces the message at index with its state recomputed and redraws only that row;
     * neighbours whose view type or confirm icon depend on it are not rebound here.
     */
    void updateMessage(int index, Message m) {
        setState(m);
        mItems.remove(index);
        mItems.add(index, m);
        notifyItemChanged(index);
    }


    /**
     * Inserts at the front and shifts the boundaries so they still mark the same messages, e.g. a
     * boundary at 4 becomes 5.
     */
    void addMessage(Message message) {
        setState(message);
        mCacheIds.add(message.getMessageId());
        mItems.add(0, message);
        updateOffsetInSeparators();
        notifyItemInserted(0);
    }

    /**
     * Stores the status MessageConfigManager derives for the message on the message itself; every
     * add and replace calls this first, because grouping and the confirm icon compare these
     * states.
     */
    void setState(Message message) {
        final Message.ConfirmationStatus messageStatus = messageConfigManager.getConfigurationStatus(message);
        message.setState(messageStatus);
    }

    /**
     * Walks from index 0 and returns the server id of the first message that another user sent on
     * the currently logged-in fleet vehicle; it returns 0 when there is none, including on an
     * empty list.
     */
    long getTalkerLastMessageId() {
        final int currentFleetVehicleId = FS.get().getSession().getCurrentLoggedInFleetVehicleId();
        final int currentUserId = mSession.getCurrentUser().id;
        for (int i = 0; i < mItems.size(); i++) {
            final Message msg = mItems.get(i);

            if (msg.getSenderId() != currentUserId && msg.getFleetVehicleId() == currentFleetVehicleId) {
                return msg.getServerId();
            }
        }
        return 0;
    }

    /**
     * Linear lookup in the id cache; an id added twice stays listed twice, which does not change
     * the result.
     */
    boolean existsMessage(long id) {
        return mCacheIds.contains(id);
    }

    /**
     * Copies the list, then rewrites it, so that every boundary index rises by one after a front
     * insert.
     */
    private void updateOffsetInSeparators() {
        ArrayList<Integer> cloneList = new ArrayList<Integer>(mSeparatedItems);
        mSeparatedItems.clear();

        for (Integer item : cloneList) {
            mSeparatedItems.add(item + 1);
        }
    }

    /**
     * Returns the index of the first message with the given id, or -1; indexOf scans again by
     * equals, so the result is the first item equal to the one found.
     */
    int getPositionAtItemId(long id) {
        for (Message item : mItems) {
            if (item.getMessageId() == id)
                return mItems.indexOf(item);
        }
        return -1;
    }


    /**
     * Collects the run of messages needing confirmation from position (-1 means 0): each must
     * share the first message's sender and be REQUIRED. The loop stops after adding a
     * sender-and-time row, at a message that fails the test, or at the list end. Example: rows 3
     * and 4 continuing and row 5 with sender and time, all REQUIRED from one sender, give [3,4,5].
     * If the starting message is not REQUIRED the result is empty, and an empty list throws on the
     * first read.
     */
    ArrayList<Message> getGroupMessages(int position) {
        Message firstObject;

        if (position == -1) {
            position = 0;
            firstObject = mItems.get(0);
        } else
            firstObject = mItems.get(position);

        ArrayList<Message> msgGroupList = new ArrayList<Message>();

        while (true) {
            if (position < mItems.size() && mItems.get(position).getSenderId() == firstObject.getSenderId() &&
                    mItems.get(position).getState() == Message.ConfirmationStatus.REQUIRED) {

                msgGroupList.add(mItems.get(position));
            } else {
                break;
            }
            if (getItemViewType(position) == VIEW_TYPE_HEADER_USER)
                break;
            position++;
        }
        return msgGroupList;
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        //cancel click listener for the reuse if holder that not require this listener
        if (holder instanceof ViewHolderContinue || holder instanceof ViewHolderHeader)
            holder.itemView.setOnLongClickListener(null);
    }

    /**
     * Row with sender label and send time, used for messages that do not continue into the next
     * index.
     */
    public static class ViewHolderHeader extends ViewHolder {
        private TextView textViewSender;
        private TextView textViewDateTalk;
        private TextView chatMessageTextView;
        private ImageView confirmImageView;
        private ProgressBar confirmProgressBar;

        ViewHolderHeader(View itemView, int currentUserId, String talkerName, ChatAdapterListener chatAdapterListener) {
            super(itemView, VIEW_TYPE_HEADER_USER, currentUserId, talkerName, chatAdapterListener);

            textViewSender = (TextView) itemView.findViewById(R.id.textViewSender);
            textViewDateTalk = (TextView) itemView.findViewById(R.id.textViewDateTalk);
            chatMessageTextView = (TextView) itemView.findViewById(R.id.chat_message_text_view);
            confirmImageView = (ImageView) itemView.findViewById(R.id.confirm_image_view);
            confirmProgressBar = (ProgressBar) itemView.findViewById(R.id.confirm_progress_bar);
        }

        @Override
        void fillView(Message item, boolean showConfirmIcon) {
            // Own messages show the string resource label and accent background; others show the
            // talker name on the plain background.
            if (item.getSenderId() == getCurrentUserId()) {
                textViewSender.setText(itemView.getResources().getString(R.string.I));
                textViewSender.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.buttonNew2));
                itemView.setBackgroundResource(R.color.colorAccent30);
            } else {
                textViewSender.setText(getTalkerName());
                textViewSender.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.fmblue2));
                itemView.setBackgroundResource(R.color.background);
            }

            // Messages from today show only the time; older ones show date and time with spaces
            // turned into line breaks, so the stamp spans several lines.
            if (DateUtils.isToday(item.getSendDate().getTime()))
                textViewDateTalk.setText(TimeUtil.getTimeString(item.getSendDate()));
            else
                textViewDateTalk.setText(TimeUtil.getDateTimeString(item.getSendDate()).replace(" ", "\n"));

            chatMessageTextView.setText(item.getMessage());
            // Messages with server id 0 get a different text colour from those with a non-zero
            // server id.
            if (item.getServerId() == 0) {
                chatMessageTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ampm_text_color));
            } else {
                chatMessageTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.done_text_color_normal));
            }

            // When the icon is off it is hidden and its blinking stopped, so a reused view does
            // not keep a previous message's icon.
            if (showConfirmIcon) {
                setupConfirmIcon(item, confirmImageView, confirmProgressBar);
            } else {
                confirmImageView.setVisibility(View.GONE);
                confirmProgressBar.setVisibility(View.GONE);
                confirmImageView.clearAnimation();
            }

            prepareCoordinatesListener(item, chatMessageTextView);
            // A new long-click listener on each bind ties the row to this message; the listener's
            // boolean decides whether the long click is consumed.
            itemView.setOnLongClickListener(v -> mChatAdapterListener.onMessageLongClick(item));
        }
    }

    /**
     * Continuation row: same text colour, confirm icon and listeners as the sender-and-time row,
     * without sender or time.
     */
    public static class ViewHolderContinue extends ViewHolder {
        private TextView chatMessageTextView;
        private ImageView confirmImageView;
        private ProgressBar confirmProgressBar;

        ViewHolderContinue(View itemView, int currentUserId, String talkerName, ChatAdapterListener chatAdapterListener) {
            super(itemView, VIEW_TYPE_CONTINUE_USER, currentUserId, talkerName, chatAdapterListener);

            chatMessageTextView = (TextView) itemView.findViewById(R.id.chat_message_text_view);
            confirmImageView = (ImageView) itemView.findViewById(R.id.confirm_image_view);
            confirmProgressBar = (ProgressBar) itemView.findViewById(R.id.confirm_progress_bar);
        }

        @Override
        void fillView(Message item, boolean showConfirmIcon) {
            if (item.getSenderId() == getCurrentUserId()) {
                itemView.setBackgroundResource(R.color.colorAccent30);
            } else {
                itemView.setBackgroundResource(R.color.background);
            }

            chatMessageTextView.setText(item.getMessage());
            prepareCoordinatesListener(item, chatMessageTextView);

            if (item.getServerId() == 0) {
                chatMessageTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ampm_text_color));
            } else {
                chatMessageTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.done_text_color_normal));
            }

            if (showConfirmIcon) {
                setupConfirmIcon(item, confirmImageView, confirmProgressBar);
            } else {
                confirmImageView.setVisibility(View.GONE);
                confirmProgressBar.setVisibility(View.GONE);
                confirmImageView.clearAnimation();
            }
            itemView.setOnLongClickListener(v -> mChatAdapterListener.onMessageLongClick(item));
        }
    }

    /**
     * Route row: a title plus one inflated row per point, each tappable, and a map image that
     * sends all points.
     */
    public static class MapViewHolder extends ViewHolder {
        private TextView chatMessageTextView;
        private TextView textViewSender;
        private TextView textViewDateTalk;
        private LinearLayout mapContainer;
        private View directionsTitle;
        private ImageView confirmImageView;
        private ProgressBar confirmProgressBar;
        private ImageView imageTunnel;
        private ImageView mapImage;

        MapViewHolder(View itemView, String talkerName, ChatAdapterListener chatAdapterListener) {
            super(itemView, VIEW_TYPE_MAP, 0, talkerName, chatAdapterListener);

            textViewSender = (TextView) itemView.findViewById(R.id.textViewSender);
            textViewDateTalk = (TextView) itemView.findViewById(R.id.textViewDateTalk);
            chatMessageTextView = (TextView) itemView.findViewById(R.id.chat_message_text_view);
            mapContainer = (LinearLayout) itemView.findViewById(R.id.map_container);
            directionsTitle = itemView.findViewById(R.id.directions_title);
            confirmImageView = (ImageView) itemView.findViewById(R.id.confirm_image_view);
            confirmProgressBar = (ProgressBar) itemView.findViewById(R.id.confirm_progress_bar);
            imageTunnel = (ImageView) itemView.findViewById(R.id.image_tunnel);
            mapImage = itemView.findViewById(R.id.mapImage);
        }

        @Override
        void fillView(Message item, boolean showConfirmIcon) {
            // Point rows from an earlier bind are removed first, since the holder may be reused
            // for another route.
            mapContainer.removeAllViews();
            // Route rows always show the talker name and fleet background, never the own-message
            // style.
            textViewSender.setText(getTalkerName());
            textViewSender.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.fmblue2));
            itemView.setBackgroundResource(R.color.chatMessagefromFlota);

            if (DateUtils.isToday(item.getSendDate().getTime()))
                textViewDateTalk.setText(TimeUtil.getTimeString(item.getSendDate()));
            else
                textViewDateTalk.setText(TimeUtil.getDateTimeString(item.getSendDate()).replace(" ", "\n"));

            if (showConfirmIcon) {
                setupConfirmIcon(item, confirmImageView, confirmProgressBar);
            } else {
                confirmImageView.setVisibility(View.GONE);
                confirmProgressBar.setVisibility(View.GONE);
                confirmImageView.clearAnimation();
            }

            // The message is split on "~~": element 0 is skipped, element 1 is the title, and each
            // later element becomes one point row. Example: "x~~Depot~~A~~B" gives title "Depot",
            // A as the first point with no top line and the normal icon, and B as the last point
            // with the end icon and its top end line shown.
            ArrayList<StringMapsGeocoordinate> stringMapsGeocoordinates = new ArrayList<>();
            String[] dataToSplit = item.getMessage().split("~~");

            for (int i = 1; i < dataToSplit.length; i++) {
                if (i == 1) {
                    directionsTitle.setVisibility(View.VISIBLE);
                    String titleDirection = dataToSplit[i];
                    // An empty title hides the text; the tunnel icon is only updated when a title
                    // is present.
                    if (titleDirection.isEmpty()) {
                        chatMessageTextView.setVisibility(View.GONE);
                    } else {
                        chatMessageTextView.setVisibility(View.VISIBLE);
                        chatMessageTextView.setText(titleDirection);
                        if (item.isHasTunnel()) {
                            imageTunnel.setVisibility(View.VISIBLE);
                        } else {
                            imageTunnel.setVisibility(View.GONE);
                        }
                    }
                } else {
                    StringMapsGeocoordinate addressObj = new StringMapsGeocoordinate(dataToSplit[i]);
                    stringMapsGeocoordinates.add(addressObj);

                    View pointView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.adapter_chat_map, null, false);

                    View mapIconView = pointView.findViewById(R.id.map_icon_view);
                    View topLine = pointView.findViewById(R.id.top_line);
                    View topEndLine = pointView.findViewById(R.id.top_end_line);
                    View mapEndIconView = pointView.findViewById(R.id.map_end_icon_view);
                    TextView addressPoint = pointView.findViewById(R.id.addressPoint);

                    addressPoint.setText(addressObj.getCuteString());

                    // Only the first point (element 2) hides the line above it.
                    if (i == 2) {
                        topLine.setVisibility(View.GONE);
                    } else {
                        topLine.setVisibility(View.VISIBLE);
                    }

                    // Points before the last use the normal icon; the last one uses the end icon
                    // and shows the top end line only when it is not also the first point.
                    if (i < dataToSplit.length - 1){
                        mapIconView.setVisibility(View.VISIBLE);
                        mapEndIconView.setVisibility(View.GONE);
                    } else {
                        if (i <= 2) {
                            topEndLine.setVisibility(View.GONE);
                        } else {
                            topEndLine.setVisibility(View.VISIBLE);
                        }
                        mapIconView.setVisibility(View.GONE);
                        mapEndIconView.setVisibility(View.VISIBLE);
                    }

                    // Zero-based point index passed to onClickMap, e.g. element 3 is point 1.
                    int index = i - 2;

                    // Lifting a touch on an address sends just that point and its index and
                    // consumes the event; other actions return false.
                    addressPoint.setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_UP && mChatAdapterListener != null) {
                            mChatAdapterListener.onClickMap(item, NaviUtil.toMapsCoordinates(Collections.singletonList(addressObj)), index);
                            return true;
                        }
                        return false;
                    });

                    mapContainer.addView(pointView);
                }
            }

            // With a tunnel on a device that NaviUtil reports as Garmin, the map image is hidden.
            // Otherwise all points are converted, and a click on the image sends them with
            // Constants.MAP_ALL_POINTS; if conversion fails it is logged and no new listener is
            // set.
            if(item.isHasTunnel() && NaviUtil.isGarmin(itemView.getContext())) {
                mapImage.setVisibility(View.GONE);
            } else {
                try {
                    List<MapsGeocordinate> mapsGeocoordinate = NaviUtil.toMapsCoordinates(stringMapsGeocoordinates);
                    mapImage.setOnClickListener(v -> {
                        if(mChatAdapterListener != null) {
                            mChatAdapterListener.onClickMap(item, mapsGeocoordinate, Constants.MAP_ALL_POINTS);
                        }
                    });
                } catch (Exception e) {
                    LogFacade.e(TAG, e);
                }
            }
        }
    }

    /**
     * Base holder that keeps the type it was built with, which onBindViewHolder checks, plus the
     * user id, talker name and listener used by its subclasses.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        private int mType;
        private int mCurrentUserId;
        private String mTalkerName;
        ChatAdapterListener mChatAdapterListener;

        public ViewHolder(View itemView, int type, int currentUserId, String talkerName, ChatAdapterListener chatAdapterListener) {
            super(itemView);
            mType = type;
            mCurrentUserId = currentUserId;
            mTalkerName = talkerName;
            mChatAdapterListener = chatAdapterListener;
        }

        int getType() {
            return mType;
        }

        int getCurrentUserId() {
            return mCurrentUserId;
        }

        String getTalkerName() {
            return mTalkerName;
        }


        abstract void fillView(Message item, boolean showIcon);

        /**
         * Either clears the icon's click listener or makes a click report messageId to
         * onClickConfirmIcon.
         */
        void setClickListener(long messageId, boolean active, ImageView confirmImageView) {
            if (!active)
                confirmImageView.setOnClickListener(null);
            else
                confirmImageView.setOnClickListener(view -> mChatAdapterListener.onClickConfirmIcon(messageId));
        }

        void setupConfirmIcon(Message message, ImageView imageView, ProgressBar progressBar) {
            // Own messages never show an icon; this compares with the session's current user, not
            // the stored user id.
            if (message.getSenderId() == FS.get().getSession().getCurrentUser().id) {
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                imageView.clearAnimation();
                return;
            }

            // REQUIRED shows a blinking blue icon that accepts clicks; IN_PROGRESS shows only the
            // progress bar; CONFIRMED shows a still green icon; NOT_REQUIRED hides both. Each
            // branch clears animation first so an earlier blink stops, and only REQUIRED keeps a
            // click listener.
            switch (message.getState()) {
                case NOT_REQUIRED:
                    imageView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    imageView.clearAnimation();
                    setClickListener(message.getMessageId(), false, imageView);
                    break;
                case REQUIRED:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.blue_circle));
                    imageView.clearAnimation();
                    imageView.startAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.confirm_anim_blinking));
                    progressBar.setVisibility(View.GONE);
                    setClickListener(message.getMessageId(), true, imageView);
                    break;
                case IN_PROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    imageView.clearAnimation();
                    imageView.setVisibility(View.GONE);
                    setClickListener(message.getMessageId(), false, imageView);
                    break;
                case CONFIRMED:
                    imageView.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.green_circle));
                    imageView.clearAnimation();
                    imageView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    setClickListener(message.getMessageId(), false, imageView);
                    break;
            }
        }

        /**
         * If DataValidation parses the text as a coordinate, lifting a touch on the text reports
         * it through onCoordinatesClick; otherwise the touch listener is cleared so a reused view
         * does not keep an earlier message's listener.
         */
        void prepareCoordinatesListener(Message item, TextView chatMessageCircleImageView) {
            final MapsGeocordinate geocordinate = DataValidation.toMapsGeocordinate(item.getMessage());

            if (geocordinate != null) {
                chatMessageCircleImageView.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mChatAdapterListener.onCoordinatesClick(item, geocordinate);
                        return true;
                    }
                    return false;
                });
            } else {
                chatMessageCircleImageView.setOnTouchListener(null);
            }
        }
    }

    /**
     * Callbacks from rows to the owning screen; onMessageLongClick's result is returned by the
     * long-click listener and decides whether the press is consumed.
     */
    public interface ChatAdapterListener {
        void onClickConfirmIcon(long messageId);
        void onCoordinatesClick(Message message, MapsGeocordinate geocordinate);
        void onClickMap(Message message, List<MapsGeocordinate> mapsGeocordinates, int index);
        boolean onMessageLongClick(Message message);
    }
}

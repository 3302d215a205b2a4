/*
 * Shows alerts in a RecyclerView, one row per alert with title, body, formatted event date and an
 * icon whose image and tint depend on the alert level. The adapter keeps its own list. addAlerts
 * appends pages to it, and addToListAsFirst puts one alert on top unless an alert with the same id
 * is already there. Both call notifyDataSetChanged, so every visible row is rebound. A tap on a
 * row passes that row's alert to the listener given to the constructor.
 */
package com.fs.alerts.ui.alertsList;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.activities.R;
import com.fs.alerts.data.local.Alert;
import com.fs.helpers.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.AlertsViewHolder> {

    /**
     * Backing list for all rows; position in this list is the adapter position.
     */
    private ArrayList<Alert> mAlerts = new ArrayList<>();

    private OnAlertsClickItemListener mOnAlertsClickItemListener;

    /**
     * addAll copies the given elements into the adapter's own list. A null listener is allowed;
     * taps are then ignored.
     */
    AlertsAdapter(OnAlertsClickItemListener listener, List<Alert> alerts) {
        mAlerts.addAll(alerts);
        this.mOnAlertsClickItemListener = listener;
    }

    @NonNull
    @Override
    public AlertsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_alerts_row, parent, false);
        return new AlertsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlertsViewHolder holder, int position) {
        Alert alert = mAlerts.get(position);
        holder.title.setText(alert.getTitle());
        holder.description.setText(alert.getBody());
        holder.date.setText(TimeUtil.getDateTimeString(alert.getEventDate()));
        Context context = holder.itemView.getContext();
        // Levels 1 and 2 get the info icon in their own colors, 3 the warning icon, and 4, 5 and 6
        // all share the error icon with the level 4 color; any other value, such as 0 or 7, falls
        // back to the level 1 look.
        switch (alert.getLevel()) {
            case 1: {
                holder.icon.setImageDrawable(getIcon(context, R.color.alert_level_1, R.drawable.outline_info_white_48));
                break;
            }
            case 2: {
                holder.icon.setImageDrawable(getIcon(context, R.color.alert_level_2, R.drawable.outline_info_white_48));
                break;
            }
            case 3: {
                holder.icon.setImageDrawable(getIcon(context, R.color.alert_level_3, R.drawable.outline_warning_white_48));
                break;
            }
            case 4: {
                holder.icon.setImageDrawable(getIcon(context, R.color.alert_level_4, R.drawable.outline_error_outline_white_48));
                break;
            }
            case 5: {
                holder.icon.setImageDrawable(getIcon(context, R.color.alert_level_4, R.drawable.outline_error_outline_white_48));
                break;
            }
            case 6: {
                holder.icon.setImageDrawable(getIcon(context, R.color.alert_level_4, R.drawable.outline_error_outline_white_48));
                break;
            }
            default: {
                holder.icon.setImageDrawable(getIcon(context, R.color.alert_level_1, R.drawable.outline_info_white_48));
                break;
            }
        }
        // Set again on each bind because holders are reused for other positions; the lambda
        // captures the alert bound at this call.
        holder.itemView.setOnClickListener(view -> {
            if (mOnAlertsClickItemListener != null) {
                mOnAlertsClickItemListener.onClickItem(alert);
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull AlertsViewHolder holder) {
        // Drops the click listener so a recycled row holds no alert until it is bound again.
        holder.itemView.setOnClickListener(null);
    }

    /**
     * Loads the drawable, wraps it and mutates it so tinting does not change other users of the
     * same resource, then applies the color twice with MULTIPLY, once as a tint and once as a
     * color filter. requireNonNull throws if the resource cannot be loaded.
     */
    private Drawable getIcon(Context context, @ColorRes int colorRes, @DrawableRes int drawableRes) {
        Drawable icon = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(context, drawableRes))).mutate();
        DrawableCompat.setTint(icon, ContextCompat.getColor(context, colorRes));
        DrawableCompat.setTintMode(icon, PorterDuff.Mode.MULTIPLY);
        icon.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.MULTIPLY);
        return icon;
    }

    @Override
    public int getItemCount() {
        return mAlerts.size();
    }

    class AlertsViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView description;
        TextView date;
        ImageView icon;

        AlertsViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(androidx.loader.R.id.title);
            description = itemView.findViewById(R.id.description);
            date = itemView.findViewById(R.id.date);
            icon = itemView.findViewById(androidx.loader.R.id.icon);
        }
    }

    /**
     * Appends in the given order with no id check, unlike addToListAsFirst.
     */
    void addAlerts(List<Alert> alertsList) {
        mAlerts.addAll(alertsList);
        notifyDataSetChanged();
    }

    /**
     * Alert count as the same by getId alone. This is a linear scan over the whole list.
     */
    private boolean alertExist(Alert alert) {
        for (Alert a : mAlerts) {
            if (a.getId() == alert.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts at index 0 only when no alert with the same id is present. For example, with ids [5,
     * 4], adding 6 gives [6, 5, 4], while adding 5 again leaves the list and the view unchanged.
     */
    void addToListAsFirst(Alert alerts) {
        if (!alertExist(alerts)) {
            mAlerts.add(0, alerts);
            notifyDataSetChanged();
        }
    }

    interface OnAlertsClickItemListener {
        void onClickItem(Alert alerts);
    }
}

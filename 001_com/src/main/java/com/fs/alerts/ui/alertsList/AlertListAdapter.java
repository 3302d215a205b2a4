/*
 * Shows alerts as RecyclerView rows. Each row has a title, body, formatted event date and an icon
 * chosen and tinted by level. The adapter keeps its own list; addAlerts appends a batch, and
 * insertAlert puts one alert at the top unless its id is already listed. Taps go to the listener
 * given at construction.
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

import androidx.recyclerview.widget.RecyclerView;

import com.fs.activities.R;
import com.fs.alerts.data.local.Alert;

import com.fs.helpers.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AlertListAdapter extends RecyclerView.Adapter<AlertListAdapter.AlertViewHolder> {
    private OnAlertClickListener listener;
    /**
     * The adapter's own list; the constructor copies the caller's elements into it, so later
     * changes to the caller's list do not change the rows.
     */
    private ArrayList<Alert> alerts = new ArrayList<>();

    AlertListAdapter(OnAlertClickListener listener, List<Alert> alerts) {
        this.alerts.addAll(alerts);
        this.listener = listener;
    }

    /**
     * Linear scan by id, so an alert counts as present even if it is a different object with the
     * same id.
     */
    private boolean containsAlert(Alert alert) {
        for (Alert alert1 : alerts) {
            if (alert1.getId() == alert.getId()) return true;
        }
        return false;
    }

    /**
     * mutate gives this drawable its own state, so tinting one icon does not recolour other
     * drawables loaded from the same resource. requireNonNull throws if the resource cannot be
     * loaded. The colour is applied twice with MULTIPLY, as a tint and as a color filter.
     */
    private Drawable tintDrawable(Context context, int colorRes, int drawableRes) {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, drawableRes);
        drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(Objects.requireNonNull(drawable));
        drawable = drawable.mutate();
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, androidx.core.content.ContextCompat.getColor(context, colorRes));
        androidx.core.graphics.drawable.DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY);
        drawable.setColorFilter(androidx.core.content.ContextCompat.getColor(context, colorRes), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }


    /**
     * A null listener makes taps do nothing.
     */
    private void onItemClick(Alert alert, final View view) {
        if (listener != null) listener.onAlertClick(alert);
    }


    /**
     * Appends at the end with no duplicate check and redraws every row.
     */
    void addAlerts(List<Alert> alerts) {
        this.alerts.addAll(alerts);
        notifyDataSetChanged();
    }

    /**
     * New alerts go first: with ids 5 and 3 listed, inserting 7 gives 7, 5, 3, and inserting 5
     * again changes nothing.
     */
    void insertAlert(Alert alert) {
        if (!containsAlert(alert)) {
            alerts.add(0, alert);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(AlertViewHolder holder, int position) {
        Alert alertItem = alerts.get(position);
        holder.titleView.setText(alertItem.getTitle());
        holder.descriptionView.setText(alertItem.getBody());
        holder.dateView.setText(TimeUtil.getDateTimeString(alertItem.getEventDate()));
        Context context = holder.itemView.getContext();
        int alertLvl = alertItem.getLevel();
        // Levels 1 and 2 share the info icon with their own colours, 3 shows a warning icon, and 4
        // to 6 share the error icon and colour. Any other value, such as 0 or 7, falls back to the
        // level-1 look.
        switch (alertLvl) {
            case 1: {
                holder.iconView.setImageDrawable(
                        tintDrawable(context, R.color.alert_level_1,
                                R.drawable.outline_info_white_48));
                break;
            }
            case 2: {
                holder.iconView.setImageDrawable(
                        tintDrawable(context, R.color.alert_level_2,
                                R.drawable.outline_info_white_48));
                break;
            }
            case 3: {
                holder.iconView.setImageDrawable(
                        tintDrawable(context, R.color.alert_level_3,
                                R.drawable.outline_warning_white_48));
                break;
            }
            case 4:
            case 5:
            case 6: {
                holder.iconView.setImageDrawable(
                        tintDrawable(context, R.color.alert_level_4,
                                R.drawable.outline_error_outline_white_48));
                break;
            }
            default: {
                holder.iconView.setImageDrawable(
                        tintDrawable(context, R.color.alert_level_1,
                                R.drawable.outline_info_white_48));
            }
        }
        // Each bind replaces the click listener so a reused row reports the alert it now shows.
        holder.itemView.setOnClickListener(v -> onItemClick(alertItem, v));
    }

    @Override
    public AlertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.adapter_alerts_row, parent, false);
        return new AlertViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(AlertViewHolder holder) {
        // Clears the listener so a recycled row keeps no reference to its old alert.
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }


    /**
     * Looks up the row's four views once when the row is created, so binding does not search the
     * view tree again.
     */
    class AlertViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView descriptionView;
        TextView dateView;
        ImageView iconView;

        AlertViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.description);
            dateView = itemView.findViewById(R.id.date);
            iconView = itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Callback for a tapped row; it receives the alert that the row was bound to.
     */
    interface OnAlertClickListener {
        void onAlertClick(Alert alertItem);
    }
}

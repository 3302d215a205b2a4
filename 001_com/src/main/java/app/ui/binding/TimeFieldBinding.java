/*
 * Binds a time entry row under a LinearLayout root: separate hours and minutes EditTexts and a
 * title. inflate creates the tree and bind requires all three views, otherwise it throws naming
 * the missing one. No parsing or range checks on the hours or minutes happen here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

/**
 * Typed ViewBinding for TimeFieldBinding.
 * <p>
 * Bound layout: {@code R.layout.time_field}
 */
public final class TimeFieldBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final EditText hours;

    @NonNull
    public final EditText minutes;

    @NonNull
    public final TextView timeTitle;

    private TimeFieldBinding(@NonNull LinearLayout root,
                             @NonNull EditText hours,
                             @NonNull EditText minutes,
                             @NonNull TextView timeTitle) {
        this.root = root;
        this.hours = hours;
        this.minutes = minutes;
        this.timeTitle = timeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * parent only supplies layout parameters during inflation. When attachToParent is true, parent
     * must be non-null because the view is added to it afterwards.
     */
    @NonNull
    public static TimeFieldBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.time_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimeFieldBinding bind(@NonNull View rootView) {
        int id;
        // The order is hours, minutes, time_title, and id follows it, so a row missing both edit
        // texts reports hours.
        id = R.id.hours;
        EditText hours = ViewBindings.findChildViewById(rootView, R.id.hours);
        if (hours != null) {
            id = R.id.minutes;
            EditText minutes = ViewBindings.findChildViewById(rootView, R.id.minutes);
            if (minutes != null) {
                id = R.id.time_title;
                TextView timeTitle = ViewBindings.findChildViewById(rootView, R.id.time_title);
                if (timeTitle != null) {
                    // The cast to LinearLayout runs only after all three children are found, so a
                    // wrong root type shows up as ClassCastException.
                    return new TimeFieldBinding((LinearLayout) rootView, hours, minutes, timeTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

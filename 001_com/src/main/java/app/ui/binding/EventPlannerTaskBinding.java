/*
 * Binds one event planner task item: a start/stop button, a status image and a text view inside a
 * ConstraintLayout root. inflate creates the tree and hands it to bind. bind resolves the children
 * in order and either returns a complete binding or throws naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

/**
 * Typed ViewBinding for EventPlannerTaskBinding.
 * <p>
 * Bound layout: {@code R.layout.item_event_planner_task_layout}
 */
public final class EventPlannerTaskBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button startStopButton;

    /**
     * This is the same ConstraintLayout object as root. bind fills it from the root view itself
     * rather than from a child lookup, so it can never be reported missing.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final TextView text;

    private EventPlannerTaskBinding(@NonNull ConstraintLayout root,
                                    @NonNull Button startStopButton,
                                    @NonNull ConstraintLayout layout,
                                    @NonNull ImageView statusImage,
                                    @NonNull TextView text) {
        this.root = root;
        this.startStopButton = startStopButton;
        this.layout = layout;
        this.statusImage = statusImage;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching so parent supplies layout parameters only. With attachToParent
     * true, parent must be non-null or addView throws.
     */
    @NonNull
    public static EventPlannerTaskBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_event_planner_task_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventPlannerTaskBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so the message names the first absent view in the order
        // buttonStartStop, taskStatusImage, text_Tv.
        id = R.id.buttonStartStop;
        Button startStopButton = ViewBindings.findChildViewById(rootView, R.id.buttonStartStop);
        if (startStopButton != null) {
            // Casting here, right after the button is found, means a root that is not a
            // ConstraintLayout throws ClassCastException before taskStatusImage or text_Tv are
            // checked.
            ConstraintLayout layout = (ConstraintLayout) rootView;
            id = R.id.taskStatusImage;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, R.id.taskStatusImage);
            if (statusImage != null) {
                id = R.id.text_Tv;
                TextView text = ViewBindings.findChildViewById(rootView, R.id.text_Tv);
                if (text != null) {
                    return new EventPlannerTaskBinding((ConstraintLayout) rootView, startStopButton, layout, statusImage, text);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

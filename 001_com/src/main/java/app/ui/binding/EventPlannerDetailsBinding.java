/*
 * Binds the views of the event planner details layout, whose root is a ScrollView, to typed
 * fields. inflate builds the layout and hands its root to bind. bind looks up six required child
 * views by id and throws with the missing view's resource name if any is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.wfm.ui.custom.CustomEventPlannerDetailsLayout;

public final class EventPlannerDetailsBinding implements ViewBinding {

    /**
     * Kept private and returned through getRoot, so callers reach the ScrollView only through the
     * ViewBinding interface.
     */
    private final ScrollView rootView;

    public final CustomEventPlannerDetailsLayout addressLayout;

    public final CustomEventPlannerDetailsLayout dateOfPlannedStartTask;

    public final CustomEventPlannerDetailsLayout descriptionLayout;

    public final LinearLayout detailsLayoutContainer;

    public final ProgressBar progressBar;

    public final CustomEventPlannerDetailsLayout taskLayout;

    private EventPlannerDetailsBinding(@NonNull ScrollView rootView, @NonNull CustomEventPlannerDetailsLayout addressLayout, @NonNull CustomEventPlannerDetailsLayout dateOfPlannedStartTask, @NonNull CustomEventPlannerDetailsLayout descriptionLayout, @NonNull LinearLayout detailsLayoutContainer, @NonNull ProgressBar progressBar, @NonNull CustomEventPlannerDetailsLayout taskLayout) {
        this.rootView = rootView;
        this.addressLayout = addressLayout;
        this.dateOfPlannedStartTask = dateOfPlannedStartTask;
        this.descriptionLayout = descriptionLayout;
        this.detailsLayoutContainer = detailsLayoutContainer;
        this.progressBar = progressBar;
        this.taskLayout = taskLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EventPlannerDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break out of this labelled block leaves id
        // holding the view that was not found.
        missingId:
        {
            id = R.id.address_layout;
            CustomEventPlannerDetailsLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
            if (addressLayout == null) {
                break missingId;
            }
            id = R.id.date_of_planned_start_task;
            CustomEventPlannerDetailsLayout dateOfPlannedStartTask = ViewBindings.findChildViewById(rootView, id);
            if (dateOfPlannedStartTask == null) {
                break missingId;
            }
            id = R.id.description_layout;
            CustomEventPlannerDetailsLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (descriptionLayout == null) {
                break missingId;
            }
            id = R.id.detailsLayout_container;
            LinearLayout detailsLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayoutContainer == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.task_layout;
            CustomEventPlannerDetailsLayout taskLayout = ViewBindings.findChildViewById(rootView, id);
            if (taskLayout == null) {
                break missingId;
            }
            // The cast requires the bound root itself to be a ScrollView; any other root type
            // throws ClassCastException here, after all six children were found.
            return new EventPlannerDetailsBinding((ScrollView) rootView, addressLayout, dateOfPlannedStartTask, descriptionLayout, detailsLayoutContainer, progressBar, taskLayout);
        }
        // getResourceName gives the full package:type/entry name, so the message names the missing
        // id entry rather than its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EventPlannerDetailsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout's own root rather
        // than the parent, which bind needs. The view is then added to the parent by hand only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_event_planner_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}

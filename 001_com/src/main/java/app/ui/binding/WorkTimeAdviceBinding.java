/*
 * Wraps the views of a layout with a ConstraintLayout root that holds three TextViews and an
 * ImageView, all required. bind takes a root the caller has already inflated and looks each child
 * up by id in field order. It returns a binding with all four set, or throws a
 * NullPointerException naming the first id that was absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fs.activities.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WorkTimeAdviceBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView workTimeAdviceDriver;

    @NonNull
    public final TextView workTimeAdviceDriverName;

    @NonNull
    public final TextView workTimeAdviceMessage;

    @NonNull
    public final ImageView workTimeHstatIcon;

    /**
     * Private, so bind is the only way to build one; arguments are stored unchecked.
     */
    private WorkTimeAdviceBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView workTimeAdviceDriver, @NonNull TextView workTimeAdviceDriverName,
            @NonNull TextView workTimeAdviceMessage, @NonNull ImageView workTimeHstatIcon) {
        this.rootView = rootView;
        this.workTimeAdviceDriver = workTimeAdviceDriver;
        this.workTimeAdviceDriverName = workTimeAdviceDriverName;
        this.workTimeAdviceMessage = workTimeAdviceMessage;
        this.workTimeHstatIcon = workTimeHstatIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view object that was passed to bind, already cast to ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static WorkTimeAdviceBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id.
        int id;
        // Every lookup is required, so a break from any of them carries that lookup's id to the
        // error code below.
        missingId: {
            id = R.id.workTimeAdviceDriver;
            TextView workTimeAdviceDriver = ViewBindings.findChildViewById(rootView, id);
            if (workTimeAdviceDriver == null) {
                break missingId;
            }

            id = R.id.workTimeAdviceDriverName;
            TextView workTimeAdviceDriverName = ViewBindings.findChildViewById(rootView, id);
            if (workTimeAdviceDriverName == null) {
                break missingId;
            }

            id = R.id.workTimeAdviceMessage;
            TextView workTimeAdviceMessage = ViewBindings.findChildViewById(rootView, id);
            if (workTimeAdviceMessage == null) {
                break missingId;
            }

            // Unlike the other three ids, this resource id is written in snake_case while its
            // field is workTimeHstatIcon, so a search by the field name will not find the id.
            id = R.id.work_time_hstat_icon;
            ImageView workTimeHstatIcon = ViewBindings.findChildViewById(rootView, id);
            if (workTimeHstatIcon == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException even
            // after all four views were found.
            return new WorkTimeAdviceBinding((ConstraintLayout) rootView, workTimeAdviceDriver,
                    workTimeAdviceDriverName, workTimeAdviceMessage, workTimeHstatIcon);
        }
        // getResourceName turns the failing id into its package:type/entry name for the message
        // and can throw Resources.NotFoundException itself for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

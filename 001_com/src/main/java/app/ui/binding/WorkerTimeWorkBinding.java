/*
 * Binds one worker time-work row under a ConstraintLayout root: a name, a start date and a finish
 * date, each as a TextView. inflate builds the tree and delegates to bind. bind requires all three
 * and throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

/**
 * Typed ViewBinding for WorkerTimeWorkBinding.
 * <p>
 * Bound layout: {@code R.layout.single_worker_timework_layout}
 */
public final class WorkerTimeWorkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView workerName;

    @NonNull
    public final TextView workerTimeWorkFinishDate;

    @NonNull
    public final TextView workerTimeWorkStartDate;

    private WorkerTimeWorkBinding(@NonNull ConstraintLayout root,
                                  @NonNull TextView workerName,
                                  @NonNull TextView workerTimeWorkFinishDate,
                                  @NonNull TextView workerTimeWorkStartDate) {
        this.root = root;
        this.workerName = workerName;
        this.workerTimeWorkFinishDate = workerTimeWorkFinishDate;
        this.workerTimeWorkStartDate = workerTimeWorkStartDate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching so parent only lends layout parameters, then adds the view on
     * request. parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static WorkerTimeWorkBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.single_worker_timework_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkerTimeWorkBinding bind(@NonNull View rootView) {
        int id;
        // The finish date is looked up before the start date, so a row missing both date views
        // reports workerTimeWorkFinishDate.
        id = R.id.workerNameTextView;
        TextView workerName = ViewBindings.findChildViewById(rootView, R.id.workerNameTextView);
        if (workerName != null) {
            id = R.id.workerTimeWorkFinishDate;
            TextView workerTimeWorkFinishDate = ViewBindings.findChildViewById(rootView, R.id.workerTimeWorkFinishDate);
            if (workerTimeWorkFinishDate != null) {
                id = R.id.workerTimeWorkStartDate;
                TextView workerTimeWorkStartDate = ViewBindings.findChildViewById(rootView, R.id.workerTimeWorkStartDate);
                if (workerTimeWorkStartDate != null) {
                    // The arguments follow the constructor's order of name, finish, start. Both
                    // dates are TextViews, so swapping them here would still compile but bind each
                    // field to the other view.
                    return new WorkerTimeWorkBinding((ConstraintLayout) rootView, workerName, workerTimeWorkFinishDate, workerTimeWorkStartDate);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

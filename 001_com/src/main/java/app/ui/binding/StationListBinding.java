/*
 * Binds fragment_station_list, whose root is a RelativeLayout, to a status button, a progress bar
 * and a RecyclerView. inflate creates the views and calls bind, which requires all three children
 * and throws naming the first one missing, so a returned binding has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Аналог ViewBinding для макета fragment_station_list.
 */
public final class StationListBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final MaterialButton changeStatusButton;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    private StationListBinding(
            RelativeLayout rootView,
            MaterialButton changeStatusButton,
            ProgressBar progressBar,
            RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.changeStatusButton = changeStatusButton;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated without being attached and is added to parent only when attachToParent
     * is true, which then requires a non-null parent.
     */
    public static StationListBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_station_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set before each lookup, so its last value names the child whose search returned null;
     * for example, a missing fragment_progress_bar skips the recycler_view lookup. The cast of the
     * root to RelativeLayout runs only after all three children are found.
     */
    public static StationListBinding bind(View view) {
        int id;
        missingId:
        {

            id = R.id.btnChangeStatusRoute;
            MaterialButton changeStatusButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (changeStatusButton != null) {

                id = R.id.fragment_progress_bar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {

                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {

                        return new StationListBinding((RelativeLayout) view, changeStatusButton, progressBar, recyclerView);
                    }
                }
            }
        }
        // Reached only after a failed lookup; the message carries the full resource name of that
        // ID.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds fragment_station_details, whose root must be a FrameLayout, exposing an approve button, a
 * RecyclerView, a progress bar, a no-data text and the ConstraintLayout that contains the
 * recycler. inflate creates the tree and passes it to bind. bind checks all five children and
 * either returns a binding with no null fields or throws, naming the first child it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Аналог ViewBinding для макета fragment_station_details.
 */
public final class StationDetailsBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final MaterialButton approveButton;

    public final ConstraintLayout recyclerContainer;

    public final TextView noDataText;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    /**
     * Parameters follow the lookup order in bind rather than the field declaration order, and the
     * single constructor call in bind passes values in this parameter order.
     */
    private StationDetailsBinding(
            FrameLayout rootView,
            MaterialButton approveButton,
            RecyclerView recyclerView,
            ProgressBar progressBar,
            TextView noDataText,
            ConstraintLayout recyclerContainer
    ) {
        this.rootView = rootView;
        this.approveButton = approveButton;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.noDataText = noDataText;
        this.recyclerContainer = recyclerContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation uses parent only for layout parameters; the root is attached afterwards when
     * attachToParent is true, which then needs a non-null parent.
     */
    public static StationDetailsBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_station_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from details_button_approve to recycler_container, setting id before each one.
     * For example, if only no_data_text is missing, the first three lookups succeed, id becomes
     * R.id.no_data_text, and the message names it, while recycler_container is never searched.
     */
    public static StationDetailsBinding bind(View view) {
        int id;
        missingId:
        {

            id = R.id.details_button_approve;
            MaterialButton approveButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (approveButton != null) {

                id = R.id.details_recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {

                    id = R.id.fragment_progress_bar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                    if (progressBar != null) {

                        id = R.id.no_data_text;
                        TextView noDataText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (noDataText != null) {

                            id = R.id.recycler_container;
                            ConstraintLayout recyclerContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                            if (recyclerContainer != null) {

                                return new StationDetailsBinding((FrameLayout) view, approveButton, recyclerView, progressBar, noDataText, recyclerContainer);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, so id names the view that was not found.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

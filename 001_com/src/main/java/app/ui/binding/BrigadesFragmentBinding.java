/*
 * Wraps the views of a layout with a RelativeLayout root that holds a message TextView, a
 * ProgressBar and a RecyclerView. inflate builds the tree from
 * R.layout.fragment_event_planner_brigades and passes it to bind. bind finds each child by id and
 * either returns a binding holding all three or throws a NullPointerException naming the first id
 * it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.activities.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BrigadesFragmentBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView noDataText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    private BrigadesFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView noDataText,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.noDataText = noDataText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BrigadesFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand keeps the returned view as the layout's own
        // root, which bind casts. parent still supplies layout params when it is non-null, but
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_event_planner_brigades, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BrigadesFragmentBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id.
        int id;
        // Checks run in this order, so when several views are absent only the first one's id
        // reaches the message.
        missingId: {
            id = R.id.no_data_text;
            TextView noDataText = ViewBindings.findChildViewById(rootView, id);
            if (noDataText == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException, after all
            // three lookups have passed.
            return new BrigadesFragmentBinding((RelativeLayout) rootView, noDataText, progressBar,
                    recyclerView);
        }
        // Reached only through a break, with id still set to the view that was not found;
        // getResourceName turns it into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

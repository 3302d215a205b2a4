/*
 * Binds one event planner vehicle item: accept and delegate buttons plus a text view in a
 * ConstraintLayout root. inflate builds the tree and delegates to bind. bind checks the three
 * required children in order and returns a binding only when all exist, otherwise it throws naming
 * the first missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

/**
 * Typed ViewBinding for EventPlannerVehicleBinding.
 * <p>
 * Bound layout: {@code R.layout.item_event_planner_vehicle_layout}
 */
public final class EventPlannerVehicleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button brigadeAcceptButton;

    @NonNull
    public final Button brigadeDelegateButton;

    @NonNull
    public final TextView textView;

    private EventPlannerVehicleBinding(@NonNull ConstraintLayout root,
                                       @NonNull Button brigadeAcceptButton,
                                       @NonNull Button brigadeDelegateButton,
                                       @NonNull TextView textView) {
        this.root = root;
        this.brigadeAcceptButton = brigadeAcceptButton;
        this.brigadeDelegateButton = brigadeDelegateButton;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes parent only for layout parameters and attaches afterwards on request. parent must be
     * non-null when attachToParent is true, otherwise addView throws.
     */
    @NonNull
    public static EventPlannerVehicleBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_event_planner_vehicle_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventPlannerVehicleBinding bind(@NonNull View rootView) {
        int id;
        // Each id assignment comes before its lookup. If buttonBrigadeDelegate is absent, the
        // exception shows that ID's resource name, not that of the accept button found earlier.
        id = R.id.buttonBrigadeAccept;
        Button brigadeAcceptButton = ViewBindings.findChildViewById(rootView, R.id.buttonBrigadeAccept);
        if (brigadeAcceptButton != null) {
            id = R.id.buttonBrigadeDelegate;
            Button brigadeDelegateButton = ViewBindings.findChildViewById(rootView, R.id.buttonBrigadeDelegate);
            if (brigadeDelegateButton != null) {
                // The lookup is limited to rootView's descendants, so the ID name text_Tv, also
                // used in the task item layout, resolves within this item only.
                id = R.id.text_Tv;
                TextView textView = ViewBindings.findChildViewById(rootView, R.id.text_Tv);
                if (textView != null) {
                    // The root cast runs only after all three children are found.
                    return new EventPlannerVehicleBinding((ConstraintLayout) rootView, brigadeAcceptButton, brigadeDelegateButton, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

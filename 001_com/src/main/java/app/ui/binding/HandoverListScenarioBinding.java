/*
 * Holds the two required views of handover_list_scenario, a MaterialButton and a RecyclerView,
 * under a ConstraintLayout root. inflate builds the tree and calls bind. bind looks up both ids in
 * order, and if either is missing it throws a NullPointerException naming that id. Otherwise it
 * constructs the holder once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

// region HandoverListScenario Binding
public final class HandoverListScenarioBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Non-null by construction: bind throws before the constructor runs if this view is missing.
     */
    @NonNull
    public final MaterialButton btnGo;

    @NonNull
    public final RecyclerView handoverListRecyclerView;

    private HandoverListScenarioBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnGo, @NonNull RecyclerView handoverListRecyclerView) {
        this.rootView = rootView;
        this.btnGo = btnGo;
        this.handoverListRecyclerView = handoverListRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is then called on it. The
     * inflater itself is always told not to attach.
     */
    @NonNull
    public static HandoverListScenarioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.handover_list_scenario, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HandoverListScenarioBinding bind(@NonNull View rootView) {
        int id;
        // With only two lookups, a missing btnGo is reported even if the RecyclerView is also
        // absent, because btnGo is checked first.
        missingId: {
            id = R.id.btnGo;
            MaterialButton btnGo = ViewBindings.findChildViewById(rootView, id);
            if (btnGo == null) {
                break missingId;
            }

            id = R.id.handoverListRecyclerView;
            RecyclerView handoverListRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (handoverListRecyclerView == null) {
                break missingId;
            }

            return new HandoverListScenarioBinding((ConstraintLayout) rootView, btnGo,
                    handoverListRecyclerView);
        }
        // Reached only through a break, with id holding the failed lookup's constant.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
// endregion

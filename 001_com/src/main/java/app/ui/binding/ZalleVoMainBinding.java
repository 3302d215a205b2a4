/*
 * Binds dp_scenario_main_view, a ConstraintLayout that holds a MaterialButton, a RecyclerView and
 * a FragmentContainerView, all three required. inflate creates the views and calls bind, which
 * looks the three up in turn and throws with the name of the first one missing, so a returned
 * binding has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Аналог ViewBinding для макета dp_scenario_main_view.
 */
public final class ZalleVoMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialButton createProtocolButton;

    public final FragmentContainerView fragmentContainer;

    public final RecyclerView recyclerView;

    /**
     * The parameter order (button, container, list) differs from the lookup order in bind (button,
     * list, container); the constructor call follows the parameter order.
     */
    private ZalleVoMainBinding(
            ConstraintLayout rootView,
            MaterialButton createProtocolButton,
            FragmentContainerView fragmentContainer,
            RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.createProtocolButton = createProtocolButton;
        this.fragmentContainer = fragmentContainer;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ZalleVoMainBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dp_scenario_main_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id assignment comes before its lookup, so a null result leaves id on that child: if
     * dpRecyclerView is absent, fragmentContainerView is never searched and the message names
     * dpRecyclerView. The root must be a ConstraintLayout, or the final cast throws
     * ClassCastException.
     */
    public static ZalleVoMainBinding bind(View view) {
        int id;
        missingId:
        {

            id = R.id.createDalviRix;
            MaterialButton createProtocolButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (createProtocolButton != null) {

                id = R.id.dpRecyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {

                    id = R.id.fragmentContainerView;
                    FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
                    if (fragmentContainer != null) {

                        return new ZalleVoMainBinding((ConstraintLayout) view, createProtocolButton, fragmentContainer, recyclerView);
                    }
                }
            }
        }
        // Reached only through a lookup that returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

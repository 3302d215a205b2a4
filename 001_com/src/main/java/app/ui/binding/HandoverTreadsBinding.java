/*
 * Binds the views of the handover_treads layout, rooted in a ScrollView. Two of its entries are
 * nested bindings: AxleTireBinding and TwinAxleBinding are built from child views found by id.
 * inflate creates the tree and calls bind. bind looks up each child, delegates the two nested ones
 * to their own bind methods, and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

public final class HandoverTreadsBinding implements ViewBinding {
    private final ScrollView rootView;

    public final MaterialButton btnGo;

    public final LinearLayout containerAxles;

    /**
     * Not a view but a binding for the child view with id viewAxle. Its widgets are reached
     * through this object's fields rather than through this class.
     */
    public final AxleTireBinding viewAxle;

    public final TwinAxleBinding viewAxleTwin;

    private HandoverTreadsBinding(ScrollView rootView, MaterialButton btnGo,
            LinearLayout containerAxles, AxleTireBinding viewAxle, TwinAxleBinding viewAxleTwin) {
        this.rootView = rootView;
        this.btnGo = btnGo;
        this.containerAxles = containerAxles;
        this.viewAxle = viewAxle;
        this.viewAxleTwin = viewAxleTwin;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static HandoverTreadsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.handover_treads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HandoverTreadsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnGo;
            MaterialButton btnGo = ViewBindings.findChildViewById(rootView, id);
            if (btnGo == null) {
                break missingId;
            }
            id = R.id.containerAxles;
            LinearLayout containerAxles = ViewBindings.findChildViewById(rootView, id);
            if (containerAxles == null) {
                break missingId;
            }
            id = R.id.viewAxle;
            // The view is found here, but its own children are resolved by AxleTireBinding.bind.
            // Any exception thrown there propagates out of this bind unchanged.
            View viewAxle = ViewBindings.findChildViewById(rootView, id);
            AxleTireBinding viewAxleBinding;
            if (viewAxle != null) {
                viewAxleBinding = AxleTireBinding.bind(viewAxle);
            } else {
                break missingId;
            }
            id = R.id.viewAxleTwin;
            View viewAxleTwin = ViewBindings.findChildViewById(rootView, id);
            TwinAxleBinding viewAxleTwinBinding;
            if (viewAxleTwin != null) {
                // By this point viewAxleBinding has already been built. If viewAxleTwin is
                // missing, that nested binding is discarded and the error names viewAxleTwin.
                viewAxleTwinBinding = TwinAxleBinding.bind(viewAxleTwin);
            } else {
                break missingId;
            }
            // Reached only when all four lookups and both nested binds succeeded. The ScrollView
            // cast fails with a ClassCastException if the root is another class.
            return new HandoverTreadsBinding((ScrollView) rootView, btnGo, containerAxles,
                    viewAxleBinding, viewAxleTwinBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

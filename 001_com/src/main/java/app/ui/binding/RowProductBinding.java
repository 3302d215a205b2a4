/*
 * Holds typed references to the views of row_product, whose root is a TableLayout. inflate creates
 * the tree and passes it to bind. bind checks nine children in a fixed order and throws a
 * NullPointerException naming the first missing id. When all are present, it passes them
 * positionally to the private constructor, which stores them in public final fields. Each call to
 * inflate yields a separate holder over a separate tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

// region RowProduct Binding
public final class RowProductBinding implements ViewBinding {
    /**
     * Returned by getRoot as a TableLayout, so callers can use table-specific methods without
     * casting.
     */
    @NonNull
    private final TableLayout rootView;

    /**
     * The two LinearLayout fields are required containers, so they are as guaranteed non-null as
     * the TextViews.
     */
    @NonNull
    public final LinearLayout linLayModel;

    @NonNull
    public final LinearLayout linLayWeight;

    @NonNull
    public final TextView textViewBrand;

    @NonNull
    public final TextView textViewIndex;

    @NonNull
    public final TextView textViewModel;

    @NonNull
    public final TextView textViewProductName;

    @NonNull
    public final TextView textViewProductName2;

    @NonNull
    public final TextView textViewProductQuantity;

    @NonNull
    public final TextView textViewProductWeight;

    /**
     * Seven TextView parameters follow one another, so a mismatch in order with the call in bind
     * would compile yet bind, say, textViewModel to the brand view. Keep both lists aligned.
     */
    private RowProductBinding(@NonNull TableLayout rootView, @NonNull LinearLayout linLayModel,
            @NonNull LinearLayout linLayWeight, @NonNull TextView textViewBrand,
            @NonNull TextView textViewIndex, @NonNull TextView textViewModel,
            @NonNull TextView textViewProductName, @NonNull TextView textViewProductName2,
            @NonNull TextView textViewProductQuantity, @NonNull TextView textViewProductWeight) {
        this.rootView = rootView;
        this.linLayModel = linLayModel;
        this.linLayWeight = linLayWeight;
        this.textViewBrand = textViewBrand;
        this.textViewIndex = textViewIndex;
        this.textViewModel = textViewModel;
        this.textViewProductName = textViewProductName;
        this.textViewProductName2 = textViewProductName2;
        this.textViewProductQuantity = textViewProductQuantity;
        this.textViewProductWeight = textViewProductWeight;
    }

    @Override
    @NonNull
    public TableLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates row_product without attaching through the inflater, then optionally adds the root
     * to parent itself. parent must not be null in that case.
     */
    @NonNull
    public static RowProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed even when not attaching, so the root's layout parameters come from it.
        View root = inflater.inflate(R.layout.row_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowProductBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so after a break it identifies the missing view.
        int id;
        // Any break jumps past the return to the throw below, giving one failure path for all nine
        // checks.
        missingId: {
            id = R.id.linLayModel;
            LinearLayout linLayModel = ViewBindings.findChildViewById(rootView, id);
            if (linLayModel == null) {
                break missingId;
            }

            id = R.id.linLayWeight;
            LinearLayout linLayWeight = ViewBindings.findChildViewById(rootView, id);
            if (linLayWeight == null) {
                break missingId;
            }

            id = R.id.textViewBrand;
            TextView textViewBrand = ViewBindings.findChildViewById(rootView, id);
            if (textViewBrand == null) {
                break missingId;
            }

            id = R.id.textViewIndex;
            TextView textViewIndex = ViewBindings.findChildViewById(rootView, id);
            if (textViewIndex == null) {
                break missingId;
            }

            id = R.id.textViewModel;
            TextView textViewModel = ViewBindings.findChildViewById(rootView, id);
            if (textViewModel == null) {
                break missingId;
            }

            id = R.id.textViewProductName;
            TextView textViewProductName = ViewBindings.findChildViewById(rootView, id);
            if (textViewProductName == null) {
                break missingId;
            }

            id = R.id.textViewProductName2;
            TextView textViewProductName2 = ViewBindings.findChildViewById(rootView, id);
            if (textViewProductName2 == null) {
                break missingId;
            }

            id = R.id.textViewProductQuantity;
            TextView textViewProductQuantity = ViewBindings.findChildViewById(rootView, id);
            if (textViewProductQuantity == null) {
                break missingId;
            }

            id = R.id.textViewProductWeight;
            TextView textViewProductWeight = ViewBindings.findChildViewById(rootView, id);
            if (textViewProductWeight == null) {
                break missingId;
            }

            // The cast requires the bound tree's root to be a TableLayout. It runs only after all
            // nine lookups succeed.
            return new RowProductBinding((TableLayout) rootView, linLayModel, linLayWeight,
                    textViewBrand, textViewIndex, textViewModel, textViewProductName, textViewProductName2,
                    textViewProductQuantity, textViewProductWeight);
        }
        // Resolves the id to its resource name. For example, a missing textViewProductWeight, the
        // last lookup, is reported by that name only after the eight before it were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
// endregion

/*
 * Holds the two TextViews of row_product_details under a LinearLayout root. inflate builds the
 * tree and hands its root to bind, which requires both ids. It throws a NullPointerException
 * naming the first one missing; otherwise it constructs an immutable holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

// region RowProductDetails Binding
public final class RowProductDetailsBinding implements ViewBinding {
    /**
     * Exposed via getRoot, narrowed to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textViewItem;

    @NonNull
    public final TextView textViewSubitem;

    private RowProductDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textViewItem, @NonNull TextView textViewSubitem) {
        this.rootView = rootView;
        this.textViewItem = textViewItem;
        this.textViewSubitem = textViewSubitem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_product_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up textViewItem, then textViewSubitem. If the first is missing, the second is never
     * searched, and the message names textViewItem.
     */
    @NonNull
    public static RowProductDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.textViewItem;
            TextView textViewItem = ViewBindings.findChildViewById(rootView, id);
            if (textViewItem == null) {
                break missingId;
            }

            id = R.id.textViewSubitem;
            TextView textViewSubitem = ViewBindings.findChildViewById(rootView, id);
            if (textViewSubitem == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout, even though both
            // children were found.
            return new RowProductDetailsBinding((LinearLayout) rootView, textViewItem, textViewSubitem);
        }
        // id still holds the constant of the lookup that broke out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
// endregion

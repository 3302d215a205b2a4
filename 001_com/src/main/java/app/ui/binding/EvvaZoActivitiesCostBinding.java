/*
 * Holds typed references to the views of layout fragment_tms_nav_activities_cost, whose root is a
 * LinearLayout. Callers either call inflate, which builds the view tree and passes its root on, or
 * call bind on a tree they already have. bind looks up each required child by id in a fixed order.
 * Only when all ten are found does it call the private constructor, which stores them in public
 * final fields. The first id that is not found ends the lookup with a NullPointerException naming
 * that id, and nothing changes after construction, so an instance stays tied to the one tree it
 * was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.SearchableSpinner;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

// region EvvaZoActivitiesCost Binding
public final class EvvaZoActivitiesCostBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose LinearLayout return type narrows the View
     * declared by ViewBinding, so callers get the concrete root without a cast.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public view field below is assigned once in the constructor and is never null, because
     * bind refuses to construct the holder when any of these lookups returns null.
     */
    @NonNull
    public final Spinner advanceCurrencySpinner;

    /**
     * Typed as SearchableSpinner, so if the layout declares this id with an unrelated class, the
     * assignment in bind fails with a ClassCastException rather than yielding null.
     */
    @NonNull
    public final SearchableSpinner countrySpinner;

    @NonNull
    public final Spinner currencySpinner;

    @NonNull
    public final TextInputEditText editAdvanceValue;

    @NonNull
    public final TextInputEditText editCostDetails;

    @NonNull
    public final TextInputEditText editGrossValue;

    @NonNull
    public final TextInputLayout editGrossValueLayout;

    @NonNull
    public final Spinner paymentCardTypeSpinner;

    @NonNull
    public final Spinner paymentMethodSpinner;

    @NonNull
    public final Spinner spinnerCosts;

    /**
     * Parameters are positional, and several share a type (four Spinner and three
     * TextInputEditText arguments). Reordering them here, or in the call at the end of bind, still
     * compiles but wires the wrong view to a field, so the two lists must stay in step.
     */
    private EvvaZoActivitiesCostBinding(@NonNull LinearLayout rootView, @NonNull Spinner advanceCurrencySpinner,
            @NonNull SearchableSpinner countrySpinner, @NonNull Spinner currencySpinner,
            @NonNull TextInputEditText editAdvanceValue, @NonNull TextInputEditText editCostDetails,
            @NonNull TextInputEditText editGrossValue, @NonNull TextInputLayout editGrossValueLayout,
            @NonNull Spinner paymentCardTypeSpinner, @NonNull Spinner paymentMethodSpinner,
            @NonNull Spinner spinnerCosts) {
        this.rootView = rootView;
        this.advanceCurrencySpinner = advanceCurrencySpinner;
        this.countrySpinner = countrySpinner;
        this.currencySpinner = currencySpinner;
        this.editAdvanceValue = editAdvanceValue;
        this.editCostDetails = editCostDetails;
        this.editGrossValue = editGrossValue;
        this.editGrossValueLayout = editGrossValueLayout;
        this.paymentCardTypeSpinner = paymentCardTypeSpinner;
        this.paymentMethodSpinner = paymentMethodSpinner;
        this.spinnerCosts = spinnerCosts;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and delegates to bind, so the same missing-view check applies to freshly
     * inflated trees.
     */
    @NonNull
    public static EvvaZoActivitiesCostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than parent, which is what bind needs. Passing parent still lets the layout's root
        // parameters be resolved against it.
        View root = inflater.inflate(R.layout.fragment_tms_nav_activities_cost, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a tree whose root is a LinearLayout: the cast in the return throws
     * ClassCastException for any other root class, and it does so only after every lookup has
     * succeeded.
     */
    @NonNull
    public static EvvaZoActivitiesCostBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed. Each step writes id before searching, which is what lets the error
        // name the right view.
        int id;
        // The labeled block gives every missing view a single exit: success returns from inside
        // it, so reaching the code after it means some break fired.
        missingId: {
            id = R.id.advanceCurrencySpinner;
            Spinner advanceCurrencySpinner = ViewBindings.findChildViewById(rootView, id);
            if (advanceCurrencySpinner == null) {
                break missingId;
            }

            id = R.id.countrySpinner;
            SearchableSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
            if (countrySpinner == null) {
                break missingId;
            }

            id = R.id.currencySpinner;
            Spinner currencySpinner = ViewBindings.findChildViewById(rootView, id);
            if (currencySpinner == null) {
                break missingId;
            }

            id = R.id.editAdvanceValue;
            TextInputEditText editAdvanceValue = ViewBindings.findChildViewById(rootView, id);
            if (editAdvanceValue == null) {
                break missingId;
            }

            id = R.id.editCostDetails;
            TextInputEditText editCostDetails = ViewBindings.findChildViewById(rootView, id);
            if (editCostDetails == null) {
                break missingId;
            }

            id = R.id.editGrossValue;
            TextInputEditText editGrossValue = ViewBindings.findChildViewById(rootView, id);
            if (editGrossValue == null) {
                break missingId;
            }

            id = R.id.editGrossValueLayout;
            TextInputLayout editGrossValueLayout = ViewBindings.findChildViewById(rootView, id);
            if (editGrossValueLayout == null) {
                break missingId;
            }

            id = R.id.paymentCardTypeSpinner;
            Spinner paymentCardTypeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (paymentCardTypeSpinner == null) {
                break missingId;
            }

            id = R.id.paymentMethodSpinner;
            Spinner paymentMethodSpinner = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodSpinner == null) {
                break missingId;
            }

            id = R.id.spinnerCosts;
            Spinner spinnerCosts = ViewBindings.findChildViewById(rootView, id);
            if (spinnerCosts == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null views.
            return new EvvaZoActivitiesCostBinding((LinearLayout) rootView, advanceCurrencySpinner,
                    countrySpinner, currencySpinner, editAdvanceValue, editCostDetails, editGrossValue,
                    editGrossValueLayout, paymentCardTypeSpinner, paymentMethodSpinner, spinnerCosts);
        }
        // getResourceName turns the numeric id into its package:type/entry name. For example, a
        // missing countrySpinner is reported with an entry ending in id/countrySpinner instead of
        // a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id in lookup order is reported, even if later views are also
        // absent. Throwing here is what lets bind keep its @NonNull return.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
// endregion

/*
 * Binds the refuel form views of the fragment_tms_nav_activities_refuel layout to typed, final
 * fields, with a LinearLayout as the root. inflate creates the tree and passes it to bind. bind
 * looks up each required child in sequence, stops at the first missing one, and throws a
 * NullPointerException naming its id. Only when all children are found does bind call the private
 * constructor, so every field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.SearchableSpinner;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The class name does not follow the layout name. bind works only on trees inflated from
 * fragment_tms_nav_activities_refuel or from another layout with the same ids and view classes.
 */
public final class EvvaZoRefuelBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as LinearLayout. bind casts the incoming root to that class.
     */
    private final LinearLayout rootView;

    public final LinearLayout containerFuelCardType;

    public final LinearLayout containerPaymentCardType;

    /**
     * Uses the project's SearchableSpinner rather than the platform Spinner used by the other
     * spinner fields, so the layout must declare that class for this id.
     */
    public final SearchableSpinner countrySpinner;

    public final Spinner currencySpinner;

    public final TextInputEditText editFuelAmountAdblue;

    /**
     * Both this TextInputLayout and the TextInputEditText above are held. Text is read from the
     * edit field, while TextInputLayout is the Material container that offers setError and
     * setHint.
     */
    public final TextInputLayout editFuelAmountAdblueLayout;

    public final TextInputEditText editFuelSize;

    public final TextInputLayout editFuelSizeLayout;

    public final TextInputEditText editGasStationName;

    public final TextInputEditText editGrossValue;

    public final Spinner fuelCardTypeSpinner;

    public final Spinner fuelTypeSpinner;

    public final TextView fullRefuelTv;

    public final Spinner paymentCardTypeSpinner;

    public final Spinner paymentMethodSpinner;

    public final RadioButton rb2;

    public final RadioButton refuelingRb;

    public final TextInputEditText txtAdBlueCounter;

    public final TextInputEditText txtAggregateCounter;

    public final TextInputEditText txtFuelCounter;

    public final TextInputLayout txtGasStationNameLayout;

    /**
     * Private so that only bind, after checking every view, can create an instance. Each argument
     * is stored unchanged in its matching field.
     */
    private EvvaZoRefuelBinding(LinearLayout rootView, LinearLayout containerFuelCardType,
            LinearLayout containerPaymentCardType, SearchableSpinner countrySpinner,
            Spinner currencySpinner, TextInputEditText editFuelAmountAdblue,
            TextInputLayout editFuelAmountAdblueLayout, TextInputEditText editFuelSize,
            TextInputLayout editFuelSizeLayout, TextInputEditText editGasStationName,
            TextInputEditText editGrossValue, Spinner fuelCardTypeSpinner, Spinner fuelTypeSpinner,
            TextView fullRefuelTv, Spinner paymentCardTypeSpinner, Spinner paymentMethodSpinner,
            RadioButton rb2, RadioButton refuelingRb, TextInputEditText txtAdBlueCounter,
            TextInputEditText txtAggregateCounter, TextInputEditText txtFuelCounter,
            TextInputLayout txtGasStationNameLayout) {
        this.rootView = rootView;
        this.containerFuelCardType = containerFuelCardType;
        this.containerPaymentCardType = containerPaymentCardType;
        this.countrySpinner = countrySpinner;
        this.currencySpinner = currencySpinner;
        this.editFuelAmountAdblue = editFuelAmountAdblue;
        this.editFuelAmountAdblueLayout = editFuelAmountAdblueLayout;
        this.editFuelSize = editFuelSize;
        this.editFuelSizeLayout = editFuelSizeLayout;
        this.editGasStationName = editGasStationName;
        this.editGrossValue = editGrossValue;
        this.fuelCardTypeSpinner = fuelCardTypeSpinner;
        this.fuelTypeSpinner = fuelTypeSpinner;
        this.fullRefuelTv = fullRefuelTv;
        this.paymentCardTypeSpinner = paymentCardTypeSpinner;
        this.paymentMethodSpinner = paymentMethodSpinner;
        this.rb2 = rb2;
        this.refuelingRb = refuelingRb;
        this.txtAdBlueCounter = txtAdBlueCounter;
        this.txtAggregateCounter = txtAggregateCounter;
        this.txtFuelCounter = txtFuelCounter;
        this.txtGasStationNameLayout = txtGasStationNameLayout;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false, so parent only provides layout parameters and inflate
     * returns the layout's own root. It adds that root to parent only when attachToParent is true,
     * and parent must then be non-null. The result goes to bind, so a layout missing an id fails
     * at inflation time.
     */
    public static EvvaZoRefuelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tms_nav_activities_refuel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is assigned before its lookup, so after a break out of the labelled block, id holds
     * the id that was not found. The return at the end of the block means the throw is reached
     * only by such a break.
     */
    public static EvvaZoRefuelBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.containerFuelCardType;
            // The generic lookup result is cast to LinearLayout on assignment. If the view with
            // this id is another class, the cast throws a ClassCastException rather than yielding
            // null.
            LinearLayout containerFuelCardType = ViewBindings.findChildViewById(rootView, id);
            // Checks run in the listed order and end at the first null. If both rb2 and
            // refuelingRb were absent, only rb2 would be reported.
            if (containerFuelCardType == null) {
                break missingId;
            }
            id = R.id.containerPaymentCardType;
            LinearLayout containerPaymentCardType = ViewBindings.findChildViewById(rootView, id);
            if (containerPaymentCardType == null) {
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
            id = R.id.editFuelAmountAdblue;
            TextInputEditText editFuelAmountAdblue = ViewBindings.findChildViewById(rootView, id);
            if (editFuelAmountAdblue == null) {
                break missingId;
            }
            id = R.id.editFuelAmountAdblueLayout;
            TextInputLayout editFuelAmountAdblueLayout = ViewBindings.findChildViewById(rootView, id);
            if (editFuelAmountAdblueLayout == null) {
                break missingId;
            }
            id = R.id.editFuelSize;
            TextInputEditText editFuelSize = ViewBindings.findChildViewById(rootView, id);
            if (editFuelSize == null) {
                break missingId;
            }
            id = R.id.editFuelSizeLayout;
            TextInputLayout editFuelSizeLayout = ViewBindings.findChildViewById(rootView, id);
            if (editFuelSizeLayout == null) {
                break missingId;
            }
            id = R.id.editGasStationName;
            TextInputEditText editGasStationName = ViewBindings.findChildViewById(rootView, id);
            if (editGasStationName == null) {
                break missingId;
            }
            id = R.id.editGrossValue;
            TextInputEditText editGrossValue = ViewBindings.findChildViewById(rootView, id);
            if (editGrossValue == null) {
                break missingId;
            }
            id = R.id.fuelCardTypeSpinner;
            Spinner fuelCardTypeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (fuelCardTypeSpinner == null) {
                break missingId;
            }
            id = R.id.fuelTypeSpinner;
            Spinner fuelTypeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (fuelTypeSpinner == null) {
                break missingId;
            }
            id = R.id.fullRefuelTv;
            TextView fullRefuelTv = ViewBindings.findChildViewById(rootView, id);
            if (fullRefuelTv == null) {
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
            id = R.id.rb2;
            RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
            if (rb2 == null) {
                break missingId;
            }
            id = R.id.refuelingRb;
            RadioButton refuelingRb = ViewBindings.findChildViewById(rootView, id);
            if (refuelingRb == null) {
                break missingId;
            }
            id = R.id.txtAdBlueCounter;
            TextInputEditText txtAdBlueCounter = ViewBindings.findChildViewById(rootView, id);
            if (txtAdBlueCounter == null) {
                break missingId;
            }
            id = R.id.txtAggregateCounter;
            TextInputEditText txtAggregateCounter = ViewBindings.findChildViewById(rootView, id);
            if (txtAggregateCounter == null) {
                break missingId;
            }
            id = R.id.txtFuelCounter;
            TextInputEditText txtFuelCounter = ViewBindings.findChildViewById(rootView, id);
            if (txtFuelCounter == null) {
                break missingId;
            }
            id = R.id.txtGasStationNameLayout;
            TextInputLayout txtGasStationNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (txtGasStationNameLayout == null) {
                break missingId;
            }
            // Every argument has passed its null check by this point. The LinearLayout cast
            // happens only now, so a root of another class fails after all the child lookups.
            return new EvvaZoRefuelBinding((LinearLayout) rootView, containerFuelCardType,
                    containerPaymentCardType, countrySpinner, currencySpinner, editFuelAmountAdblue,
                    editFuelAmountAdblueLayout, editFuelSize, editFuelSizeLayout,
                    editGasStationName, editGrossValue, fuelCardTypeSpinner, fuelTypeSpinner,
                    fullRefuelTv, paymentCardTypeSpinner, paymentMethodSpinner, rb2, refuelingRb,
                    txtAdBlueCounter, txtAggregateCounter, txtFuelCounter, txtGasStationNameLayout);
        }
        // Converts the numeric id into its package:type/entry name, so a missing currencySpinner
        // yields a message ending in id/currencySpinner.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

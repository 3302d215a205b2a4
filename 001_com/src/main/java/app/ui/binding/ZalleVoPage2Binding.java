/*
 * Holds typed references to the views of dp_scenario_page_2_view, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind. Unlike
 * HandoverInitializeBinding, bind treats every one of its eighteen child lookups as required,
 * guidelines and radio groups included. A single missing id ends the process with a
 * NullPointerException naming it. When all are found, the private constructor receives them
 * positionally and stores them in public final fields that never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

// region ZalleVoPage2 Binding
public final class ZalleVoPage2Binding implements ViewBinding {
    /**
     * Private and returned by getRoot as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field here is non-null once the holder exists, because bind has no unchecked
     * lookups.
     */
    @NonNull
    public final MaterialButton btnGo;

    @NonNull
    public final ImageButton dpCalendar;

    @NonNull
    public final RadioButton dpCargoDamageNo;

    @NonNull
    public final RadioButton dpCargoDamageYes;

    @NonNull
    public final TextView dpDamageDateTitle;

    @NonNull
    public final TextView dpDatePicker;

    @NonNull
    public final RadioButton dpInSetNo;

    /**
     * Required here, so selection listeners can be set on this group without a null test.
     */
    @NonNull
    public final RadioGroup dpInSetRadio;

    @NonNull
    public final TextView dpInSetWithTitle;

    @NonNull
    public final RadioButton dpInSetYes;

    @NonNull
    public final TextView dpIsCargoTitle;

    /**
     * The second required RadioGroup; bind checks it like any other view.
     */
    @NonNull
    public final RadioGroup dpIsDamageCargoRadio;

    @NonNull
    public final FrameLayout dpPage2FrameLayout;

    /**
     * Both guidelines are required in this layout, whereas the guideline in
     * HandoverInitializeBinding may be null.
     */
    @NonNull
    public final Guideline zalleVoGuideline;

    @NonNull
    public final Guideline zalleVoGuideline2;

    /**
     * Fields, constructor parameters and lookups follow the same order, which is not alphabetical:
     * the guidelines come before these two TextViews. New fields must be placed consistently in
     * all three.
     */
    @NonNull
    public final TextView dpSelectVehicleSemiTrailerSelect;

    @NonNull
    public final TextView dpSelectVehicleSemiTrailerTitle;

    @NonNull
    public final TextView dpTimePicker;

    /**
     * Nineteen positional parameters with long runs of TextView and RadioButton. Any reordering
     * must be mirrored in the call at the end of bind, or views bind to the wrong fields without
     * any compile error.
     */
    private ZalleVoPage2Binding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnGo,
            @NonNull ImageButton dpCalendar, @NonNull RadioButton dpCargoDamageNo,
            @NonNull RadioButton dpCargoDamageYes, @NonNull TextView dpDamageDateTitle,
            @NonNull TextView dpDatePicker, @NonNull RadioButton dpInSetNo,
            @NonNull RadioGroup dpInSetRadio, @NonNull TextView dpInSetWithTitle,
            @NonNull RadioButton dpInSetYes, @NonNull TextView dpIsCargoTitle,
            @NonNull RadioGroup dpIsDamageCargoRadio, @NonNull FrameLayout dpPage2FrameLayout,
            @NonNull Guideline zalleVoGuideline, @NonNull Guideline zalleVoGuideline2,
            @NonNull TextView dpSelectVehicleSemiTrailerSelect,
            @NonNull TextView dpSelectVehicleSemiTrailerTitle, @NonNull TextView dpTimePicker) {
        this.rootView = rootView;
        this.btnGo = btnGo;
        this.dpCalendar = dpCalendar;
        this.dpCargoDamageNo = dpCargoDamageNo;
        this.dpCargoDamageYes = dpCargoDamageYes;
        this.dpDamageDateTitle = dpDamageDateTitle;
        this.dpDatePicker = dpDatePicker;
        this.dpInSetNo = dpInSetNo;
        this.dpInSetRadio = dpInSetRadio;
        this.dpInSetWithTitle = dpInSetWithTitle;
        this.dpInSetYes = dpInSetYes;
        this.dpIsCargoTitle = dpIsCargoTitle;
        this.dpIsDamageCargoRadio = dpIsDamageCargoRadio;
        this.dpPage2FrameLayout = dpPage2FrameLayout;
        this.zalleVoGuideline = zalleVoGuideline;
        this.zalleVoGuideline2 = zalleVoGuideline2;
        this.dpSelectVehicleSemiTrailerSelect = dpSelectVehicleSemiTrailerSelect;
        this.dpSelectVehicleSemiTrailerTitle = dpSelectVehicleSemiTrailerTitle;
        this.dpTimePicker = dpTimePicker;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates dp_scenario_page_2_view and delegates to bind, so inflated and existing trees go
     * through the same checks.
     */
    @NonNull
    public static ZalleVoPage2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root that bind expects. parent
        // only supplies layout parameters.
        View root = inflater.inflate(R.layout.dp_scenario_page_2_view, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, because addView is called on
            // parent directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZalleVoPage2Binding bind(@NonNull View rootView) {
        // Holds the constant of the lookup in progress; after a break it names the view that was
        // not found.
        int id;
        // Every lookup inside this block can break out, so the return inside it runs only when all
        // eighteen succeeded.
        missingId: {
            id = R.id.btnGo;
            MaterialButton btnGo = ViewBindings.findChildViewById(rootView, id);
            if (btnGo == null) {
                break missingId;
            }

            id = R.id.dpCalendar;
            ImageButton dpCalendar = ViewBindings.findChildViewById(rootView, id);
            if (dpCalendar == null) {
                break missingId;
            }

            id = R.id.dpCargoDamageNo;
            RadioButton dpCargoDamageNo = ViewBindings.findChildViewById(rootView, id);
            if (dpCargoDamageNo == null) {
                break missingId;
            }

            id = R.id.dpCargoDamageYes;
            RadioButton dpCargoDamageYes = ViewBindings.findChildViewById(rootView, id);
            if (dpCargoDamageYes == null) {
                break missingId;
            }

            id = R.id.dpDamageDateTitle;
            TextView dpDamageDateTitle = ViewBindings.findChildViewById(rootView, id);
            if (dpDamageDateTitle == null) {
                break missingId;
            }

            id = R.id.dpDatePicker;
            TextView dpDatePicker = ViewBindings.findChildViewById(rootView, id);
            if (dpDatePicker == null) {
                break missingId;
            }

            id = R.id.dpInSetNo;
            RadioButton dpInSetNo = ViewBindings.findChildViewById(rootView, id);
            if (dpInSetNo == null) {
                break missingId;
            }

            // If dpInSetRadio is missing, id has just been set to its constant, the break skips
            // the remaining nine lookups, and the message names dpInSetRadio.
            id = R.id.dpInSetRadio;
            RadioGroup dpInSetRadio = ViewBindings.findChildViewById(rootView, id);
            if (dpInSetRadio == null) {
                break missingId;
            }

            id = R.id.dpInSetWithTitle;
            TextView dpInSetWithTitle = ViewBindings.findChildViewById(rootView, id);
            if (dpInSetWithTitle == null) {
                break missingId;
            }

            id = R.id.dpInSetYes;
            RadioButton dpInSetYes = ViewBindings.findChildViewById(rootView, id);
            if (dpInSetYes == null) {
                break missingId;
            }

            id = R.id.dpIsCargoTitle;
            TextView dpIsCargoTitle = ViewBindings.findChildViewById(rootView, id);
            if (dpIsCargoTitle == null) {
                break missingId;
            }

            id = R.id.dpIsDamageCargoRadio;
            RadioGroup dpIsDamageCargoRadio = ViewBindings.findChildViewById(rootView, id);
            if (dpIsDamageCargoRadio == null) {
                break missingId;
            }

            id = R.id.dpPage2FrameLayout;
            FrameLayout dpPage2FrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (dpPage2FrameLayout == null) {
                break missingId;
            }

            // The guideline lookups break on null just like the other views, so a layout variant
            // without them cannot be bound here.
            id = R.id.zalleVoGuideline;
            Guideline zalleVoGuideline = ViewBindings.findChildViewById(rootView, id);
            if (zalleVoGuideline == null) {
                break missingId;
            }

            id = R.id.zalleVoGuideline2;
            Guideline zalleVoGuideline2 = ViewBindings.findChildViewById(rootView, id);
            if (zalleVoGuideline2 == null) {
                break missingId;
            }

            id = R.id.dpSelectVehicleSemiTrailerSelect;
            TextView dpSelectVehicleSemiTrailerSelect = ViewBindings.findChildViewById(rootView, id);
            if (dpSelectVehicleSemiTrailerSelect == null) {
                break missingId;
            }

            id = R.id.dpSelectVehicleSemiTrailerTitle;
            TextView dpSelectVehicleSemiTrailerTitle = ViewBindings.findChildViewById(rootView, id);
            if (dpSelectVehicleSemiTrailerTitle == null) {
                break missingId;
            }

            id = R.id.dpTimePicker;
            TextView dpTimePicker = ViewBindings.findChildViewById(rootView, id);
            if (dpTimePicker == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root. Argument order must match the
            // constructor's parameter order exactly.
            return new ZalleVoPage2Binding((ConstraintLayout) rootView, btnGo, dpCalendar,
                    dpCargoDamageNo, dpCargoDamageYes, dpDamageDateTitle, dpDatePicker, dpInSetNo,
                    dpInSetRadio, dpInSetWithTitle, dpInSetYes, dpIsCargoTitle, dpIsDamageCargoRadio,
                    dpPage2FrameLayout, zalleVoGuideline, zalleVoGuideline2,
                    dpSelectVehicleSemiTrailerSelect, dpSelectVehicleSemiTrailerTitle, dpTimePicker);
        }
        // Turns the numeric id into its resource name. Only the first absent view in lookup order
        // appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, which keeps bind's @NonNull return true for every
        // caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
// endregion

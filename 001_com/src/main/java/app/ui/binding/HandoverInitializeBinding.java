/*
 * Holds typed references to the views of handover_initialize_layout, whose root is a
 * ConstraintLayout. inflate builds the tree and hands its root to bind. bind walks the children in
 * a fixed order, and it splits them into two kinds. Nineteen views are required: a null result
 * breaks out and throws with that id's name. Five views (two Flow helpers, one Guideline and two
 * RadioGroups) are looked up without a check and may be stored as null. The private constructor
 * takes all twenty-four views positionally and stores them in public final fields that never
 * change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

// region HandoverInitialize Binding
public final class HandoverInitializeBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which narrows ViewBinding's View return to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Non-null fields are guaranteed present by bind's checks and can be used without a null test.
     */
    @NonNull
    public final MaterialButton btnGo;

    @NonNull
    public final FrameLayout handoverFrameLayout;

    @NonNull
    public final RadioButton handoverIntakeRadio;

    @NonNull
    public final RadioButton handoverIsTrailerRadio;

    @NonNull
    public final RadioButton handoverIsVehicleRadio;

    @NonNull
    public final TextView handoverProviderSelect;

    @NonNull
    public final TextView handoverProviderTitle;

    @NonNull
    public final TextView handoverReceiverSelect;

    @NonNull
    public final TextView handoverReceiverTitle;

    /**
     * May be null, because bind stores whatever the lookup returns without checking it. Callers
     * must test it before use.
     */
    @Nullable
    public final Flow handoverRefersToFlow;

    @NonNull
    public final TextView handoverRefersToTitle;

    @NonNull
    public final RadioButton handoverReturnRadio;

    /**
     * Nullable in this binding, unlike the guidelines in ZalleVoPage2Binding, which are required
     * there; code moved between the two must respect the difference.
     */
    @Nullable
    public final Guideline handoverScenarioGuideline;

    @NonNull
    public final TextView handoverSelectTrailer;

    @NonNull
    public final TextView handoverSelectTrailerSelect;

    @NonNull
    public final TextView handoverSelectVehicleSelect;

    @NonNull
    public final TextView handoverSelectVehicleTitle;

    @NonNull
    public final ImageButton handoverTrailerAdd;

    /**
     * Another nullable Flow; bind passes it through unchecked, just like handoverRefersToFlow.
     */
    @Nullable
    public final Flow handoverTypeFlow;

    @NonNull
    public final TextView handoverTypeInit;

    /**
     * This RadioGroup may be null even though every RadioButton field is non-null. Code that reads
     * the selection through the group must handle its absence, while code that works on the
     * individual buttons does not.
     */
    @Nullable
    public final RadioGroup handoverTypeInitRadio;

    @NonNull
    public final RadioButton handoverVehicleAndTrailer;

    /**
     * Nullable like handoverTypeInitRadio, so listeners attached to this group need a null guard.
     */
    @Nullable
    public final RadioGroup handoverVehicleOrTrailerRadio;

    /**
     * Required, although it is the last view looked up; a layout without it fails bind only after
     * the other twenty-four lookups have already run.
     */
    @NonNull
    public final RelativeLayout handoverWait;

    /**
     * Twenty-five positional parameters, many of them consecutive TextViews or RadioButtons.
     * Swapping two of the same type compiles silently and binds a field to the wrong view, so this
     * list and the call at the end of bind must be edited together.
     */
    private HandoverInitializeBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnGo,
            @NonNull FrameLayout handoverFrameLayout, @NonNull RadioButton handoverIntakeRadio,
            @NonNull RadioButton handoverIsTrailerRadio, @NonNull RadioButton handoverIsVehicleRadio,
            @NonNull TextView handoverProviderSelect, @NonNull TextView handoverProviderTitle,
            @NonNull TextView handoverReceiverSelect, @NonNull TextView handoverReceiverTitle,
            @Nullable Flow handoverRefersToFlow, @NonNull TextView handoverRefersToTitle,
            @NonNull RadioButton handoverReturnRadio, @Nullable Guideline handoverScenarioGuideline,
            @NonNull TextView handoverSelectTrailer, @NonNull TextView handoverSelectTrailerSelect,
            @NonNull TextView handoverSelectVehicleSelect, @NonNull TextView handoverSelectVehicleTitle,
            @NonNull ImageButton handoverTrailerAdd, @Nullable Flow handoverTypeFlow,
            @NonNull TextView handoverTypeInit, @Nullable RadioGroup handoverTypeInitRadio,
            @NonNull RadioButton handoverVehicleAndTrailer, @Nullable RadioGroup handoverVehicleOrTrailerRadio,
            @NonNull RelativeLayout handoverWait) {
        this.rootView = rootView;
        this.btnGo = btnGo;
        this.handoverFrameLayout = handoverFrameLayout;
        this.handoverIntakeRadio = handoverIntakeRadio;
        this.handoverIsTrailerRadio = handoverIsTrailerRadio;
        this.handoverIsVehicleRadio = handoverIsVehicleRadio;
        this.handoverProviderSelect = handoverProviderSelect;
        this.handoverProviderTitle = handoverProviderTitle;
        this.handoverReceiverSelect = handoverReceiverSelect;
        this.handoverReceiverTitle = handoverReceiverTitle;
        this.handoverRefersToFlow = handoverRefersToFlow;
        this.handoverRefersToTitle = handoverRefersToTitle;
        this.handoverReturnRadio = handoverReturnRadio;
        this.handoverScenarioGuideline = handoverScenarioGuideline;
        this.handoverSelectTrailer = handoverSelectTrailer;
        this.handoverSelectTrailerSelect = handoverSelectTrailerSelect;
        this.handoverSelectVehicleSelect = handoverSelectVehicleSelect;
        this.handoverSelectVehicleTitle = handoverSelectVehicleTitle;
        this.handoverTrailerAdd = handoverTrailerAdd;
        this.handoverTypeFlow = handoverTypeFlow;
        this.handoverTypeInit = handoverTypeInit;
        this.handoverTypeInitRadio = handoverTypeInitRadio;
        this.handoverVehicleAndTrailer = handoverVehicleAndTrailer;
        this.handoverVehicleOrTrailerRadio = handoverVehicleOrTrailerRadio;
        this.handoverWait = handoverWait;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates handover_initialize_layout and returns bind's result, so an inflated tree is
     * checked exactly like one passed in directly.
     */
    @NonNull
    public static HandoverInitializeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the layout's root, not parent.
        // parent is still passed so that the root's layout attributes are resolved against it.
        View root = inflater.inflate(R.layout.handover_initialize_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since addView is invoked
            // on it unconditionally in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finishes by casting rootView to ConstraintLayout, so a tree with any other root class throws
     * ClassCastException once all required lookups have passed.
     */
    @NonNull
    public static HandoverInitializeBinding bind(@NonNull View rootView) {
        // Views without a null check are optional in some layout variants.
        int id;
        // Every required step sets id before its lookup, so a break leaves id naming exactly the
        // view that was missing.
        missingId: {
            id = R.id.btnGo;
            MaterialButton btnGo = ViewBindings.findChildViewById(rootView, id);
            if (btnGo == null) {
                break missingId;
            }

            id = R.id.handoverFrameLayout;
            FrameLayout handoverFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (handoverFrameLayout == null) {
                break missingId;
            }

            id = R.id.handoverIntakeRadio;
            RadioButton handoverIntakeRadio = ViewBindings.findChildViewById(rootView, id);
            if (handoverIntakeRadio == null) {
                break missingId;
            }

            id = R.id.handoverIsTrailerRadio;
            RadioButton handoverIsTrailerRadio = ViewBindings.findChildViewById(rootView, id);
            if (handoverIsTrailerRadio == null) {
                break missingId;
            }

            id = R.id.handoverIsVehicleRadio;
            RadioButton handoverIsVehicleRadio = ViewBindings.findChildViewById(rootView, id);
            if (handoverIsVehicleRadio == null) {
                break missingId;
            }

            id = R.id.handoverProviderSelect;
            TextView handoverProviderSelect = ViewBindings.findChildViewById(rootView, id);
            if (handoverProviderSelect == null) {
                break missingId;
            }

            id = R.id.handoverProviderTitle;
            TextView handoverProviderTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverProviderTitle == null) {
                break missingId;
            }

            id = R.id.handoverReceiverSelect;
            TextView handoverReceiverSelect = ViewBindings.findChildViewById(rootView, id);
            if (handoverReceiverSelect == null) {
                break missingId;
            }

            id = R.id.handoverReceiverTitle;
            TextView handoverReceiverTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverReceiverTitle == null) {
                break missingId;
            }

            // Passes the id constant straight to the lookup and leaves id untouched. No break
            // follows this lookup, so id never needs to name this view, and a null result goes
            // into the @Nullable field as is.
            Flow handoverRefersToFlow = ViewBindings.findChildViewById(rootView, R.id.handoverRefersToFlow);

            id = R.id.handoverRefersToTitle;
            TextView handoverRefersToTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverRefersToTitle == null) {
                break missingId;
            }

            id = R.id.handoverReturnRadio;
            RadioButton handoverReturnRadio = ViewBindings.findChildViewById(rootView, id);
            if (handoverReturnRadio == null) {
                break missingId;
            }

            // Also unchecked. Because optional lookups never write id, a later failure still
            // reports the required view, not this guideline. For example, if handoverTrailerAdd is
            // absent, id is set to its constant just before that lookup, the break fires, and the
            // message names handoverTrailerAdd regardless of what happened here.
            Guideline handoverScenarioGuideline = ViewBindings.findChildViewById(rootView,
                    R.id.handoverScenarioGuideline);

            id = R.id.handoverSelectTrailer;
            TextView handoverSelectTrailer = ViewBindings.findChildViewById(rootView, id);
            if (handoverSelectTrailer == null) {
                break missingId;
            }

            id = R.id.handoverSelectTrailerSelect;
            TextView handoverSelectTrailerSelect = ViewBindings.findChildViewById(rootView, id);
            if (handoverSelectTrailerSelect == null) {
                break missingId;
            }

            id = R.id.handoverSelectVehicleSelect;
            TextView handoverSelectVehicleSelect = ViewBindings.findChildViewById(rootView, id);
            if (handoverSelectVehicleSelect == null) {
                break missingId;
            }

            id = R.id.handoverSelectVehicleTitle;
            TextView handoverSelectVehicleTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverSelectVehicleTitle == null) {
                break missingId;
            }

            id = R.id.handoverTrailerAdd;
            ImageButton handoverTrailerAdd = ViewBindings.findChildViewById(rootView, id);
            if (handoverTrailerAdd == null) {
                break missingId;
            }

            // Optional; it is found or left null without affecting the failure path.
            Flow handoverTypeFlow = ViewBindings.findChildViewById(rootView, R.id.handoverTypeFlow);

            id = R.id.handoverTypeInit;
            TextView handoverTypeInit = ViewBindings.findChildViewById(rootView, id);
            if (handoverTypeInit == null) {
                break missingId;
            }

            // Optional RadioGroup lookup; it sits between two required lookups but does not
            // interrupt their id bookkeeping.
            RadioGroup handoverTypeInitRadio = ViewBindings.findChildViewById(rootView,
                    R.id.handoverTypeInitRadio);

            id = R.id.handoverVehicleAndTrailer;
            RadioButton handoverVehicleAndTrailer = ViewBindings.findChildViewById(rootView, id);
            if (handoverVehicleAndTrailer == null) {
                break missingId;
            }

            // Last of the five unchecked lookups; the value is forwarded to the constructor
            // whether it is null or not.
            RadioGroup handoverVehicleOrTrailerRadio = ViewBindings.findChildViewById(rootView,
                    R.id.handoverVehicleOrTrailerRadio);

            id = R.id.handoverWait;
            RelativeLayout handoverWait = ViewBindings.findChildViewById(rootView, id);
            if (handoverWait == null) {
                break missingId;
            }

            // Reached only when all nineteen required views were found; the five optional ones may
            // still be null here.
            return new HandoverInitializeBinding((ConstraintLayout) rootView, btnGo,
                    handoverFrameLayout, handoverIntakeRadio, handoverIsTrailerRadio,
                    handoverIsVehicleRadio, handoverProviderSelect, handoverProviderTitle,
                    handoverReceiverSelect, handoverReceiverTitle, handoverRefersToFlow,
                    handoverRefersToTitle, handoverReturnRadio, handoverScenarioGuideline,
                    handoverSelectTrailer, handoverSelectTrailerSelect, handoverSelectVehicleSelect,
                    handoverSelectVehicleTitle, handoverTrailerAdd, handoverTypeFlow, handoverTypeInit,
                    handoverTypeInitRadio, handoverVehicleAndTrailer, handoverVehicleOrTrailerRadio,
                    handoverWait);
        }
        // Converts the failing id into its resource name for the message. Only the first missing
        // required view in lookup order is ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null so that the @NonNull contract of bind and inflate holds
        // for callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
// endregion

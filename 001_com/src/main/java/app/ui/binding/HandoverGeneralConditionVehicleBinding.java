/*
 * Gives typed access to every view of the handover_general_condition_vehicle layout, so callers
 * never look them up by id themselves. A caller either calls inflate, which inflates the layout
 * and passes its root to bind, or calls bind on a root it already holds. bind looks each view up
 * by id beneath that root. It stores barriers and the guideline even when they are null, and for
 * every other view it throws a NullPointerException naming the first required id that did not
 * resolve. Every field is final, so a bound instance never changes after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.common.view.EditTextExt;
import com.google.android.material.button.MaterialButton;

/** Holds a reference to the layout views. */
public final class HandoverGeneralConditionVehicleBinding implements ViewBinding {
    /**
     * The ScrollView given to bind, exposed through getRoot. bind also passes the same object as
     * scrollView, so both fields refer to one view. Because the binding holds references into the
     * whole hierarchy, keeping the binding alive keeps every bound view reachable.
     */
    @NonNull
    private final ScrollView root;

    /**
     * Barrier fields are nullable because bind stores the lookup result without checking it. A
     * layout that lacks a barrier still binds, so any code that touches a barrier must test it for
     * null first.
     */
    @Nullable
    public final Barrier barrierAdBlueLevel;

    /**
     * Like every barrier field, this is bound from the id of the same name. It is null when no
     * view beneath the root carries that id.
     */
    @Nullable
    public final Barrier barrierAfterUnloading;

    @Nullable
    public final Barrier barrierCabinCondition;

    @Nullable
    public final Barrier barrierComment;

    @Nullable
    public final Barrier barrierCoolant;

    @Nullable
    public final Barrier barrierErrorMessages;

    @Nullable
    public final Barrier barrierFuelLevel;

    @Nullable
    public final Barrier barrierGasLevel;

    @Nullable
    public final Barrier barrierOilLevel;

    @Nullable
    public final Barrier barrierTireCondition;

    @Nullable
    public final Barrier barrierTirePressure;

    @Nullable
    public final Barrier barrierVehicleLoaded;

    /**
     * The barrier fields end here; every field declared after this one is non-null on a bound
     * instance, except the guideline.
     */
    @Nullable
    public final Barrier barrierWasherFluid;

    /**
     * Bound from R.id.btnGo, not from an id spelled like the field, so searching the layout for
     * the field name finds nothing. It is the first required lookup in bind, so if it is missing
     * it is reported before any other missing view.
     */
    @NonNull
    public final MaterialButton goButton;

    /**
     * Declared as EditTextExt. findChildViewById is generic, so the type check happens at the
     * assignment in bind. If the layout puts a different view class at this id, bind fails there
     * with ClassCastException instead of the missing-view NullPointerException. The same holds for
     * every typed field.
     */
    @NonNull
    public final EditTextExt handoverAdBlueLevelCommentEditText;

    @NonNull
    public final TextView handoverAdBlueLevelCommentTitle;

    @NonNull
    public final EditTextExt handoverAdBlueLevelEditText;

    /**
     * Required by bind, so it is never null on a bound instance, and callers may attach adapters
     * or listeners without a null check.
     */
    @NonNull
    public final Spinner handoverAdBlueLevelSpinner;

    @NonNull
    public final TextView handoverAdBlueLevelTitle;

    @NonNull
    public final ImageButton handoverAddBlueTakePhoto;

    @NonNull
    public final TextView handoverAfterLoadingTitle;

    @NonNull
    public final RadioButton handoverAfterUnloadingNoRadio;

    /**
     * A RadioGroup bound next to the separate yes and no RadioButton fields. bind looks up those
     * buttons from the root by their own ids, not through this group, so they are reachable even
     * by code that never touches the group.
     */
    @NonNull
    public final RadioGroup handoverAfterUnloadingRadio;

    @NonNull
    public final ImageButton handoverAfterUnloadingTakePhoto;

    @NonNull
    public final RadioButton handoverAfterUnloadingYesRadio;

    @NonNull
    public final TextView handoverCabinConditionDescription;

    /**
     * Like the other EditTextExt fields, the view at this id must be that class or a subclass,
     * because bind assigns the lookup result straight to this type.
     */
    @NonNull
    public final EditTextExt handoverCabinConditionEditText;

    @NonNull
    public final Spinner handoverCabinConditionSelect;

    @NonNull
    public final ImageButton handoverCabinConditionTakePhoto;

    @NonNull
    public final TextView handoverCabinConditionTitle;

    @NonNull
    public final EditTextExt handoverCommentEditText;

    @NonNull
    public final ImageButton handoverCommentTakePhoto;

    @NonNull
    public final TextView handoverCommentTitle;

    @NonNull
    public final Spinner handoverCoolantSelect;

    @NonNull
    public final ImageButton handoverCoolantTakePhoto;

    @NonNull
    public final TextView handoverCoolantTitle;

    @NonNull
    public final TextView handoverErrorMessagesDescription;

    @NonNull
    public final EditTextExt handoverErrorMessagesEditText;

    @NonNull
    public final Spinner handoverErrorMessagesSelect;

    @NonNull
    public final TextView handoverErrorMessagesTitle;

    @NonNull
    public final ImageButton handoverErrorTakePhoto;

    @NonNull
    public final ImageButton handoverFluidTakePhoto;

    @NonNull
    public final EditTextExt handoverFuelLevelCommentEditText;

    @NonNull
    public final TextView handoverFuelLevelCommentTitle;

    @NonNull
    public final EditTextExt handoverFuelLevelEditText;

    @NonNull
    public final Spinner handoverFuelLevelSpinner;

    @NonNull
    public final ImageButton handoverFuelLevelTakePhoto;

    @NonNull
    public final TextView handoverFuelLevelTitle;

    @NonNull
    public final EditTextExt handoverGasLevelCommentEditText;

    @NonNull
    public final TextView handoverGasLevelCommentTitle;

    @NonNull
    public final EditTextExt handoverGasLevelEditText;

    @NonNull
    public final ImageButton handoverGasLevelPhoto;

    @NonNull
    public final Spinner handoverGasLevelSpinner;

    @NonNull
    public final TextView handoverGasLevelTitle;

    /**
     * The yes and no buttons are separate required fields. Either can be read or set directly
     * without going through a RadioGroup.
     */
    @NonNull
    public final RadioButton handoverIsLoadedNoRadio;

    @NonNull
    public final RadioButton handoverIsLoadedYesRadio;

    /**
     * Typed as a RadioGroup despite its name. bind assigns whatever view carries this id to a
     * RadioGroup variable, so the layout must declare a RadioGroup or subclass there.
     */
    @NonNull
    public final RadioGroup handoverItemCheckBox;

    @NonNull
    public final ImageButton handoverLoadedTakePhoto;

    @NonNull
    public final Spinner handoverOilLevelSelect;

    @NonNull
    public final ImageButton handoverOilLevelTakePhoto;

    @NonNull
    public final TextView handoverOilLevelTitle;

    @NonNull
    public final TextView handoverRegistrationTitle;

    /**
     * Nullable for the same reason as the barriers: bind stores the lookup result unchecked, so
     * code that uses the guideline must handle its absence.
     */
    @Nullable
    public final Guideline handoverScenarioGuideline;

    /**
     * Not found by id. bind casts the root itself into this field, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView handoverTireConditionDescription;

    @NonNull
    public final EditTextExt handoverTireConditionEditText;

    @NonNull
    public final Spinner handoverTireConditionSelect;

    @NonNull
    public final TextView handoverTireConditionTitle;

    @NonNull
    public final TextView handoverTirePressureConditionDescription;

    @NonNull
    public final EditTextExt handoverTirePressureConditionEditText;

    @NonNull
    public final Spinner handoverTirePressureSelect;

    @NonNull
    public final ImageButton handoverTirePressureTakePhoto;

    @NonNull
    public final TextView handoverTirePressureTitle;

    @NonNull
    public final ImageButton handoverTireTakePhoto;

    @NonNull
    public final Spinner handoverWasherFluidSelect;

    @NonNull
    public final TextView handoverWasherFluidTitle;

    /**
     * Private, so instances come only from bind, which has already checked every required
     * reference. The parameters are positional and many share a type, so swapping two Spinner or
     * TextView arguments would still compile and silently bind fields to the wrong widgets. Keep
     * this parameter order, the field order and the argument list in bind in step.
     */
    private HandoverGeneralConditionVehicleBinding(@NonNull ScrollView rootView,
            @Nullable Barrier barrierAdBlueLevel, @Nullable Barrier barrierAfterUnloading,
            @Nullable Barrier barrierCabinCondition, @Nullable Barrier barrierComment,
            @Nullable Barrier barrierCoolant, @Nullable Barrier barrierErrorMessages,
            @Nullable Barrier barrierFuelLevel, @Nullable Barrier barrierGasLevel,
            @Nullable Barrier barrierOilLevel, @Nullable Barrier barrierTireCondition,
            @Nullable Barrier barrierTirePressure, @Nullable Barrier barrierVehicleLoaded,
            @Nullable Barrier barrierWasherFluid, @NonNull MaterialButton goButton,
            @NonNull EditTextExt handoverAdBlueLevelCommentEditText,
            @NonNull TextView handoverAdBlueLevelCommentTitle,
            @NonNull EditTextExt handoverAdBlueLevelEditText,
            @NonNull Spinner handoverAdBlueLevelSpinner, @NonNull TextView handoverAdBlueLevelTitle,
            @NonNull ImageButton handoverAddBlueTakePhoto,
            @NonNull TextView handoverAfterLoadingTitle,
            @NonNull RadioButton handoverAfterUnloadingNoRadio,
            @NonNull RadioGroup handoverAfterUnloadingRadio,
            @NonNull ImageButton handoverAfterUnloadingTakePhoto,
            @NonNull RadioButton handoverAfterUnloadingYesRadio,
            @NonNull TextView handoverCabinConditionDescription,
            @NonNull EditTextExt handoverCabinConditionEditText,
            @NonNull Spinner handoverCabinConditionSelect,
            @NonNull ImageButton handoverCabinConditionTakePhoto,
            @NonNull TextView handoverCabinConditionTitle,
            @NonNull EditTextExt handoverCommentEditText,
            @NonNull ImageButton handoverCommentTakePhoto, @NonNull TextView handoverCommentTitle,
            @NonNull Spinner handoverCoolantSelect, @NonNull ImageButton handoverCoolantTakePhoto,
            @NonNull TextView handoverCoolantTitle,
            @NonNull TextView handoverErrorMessagesDescription,
            @NonNull EditTextExt handoverErrorMessagesEditText,
            @NonNull Spinner handoverErrorMessagesSelect, @NonNull TextView handoverErrorMessagesTitle,
            @NonNull ImageButton handoverErrorTakePhoto,
            @NonNull ImageButton handoverFluidTakePhoto,
            @NonNull EditTextExt handoverFuelLevelCommentEditText,
            @NonNull TextView handoverFuelLevelCommentTitle,
            @NonNull EditTextExt handoverFuelLevelEditText,
            @NonNull Spinner handoverFuelLevelSpinner,
            @NonNull ImageButton handoverFuelLevelTakePhoto,
            @NonNull TextView handoverFuelLevelTitle,
            @NonNull EditTextExt handoverGasLevelCommentEditText,
            @NonNull TextView handoverGasLevelCommentTitle,
            @NonNull EditTextExt handoverGasLevelEditText,
            @NonNull ImageButton handoverGasLevelPhoto, @NonNull Spinner handoverGasLevelSpinner,
            @NonNull TextView handoverGasLevelTitle,
            @NonNull RadioButton handoverIsLoadedNoRadio,
            @NonNull RadioButton handoverIsLoadedYesRadio, @NonNull RadioGroup handoverItemCheckBox,
            @NonNull ImageButton handoverLoadedTakePhoto,
            @NonNull Spinner handoverOilLevelSelect, @NonNull ImageButton handoverOilLevelTakePhoto,
            @NonNull TextView handoverOilLevelTitle, @NonNull TextView handoverRegistrationTitle,
            @Nullable Guideline handoverScenarioGuideline, @NonNull ScrollView scrollView,
            @NonNull TextView handoverTireConditionDescription,
            @NonNull EditTextExt handoverTireConditionEditText,
            @NonNull Spinner handoverTireConditionSelect,
            @NonNull TextView handoverTireConditionTitle,
            @NonNull TextView handoverTirePressureConditionDescription,
            @NonNull EditTextExt handoverTirePressureConditionEditText,
            @NonNull Spinner handoverTirePressureSelect,
            @NonNull ImageButton handoverTirePressureTakePhoto,
            @NonNull TextView handoverTirePressureTitle,
            @NonNull ImageButton handoverTireTakePhoto,
            @NonNull Spinner handoverWasherFluidSelect,
            @NonNull TextView handoverWasherFluidTitle) {
        // These assignments only store references; no view is created, measured or changed here.
        this.root = rootView;
        this.barrierAdBlueLevel = barrierAdBlueLevel;
        this.barrierAfterUnloading = barrierAfterUnloading;
        this.barrierCabinCondition = barrierCabinCondition;
        this.barrierComment = barrierComment;
        this.barrierCoolant = barrierCoolant;
        this.barrierErrorMessages = barrierErrorMessages;
        this.barrierFuelLevel = barrierFuelLevel;
        this.barrierGasLevel = barrierGasLevel;
        this.barrierOilLevel = barrierOilLevel;
        this.barrierTireCondition = barrierTireCondition;
        this.barrierTirePressure = barrierTirePressure;
        this.barrierVehicleLoaded = barrierVehicleLoaded;
        this.barrierWasherFluid = barrierWasherFluid;
        this.goButton = goButton;
        this.handoverAdBlueLevelCommentEditText = handoverAdBlueLevelCommentEditText;
        this.handoverAdBlueLevelCommentTitle = handoverAdBlueLevelCommentTitle;
        this.handoverAdBlueLevelEditText = handoverAdBlueLevelEditText;
        this.handoverAdBlueLevelSpinner = handoverAdBlueLevelSpinner;
        this.handoverAdBlueLevelTitle = handoverAdBlueLevelTitle;
        this.handoverAddBlueTakePhoto = handoverAddBlueTakePhoto;
        this.handoverAfterLoadingTitle = handoverAfterLoadingTitle;
        this.handoverAfterUnloadingNoRadio = handoverAfterUnloadingNoRadio;
        this.handoverAfterUnloadingRadio = handoverAfterUnloadingRadio;
        this.handoverAfterUnloadingTakePhoto = handoverAfterUnloadingTakePhoto;
        this.handoverAfterUnloadingYesRadio = handoverAfterUnloadingYesRadio;
        this.handoverCabinConditionDescription = handoverCabinConditionDescription;
        this.handoverCabinConditionEditText = handoverCabinConditionEditText;
        this.handoverCabinConditionSelect = handoverCabinConditionSelect;
        this.handoverCabinConditionTakePhoto = handoverCabinConditionTakePhoto;
        this.handoverCabinConditionTitle = handoverCabinConditionTitle;
        this.handoverCommentEditText = handoverCommentEditText;
        this.handoverCommentTakePhoto = handoverCommentTakePhoto;
        this.handoverCommentTitle = handoverCommentTitle;
        this.handoverCoolantSelect = handoverCoolantSelect;
        this.handoverCoolantTakePhoto = handoverCoolantTakePhoto;
        this.handoverCoolantTitle = handoverCoolantTitle;
        this.handoverErrorMessagesDescription = handoverErrorMessagesDescription;
        this.handoverErrorMessagesEditText = handoverErrorMessagesEditText;
        this.handoverErrorMessagesSelect = handoverErrorMessagesSelect;
        this.handoverErrorMessagesTitle = handoverErrorMessagesTitle;
        this.handoverErrorTakePhoto = handoverErrorTakePhoto;
        this.handoverFluidTakePhoto = handoverFluidTakePhoto;
        this.handoverFuelLevelCommentEditText = handoverFuelLevelCommentEditText;
        this.handoverFuelLevelCommentTitle = handoverFuelLevelCommentTitle;
        this.handoverFuelLevelEditText = handoverFuelLevelEditText;
        this.handoverFuelLevelSpinner = handoverFuelLevelSpinner;
        this.handoverFuelLevelTakePhoto = handoverFuelLevelTakePhoto;
        this.handoverFuelLevelTitle = handoverFuelLevelTitle;
        this.handoverGasLevelCommentEditText = handoverGasLevelCommentEditText;
        this.handoverGasLevelCommentTitle = handoverGasLevelCommentTitle;
        this.handoverGasLevelEditText = handoverGasLevelEditText;
        this.handoverGasLevelPhoto = handoverGasLevelPhoto;
        this.handoverGasLevelSpinner = handoverGasLevelSpinner;
        this.handoverGasLevelTitle = handoverGasLevelTitle;
        this.handoverIsLoadedNoRadio = handoverIsLoadedNoRadio;
        this.handoverIsLoadedYesRadio = handoverIsLoadedYesRadio;
        this.handoverItemCheckBox = handoverItemCheckBox;
        this.handoverLoadedTakePhoto = handoverLoadedTakePhoto;
        this.handoverOilLevelSelect = handoverOilLevelSelect;
        this.handoverOilLevelTakePhoto = handoverOilLevelTakePhoto;
        this.handoverOilLevelTitle = handoverOilLevelTitle;
        this.handoverRegistrationTitle = handoverRegistrationTitle;
        this.handoverScenarioGuideline = handoverScenarioGuideline;
        this.scrollView = scrollView;
        this.handoverTireConditionDescription = handoverTireConditionDescription;
        this.handoverTireConditionEditText = handoverTireConditionEditText;
        this.handoverTireConditionSelect = handoverTireConditionSelect;
        this.handoverTireConditionTitle = handoverTireConditionTitle;
        this.handoverTirePressureConditionDescription = handoverTirePressureConditionDescription;
        this.handoverTirePressureConditionEditText = handoverTirePressureConditionEditText;
        this.handoverTirePressureSelect = handoverTirePressureSelect;
        this.handoverTirePressureTakePhoto = handoverTirePressureTakePhoto;
        this.handoverTirePressureTitle = handoverTirePressureTitle;
        this.handoverTireTakePhoto = handoverTireTakePhoto;
        this.handoverWasherFluidSelect = handoverWasherFluidSelect;
        this.handoverWasherFluidTitle = handoverWasherFluidTitle;
    }

    /**
     * Implements ViewBinding.getRoot with the narrower ScrollView return type, so callers get the
     * scroll container without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    /**
     * parent may be null only when attachToParent is false. With attachToParent true, parent is
     * dereferenced for addView, and a null parent throws NullPointerException there.
     */
    @NonNull
    public static HandoverGeneralConditionVehicleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false. With true, LayoutInflater would return the
        // parent rather than the layout's own root, and bind needs that root to be the ScrollView.
        // The parent is still passed so the root's layout parameters are generated for it.
        View root = inflater.inflate(R.layout.handover_general_condition_vehicle, parent, false);
        // Attaching by hand after inflation honours attachToParent while still keeping the
        // inflated root, not the parent, as the view handed to bind.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing, the exception is thrown
        // after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Accepts a root inflated anywhere. The root must be a ScrollView, and every required id must
     * resolve beneath it to a view of the declared type. Otherwise the method throws rather than
     * return a partial binding.
     */
    @NonNull
    public static HandoverGeneralConditionVehicleBinding bind(@NonNull View rootView) {
        // Barriers and the guideline are optional; all other views are required.
        Barrier barrierAdBlueLevel = ViewBindings.findChildViewById(rootView, R.id.barrierAdBlueLevel);
        // These lookups sit outside the labeled block because they can never end it; a null result
        // is simply kept and later stored in the field.
        Barrier barrierAfterUnloading = ViewBindings.findChildViewById(rootView, R.id.barrierAfterUnloading);
        Barrier barrierCabinCondition = ViewBindings.findChildViewById(rootView, R.id.barrierCabinCondition);
        Barrier barrierComment = ViewBindings.findChildViewById(rootView, R.id.barrierComment);
        Barrier barrierCoolant = ViewBindings.findChildViewById(rootView, R.id.barrierCoolant);
        Barrier barrierErrorMessages = ViewBindings.findChildViewById(rootView, R.id.barrierErrorMessages);
        Barrier barrierFuelLevel = ViewBindings.findChildViewById(rootView, R.id.barrierFuelLevel);
        Barrier barrierGasLevel = ViewBindings.findChildViewById(rootView, R.id.barrierGasLevel);
        Barrier barrierOilLevel = ViewBindings.findChildViewById(rootView, R.id.barrierOilLevel);
        Barrier barrierTireCondition = ViewBindings.findChildViewById(rootView, R.id.barrierTireCondition);
        Barrier barrierTirePressure = ViewBindings.findChildViewById(rootView, R.id.barrierTirePressure);
        Barrier barrierVehicleLoaded = ViewBindings.findChildViewById(rootView, R.id.barrierVehicleLoaded);
        Barrier barrierWasherFluid = ViewBindings.findChildViewById(rootView, R.id.barrierWasherFluid);
        // Declared before the block so the throw after it can still read the last id tried. Each
        // required lookup writes its id here first, and that is how the message names the exact
        // view that was missing.
        int id;
        // The labeled block is a single exit for failure. Any break skips the return at the end of
        // the block and lands on the throw, so one message-building path serves every required
        // view.
        missingId: {
            // Lookups run in field declaration order, and the first null ends the search. When
            // several views are missing, only the earliest one in that order is reported, and a
            // layout change can surface them one at a time.
            id = R.id.btnGo;
            MaterialButton goButton = ViewBindings.findChildViewById(rootView, id);
            if (goButton == null) {
                break missingId;
            }

            // Example: the layout has btnGo but no handoverAdBlueLevelCommentEditText. The id is
            // recorded here, the lookup returns null and the break fires, so the exception names
            // this id and no later id is looked up.
            id = R.id.handoverAdBlueLevelCommentEditText;
            EditTextExt handoverAdBlueLevelCommentEditText = ViewBindings.findChildViewById(rootView, id);
            if (handoverAdBlueLevelCommentEditText == null) {
                break missingId;
            }

            id = R.id.handoverAdBlueLevelCommentTitle;
            TextView handoverAdBlueLevelCommentTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverAdBlueLevelCommentTitle == null) {
                break missingId;
            }

            id = R.id.handoverAdBlueLevelEditText;
            EditTextExt handoverAdBlueLevelEditText = ViewBindings.findChildViewById(rootView, id);
            if (handoverAdBlueLevelEditText == null) {
                break missingId;
            }

            id = R.id.handoverAdBlueLevelSpinner;
            Spinner handoverAdBlueLevelSpinner = ViewBindings.findChildViewById(rootView, id);
            if (handoverAdBlueLevelSpinner == null) {
                break missingId;
            }

            id = R.id.handoverAdBlueLevelTitle;
            TextView handoverAdBlueLevelTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverAdBlueLevelTitle == null) {
                break missingId;
            }

            id = R.id.handoverAddBlueTakePhoto;
            ImageButton handoverAddBlueTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (handoverAddBlueTakePhoto == null) {
                break missingId;
            }

            // Title and description TextViews are required just like the inputs, so callers can
            // set their text or visibility without a null check.
            id = R.id.handoverAfterLoadingTitle;
            TextView handoverAfterLoadingTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverAfterLoadingTitle == null) {
                break missingId;
            }

            // Radio buttons are found from the root by id like any other view. bind never goes
            // through a group to find them, so a group being present does not imply its buttons
            // are.
            id = R.id.handoverAfterUnloadingNoRadio;
            RadioButton handoverAfterUnloadingNoRadio = ViewBindings.findChildViewById(rootView, id);
            if (handoverAfterUnloadingNoRadio == null) {
                break missingId;
            }

            // The group is checked between its two buttons: if both the no button and the group
            // are missing, the no button's id is the one reported.
            id = R.id.handoverAfterUnloadingRadio;
            RadioGroup handoverAfterUnloadingRadio = ViewBindings.findChildViewById(rootView, id);
            if (handoverAfterUnloadingRadio == null) {
                break missingId;
            }

            id = R.id.handoverAfterUnloadingTakePhoto;
            ImageButton handoverAfterUnloadingTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (handoverAfterUnloadingTakePhoto == null) {
                break missingId;
            }

            id = R.id.handoverAfterUnloadingYesRadio;
            RadioButton handoverAfterUnloadingYesRadio = ViewBindings.findChildViewById(rootView, id);
            if (handoverAfterUnloadingYesRadio == null) {
                break missingId;
            }

            id = R.id.handoverCabinConditionDescription;
            TextView handoverCabinConditionDescription = ViewBindings.findChildViewById(rootView, id);
            if (handoverCabinConditionDescription == null) {
                break missingId;
            }

            id = R.id.handoverCabinConditionEditText;
            EditTextExt handoverCabinConditionEditText = ViewBindings.findChildViewById(rootView, id);
            if (handoverCabinConditionEditText == null) {
                break missingId;
            }

            id = R.id.handoverCabinConditionSelect;
            Spinner handoverCabinConditionSelect = ViewBindings.findChildViewById(rootView, id);
            if (handoverCabinConditionSelect == null) {
                break missingId;
            }

            id = R.id.handoverCabinConditionTakePhoto;
            ImageButton handoverCabinConditionTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (handoverCabinConditionTakePhoto == null) {
                break missingId;
            }

            id = R.id.handoverCabinConditionTitle;
            TextView handoverCabinConditionTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverCabinConditionTitle == null) {
                break missingId;
            }

            id = R.id.handoverCommentEditText;
            EditTextExt handoverCommentEditText = ViewBindings.findChildViewById(rootView, id);
            if (handoverCommentEditText == null) {
                break missingId;
            }

            id = R.id.handoverCommentTakePhoto;
            ImageButton handoverCommentTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (handoverCommentTakePhoto == null) {
                break missingId;
            }

            id = R.id.handoverCommentTitle;
            TextView handoverCommentTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverCommentTitle == null) {
                break missingId;
            }

            // Each required lookup is a separate search from the root. Calling bind once per
            // inflated root and keeping the binding avoids repeating all of these searches.
            id = R.id.handoverCoolantSelect;
            Spinner handoverCoolantSelect = ViewBindings.findChildViewById(rootView, id);
            if (handoverCoolantSelect == null) {
                break missingId;
            }

            id = R.id.handoverCoolantTakePhoto;
            ImageButton handoverCoolantTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (handoverCoolantTakePhoto == null) {
                break missingId;
            }

            id = R.id.handoverCoolantTitle;
            TextView handoverCoolantTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverCoolantTitle == null) {
                break missingId;
            }

            id = R.id.handoverErrorMessagesDescription;
            TextView handoverErrorMessagesDescription = ViewBindings.findChildViewById(rootView, id);
            if (handoverErrorMessagesDescription == null) {
                break missingId;
            }

            id = R.id.handoverErrorMessagesEditText;
            EditTextExt handoverErrorMessagesEditText = ViewBindings.findChildViewById(rootView, id);
            if (handoverErrorMessagesEditText == null) {
                break missingId;
            }

            id = R.id.handoverErrorMessagesSelect;
            Spinner handoverErrorMessagesSelect = ViewBindings.findChildViewById(rootView, id);
            if (handoverErrorMessagesSelect == null) {
                break missingId;
            }

            id = R.id.handoverErrorMessagesTitle;
            TextView handoverErrorMessagesTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverErrorMessagesTitle == null) {
                break missingId;
            }

            id = R.id.handoverErrorTakePhoto;
            ImageButton handoverErrorTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (handoverErrorTakePhoto == null) {
                break missingId;
            }

            id = R.id.handoverFluidTakePhoto;
            ImageButton handoverFluidTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (handoverFluidTakePhoto == null) {
                break missingId;
            }

            id = R.id.handoverFuelLevelCommentEditText;
            EditTextExt handoverFuelLevelCommentEditText = ViewBindings.findChildViewById(rootView, id);
            if (handoverFuelLevelCommentEditText == null) {
                break missingId;
            }

            id = R.id.handoverFuelLevelCommentTitle;
            TextView handoverFuelLevelCommentTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverFuelLevelCommentTitle == null) {
                break missingId;
            }

            id = R.id.handoverFuelLevelEditText;
            EditTextExt handoverFuelLevelEditText = ViewBindings.findChildViewById(rootView, id);
            if (handoverFuelLevelEditText == null) {
                break missingId;
            }

            id = R.id.handoverFuelLevelSpinner;
            Spinner handoverFuelLevelSpinner = ViewBindings.findChildViewById(rootView, id);
            if (handoverFuelLevelSpinner == null) {
                break missingId;
            }

            id = R.id.handoverFuelLevelTakePhoto;
            ImageButton handoverFuelLevelTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (handoverFuelLevelTakePhoto == null) {
                break missingId;
            }

            id = R.id.handoverFuelLevelTitle;
            TextView handoverFuelLevelTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverFuelLevelTitle == null) {
                break missingId;
            }

            id = R.id.handoverGasLevelCommentEditText;
            EditTextExt handoverGasLevelCommentEditText = ViewBindings.findChildViewById(rootView, id);
            if (handoverGasLevelCommentEditText == null) {
                break missingId;
            }

            id = R.id.handoverGasLevelCommentTitle;
            TextView handoverGasLevelCommentTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverGasLevelCommentTitle == null) {
                break missingId;
            }

            id = R.id.handoverGasLevelEditText;
            EditTextExt handoverGasLevelEditText = ViewBindings.findChildViewById(rootView, id);
            if (handoverGasLevelEditText == null) {
                break missingId;
            }

            id = R.id.handoverGasLevelPhoto;
            ImageButton handoverGasLevelPhoto = ViewBindings.findChildViewById(rootView, id);
            if (handoverGasLevelPhoto == null) {
                break missingId;
            }

            id = R.id.handoverGasLevelSpinner;
            Spinner handoverGasLevelSpinner = ViewBindings.findChildViewById(rootView, id);
            if (handoverGasLevelSpinner == null) {
                break missingId;
            }

            id = R.id.handoverGasLevelTitle;
            TextView handoverGasLevelTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverGasLevelTitle == null) {
                break missingId;
            }

            // The two radio buttons here are checked before handoverItemCheckBox. If a button and
            // that group are both missing, the button's id is the one in the message.
            id = R.id.handoverIsLoadedNoRadio;
            RadioButton handoverIsLoadedNoRadio = ViewBindings.findChildViewById(rootView, id);
            if (handoverIsLoadedNoRadio == null) {
                break missingId;
            }

            id = R.id.handoverIsLoadedYesRadio;
            RadioButton handoverIsLoadedYesRadio = ViewBindings.findChildViewById(rootView, id);
            if (handoverIsLoadedYesRadio == null) {
                break missingId;
            }

            // A view of another class at this id makes the assignment throw ClassCastException,
            // not the missing-view message built at the end of bind.
            id = R.id.handoverItemCheckBox;
            RadioGroup handoverItemCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (handoverItemCheckBox == null) {
                break missingId;
            }

            id = R.id.handoverLoadedTakePhoto;
            ImageButton handoverLoadedTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (handoverLoadedTakePhoto == null) {
                break missingId;
            }

            id = R.id.handoverOilLevelSelect;
            Spinner handoverOilLevelSelect = ViewBindings.findChildViewById(rootView, id);
            if (handoverOilLevelSelect == null) {
                break missingId;
            }

            id = R.id.handoverOilLevelTakePhoto;
            ImageButton handoverOilLevelTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (handoverOilLevelTakePhoto == null) {
                break missingId;
            }

            id = R.id.handoverOilLevelTitle;
            TextView handoverOilLevelTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverOilLevelTitle == null) {
                break missingId;
            }

            // This is the last required lookup before the root cast below. A layout missing this
            // view therefore throws NullPointerException even when its root is not a ScrollView.
            id = R.id.handoverRegistrationTitle;
            TextView handoverRegistrationTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverRegistrationTitle == null) {
                break missingId;
            }

            // Inside the block but with no null check, so a missing guideline never triggers the
            // break and is passed on as null.
            Guideline handoverScenarioGuideline = ViewBindings.findChildViewById(rootView,
                    R.id.handoverScenarioGuideline);

            // The root is cast rather than searched for, because findChildViewById looks only
            // beneath the root, never at the root itself. A root that is not a ScrollView throws
            // ClassCastException here, and only when every required view before this point was
            // found.
            ScrollView scrollView = (ScrollView) rootView;

            // Lookups resume after the cast with the same pattern: record the id, look the view
            // up, break on null.
            id = R.id.handoverTireConditionDescription;
            TextView handoverTireConditionDescription = ViewBindings.findChildViewById(rootView, id);
            if (handoverTireConditionDescription == null) {
                break missingId;
            }

            id = R.id.handoverTireConditionEditText;
            EditTextExt handoverTireConditionEditText = ViewBindings.findChildViewById(rootView, id);
            if (handoverTireConditionEditText == null) {
                break missingId;
            }

            id = R.id.handoverTireConditionSelect;
            Spinner handoverTireConditionSelect = ViewBindings.findChildViewById(rootView, id);
            if (handoverTireConditionSelect == null) {
                break missingId;
            }

            id = R.id.handoverTireConditionTitle;
            TextView handoverTireConditionTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverTireConditionTitle == null) {
                break missingId;
            }

            id = R.id.handoverTirePressureConditionDescription;
            TextView handoverTirePressureConditionDescription = ViewBindings.findChildViewById(rootView, id);
            if (handoverTirePressureConditionDescription == null) {
                break missingId;
            }

            id = R.id.handoverTirePressureConditionEditText;
            EditTextExt handoverTirePressureConditionEditText = ViewBindings.findChildViewById(rootView, id);
            if (handoverTirePressureConditionEditText == null) {
                break missingId;
            }

            id = R.id.handoverTirePressureSelect;
            Spinner handoverTirePressureSelect = ViewBindings.findChildViewById(rootView, id);
            if (handoverTirePressureSelect == null) {
                break missingId;
            }

            id = R.id.handoverTirePressureTakePhoto;
            ImageButton handoverTirePressureTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (handoverTirePressureTakePhoto == null) {
                break missingId;
            }

            id = R.id.handoverTirePressureTitle;
            TextView handoverTirePressureTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverTirePressureTitle == null) {
                break missingId;
            }

            id = R.id.handoverTireTakePhoto;
            ImageButton handoverTireTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (handoverTireTakePhoto == null) {
                break missingId;
            }

            id = R.id.handoverWasherFluidSelect;
            Spinner handoverWasherFluidSelect = ViewBindings.findChildViewById(rootView, id);
            if (handoverWasherFluidSelect == null) {
                break missingId;
            }

            // Last required lookup. Once it succeeds, every non-null parameter of the constructor
            // has a value.
            id = R.id.handoverWasherFluidTitle;
            TextView handoverWasherFluidTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverWasherFluidTitle == null) {
                break missingId;
            }

            // The argument order must match the constructor exactly. The root is cast again here
            // and also arrives as scrollView, so both fields point to the same ScrollView.
            return new HandoverGeneralConditionVehicleBinding((ScrollView) rootView, barrierAdBlueLevel,
                    barrierAfterUnloading, barrierCabinCondition, barrierComment, barrierCoolant,
                    barrierErrorMessages, barrierFuelLevel, barrierGasLevel, barrierOilLevel,
                    barrierTireCondition, barrierTirePressure, barrierVehicleLoaded,
                    barrierWasherFluid, goButton, handoverAdBlueLevelCommentEditText,
                    handoverAdBlueLevelCommentTitle, handoverAdBlueLevelEditText,
                    handoverAdBlueLevelSpinner, handoverAdBlueLevelTitle, handoverAddBlueTakePhoto,
                    handoverAfterLoadingTitle, handoverAfterUnloadingNoRadio, handoverAfterUnloadingRadio,
                    handoverAfterUnloadingTakePhoto, handoverAfterUnloadingYesRadio,
                    handoverCabinConditionDescription, handoverCabinConditionEditText,
                    handoverCabinConditionSelect, handoverCabinConditionTakePhoto,
                    handoverCabinConditionTitle, handoverCommentEditText, handoverCommentTakePhoto,
                    handoverCommentTitle, handoverCoolantSelect, handoverCoolantTakePhoto,
                    handoverCoolantTitle, handoverErrorMessagesDescription, handoverErrorMessagesEditText,
                    handoverErrorMessagesSelect, handoverErrorMessagesTitle, handoverErrorTakePhoto,
                    handoverFluidTakePhoto, handoverFuelLevelCommentEditText, handoverFuelLevelCommentTitle,
                    handoverFuelLevelEditText, handoverFuelLevelSpinner, handoverFuelLevelTakePhoto,
                    handoverFuelLevelTitle, handoverGasLevelCommentEditText, handoverGasLevelCommentTitle,
                    handoverGasLevelEditText, handoverGasLevelPhoto, handoverGasLevelSpinner,
                    handoverGasLevelTitle, handoverIsLoadedNoRadio, handoverIsLoadedYesRadio,
                    handoverItemCheckBox, handoverLoadedTakePhoto, handoverOilLevelSelect,
                    handoverOilLevelTakePhoto, handoverOilLevelTitle, handoverRegistrationTitle,
                    handoverScenarioGuideline, scrollView, handoverTireConditionDescription,
                    handoverTireConditionEditText, handoverTireConditionSelect, handoverTireConditionTitle,
                    handoverTirePressureConditionDescription, handoverTirePressureConditionEditText,
                    handoverTirePressureSelect, handoverTirePressureTakePhoto, handoverTirePressureTitle,
                    handoverTireTakePhoto, handoverWasherFluidSelect, handoverWasherFluidTitle);
        }
        // Reached only by a break from the block above, with id holding the required id whose
        // lookup returned null. getResourceName turns that integer into the resource's full name,
        // ending in id/handoverCommentTitle when that view is the one missing. The message
        // therefore points at the layout entry rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

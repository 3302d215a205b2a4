/*
 * Connects the views of the handover_general_condition_vehicle layout to typed final fields, so
 * callers reach them without doing their own lookups. Callers go through inflate, which builds the
 * view tree and hands its root to bind, or call bind directly on a tree inflated elsewhere. bind
 * finds each required child by id and calls the private constructor only once all are found. One
 * missing view stops binding with a NullPointerException that names its id, so an instance never
 * holds a partial set of views. The root must be a ScrollView; it is stored both as the root and
 * as handoverScrollView.
 */
package com.fs.activities.databinding;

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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.common.view.EditTextExt;
import com.google.android.material.button.MaterialButton;

/**
 * Holds one reference per view of a single inflated tree; every field is final and set once, and
 * the private constructor leaves bind as the only way to build an instance. The views belong to
 * the tree they were found in, so a binding should not outlive that tree or be shared across
 * inflations.
 */
public final class HandoverGeneralConditionVehicleBinding implements ViewBinding {
    /**
     * The same object as handoverScrollView, because bind passes the cast root for both
     * constructor arguments; getRoot returns it.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * bind looks this button up first, so a layout that lacks it fails on btnGo before any other
     * view is checked.
     */
    @NonNull
    public final MaterialButton btnGo;

    /**
     * EditTextExt comes from com.fs.common.view. The lookup in bind returns a generic type, so the
     * class is checked only when the result is assigned. A view of another class under this id
     * throws ClassCastException there, not the missing-view exception.
     */
    @NonNull
    public final EditTextExt handoverAdBlueLevelCommentEditText;

    @NonNull
    public final TextView handoverAdBlueLevelCommentTitle;

    @NonNull
    public final EditTextExt handoverAdBlueLevelEditText;

    @NonNull
    public final Spinner handoverAdBlueLevelSpinner;

    @NonNull
    public final TextView handoverAdBlueLevelTitle;

    /**
     * The field name matches the layout id R.id.handoverAddBlueTakePhoto exactly, so renaming
     * either the id or the field means changing both the lookup in bind and this declaration.
     */
    @NonNull
    public final ImageButton handoverAddBlueTakePhoto;

    @NonNull
    public final TextView handoverAfterLoadingTitle;

    /**
     * The yes and no buttons are held separately from their RadioGroup
     * handoverAfterUnloadingRadio; bind requires all three, so removing any one of them from the
     * layout makes binding fail.
     */
    @NonNull
    public final RadioButton handoverAfterUnloadingNoRadio;

    @NonNull
    public final RadioGroup handoverAfterUnloadingRadio;

    @NonNull
    public final ImageButton handoverAfterUnloadingTakePhoto;

    @NonNull
    public final RadioButton handoverAfterUnloadingYesRadio;

    @NonNull
    public final TextView handoverCabinConditionDescription;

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

    /**
     * Looked up under R.id.handoverGasLevelPhoto; like the other ImageButton fields it must exist
     * in the layout or bind throws.
     */
    @NonNull
    public final ImageButton handoverGasLevelPhoto;

    @NonNull
    public final Spinner handoverGasLevelSpinner;

    @NonNull
    public final TextView handoverGasLevelTitle;

    /**
     * Paired with handoverIsLoadedYesRadio; the RadioGroup for this pair is the field
     * handoverItemCheckBox, whose declared type is RadioGroup whatever its name says.
     */
    @NonNull
    public final RadioButton handoverIsLoadedNoRadio;

    @NonNull
    public final RadioButton handoverIsLoadedYesRadio;

    /**
     * Declared as RadioGroup, so the view under R.id.handoverItemCheckBox must be a RadioGroup or
     * a subclass of it, or the assignment in bind throws ClassCastException.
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
     * A ConstraintLayout Guideline; bind checks only that it is present and stores it, so its
     * position comes solely from the layout.
     */
    @NonNull
    public final Guideline handoverScenarioGuideline;

    /**
     * Not found by id: bind casts the root itself to ScrollView and stores it here, so this field
     * and getRoot return the same view.
     */
    @NonNull
    public final ScrollView handoverScrollView;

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

    private HandoverGeneralConditionVehicleBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButton btnGo,
            @NonNull EditTextExt handoverAdBlueLevelCommentEditText,
            @NonNull TextView handoverAdBlueLevelCommentTitle,
            @NonNull EditTextExt handoverAdBlueLevelEditText,
            @NonNull Spinner handoverAdBlueLevelSpinner,
            @NonNull TextView handoverAdBlueLevelTitle,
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
            @NonNull ImageButton handoverCommentTakePhoto,
            @NonNull TextView handoverCommentTitle,
            @NonNull Spinner handoverCoolantSelect,
            @NonNull ImageButton handoverCoolantTakePhoto,
            @NonNull TextView handoverCoolantTitle,
            @NonNull TextView handoverErrorMessagesDescription,
            @NonNull EditTextExt handoverErrorMessagesEditText,
            @NonNull Spinner handoverErrorMessagesSelect,
            @NonNull TextView handoverErrorMessagesTitle,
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
            @NonNull ImageButton handoverGasLevelPhoto,
            @NonNull Spinner handoverGasLevelSpinner,
            @NonNull TextView handoverGasLevelTitle,
            @NonNull RadioButton handoverIsLoadedNoRadio,
            @NonNull RadioButton handoverIsLoadedYesRadio,
            @NonNull RadioGroup handoverItemCheckBox,
            @NonNull ImageButton handoverLoadedTakePhoto,
            @NonNull Spinner handoverOilLevelSelect,
            @NonNull ImageButton handoverOilLevelTakePhoto,
            @NonNull TextView handoverOilLevelTitle,
            @NonNull TextView handoverRegistrationTitle,
            @NonNull Guideline handoverScenarioGuideline,
            @NonNull ScrollView handoverScrollView,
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
        // Kept private and exposed only through getRoot, which satisfies the ViewBinding contract.
        this.rootView = rootView;
        this.btnGo = btnGo;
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
        // The guideline reference is stored as found; nothing in this class changes its position.
        this.handoverScenarioGuideline = handoverScenarioGuideline;
        // Receives the same ScrollView instance as rootView, assigned above.
        this.handoverScrollView = handoverScrollView;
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
     * Returns the root ScrollView for the caller to place on screen or attach to a hierarchy;
     * every other field is a descendant of it.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is not attached anywhere. LayoutInflater also
     * gets no parent with which to build layout params from the root element, and the caller must
     * add getRoot to a hierarchy itself.
     */
    @NonNull
    public static HandoverGeneralConditionVehicleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because it is dereferenced to add the
     * root; with false, parent may be null and serves only the inflater.
     */
    @NonNull
    public static HandoverGeneralConditionVehicleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attachment is requested.
        // LayoutInflater then returns the layout's own root rather than the parent, which is what
        // bind needs as its starting view. The parent is still passed so the root gets layout
        // params suited to it.
        View root = inflater.inflate(R.layout.handover_general_condition_vehicle, parent, false);
        // Attachment is done here by hand after inflation, so the root is added to parent exactly
        // once and only when asked.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment; if a required view is missing, the root has already
        // been added to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a ScrollView containing all the ids below, such as one
     * inflated by an activity or fragment itself. If all lookups succeed but the root is not a
     * ScrollView, the cast before the tire views throws ClassCastException. A missing view met
     * before that cast throws NullPointerException first.
     */
    @NonNull
    public static HandoverGeneralConditionVehicleBinding bind(@NonNull View rootView) {
        // The first view that is not found leaves the block with its id for the error below.
        int id;
        // The block label and the later String local are both named missingId; labels and
        // variables live in separate namespaces, so they do not clash.
        missingId: {
            // id is assigned before each lookup, so at any break it holds exactly the id that
            // failed and the error message can name it.
            id = R.id.btnGo;
            // findChildViewById searches the children of rootView and their descendants, returning
            // the first match in child order, and returns null if rootView is not a ViewGroup. A
            // duplicated id in the layout therefore binds whichever copy comes first.
            MaterialButton btnGo = ViewBindings.findChildViewById(rootView, id);
            if (btnGo == null) {
                break missingId;
            }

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

            // Spinners are only located here; their adapters and selections are set up by whatever
            // code uses this binding.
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

            id = R.id.handoverAfterLoadingTitle;
            TextView handoverAfterLoadingTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverAfterLoadingTitle == null) {
                break missingId;
            }

            id = R.id.handoverAfterUnloadingNoRadio;
            RadioButton handoverAfterUnloadingNoRadio = ViewBindings.findChildViewById(rootView, id);
            if (handoverAfterUnloadingNoRadio == null) {
                break missingId;
            }

            // The RadioGroup is looked up after its no button and before its yes button; that
            // order only decides which id is reported when several are missing.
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

            // Lookups stop at the first null, so a layout missing both this view and a later one
            // reports only this id; fixing it can then reveal the next missing view.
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

            // The lookup order follows the declaration order of the fields, which is alphabetical
            // by name, so the reported id for a missing view is the alphabetically first one
            // absent.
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

            // Same lookup pattern as above; a RadioButton placed under this id instead of a
            // RadioGroup would compile but throw ClassCastException at this assignment.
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

            id = R.id.handoverRegistrationTitle;
            TextView handoverRegistrationTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverRegistrationTitle == null) {
                break missingId;
            }

            // The last id-based lookup before the root cast; if it fails, the root's type has not
            // yet been checked.
            id = R.id.handoverScenarioGuideline;
            Guideline handoverScenarioGuideline = ViewBindings.findChildViewById(rootView, id);
            if (handoverScenarioGuideline == null) {
                break missingId;
            }

            // The root itself is used as handoverScrollView, since the child search would never
            // return rootView. For example, if the layout root were a LinearLayout and all views
            // above were found, this cast would throw ClassCastException.
            ScrollView handoverScrollView = (ScrollView) rootView;

            // The tire lookups run after the root cast, so a non-ScrollView root is reported
            // before any missing tire view.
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

            // Last required lookup; passing it means every field value is non-null and the root is
            // a ScrollView.
            id = R.id.handoverWasherFluidTitle;
            TextView handoverWasherFluidTitle = ViewBindings.findChildViewById(rootView, id);
            if (handoverWasherFluidTitle == null) {
                break missingId;
            }

            // The only exit from the block without a break, so the code after the block runs only
            // when some lookup returned null.
            return new HandoverGeneralConditionVehicleBinding((ScrollView) rootView, btnGo,
                    handoverAdBlueLevelCommentEditText, handoverAdBlueLevelCommentTitle,
                    handoverAdBlueLevelEditText, handoverAdBlueLevelSpinner,
                    handoverAdBlueLevelTitle, handoverAddBlueTakePhoto, handoverAfterLoadingTitle,
                    handoverAfterUnloadingNoRadio, handoverAfterUnloadingRadio,
                    handoverAfterUnloadingTakePhoto, handoverAfterUnloadingYesRadio,
                    handoverCabinConditionDescription, handoverCabinConditionEditText,
                    handoverCabinConditionSelect, handoverCabinConditionTakePhoto,
                    handoverCabinConditionTitle, handoverCommentEditText, handoverCommentTakePhoto,
                    handoverCommentTitle, handoverCoolantSelect, handoverCoolantTakePhoto,
                    handoverCoolantTitle, handoverErrorMessagesDescription,
                    handoverErrorMessagesEditText, handoverErrorMessagesSelect,
                    handoverErrorMessagesTitle, handoverErrorTakePhoto, handoverFluidTakePhoto,
                    handoverFuelLevelCommentEditText, handoverFuelLevelCommentTitle,
                    handoverFuelLevelEditText, handoverFuelLevelSpinner, handoverFuelLevelTakePhoto,
                    handoverFuelLevelTitle, handoverGasLevelCommentEditText,
                    handoverGasLevelCommentTitle, handoverGasLevelEditText, handoverGasLevelPhoto,
                    handoverGasLevelSpinner, handoverGasLevelTitle, handoverIsLoadedNoRadio,
                    handoverIsLoadedYesRadio, handoverItemCheckBox, handoverLoadedTakePhoto,
                    handoverOilLevelSelect, handoverOilLevelTakePhoto, handoverOilLevelTitle,
                    handoverRegistrationTitle, handoverScenarioGuideline, handoverScrollView,
                    handoverTireConditionDescription, handoverTireConditionEditText,
                    handoverTireConditionSelect, handoverTireConditionTitle,
                    handoverTirePressureConditionDescription, handoverTirePressureConditionEditText,
                    handoverTirePressureSelect, handoverTirePressureTakePhoto, handoverTirePressureTitle,
                    handoverTireTakePhoto, handoverWasherFluidSelect, handoverWasherFluidTitle);
        }
        // Reached only through a break, with id holding the failed lookup. getResourceName turns
        // it into the package:type/entry form, for example ending in id/btnGo when btnGo is
        // missing. It throws Resources.NotFoundException itself if the id is unknown to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException whose message carries the resource
        // name, so callers that catch failures from bind or inflate must expect this type rather
        // than a layout-specific exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

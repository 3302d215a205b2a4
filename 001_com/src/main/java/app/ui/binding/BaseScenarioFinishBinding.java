/*
 * Binds the views of the fragment_base_scenario_finish layout to typed, final fields so callers
 * can reach each widget without repeated lookups. inflate builds the view tree and hands its root
 * to bind. bind looks up every required child by id in a fixed order and passes them all to the
 * private constructor; code that already holds a view tree calls bind directly. If a required
 * child is absent, bind stops at the first one and throws a NullPointerException naming that id,
 * so a returned binding has no null fields. The root must be a ScrollView because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.FlexboxLayout;
import com.fs.widgets.PhotoGallery;

/**
 * Holds only the view references captured at bind time and adds no listeners or logic of its own.
 * All behaviour comes from the code that reads these fields.
 */
public final class BaseScenarioFinishBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which returns it with its concrete ScrollView
     * type.
     */
    private final ScrollView rootView;

    public final FlexboxLayout additionalQuestionLayout;

    public final TextView additionalQuestionText;

    public final EditText commentET;

    public final LinearLayout commentLayout;

    public final Button finishButton;

    /**
     * Typed as the project's PhotoGallery widget. The layout must therefore declare this id with
     * that class, or bind fails with a ClassCastException on the lookup.
     */
    public final PhotoGallery flexPhotoContainer;

    public final EditText heightET;

    public final FlexboxLayout heightLayout;

    /**
     * Held as a plain View, like pavementLine, so only the base View API such as setVisibility is
     * available on it without a cast.
     */
    public final View heightLine;

    public final ImageButton imgBtnTakePhoto;

    public final RadioGroup installGroup;

    public final EditText lengthET;

    public final FlexboxLayout lengthLayout;

    public final LinearLayout measurementLayout;

    public final RadioButton noInstalled;

    public final RadioButton noRemoved;

    public final RadioButton partly;

    public final EditText pavementET;

    public final FlexboxLayout pavementLayout;

    public final View pavementLine;

    public final FlexboxLayout photosLayout;

    public final RadioGroup removeGroup;

    public final FlexboxLayout secondAdditionalQuestionLayout;

    public final TextView secondAdditionalQuestionText;

    public final RadioButton statusNo;

    public final RadioGroup statusRadio;

    public final RadioButton statusYes;

    public final EditText widthET;

    public final FlexboxLayout widthLayout;

    public final EditText workHours;

    public final EditText workMinutes;

    public final RadioButton yesInstalled;

    public final RadioButton yesRemoved;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null. It stores each reference in the field of the same name and does nothing else.
     */
    private BaseScenarioFinishBinding(ScrollView rootView, FlexboxLayout additionalQuestionLayout,
            TextView additionalQuestionText, EditText commentET, LinearLayout commentLayout,
            Button finishButton, PhotoGallery flexPhotoContainer, EditText heightET,
            FlexboxLayout heightLayout, View heightLine, ImageButton imgBtnTakePhoto,
            RadioGroup installGroup, EditText lengthET, FlexboxLayout lengthLayout,
            LinearLayout measurementLayout, RadioButton noInstalled, RadioButton noRemoved,
            RadioButton partly, EditText pavementET, FlexboxLayout pavementLayout,
            View pavementLine, FlexboxLayout photosLayout, RadioGroup removeGroup,
            FlexboxLayout secondAdditionalQuestionLayout, TextView secondAdditionalQuestionText,
            RadioButton statusNo, RadioGroup statusRadio, RadioButton statusYes, EditText widthET,
            FlexboxLayout widthLayout, EditText workHours, EditText workMinutes,
            RadioButton yesInstalled, RadioButton yesRemoved) {
        this.rootView = rootView;
        this.additionalQuestionLayout = additionalQuestionLayout;
        this.additionalQuestionText = additionalQuestionText;
        this.commentET = commentET;
        this.commentLayout = commentLayout;
        this.finishButton = finishButton;
        this.flexPhotoContainer = flexPhotoContainer;
        this.heightET = heightET;
        this.heightLayout = heightLayout;
        this.heightLine = heightLine;
        this.imgBtnTakePhoto = imgBtnTakePhoto;
        this.installGroup = installGroup;
        this.lengthET = lengthET;
        this.lengthLayout = lengthLayout;
        this.measurementLayout = measurementLayout;
        this.noInstalled = noInstalled;
        this.noRemoved = noRemoved;
        this.partly = partly;
        this.pavementET = pavementET;
        this.pavementLayout = pavementLayout;
        this.pavementLine = pavementLine;
        this.photosLayout = photosLayout;
        this.removeGroup = removeGroup;
        this.secondAdditionalQuestionLayout = secondAdditionalQuestionLayout;
        this.secondAdditionalQuestionText = secondAdditionalQuestionText;
        this.statusNo = statusNo;
        this.statusRadio = statusRadio;
        this.statusYes = statusYes;
        this.widthET = widthET;
        this.widthLayout = widthLayout;
        this.workHours = workHours;
        this.workMinutes = workMinutes;
        this.yesInstalled = yesInstalled;
        this.yesRemoved = yesRemoved;
    }

    /**
     * Overrides the ViewBinding method with a narrower return type, so callers get a ScrollView
     * without casting.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so that parent only supplies layout parameters, then adds
     * the root to parent itself when attachToParent is true. In that case parent must be non-null,
     * or addView throws a NullPointerException. The new tree goes straight to bind, so a layout
     * lacking any required id fails here.
     */
    public static BaseScenarioFinishBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_base_scenario_finish, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps root pointing at the inflated ScrollView. With
            // attachToRoot true, LayoutInflater would return parent instead, and bind would search
            // the wrong view.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree whose root is a ScrollView holding all the ids below, whether it came
     * from inflate or from elsewhere. Each step stores its id in id before the lookup, so when a
     * lookup returns null and breaks out, id still names the missing view.
     */
    public static BaseScenarioFinishBinding bind(View rootView) {
        int id;
        // Labelled block used as the single exit for every failure. The block otherwise always
        // ends in return, so the throw after it is reached only through a break missingId.
        missingId: {
            id = R.id.additionalQuestionLayout;
            // findChildViewById is generic, so its result is cast to the declared type on
            // assignment. A view with this id but a different class makes bind throw a
            // ClassCastException before the null check is reached.
            FlexboxLayout additionalQuestionLayout = ViewBindings.findChildViewById(rootView, id);
            // The lookups stop at the first null, so only the earliest missing id in this order is
            // reported, and ids later in the sequence are never looked up.
            if (additionalQuestionLayout == null) {
                break missingId;
            }
            id = R.id.additionalQuestionText;
            TextView additionalQuestionText = ViewBindings.findChildViewById(rootView, id);
            if (additionalQuestionText == null) {
                break missingId;
            }
            // For example, if commentET is absent, the two lookups above succeed, id becomes
            // R.id.commentET, and this lookup returns null. The exception then names commentET and
            // no later id.
            id = R.id.commentET;
            EditText commentET = ViewBindings.findChildViewById(rootView, id);
            if (commentET == null) {
                break missingId;
            }
            id = R.id.commentLayout;
            LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
            if (commentLayout == null) {
                break missingId;
            }
            id = R.id.finishButton;
            Button finishButton = ViewBindings.findChildViewById(rootView, id);
            if (finishButton == null) {
                break missingId;
            }
            id = R.id.flexPhotoContainer;
            PhotoGallery flexPhotoContainer = ViewBindings.findChildViewById(rootView, id);
            if (flexPhotoContainer == null) {
                break missingId;
            }
            id = R.id.heightET;
            EditText heightET = ViewBindings.findChildViewById(rootView, id);
            if (heightET == null) {
                break missingId;
            }
            id = R.id.heightLayout;
            FlexboxLayout heightLayout = ViewBindings.findChildViewById(rootView, id);
            if (heightLayout == null) {
                break missingId;
            }
            id = R.id.heightLine;
            View heightLine = ViewBindings.findChildViewById(rootView, id);
            if (heightLine == null) {
                break missingId;
            }
            id = R.id.imgBtnTakePhoto;
            ImageButton imgBtnTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (imgBtnTakePhoto == null) {
                break missingId;
            }
            id = R.id.installGroup;
            RadioGroup installGroup = ViewBindings.findChildViewById(rootView, id);
            if (installGroup == null) {
                break missingId;
            }
            id = R.id.lengthET;
            EditText lengthET = ViewBindings.findChildViewById(rootView, id);
            if (lengthET == null) {
                break missingId;
            }
            id = R.id.lengthLayout;
            FlexboxLayout lengthLayout = ViewBindings.findChildViewById(rootView, id);
            if (lengthLayout == null) {
                break missingId;
            }
            id = R.id.measurementLayout;
            LinearLayout measurementLayout = ViewBindings.findChildViewById(rootView, id);
            if (measurementLayout == null) {
                break missingId;
            }
            id = R.id.noInstalled;
            RadioButton noInstalled = ViewBindings.findChildViewById(rootView, id);
            if (noInstalled == null) {
                break missingId;
            }
            id = R.id.noRemoved;
            RadioButton noRemoved = ViewBindings.findChildViewById(rootView, id);
            if (noRemoved == null) {
                break missingId;
            }
            id = R.id.partly;
            RadioButton partly = ViewBindings.findChildViewById(rootView, id);
            if (partly == null) {
                break missingId;
            }
            id = R.id.pavementET;
            EditText pavementET = ViewBindings.findChildViewById(rootView, id);
            if (pavementET == null) {
                break missingId;
            }
            id = R.id.pavementLayout;
            FlexboxLayout pavementLayout = ViewBindings.findChildViewById(rootView, id);
            if (pavementLayout == null) {
                break missingId;
            }
            id = R.id.pavementLine;
            View pavementLine = ViewBindings.findChildViewById(rootView, id);
            if (pavementLine == null) {
                break missingId;
            }
            id = R.id.photosLayout;
            FlexboxLayout photosLayout = ViewBindings.findChildViewById(rootView, id);
            if (photosLayout == null) {
                break missingId;
            }
            id = R.id.removeGroup;
            RadioGroup removeGroup = ViewBindings.findChildViewById(rootView, id);
            if (removeGroup == null) {
                break missingId;
            }
            id = R.id.secondAdditionalQuestionLayout;
            FlexboxLayout secondAdditionalQuestionLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondAdditionalQuestionLayout == null) {
                break missingId;
            }
            id = R.id.secondAdditionalQuestionText;
            TextView secondAdditionalQuestionText = ViewBindings.findChildViewById(rootView, id);
            if (secondAdditionalQuestionText == null) {
                break missingId;
            }
            id = R.id.statusNo;
            RadioButton statusNo = ViewBindings.findChildViewById(rootView, id);
            if (statusNo == null) {
                break missingId;
            }
            id = R.id.statusRadio;
            RadioGroup statusRadio = ViewBindings.findChildViewById(rootView, id);
            if (statusRadio == null) {
                break missingId;
            }
            id = R.id.statusYes;
            RadioButton statusYes = ViewBindings.findChildViewById(rootView, id);
            if (statusYes == null) {
                break missingId;
            }
            id = R.id.widthET;
            EditText widthET = ViewBindings.findChildViewById(rootView, id);
            if (widthET == null) {
                break missingId;
            }
            id = R.id.widthLayout;
            FlexboxLayout widthLayout = ViewBindings.findChildViewById(rootView, id);
            if (widthLayout == null) {
                break missingId;
            }
            id = R.id.workHours;
            EditText workHours = ViewBindings.findChildViewById(rootView, id);
            if (workHours == null) {
                break missingId;
            }
            id = R.id.workMinutes;
            EditText workMinutes = ViewBindings.findChildViewById(rootView, id);
            if (workMinutes == null) {
                break missingId;
            }
            id = R.id.yesInstalled;
            RadioButton yesInstalled = ViewBindings.findChildViewById(rootView, id);
            if (yesInstalled == null) {
                break missingId;
            }
            id = R.id.yesRemoved;
            RadioButton yesRemoved = ViewBindings.findChildViewById(rootView, id);
            if (yesRemoved == null) {
                break missingId;
            }
            // Reached only after every lookup succeeded, so all constructor arguments are
            // non-null. The ScrollView cast runs last and throws a ClassCastException if the root
            // is some other class, even when every child was found.
            return new BaseScenarioFinishBinding((ScrollView) rootView, additionalQuestionLayout,
                    additionalQuestionText, commentET, commentLayout, finishButton,
                    flexPhotoContainer, heightET, heightLayout, heightLine, imgBtnTakePhoto,
                    installGroup, lengthET, lengthLayout, measurementLayout, noInstalled, noRemoved,
                    partly, pavementET, pavementLayout, pavementLine, photosLayout, removeGroup,
                    secondAdditionalQuestionLayout, secondAdditionalQuestionText, statusNo,
                    statusRadio, statusYes, widthET, widthLayout, workHours, workMinutes,
                    yesInstalled, yesRemoved);
        }
        // getResourceName turns the numeric id into its package:type/entry form. An absent
        // commentET gives a name ending in id/commentET, which makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here, at bind time, means a binding with a null view is never handed out, and
        // the error points at the exact id rather than at a later use of the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

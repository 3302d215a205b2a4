/*
 * Wraps the views of a layout whose root is a FlexboxLayout. Its twenty-one children of interest
 * are nine MaterialButtons, five LinearLayouts, six TextViews and a PhotoGallery. bind takes a
 * root the caller has already inflated and looks up each child by id in a fixed order. It either
 * returns a binding with every field set or throws a NullPointerException naming the first id it
 * could not find. After that the object only hands out the stored views and keeps no other state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fs.activities.R;
import com.fs.widgets.FlexboxLayout;
import com.fs.widgets.PhotoGallery;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaskDetailsBinding implements ViewBinding {

    /**
     * Private and reached through getRoot; its FlexboxLayout type comes from the cast in bind.
     */
    @NonNull
    private final FlexboxLayout rootView;

    /**
     * Each public view field is final and set once in the constructor. bind only calls the
     * constructor after all twenty-one lookups succeed, so none of them is null in a built
     * binding.
     */
    @NonNull
    public final MaterialButton acceptBtn;

    @NonNull
    public final LinearLayout actionsBtnPanel;

    @NonNull
    public final TextView addressTv;

    @NonNull
    public final MaterialButton arrivalBtn;

    @NonNull
    public final LinearLayout btnContainer;

    /**
     * Typed as MaterialButton like the other button fields. The lookup's result is cast to that
     * type when bind assigns it, so a view of another class under this id fails with
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final MaterialButton cameraIconIv;

    @NonNull
    public final MaterialButton declineBtn;

    @NonNull
    public final MaterialButton drivingStartedBtn;

    @NonNull
    public final TextView emptyGallery;

    @NonNull
    public final MaterialButton endBtn;

    @NonNull
    public final TextView executionDateTv;

    /**
     * Like the root's FlexboxLayout, this type comes from com.fs.widgets rather than the Android
     * framework, and the same cast-on-assignment rule applies to it.
     */
    @NonNull
    public final PhotoGallery flexPhotoContainer;

    @NonNull
    public final MaterialButton mapIconIv;

    @NonNull
    public final TextView notesTv;

    @NonNull
    public final LinearLayout pointsDetailsContainer;

    @NonNull
    public final LinearLayout productListContainer;

    @NonNull
    public final LinearLayout productsContainer;

    @NonNull
    public final MaterialButton scanDocument;

    @NonNull
    public final MaterialButton startBtn;

    @NonNull
    public final TextView statusTv;

    @NonNull
    public final TextView txtTitle;

    private TaskDetailsBinding(@NonNull FlexboxLayout rootView, @NonNull MaterialButton acceptBtn,
            @NonNull LinearLayout actionsBtnPanel, @NonNull TextView addressTv,
            @NonNull MaterialButton arrivalBtn, @NonNull LinearLayout btnContainer,
            @NonNull MaterialButton cameraIconIv, @NonNull MaterialButton declineBtn,
            @NonNull MaterialButton drivingStartedBtn, @NonNull TextView emptyGallery,
            @NonNull MaterialButton endBtn, @NonNull TextView executionDateTv,
            @NonNull PhotoGallery flexPhotoContainer, @NonNull MaterialButton mapIconIv,
            @NonNull TextView notesTv, @NonNull LinearLayout pointsDetailsContainer,
            @NonNull LinearLayout productListContainer, @NonNull LinearLayout productsContainer,
            @NonNull MaterialButton scanDocument, @NonNull MaterialButton startBtn,
            @NonNull TextView statusTv, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.acceptBtn = acceptBtn;
        this.actionsBtnPanel = actionsBtnPanel;
        this.addressTv = addressTv;
        this.arrivalBtn = arrivalBtn;
        this.btnContainer = btnContainer;
        this.cameraIconIv = cameraIconIv;
        this.declineBtn = declineBtn;
        this.drivingStartedBtn = drivingStartedBtn;
        this.emptyGallery = emptyGallery;
        this.endBtn = endBtn;
        this.executionDateTv = executionDateTv;
        this.flexPhotoContainer = flexPhotoContainer;
        this.mapIconIv = mapIconIv;
        this.notesTv = notesTv;
        this.pointsDetailsContainer = pointsDetailsContainer;
        this.productListContainer = productListContainer;
        this.productsContainer = productsContainer;
        this.scanDocument = scanDocument;
        this.startBtn = startBtn;
        this.statusTv = statusTv;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public FlexboxLayout getRoot() {
        // Returns the same view object that was passed to bind.
        return rootView;
    }

    @NonNull
    public static TaskDetailsBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id.
        int id;
        // The labeled block lets every failed lookup jump to the error code below with id still
        // naming the absent view. The success path returns from inside the block, so the block is
        // never left normally.
        missingId: {
            // Example: if both acceptBtn and txtTitle are absent, id is set to acceptBtn's id, the
            // lookup returns null and the break fires, so only acceptBtn is reported. txtTitle
            // surfaces only on a later bind once acceptBtn is present.
            id = R.id.acceptBtn;
            // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
            // itself, and returns null when none of them carries the id.
            MaterialButton acceptBtn = ViewBindings.findChildViewById(rootView, id);
            if (acceptBtn == null) {
                break missingId;
            }

            id = R.id.actionsBtnPanel;
            LinearLayout actionsBtnPanel = ViewBindings.findChildViewById(rootView, id);
            if (actionsBtnPanel == null) {
                break missingId;
            }

            id = R.id.addressTv;
            TextView addressTv = ViewBindings.findChildViewById(rootView, id);
            if (addressTv == null) {
                break missingId;
            }

            id = R.id.arrivalBtn;
            MaterialButton arrivalBtn = ViewBindings.findChildViewById(rootView, id);
            if (arrivalBtn == null) {
                break missingId;
            }

            id = R.id.btnContainer;
            LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
            if (btnContainer == null) {
                break missingId;
            }

            id = R.id.cameraIconIv;
            MaterialButton cameraIconIv = ViewBindings.findChildViewById(rootView, id);
            if (cameraIconIv == null) {
                break missingId;
            }

            id = R.id.declineBtn;
            MaterialButton declineBtn = ViewBindings.findChildViewById(rootView, id);
            if (declineBtn == null) {
                break missingId;
            }

            id = R.id.drivingStartedBtn;
            MaterialButton drivingStartedBtn = ViewBindings.findChildViewById(rootView, id);
            if (drivingStartedBtn == null) {
                break missingId;
            }

            id = R.id.emptyGallery;
            TextView emptyGallery = ViewBindings.findChildViewById(rootView, id);
            if (emptyGallery == null) {
                break missingId;
            }

            id = R.id.endBtn;
            MaterialButton endBtn = ViewBindings.findChildViewById(rootView, id);
            if (endBtn == null) {
                break missingId;
            }

            id = R.id.executionDateTv;
            TextView executionDateTv = ViewBindings.findChildViewById(rootView, id);
            if (executionDateTv == null) {
                break missingId;
            }

            id = R.id.flexPhotoContainer;
            // The gallery is the twelfth required lookup; a layout lacking it throws here even if
            // every later view exists.
            PhotoGallery flexPhotoContainer = ViewBindings.findChildViewById(rootView, id);
            if (flexPhotoContainer == null) {
                break missingId;
            }

            id = R.id.mapIconIv;
            MaterialButton mapIconIv = ViewBindings.findChildViewById(rootView, id);
            if (mapIconIv == null) {
                break missingId;
            }

            id = R.id.notesTv;
            TextView notesTv = ViewBindings.findChildViewById(rootView, id);
            if (notesTv == null) {
                break missingId;
            }

            id = R.id.pointsDetailsContainer;
            LinearLayout pointsDetailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (pointsDetailsContainer == null) {
                break missingId;
            }

            id = R.id.productListContainer;
            LinearLayout productListContainer = ViewBindings.findChildViewById(rootView, id);
            if (productListContainer == null) {
                break missingId;
            }

            id = R.id.productsContainer;
            LinearLayout productsContainer = ViewBindings.findChildViewById(rootView, id);
            if (productsContainer == null) {
                break missingId;
            }

            id = R.id.scanDocument;
            MaterialButton scanDocument = ViewBindings.findChildViewById(rootView, id);
            if (scanDocument == null) {
                break missingId;
            }

            id = R.id.startBtn;
            MaterialButton startBtn = ViewBindings.findChildViewById(rootView, id);
            if (startBtn == null) {
                break missingId;
            }

            id = R.id.statusTv;
            TextView statusTv = ViewBindings.findChildViewById(rootView, id);
            if (statusTv == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Even with all children found, a root that is not a FlexboxLayout makes this cast
            // throw ClassCastException.
            return new TaskDetailsBinding((FlexboxLayout) rootView, acceptBtn, actionsBtnPanel,
                    addressTv, arrivalBtn, btnContainer, cameraIconIv, declineBtn,
                    drivingStartedBtn, emptyGallery, endBtn, executionDateTv, flexPhotoContainer,
                    mapIconIv, notesTv, pointsDetailsContainer, productListContainer,
                    productsContainer, scanDocument, startBtn, statusTv, txtTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException itself if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no caller ever holds a binding with a null required field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

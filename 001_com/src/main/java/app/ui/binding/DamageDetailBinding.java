/*
 * Binds the damage-detail form: comment field, date display and picker, damage type radio buttons,
 * photo gallery with take and fetch buttons and a progress bar, and save and cancel buttons. The
 * root is held as a plain View, and six container views may be absent, so their fields are
 * nullable while the other seventeen are required. inflate builds the tree and hands it to bind.
 * bind reads the optional views without checks, resolves the required ones in a fixed nested order
 * and throws naming the first missing required ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.common.view.EditTextExt;
import com.fs.widgets.PhotoGallery;

/**
 * Typed ViewBinding for DamageDetailBinding.
 * <p>
 * Bound layout: {@code R.layout.fragment_damage_detail}
 */
public final class DamageDetailBinding implements ViewBinding {
    /**
     * Held as View because bind never casts it, so any root element type is accepted without a
     * ClassCastException.
     */
    @NonNull
    private final View root;

    /**
     * Nullable, like damageDateLayout, damageDetailScroll, damageTypeFlow, damageTypeLayout and
     * damageTypeRadio, so callers must null-check these six before use.
     */
    @Nullable
    public final LinearLayout damageButtonsContainer;

    @NonNull
    public final EditTextExt damageCommentEditText;

    @Nullable
    public final LinearLayout damageDateLayout;

    @NonNull
    public final TextView damageDatePickerTextView;

    @NonNull
    public final TextView damageDateTextView;

    /**
     * This scroll container is a child lookup, separate from the root, and can be null, so code
     * must not assume a ScrollView exists in every inflated tree.
     */
    @Nullable
    public final ScrollView damageDetailScroll;

    /**
     * Bound from R.id.damageDetailsCalendar, so error messages and the layout use that shorter ID,
     * not the field name.
     */
    @NonNull
    public final ImageButton damageDetailsCalendarButton;

    @NonNull
    public final ImageButton damageFetchPhotosButton;

    /**
     * Bound from R.id.damageFlexPhotoContainer. The field name and layout ID differ, so search the
     * layout by the ID when changing this view.
     */
    @NonNull
    public final PhotoGallery damagePhotoGallery;

    @NonNull
    public final ProgressBar damagePhotoProgress;

    @NonNull
    public final ImageButton damageTakePhotoButton;

    @NonNull
    public final LinearLayout damageTypeDateLayout;

    /**
     * The four damage type radio buttons (dent, hole, none, scratch) are all required even though
     * their RadioGroup field is optional, so bind succeeds when the buttons exist without
     * damageTypeRadio.
     */
    @NonNull
    public final RadioButton damageTypeDentRadio;

    @Nullable
    public final Flow damageTypeFlow;

    @NonNull
    public final RadioButton damageTypeHoleRadio;

    @Nullable
    public final LinearLayout damageTypeLayout;

    @NonNull
    public final RadioButton damageTypeNoneRadio;

    @Nullable
    public final RadioGroup damageTypeRadio;

    @NonNull
    public final RadioButton damageTypeScratchRadio;

    @NonNull
    public final TextView damageTypeTextView;

    /**
     * Cancel and save are bound from the snake_case IDs damages_details_cancel_button and
     * damages_details_save_button, which is the form a missing-view message shows.
     */
    @NonNull
    public final Button damagesDetailsCancelButton;

    @NonNull
    public final Button damagesDetailsSaveButton;

    /**
     * Required, and the last view bind checks, so it is reported missing only when every earlier
     * required view was found.
     */
    @NonNull
    public final FrameLayout photoActionSlot;

    /**
     * Private, so instances come only from bind, after every required argument has passed its null
     * check. Nullable arguments are stored as received.
     */
    private DamageDetailBinding(@NonNull View root,
                                @Nullable LinearLayout damageButtonsContainer,
                                @NonNull EditTextExt damageCommentEditText,
                                @Nullable LinearLayout damageDateLayout,
                                @NonNull TextView damageDatePickerTextView,
                                @NonNull TextView damageDateTextView,
                                @Nullable ScrollView damageDetailScroll,
                                @NonNull ImageButton damageDetailsCalendarButton,
                                @NonNull ImageButton damageFetchPhotosButton,
                                @NonNull PhotoGallery damagePhotoGallery,
                                @NonNull ProgressBar damagePhotoProgress,
                                @NonNull ImageButton damageTakePhotoButton,
                                @NonNull LinearLayout damageTypeDateLayout,
                                @NonNull RadioButton damageTypeDentRadio,
                                @Nullable Flow damageTypeFlow,
                                @NonNull RadioButton damageTypeHoleRadio,
                                @Nullable LinearLayout damageTypeLayout,
                                @NonNull RadioButton damageTypeNoneRadio,
                                @Nullable RadioGroup damageTypeRadio,
                                @NonNull RadioButton damageTypeScratchRadio,
                                @NonNull TextView damageTypeTextView,
                                @NonNull Button damagesDetailsCancelButton,
                                @NonNull Button damagesDetailsSaveButton,
                                @NonNull FrameLayout photoActionSlot) {
        this.root = root;
        this.damageButtonsContainer = damageButtonsContainer;
        this.damageCommentEditText = damageCommentEditText;
        this.damageDateLayout = damageDateLayout;
        this.damageDatePickerTextView = damageDatePickerTextView;
        this.damageDateTextView = damageDateTextView;
        this.damageDetailScroll = damageDetailScroll;
        this.damageDetailsCalendarButton = damageDetailsCalendarButton;
        this.damageFetchPhotosButton = damageFetchPhotosButton;
        this.damagePhotoGallery = damagePhotoGallery;
        this.damagePhotoProgress = damagePhotoProgress;
        this.damageTakePhotoButton = damageTakePhotoButton;
        this.damageTypeDateLayout = damageTypeDateLayout;
        this.damageTypeDentRadio = damageTypeDentRadio;
        this.damageTypeFlow = damageTypeFlow;
        this.damageTypeHoleRadio = damageTypeHoleRadio;
        this.damageTypeLayout = damageTypeLayout;
        this.damageTypeNoneRadio = damageTypeNoneRadio;
        this.damageTypeRadio = damageTypeRadio;
        this.damageTypeScratchRadio = damageTypeScratchRadio;
        this.damageTypeTextView = damageTypeTextView;
        this.damagesDetailsCancelButton = damagesDetailsCancelButton;
        this.damagesDetailsSaveButton = damagesDetailsSaveButton;
        this.photoActionSlot = photoActionSlot;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false so parent only lends layout parameters, then calls addView
     * when asked. parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static DamageDetailBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_damage_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Optional lookups are interleaved with required ones in field order, but only the required
     * ones can end the walk early.
     */
    @NonNull
    public static DamageDetailBinding bind(@NonNull View rootView) {
        // Optional lookups never assign id, so the thrown message can only name a required view.
        int id;
        // Views not present in every layout variant are optional and may be null
        LinearLayout damageButtonsContainer = ViewBindings.findChildViewById(rootView, R.id.damageButtonsContainer);
        // This is the first required lookup. The optional damageButtonsContainer before it cannot
        // cause a throw, whether or not it was found.
        id = R.id.damageCommentEditText;
        EditTextExt damageCommentEditText = ViewBindings.findChildViewById(rootView, R.id.damageCommentEditText);
        if (damageCommentEditText != null) {
            // For example, a tree lacking damageDateLayout but holding damageDatePickerTextView
            // keeps going with a null damageDateLayout field.
            LinearLayout damageDateLayout = ViewBindings.findChildViewById(rootView, R.id.damageDateLayout);
            id = R.id.damageDatePickerTextView;
            TextView damageDatePickerTextView = ViewBindings.findChildViewById(rootView, R.id.damageDatePickerTextView);
            if (damageDatePickerTextView != null) {
                id = R.id.damageDateTextView;
                TextView damageDateTextView = ViewBindings.findChildViewById(rootView, R.id.damageDateTextView);
                if (damageDateTextView != null) {
                    ScrollView damageDetailScroll = ViewBindings.findChildViewById(rootView, R.id.damageDetailScroll);
                    // Here id takes the layout ID damageDetailsCalendar, not the field name
                    // damageDetailsCalendarButton.
                    id = R.id.damageDetailsCalendar;
                    ImageButton damageDetailsCalendarButton = ViewBindings.findChildViewById(rootView, R.id.damageDetailsCalendar);
                    if (damageDetailsCalendarButton != null) {
                        id = R.id.damageFetchPhotos;
                        ImageButton damageFetchPhotosButton = ViewBindings.findChildViewById(rootView, R.id.damageFetchPhotos);
                        if (damageFetchPhotosButton != null) {
                            // findChildViewById returns a generic type, so a view under this ID
                            // that is not a PhotoGallery fails with ClassCastException at this
                            // assignment rather than with the missing-view message.
                            id = R.id.damageFlexPhotoContainer;
                            PhotoGallery damagePhotoGallery = ViewBindings.findChildViewById(rootView, R.id.damageFlexPhotoContainer);
                            if (damagePhotoGallery != null) {
                                id = R.id.damagePhotoProgressView;
                                ProgressBar damagePhotoProgress = ViewBindings.findChildViewById(rootView, R.id.damagePhotoProgressView);
                                if (damagePhotoProgress != null) {
                                    id = R.id.damageTakePhoto;
                                    ImageButton damageTakePhotoButton = ViewBindings.findChildViewById(rootView, R.id.damageTakePhoto);
                                    if (damageTakePhotoButton != null) {
                                        id = R.id.damageTypeDateLayout;
                                        LinearLayout damageTypeDateLayout = ViewBindings.findChildViewById(rootView, R.id.damageTypeDateLayout);
                                        if (damageTypeDateLayout != null) {
                                            id = R.id.damageTypeDentRadio;
                                            RadioButton damageTypeDentRadio = ViewBindings.findChildViewById(rootView, R.id.damageTypeDentRadio);
                                            if (damageTypeDentRadio != null) {
                                                // The optional Flow is read between two required
                                                // radio buttons and does not reset id, which still
                                                // holds damageTypeDentRadio until the next line.
                                                Flow damageTypeFlow = ViewBindings.findChildViewById(rootView, R.id.damageTypeFlow);
                                                id = R.id.damageTypeHoleRadio;
                                                RadioButton damageTypeHoleRadio = ViewBindings.findChildViewById(rootView, R.id.damageTypeHoleRadio);
                                                if (damageTypeHoleRadio != null) {
                                                    LinearLayout damageTypeLayout = ViewBindings.findChildViewById(rootView, R.id.damageTypeLayout);
                                                    id = R.id.damageTypeNoneRadio;
                                                    RadioButton damageTypeNoneRadio = ViewBindings.findChildViewById(rootView, R.id.damageTypeNoneRadio);
                                                    if (damageTypeNoneRadio != null) {
                                                        // Reading the RadioGroup as optional means the
                                                        // scratch button is still demanded even when its
                                                        // group is absent.
                                                        RadioGroup damageTypeRadio = ViewBindings.findChildViewById(rootView, R.id.damageTypeRadio);
                                                        id = R.id.damageTypeScratchRadio;
                                                        RadioButton damageTypeScratchRadio = ViewBindings.findChildViewById(rootView, R.id.damageTypeScratchRadio);
                                                        if (damageTypeScratchRadio != null) {
                                                            id = R.id.damageTypeTextView;
                                                            TextView damageTypeTextView = ViewBindings.findChildViewById(rootView, R.id.damageTypeTextView);
                                                            if (damageTypeTextView != null) {
                                                                // id switches to snake_case resource names here,
                                                                // matching the layout IDs of the two action buttons.
                                                                id = R.id.damages_details_cancel_button;
                                                                Button damagesDetailsCancelButton = ViewBindings.findChildViewById(rootView, R.id.damages_details_cancel_button);
                                                                if (damagesDetailsCancelButton != null) {
                                                                    id = R.id.damages_details_save_button;
                                                                    Button damagesDetailsSaveButton = ViewBindings.findChildViewById(rootView, R.id.damages_details_save_button);
                                                                    if (damagesDetailsSaveButton != null) {
                                                                        id = R.id.photoActionSlot;
                                                                        FrameLayout photoActionSlot = ViewBindings.findChildViewById(rootView, R.id.photoActionSlot);
                                                                        if (photoActionSlot != null) {
                                                                            // Reached only when all seventeen required views are
                                                                            // non-null. rootView is passed uncast, while the six
                                                                            // optional values may be null.
                                                                            return new DamageDetailBinding(rootView, damageButtonsContainer, damageCommentEditText, damageDateLayout, damageDatePickerTextView, damageDateTextView, damageDetailScroll, damageDetailsCalendarButton, damageFetchPhotosButton, damagePhotoGallery, damagePhotoProgress, damageTakePhotoButton, damageTypeDateLayout, damageTypeDentRadio, damageTypeFlow, damageTypeHoleRadio, damageTypeLayout, damageTypeNoneRadio, damageTypeRadio, damageTypeScratchRadio, damageTypeTextView, damagesDetailsCancelButton, damagesDetailsSaveButton, photoActionSlot);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if damageTypeHoleRadio is missing, id was last set just before its lookup,
        // so the message reads "Missing required view with ID: " plus its full resource name in
        // package:id/damageTypeHoleRadio form, whatever later views are missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Binds the handover_damages layout: inflate creates the tree with a ConstraintLayout root, and
 * bind resolves fifteen children into public final fields. Thirteen of them are required and
 * checked one after another, so bind throws at the first one missing. damagesActionButtons and
 * damagesScroll are looked up without any check and may be null, while every other field is
 * non-null once a binding exists. Callers therefore need to null-check only those two fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.fs.activities.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Аналог ViewBinding для макета handover_damages.
 */
public final class HandoverDamagesBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; a root of another type fails with
     * ClassCastException only after all thirteen required children are found, because the cast
     * happens in the final constructor call.
     */
    private final ConstraintLayout rootView;

    /**
     * Optional: null when the layout has no damages_action_buttons child.
     */
    public final LinearLayout damagesActionButtons;

    public final Button damagesAddButton;

    /**
     * Typed as a plain View, so bind accepts any view type under damages_bottom_menu; code that
     * needs a specific widget type must cast it itself.
     */
    public final View damagesBottomMenu;

    public final Button damagesCheckButton;

    public final Button damagesFrontButton;

    public final RelativeLayout damagesImageLayout;

    public final Button damagesLoadingButton;

    public final ImageView damagesMainImage;

    public final Button damagesRearButton;

    public final Button damagesReturnButton;

    /**
     * Optional, like damagesActionButtons: null when damages_scroll is absent.
     */
    public final NestedScrollView damagesScroll;

    public final Button damagesSemitrailerButton;

    public final LinearLayout damagesTopButtons;

    public final Button damagesVehicleButton;

    public final FrameLayout fragmentContainer;

    private HandoverDamagesBinding(
            ConstraintLayout rootView,
            LinearLayout damagesActionButtons,
            Button damagesAddButton,
            View damagesBottomMenu,
            Button damagesCheckButton,
            Button damagesFrontButton,
            RelativeLayout damagesImageLayout,
            Button damagesLoadingButton,
            ImageView damagesMainImage,
            Button damagesRearButton,
            Button damagesReturnButton,
            NestedScrollView damagesScroll,
            Button damagesSemitrailerButton,
            LinearLayout damagesTopButtons,
            Button damagesVehicleButton,
            FrameLayout fragmentContainer
    ) {
        this.rootView = rootView;
        this.damagesActionButtons = damagesActionButtons;
        this.damagesAddButton = damagesAddButton;
        this.damagesBottomMenu = damagesBottomMenu;
        this.damagesCheckButton = damagesCheckButton;
        this.damagesFrontButton = damagesFrontButton;
        this.damagesImageLayout = damagesImageLayout;
        this.damagesLoadingButton = damagesLoadingButton;
        this.damagesMainImage = damagesMainImage;
        this.damagesRearButton = damagesRearButton;
        this.damagesReturnButton = damagesReturnButton;
        this.damagesScroll = damagesScroll;
        this.damagesSemitrailerButton = damagesSemitrailerButton;
        this.damagesTopButtons = damagesTopButtons;
        this.damagesVehicleButton = damagesVehicleButton;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is used only for layout parameters during inflation, and the root is attached by
     * hand when attachToParent is true; in that case parent must be non-null, or addView throws
     * NullPointerException.
     */
    public static HandoverDamagesBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.handover_damages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each required lookup first stores its ID in id, so the ID of the first failed lookup reaches
     * the error message after control drops out of the nested ifs. For example, a missing
     * damages_check_button leaves id set to R.id.damages_check_button, and the buttons after it
     * are never searched.
     */
    public static HandoverDamagesBinding bind(View view) {
        int id;
        missingId:
        {

            // Neither assigned to id nor null-checked: a missing damages_action_buttons does not
            // stop binding and never appears in an error message.
            LinearLayout damagesActionButtons = (LinearLayout) ViewBindings.findChildViewById(view, R.id.damages_action_buttons);

            id = R.id.damages_add_button;
            Button damagesAddButton = (Button) ViewBindings.findChildViewById(view, id);
            if (damagesAddButton != null) {

                id = R.id.damages_bottom_menu;
                View damagesBottomMenu = ViewBindings.findChildViewById(view, id);
                if (damagesBottomMenu != null) {

                    id = R.id.damages_check_button;
                    Button damagesCheckButton = (Button) ViewBindings.findChildViewById(view, id);
                    if (damagesCheckButton != null) {

                        id = R.id.damages_front_button;
                        Button damagesFrontButton = (Button) ViewBindings.findChildViewById(view, id);
                        if (damagesFrontButton != null) {

                            id = R.id.damages_image_layout;
                            RelativeLayout damagesImageLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (damagesImageLayout != null) {

                                id = R.id.damages_loading_button;
                                Button damagesLoadingButton = (Button) ViewBindings.findChildViewById(view, id);
                                if (damagesLoadingButton != null) {

                                    id = R.id.damagesMainImage;
                                    ImageView damagesMainImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (damagesMainImage != null) {

                                        id = R.id.damages_rear_button;
                                        Button damagesRearButton = (Button) ViewBindings.findChildViewById(view, id);
                                        if (damagesRearButton != null) {

                                            id = R.id.damages_return_button;
                                            Button damagesReturnButton = (Button) ViewBindings.findChildViewById(view, id);
                                            if (damagesReturnButton != null) {

                                                // Same optional pattern as damagesActionButtons;
                                                // because id is not updated here, it still holds
                                                // damages_return_button until the next required
                                                // lookup reassigns it.
                                                NestedScrollView damagesScroll = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.damages_scroll);

                                                id = R.id.damages_semitrailer_button;
                                                Button damagesSemitrailerButton = (Button) ViewBindings.findChildViewById(view, id);
                                                if (damagesSemitrailerButton != null) {

                                                    id = R.id.damages_top_buttons;
                                                    LinearLayout damagesTopButtons = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (damagesTopButtons != null) {

                                                        id = R.id.damages_vehicle_button;
                                                        Button damagesVehicleButton = (Button) ViewBindings.findChildViewById(view, id);
                                                        if (damagesVehicleButton != null) {

                                                            // The last required lookup; only when it also
                                                            // succeeds does the constructor run with all fifteen
                                                            // values, of which only the two optional ones can be
                                                            // null.
                                                            id = R.id.fragment_container;
                                                            FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                            if (fragmentContainer != null) {

                                                                return new HandoverDamagesBinding((ConstraintLayout) view, damagesActionButtons, damagesAddButton, damagesBottomMenu, damagesCheckButton, damagesFrontButton, damagesImageLayout, damagesLoadingButton, damagesMainImage, damagesRearButton, damagesReturnButton, damagesScroll, damagesSemitrailerButton, damagesTopButtons, damagesVehicleButton, fragmentContainer);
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
        // Reached only through a failed required lookup, since every successful path returns
        // inside the block.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

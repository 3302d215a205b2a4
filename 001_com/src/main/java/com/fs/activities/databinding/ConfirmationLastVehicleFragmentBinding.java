/*
 * Binds the confirmation_last_vehicle_fragment layout to typed fields for two MaterialButtons and
 * one TextView under a LinearLayout root. Both inflate overloads create the view tree and delegate
 * to bind, which resolves each child by ID and builds the binding only when all three are found.
 * Any missing child stops binding with a NullPointerException that carries the resource name of
 * the first absent ID. The root and children are held as final references, so one binding always
 * points at one fixed view tree.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

public final class ConfirmationLastVehicleFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnAccept;

    @NonNull
    public final MaterialButton btnChange;

    @NonNull
    public final TextView txtViewLastSelectedVehicle;

    private ConfirmationLastVehicleFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnChange,
            @NonNull TextView txtViewLastSelectedVehicle) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnChange = btnChange;
        this.txtViewLastSelectedVehicle = txtViewLastSelectedVehicle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmationLastVehicleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmationLastVehicleFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false but a real parent gives the root layout params from
        // that parent. The explicit addView then attaches it only on request, and that call needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.confirmation_last_vehicle_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmationLastVehicleFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order btnAccept, btnChange, txtViewLastSelectedVehicle, and each
        // one overwrites id first. For example, if btnAccept is found but btnChange is not, the
        // break leaves id as R.id.btnChange and the message reports that name.
        missingId: {
            id = R.id.btnAccept;
            MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.btnChange;
            MaterialButton btnChange = ViewBindings.findChildViewById(rootView, id);
            if (btnChange == null) {
                break missingId;
            }

            id = R.id.txtViewLastSelectedVehicle;
            TextView txtViewLastSelectedVehicle = ViewBindings.findChildViewById(rootView, id);
            if (txtViewLastSelectedVehicle == null) {
                break missingId;
            }

            // This line is reached only when all three lookups returned views. The unchecked cast
            // means the layout's root must stay a LinearLayout, or binding throws a
            // ClassCastException.
            return new ConfirmationLastVehicleFragmentBinding((LinearLayout) rootView, btnAccept, btnChange,
                    txtViewLastSelectedVehicle);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the error
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

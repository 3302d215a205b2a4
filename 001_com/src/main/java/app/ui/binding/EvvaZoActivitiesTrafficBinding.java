/*
 * Binds a layout with two radio buttons, drive and traffic, under a LinearLayout root and exposes
 * them as typed fields. inflate creates the tree, and bind requires both buttons, otherwise it
 * throws with the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

/**
 * Typed ViewBinding for EvvaZoActivitiesTrafficBinding.
 * <p>
 * Bound layout: {@code R.layout.fragment_tms_nav_activities_traffic}
 */
public final class EvvaZoActivitiesTrafficBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RadioButton driveRadio;

    @NonNull
    public final RadioButton trafficRadio;

    private EvvaZoActivitiesTrafficBinding(@NonNull LinearLayout root,
                                           @NonNull RadioButton driveRadio,
                                           @NonNull RadioButton trafficRadio) {
        this.root = root;
        this.driveRadio = driveRadio;
        this.trafficRadio = trafficRadio;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflation never attaches. Attachment is a separate addView step, so a null parent is
     * acceptable only when attachToParent is false.
     */
    @NonNull
    public static EvvaZoActivitiesTrafficBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tms_nav_activities_traffic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvvaZoActivitiesTrafficBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is driveRb then trafficRb, and id follows it, so a tree lacking both
        // reports driveRb.
        id = R.id.driveRb;
        RadioButton driveRadio = ViewBindings.findChildViewById(rootView, R.id.driveRb);
        if (driveRadio != null) {
            id = R.id.trafficRb;
            RadioButton trafficRadio = ViewBindings.findChildViewById(rootView, R.id.trafficRb);
            if (trafficRadio != null) {
                // Assumes the layout's top element is a LinearLayout. Any other root type throws
                // ClassCastException here, after both buttons were found.
                return new EvvaZoActivitiesTrafficBinding((LinearLayout) rootView, driveRadio, trafficRadio);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

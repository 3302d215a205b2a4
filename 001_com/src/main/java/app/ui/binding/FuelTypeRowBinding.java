/*
 * Wraps the fuel_type_row layout. inflate() creates the row and passes its LinearLayout root to
 * bind(), which looks up the txtViewFuelType text view. If that view is absent, bind() throws a
 * NullPointerException carrying the id's resource name; otherwise the binding holds the root and
 * fuelTypeText.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fs.activities.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FuelTypeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fuelTypeText;

  private FuelTypeRowBinding(@NonNull LinearLayout rootView, @NonNull TextView fuelTypeText) {
    this.rootView = rootView;
    this.fuelTypeText = fuelTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelTypeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters at this point. Attaching follows as a separate
    // step and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fuel_type_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelTypeRowBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.txtViewFuelType;
      TextView fuelTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fuelTypeText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even though the text view
      // was found.
      return new FuelTypeRowBinding((LinearLayout) rootView, fuelTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

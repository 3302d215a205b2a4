/*
 * Binds the fragment_tms_nav_activities_route_card layout's two radio buttons and two Material
 * text inputs to public fields. inflate creates the tree and passes the root to bind, which
 * resolves each id among the root's descendants in a fixed order. The result is returned only when
 * all four views are found; otherwise bind throws with the name of the first missing id.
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
import com.google.android.material.textfield.TextInputEditText;

public final class EvvaZoRouteCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton cardEndRadio;

  @NonNull
  public final RadioButton cardStartRadio;

  /**
   * Typed as TextInputEditText, the Material edit field, so Material-specific calls need no cast.
   */
  @NonNull
  public final TextInputEditText fuelCounterInput;

  @NonNull
  public final TextInputEditText trailerPlateInput;

  private EvvaZoRouteCardBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton cardEndRadio, @NonNull RadioButton cardStartRadio,
      @NonNull TextInputEditText fuelCounterInput, @NonNull TextInputEditText trailerPlateInput) {
    this.rootView = rootView;
    this.cardEndRadio = cardEndRadio;
    this.cardStartRadio = cardStartRadio;
    this.fuelCounterInput = fuelCounterInput;
    this.trailerPlateInput = trailerPlateInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvvaZoRouteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout root itself; a parent, if given, only
    // provides layout params until the optional addView below.
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_route_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvvaZoRouteCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // cardEndRb is checked before cardStartRb, so if both were absent the message names
      // cardEndRb.
      id = R.id.cardEndRb;
      RadioButton cardEndRadio = ViewBindings.findChildViewById(rootView, id);
      if (cardEndRadio == null) {
        break missingId;
      }

      id = R.id.cardStartRb;
      RadioButton cardStartRadio = ViewBindings.findChildViewById(rootView, id);
      if (cardStartRadio == null) {
        break missingId;
      }

      id = R.id.txtFuelCounter;
      TextInputEditText fuelCounterInput = ViewBindings.findChildViewById(rootView, id);
      if (fuelCounterInput == null) {
        break missingId;
      }

      id = R.id.txtTrailerPlate;
      TextInputEditText trailerPlateInput = ViewBindings.findChildViewById(rootView, id);
      if (trailerPlateInput == null) {
        break missingId;
      }

      // This line is reached only after all four lookups succeed; the cast assumes a LinearLayout
      // root.
      return new EvvaZoRouteCardBinding((LinearLayout) rootView, cardEndRadio, cardStartRadio,
          fuelCounterInput, trailerPlateInput);
    }
    // getResourceName maps the failing id back to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

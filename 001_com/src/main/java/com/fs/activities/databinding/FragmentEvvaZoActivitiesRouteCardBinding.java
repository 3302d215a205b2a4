/*
 * Binds a LinearLayout-rooted layout holding two radio buttons and two text inputs. inflate
 * creates the tree, optionally adds it to a parent, and passes the root to bind. bind fetches the
 * four views by ID into final fields and refuses to build an instance if any is missing, throwing
 * with the missing view's resource name instead.
 */
package com.fs.activities.databinding;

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

public final class FragmentEvvaZoActivitiesRouteCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton cardEndRb;

  @NonNull
  public final RadioButton cardStartRb;

  @NonNull
  public final TextInputEditText txtFuelCounter;

  @NonNull
  public final TextInputEditText txtTrailerPlate;

  private FragmentEvvaZoActivitiesRouteCardBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton cardEndRb, @NonNull RadioButton cardStartRb,
      @NonNull TextInputEditText txtFuelCounter, @NonNull TextInputEditText txtTrailerPlate) {
    this.rootView = rootView;
    this.cardEndRb = cardEndRb;
    this.cardStartRb = cardStartRb;
    this.txtFuelCounter = txtFuelCounter;
    this.txtTrailerPlate = txtTrailerPlate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvvaZoActivitiesRouteCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentEvvaZoActivitiesRouteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the inflater returns this layout's root rather than the parent;
    // the parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_route_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvvaZoActivitiesRouteCardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // Each lookup sets id first, so a break leaves id pointing at the failed view. For example, if
    // only txtTrailerPlate is missing, three lookups pass and the fourth exits with id equal to
    // R.id.txtTrailerPlate.
    missingId: {
      id = R.id.cardEndRb;
      RadioButton cardEndRb = ViewBindings.findChildViewById(rootView, id);
      if (cardEndRb == null) {
        break missingId;
      }

      id = R.id.cardStartRb;
      RadioButton cardStartRb = ViewBindings.findChildViewById(rootView, id);
      if (cardStartRb == null) {
        break missingId;
      }

      id = R.id.txtFuelCounter;
      // The returned view is cast to TextInputEditText on assignment, so a different view class at
      // this ID throws ClassCastException rather than reaching the error path.
      TextInputEditText txtFuelCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtFuelCounter == null) {
        break missingId;
      }

      id = R.id.txtTrailerPlate;
      TextInputEditText txtTrailerPlate = ViewBindings.findChildViewById(rootView, id);
      if (txtTrailerPlate == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout; findChildViewById only checked its
      // descendants.
      return new FragmentEvvaZoActivitiesRouteCardBinding((LinearLayout) rootView, cardEndRb,
          cardStartRb, txtFuelCounter, txtTrailerPlate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a LinearLayout-rooted layout holding three text inputs and one TextInputLayout. inflate
 * builds the tree, optionally attaches it, and delegates to bind. bind resolves the four views by
 * ID in field order and either returns a fully populated instance or throws, naming the first view
 * it could not find. txtRepairGeneral and txtRepairGeneralLayout are looked up separately, so each
 * must carry its own ID in the layout.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentEvvaZoActivitiesServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editDetails;

  @NonNull
  public final TextInputEditText txtRepairDetail;

  @NonNull
  public final TextInputEditText txtRepairGeneral;

  /**
   * A container that is distinct from the edit text above it; hint, error and similar properties
   * on a TextInputLayout are set on the container, not on the edit text.
   */
  @NonNull
  public final TextInputLayout txtRepairGeneralLayout;

  private FragmentEvvaZoActivitiesServicesBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editDetails, @NonNull TextInputEditText txtRepairDetail,
      @NonNull TextInputEditText txtRepairGeneral,
      @NonNull TextInputLayout txtRepairGeneralLayout) {
    this.rootView = rootView;
    this.editDetails = editDetails;
    this.txtRepairDetail = txtRepairDetail;
    this.txtRepairGeneral = txtRepairGeneral;
    this.txtRepairGeneralLayout = txtRepairGeneralLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvvaZoActivitiesServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentEvvaZoActivitiesServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off during inflation so the inflater returns the layout's own root; the parent is
    // still passed so that root gets matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvvaZoActivitiesServicesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // On a failed lookup, id still holds that view's ID. For example, with only
    // txtRepairGeneralLayout absent, three lookups pass and the fourth exits, leaving id equal to
    // R.id.txtRepairGeneralLayout.
    missingId: {
      id = R.id.editDetails;
      TextInputEditText editDetails = ViewBindings.findChildViewById(rootView, id);
      if (editDetails == null) {
        break missingId;
      }

      id = R.id.txtRepairDetail;
      TextInputEditText txtRepairDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtRepairDetail == null) {
        break missingId;
      }

      id = R.id.txtRepairGeneral;
      TextInputEditText txtRepairGeneral = ViewBindings.findChildViewById(rootView, id);
      if (txtRepairGeneral == null) {
        break missingId;
      }

      id = R.id.txtRepairGeneralLayout;
      TextInputLayout txtRepairGeneralLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtRepairGeneralLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; findChildViewById searched only the views
      // below it.
      return new FragmentEvvaZoActivitiesServicesBinding((LinearLayout) rootView, editDetails,
          txtRepairDetail, txtRepairGeneral, txtRepairGeneralLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds three Material text inputs and one TextInputLayout of the
 * fragment_tms_nav_activities_services layout to public fields. inflate builds the view tree and
 * hands its root to bind. bind looks up the four ids in order among the root's descendants and
 * returns a binding holding all of them, or throws on the first one that is absent.
 */
package app.ui.binding;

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

public final class EvvaZoServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText detailsInput;

  @NonNull
  public final TextInputEditText repairDetailInput;

  @NonNull
  public final TextInputEditText repairGeneralInput;

  /**
   * This field holds the TextInputLayout container, not an edit field, and is found under its own
   * id, txtRepairGeneralLayout.
   */
  @NonNull
  public final TextInputLayout repairGeneralLayout;

  private EvvaZoServicesBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText detailsInput, @NonNull TextInputEditText repairDetailInput,
      @NonNull TextInputEditText repairGeneralInput,
      @NonNull TextInputLayout repairGeneralLayout) {
    this.rootView = rootView;
    this.detailsInput = detailsInput;
    this.repairDetailInput = repairDetailInput;
    this.repairGeneralInput = repairGeneralInput;
    this.repairGeneralLayout = repairGeneralLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvvaZoServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root for bind; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvvaZoServicesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order is editDetails, txtRepairDetail, txtRepairGeneral, then
      // txtRepairGeneralLayout; the first null stops the block with id set to that entry.
      id = R.id.editDetails;
      TextInputEditText detailsInput = ViewBindings.findChildViewById(rootView, id);
      if (detailsInput == null) {
        break missingId;
      }

      id = R.id.txtRepairDetail;
      TextInputEditText repairDetailInput = ViewBindings.findChildViewById(rootView, id);
      if (repairDetailInput == null) {
        break missingId;
      }

      id = R.id.txtRepairGeneral;
      TextInputEditText repairGeneralInput = ViewBindings.findChildViewById(rootView, id);
      if (repairGeneralInput == null) {
        break missingId;
      }

      id = R.id.txtRepairGeneralLayout;
      TextInputLayout repairGeneralLayout = ViewBindings.findChildViewById(rootView, id);
      if (repairGeneralLayout == null) {
        break missingId;
      }

      // Each argument is non-null here, matching the constructor's @NonNull parameters; the cast
      // requires a LinearLayout root.
      return new EvvaZoServicesBinding((LinearLayout) rootView, detailsInput, repairDetailInput,
          repairGeneralInput, repairGeneralLayout);
    }
    // The thrown NullPointerException carries the missing view's resource name rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

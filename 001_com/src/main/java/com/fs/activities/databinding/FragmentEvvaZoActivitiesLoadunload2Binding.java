/*
 * Binds the second load/unload layout, R.layout.fragment_tms_nav_activities_loadunload2, to
 * container-number and seal-number inputs together with their TextInputLayout wrappers. inflate
 * produces the view tree and passes it to bind. bind finds each child or throws, and only then
 * calls the private constructor. getRoot returns the LinearLayout root.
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

public final class FragmentEvvaZoActivitiesLoadunload2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText txtContainerNumber;

  @NonNull
  public final TextInputLayout txtContainerNumberLayout;

  @NonNull
  public final TextInputEditText txtSealNumber;

  @NonNull
  public final TextInputLayout txtSealNumberLayout;

  /**
   * The text fields and their layouts are stored as separate fields, so callers can set errors or
   * hints on a layout and read text from its edit field independently.
   */
  private FragmentEvvaZoActivitiesLoadunload2Binding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText txtContainerNumber,
      @NonNull TextInputLayout txtContainerNumberLayout,
      @NonNull TextInputEditText txtSealNumber, @NonNull TextInputLayout txtSealNumberLayout) {
    this.rootView = rootView;
    this.txtContainerNumber = txtContainerNumber;
    this.txtContainerNumberLayout = txtContainerNumberLayout;
    this.txtSealNumber = txtSealNumber;
    this.txtSealNumberLayout = txtSealNumberLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvvaZoActivitiesLoadunload2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvvaZoActivitiesLoadunload2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns this layout's root, which bind needs, instead of
    // the parent.
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_loadunload2, parent, false);
    // Attachment is done by hand after inflation; the parent may be null only when this flag is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvvaZoActivitiesLoadunload2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The four ids are tried in this order and the first one not found decides the exception
      // message.
      id = R.id.txtContainerNumber;
      TextInputEditText txtContainerNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtContainerNumber == null) {
        break missingId;
      }

      id = R.id.txtContainerNumberLayout;
      TextInputLayout txtContainerNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtContainerNumberLayout == null) {
        break missingId;
      }

      id = R.id.txtSealNumber;
      TextInputEditText txtSealNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtSealNumber == null) {
        break missingId;
      }

      id = R.id.txtSealNumberLayout;
      TextInputLayout txtSealNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtSealNumberLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws here after all lookups
      // passed.
      return new FragmentEvvaZoActivitiesLoadunload2Binding((LinearLayout) rootView,
          txtContainerNumber, txtContainerNumberLayout, txtSealNumber, txtSealNumberLayout);
    }
    // For example, if only txtSealNumberLayout is absent, id is R.id.txtSealNumberLayout and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

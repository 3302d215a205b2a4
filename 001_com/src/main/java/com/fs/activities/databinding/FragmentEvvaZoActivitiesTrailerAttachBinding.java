/*
 * Binds a LinearLayout-rooted layout holding one trailer-number text input and its
 * TextInputLayout. inflate creates the tree, optionally attaches it, and passes the root to bind.
 * bind finds both views by ID and returns a filled instance, or throws, naming the missing view.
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

public final class FragmentEvvaZoActivitiesTrailerAttachBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText txtTrailerNumber;

  /**
   * A separate container view from txtTrailerNumber; hint and error state on a TextInputLayout are
   * set on this container.
   */
  @NonNull
  public final TextInputLayout txtTrailerNumberLayout;

  private FragmentEvvaZoActivitiesTrailerAttachBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText txtTrailerNumber,
      @NonNull TextInputLayout txtTrailerNumberLayout) {
    this.rootView = rootView;
    this.txtTrailerNumber = txtTrailerNumber;
    this.txtTrailerNumberLayout = txtTrailerNumberLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvvaZoActivitiesTrailerAttachBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentEvvaZoActivitiesTrailerAttachBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns this layout's root rather than the parent; the parent is
    // still passed so the root gets suitable LayoutParams.
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_trailer_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvvaZoActivitiesTrailerAttachBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // If txtTrailerNumber is present but txtTrailerNumberLayout is not, the second lookup breaks
    // with id equal to R.id.txtTrailerNumberLayout, and the found edit text is discarded.
    missingId: {
      id = R.id.txtTrailerNumber;
      TextInputEditText txtTrailerNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtTrailerNumber == null) {
        break missingId;
      }

      id = R.id.txtTrailerNumberLayout;
      TextInputLayout txtTrailerNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtTrailerNumberLayout == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentEvvaZoActivitiesTrailerAttachBinding((LinearLayout) rootView,
          txtTrailerNumber, txtTrailerNumberLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and of both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

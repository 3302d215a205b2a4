/*
 * Wraps an inflated layout whose root is a ScrollView and exposes its back button, send button,
 * title text and frame child as final fields. Both inflate overloads end in bind, which does every
 * lookup. A missing child makes bind throw instead of returning a partial binding, so callers can
 * use each field without null checks.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentEvvaZoPointActivityContainerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final TextView titleTextTv;

  private FragmentEvvaZoPointActivityContainerBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton backButton, @NonNull FrameLayout fragmentContainer,
      @NonNull MaterialButton sendButton, @NonNull TextView titleTextTv) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fragmentContainer = fragmentContainer;
    this.sendButton = sendButton;
    this.titleTextTv = titleTextTv;
  }

  /**
   * Typed as ScrollView rather than plain View, so callers get the root without a cast; it is the
   * same object bind cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvvaZoPointActivityContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachment off, so the returned root is the new layout and
   * not the parent; the parent only supplies layout params. A true flag with a null parent fails
   * at addView.
   */
  @NonNull
  public static FragmentEvvaZoPointActivityContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tms_nav_point_activity_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run backButton, fragmentContainer, sendButton, titleTextTv, and id is reassigned
   * before each. If sendButton and titleTextTv are both absent, the message names sendButton. The
   * ScrollView cast runs only after all four are found, so a wrong root type shows up only for an
   * otherwise complete layout.
   */
  @NonNull
  public static FragmentEvvaZoPointActivityContainerBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the shared error path below.
    int id;
    missingId: {
      id = R.id.backButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.sendButton;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.titleTextTv;
      TextView titleTextTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTextTv == null) {
        break missingId;
      }

      return new FragmentEvvaZoPointActivityContainerBinding((ScrollView) rootView, backButton,
          fragmentContainer, sendButton, titleTextTv);
    }
    // getResourceName turns the int id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

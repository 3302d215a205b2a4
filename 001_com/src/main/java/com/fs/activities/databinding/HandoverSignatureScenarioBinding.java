/*
 * Binds the handover_signature_scenario layout, whose root is a ScrollView holding a LinearLayout
 * and a ProgressBar. inflate builds the tree and calls bind, which looks up the two child IDs and
 * throws a NullPointerException naming the first one absent. The scroll view field is not looked
 * up but taken from the root itself.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class HandoverSignatureScenarioBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout handoverSignatureLayout;

  /**
   * Refers to the same ScrollView object as rootView, so getRoot and this field return the one
   * view.
   */
  @NonNull
  public final ScrollView handoverSignatureScrollView;

  @NonNull
  public final ProgressBar handoverWait;

  private HandoverSignatureScenarioBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout handoverSignatureLayout,
      @NonNull ScrollView handoverSignatureScrollView, @NonNull ProgressBar handoverWait) {
    this.rootView = rootView;
    this.handoverSignatureLayout = handoverSignatureLayout;
    this.handoverSignatureScrollView = handoverSignatureScrollView;
    this.handoverWait = handoverWait;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverSignatureScenarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverSignatureScenarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.handover_signature_scenario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverSignatureScenarioBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID still in "id".
    int id;
    missingId: {
      id = R.id.handoverSignatureLayout;
      LinearLayout handoverSignatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (handoverSignatureLayout == null) {
        break missingId;
      }

      // The root is the scroll view, so it is cast directly instead of searched for and needs no
      // null check. A root of another class fails here with ClassCastException.
      ScrollView handoverSignatureScrollView = (ScrollView) rootView;

      id = R.id.handoverWait;
      ProgressBar handoverWait = ViewBindings.findChildViewById(rootView, id);
      if (handoverWait == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so both ScrollView parameters receive
      // the same object.
      return new HandoverSignatureScenarioBinding((ScrollView) rootView, handoverSignatureLayout,
          handoverSignatureScrollView, handoverWait);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the handover_treads layout, rooted at a ScrollView, to a MaterialButton, a LinearLayout
 * and two nested layouts. Each nested view is found by ID and then bound by its own binding class,
 * so callers get typed bindings for those sections instead of raw views. A missing view at any
 * step stops bind with an exception naming its ID.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

public final class HandoverTreadsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnGo;

  @NonNull
  public final LinearLayout containerAxles;

  /**
   * Held as a binding object rather than a View; its root is the view found under R.id.viewAxle.
   */
  @NonNull
  public final ViewAxleBinding viewAxle;

  @NonNull
  public final ViewAxleTwinBinding viewAxleTwin;

  private HandoverTreadsBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnGo,
      @NonNull LinearLayout containerAxles, @NonNull ViewAxleBinding viewAxle,
      @NonNull ViewAxleTwinBinding viewAxleTwin) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.containerAxles = containerAxles;
    this.viewAxle = viewAxle;
    this.viewAxleTwin = viewAxleTwin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverTreadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverTreadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams. Attaching is done below so the returned root
    // is the ScrollView bind expects.
    View root = inflater.inflate(R.layout.handover_treads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverTreadsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.btnGo;
      MaterialButton btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.containerAxles;
      LinearLayout containerAxles = ViewBindings.findChildViewById(rootView, id);
      if (containerAxles == null) {
        break missingId;
      }

      id = R.id.viewAxle;
      View viewAxle = ViewBindings.findChildViewById(rootView, id);
      if (viewAxle == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind always receives a real view.
      ViewAxleBinding binding_viewAxle = ViewAxleBinding.bind(viewAxle);

      id = R.id.viewAxleTwin;
      View viewAxleTwin = ViewBindings.findChildViewById(rootView, id);
      if (viewAxleTwin == null) {
        break missingId;
      }
      // Binds the twin section the same way, so viewAxle and viewAxleTwin get separate binding
      // objects over the views found under their two IDs.
      ViewAxleTwinBinding binding_viewAxleTwin = ViewAxleTwinBinding.bind(viewAxleTwin);

      // The cast requires a ScrollView root; btnGo and containerAxles pass through as the views
      // found.
      return new HandoverTreadsBinding((ScrollView) rootView, btnGo, containerAxles,
          binding_viewAxle, binding_viewAxleTwin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the three required children of the handover_main_view layout (a MaterialButton, a
 * FragmentContainerView and a RecyclerView) plus its ConstraintLayout root. inflate builds the
 * tree and delegates to bind, which checks the IDs one after another. bind either returns a fully
 * populated binding or throws a NullPointerException carrying the resource name of the first view
 * it could not find. The binding only holds references and adds no listeners, adapters or
 * fragments itself.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

public final class HandoverMainViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton createHandoverProtocol;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final RecyclerView handoverRecyclerView;

  private HandoverMainViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton createHandoverProtocol,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull RecyclerView handoverRecyclerView) {
    this.rootView = rootView;
    this.createHandoverProtocol = createHandoverProtocol;
    this.fragmentContainerView = fragmentContainerView;
    this.handoverRecyclerView = handoverRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverMainViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverMainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.handover_main_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, so when several views are absent the exception reports the
   * earliest. For example, with both createHandoverProtocol and handoverRecyclerView missing, the
   * block exits at the first check and the message names createHandoverProtocol.
   */
  @NonNull
  public static HandoverMainViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID still in "id".
    int id;
    missingId: {
      id = R.id.createHandoverProtocol;
      MaterialButton createHandoverProtocol = ViewBindings.findChildViewById(rootView, id);
      if (createHandoverProtocol == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.handoverRecyclerView;
      RecyclerView handoverRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (handoverRecyclerView == null) {
        break missingId;
      }

      return new HandoverMainViewBinding((ConstraintLayout) rootView, createHandoverProtocol,
          fragmentContainerView, handoverRecyclerView);
    }
    // getResourceName turns the int ID into its full name in package:type/entry form, so the
    // message names the view rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

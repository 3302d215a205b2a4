/*
 * Binds the select_additional_cost_row layout, a LinearLayout with a single text view for a cost
 * name. With only one required child, bind checks it directly instead of using a labelled block
 * and throws as soon as the lookup fails. The inflate overloads build the tree and end by calling
 * bind.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class SelectAdditionalCostRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtViewCostName;

  private SelectAdditionalCostRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtViewCostName) {
    this.rootView = rootView;
    this.txtViewCostName = txtViewCostName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAdditionalCostRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAdditionalCostRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_additional_cost_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAdditionalCostRowBinding bind(@NonNull View rootView) {
    int id = R.id.txtViewCostName;
    TextView txtViewCostName = ViewBindings.findChildViewById(rootView, id);
    // A null result means the root holds no child view with this ID. The exception message is
    // built from that ID's full resource name, and no binding is created.
    if (txtViewCostName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SelectAdditionalCostRowBinding((LinearLayout) rootView, txtViewCostName);
  }
}

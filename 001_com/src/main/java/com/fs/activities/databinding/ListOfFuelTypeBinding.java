/*
 * Binds the list_of_fuel_type layout, a LinearLayout root around a single ListView. inflate builds
 * the views and calls bind, which finds the ListView by id and either returns the binding or
 * throws naming the absent id.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class ListOfFuelTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listViewFuelTypes;

  private ListOfFuelTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listViewFuelTypes) {
    this.rootView = rootView;
    this.listViewFuelTypes = listViewFuelTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListOfFuelTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached with unresolved layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOfFuelTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so parent only supplies layout params. The explicit addView below
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_of_fuel_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOfFuelTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listViewFuelTypes;
      // Looks below rootView only, and the local's declared type decides the cast applied to the
      // result.
      ListView listViewFuelTypes = ViewBindings.findChildViewById(rootView, id);
      if (listViewFuelTypes == null) {
        // The break leaves id at the failed lookup for the message below.
        break missingId;
      }

      // rootView must be this layout's LinearLayout root for the cast to succeed.
      return new ListOfFuelTypeBinding((LinearLayout) rootView, listViewFuelTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The int id is turned into its resource name so the message says which view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

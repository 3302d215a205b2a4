/*
 * Binds the dp_scenario_row layout, a ConstraintLayout root holding two text views, dpDamageDate
 * and dpRelatesTo. inflate loads the layout detached, optionally adds it to a parent and calls
 * bind. bind looks up both text views by ID and throws naming the first absent one.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class ZalleVoRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dpDamageDate;

  @NonNull
  public final TextView dpRelatesTo;

  private ZalleVoRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dpDamageDate,
      @NonNull TextView dpRelatesTo) {
    this.rootView = rootView;
    this.dpDamageDate = dpDamageDate;
    this.dpRelatesTo = dpRelatesTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalleVoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZalleVoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; with attachToParent true the caller must pass a
    // non-null parent for addView below.
    View root = inflater.inflate(R.layout.dp_scenario_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZalleVoRowBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so that a break carries the missing view's ID to the throw;
    // if dpDamageDate is absent, dpRelatesTo is never searched.
    int id;
    missingId: {
      id = R.id.dpDamageDate;
      TextView dpDamageDate = ViewBindings.findChildViewById(rootView, id);
      if (dpDamageDate == null) {
        break missingId;
      }

      id = R.id.dpRelatesTo;
      TextView dpRelatesTo = ViewBindings.findChildViewById(rootView, id);
      if (dpRelatesTo == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout; any other root type throws ClassCastException
      // here, after both lookups have succeeded.
      return new ZalleVoRowBinding((ConstraintLayout) rootView, dpDamageDate, dpRelatesTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

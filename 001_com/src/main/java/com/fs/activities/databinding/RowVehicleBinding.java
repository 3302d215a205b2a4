/*
 * Gives typed access to the row_vehicle layout. inflate builds the view tree and hands its root to
 * bind, which finds the image and text children by ID and wraps them, together with the root, in
 * one immutable object. Callers either inflate a fresh row or pass an already inflated root to
 * bind. getRoot returns that root so it can be placed on screen or reused.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class RowVehicleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final TextView textViewSearchVehicle;

  private RowVehicleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgView,
      @NonNull TextView textViewSearchVehicle) {
    this.rootView = rootView;
    this.imgView = imgView;
    this.textViewSearchVehicle = textViewSearchVehicle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can size the root with the parent's layout params;
    // attaching happens separately below. A true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVehicleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgView;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.textViewSearchVehicle;
      TextView textViewSearchVehicle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearchVehicle == null) {
        break missingId;
      }

      return new RowVehicleBinding((RelativeLayout) rootView, imgView, textViewSearchVehicle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

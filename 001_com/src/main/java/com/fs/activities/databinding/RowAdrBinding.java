/*
 * Binds the row_adr layout, a LinearLayout root with five TextViews whose fields follow the IDs
 * textViewAdrClass through textViewAdrUnrnr. Both inflate overloads defer to bind, which checks
 * the five IDs in declaration order and throws a NullPointerException naming the first absent one.
 * The private constructor is called only when all are found, so every public field of a returned
 * binding refers to a real view.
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

public final class RowAdrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewAdrClass;

  @NonNull
  public final TextView textViewAdrGroup;

  @NonNull
  public final TextView textViewAdrMaterial;

  @NonNull
  public final TextView textViewAdrPoint;

  @NonNull
  public final TextView textViewAdrUnrnr;

  private RowAdrBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewAdrClass,
      @NonNull TextView textViewAdrGroup, @NonNull TextView textViewAdrMaterial,
      @NonNull TextView textViewAdrPoint, @NonNull TextView textViewAdrUnrnr) {
    this.rootView = rootView;
    this.textViewAdrClass = textViewAdrClass;
    this.textViewAdrGroup = textViewAdrGroup;
    this.textViewAdrMaterial = textViewAdrMaterial;
    this.textViewAdrPoint = textViewAdrPoint;
    this.textViewAdrUnrnr = textViewAdrUnrnr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAdrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAdrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached, then added to parent only when attachToParent is true. This
    // way bind always gets the LinearLayout root, which inflating with attach set to true would
    // not return.
    View root = inflater.inflate(R.layout.row_adr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAdrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for error reports: with textViewAdrGroup and textViewAdrPoint both absent,
      // the break after the group lookup leaves id at R.id.textViewAdrGroup, so the point view is
      // never checked or named.
      id = R.id.textViewAdrClass;
      TextView textViewAdrClass = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdrClass == null) {
        break missingId;
      }

      id = R.id.textViewAdrGroup;
      TextView textViewAdrGroup = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdrGroup == null) {
        break missingId;
      }

      id = R.id.textViewAdrMaterial;
      TextView textViewAdrMaterial = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdrMaterial == null) {
        break missingId;
      }

      id = R.id.textViewAdrPoint;
      TextView textViewAdrPoint = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdrPoint == null) {
        break missingId;
      }

      id = R.id.textViewAdrUnrnr;
      TextView textViewAdrUnrnr = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdrUnrnr == null) {
        break missingId;
      }

      // The root cast comes last, after every child is found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new RowAdrBinding((LinearLayout) rootView, textViewAdrClass, textViewAdrGroup,
          textViewAdrMaterial, textViewAdrPoint, textViewAdrUnrnr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row_brigade_list layout: a RelativeLayout root with two TextViews and an ImageView.
 * bind resolves brigade_context, brigade_title and infoGraphic in that order. It returns a binding
 * only when all three exist; otherwise it throws a NullPointerException that names the first
 * absent ID.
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

public final class RowBrigadeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView brigadeContext;

  @NonNull
  public final TextView brigadeTitle;

  @NonNull
  public final ImageView infoGraphic;

  private RowBrigadeListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView brigadeContext, @NonNull TextView brigadeTitle,
      @NonNull ImageView infoGraphic) {
    this.rootView = rootView;
    this.brigadeContext = brigadeContext;
    this.brigadeTitle = brigadeTitle;
    this.infoGraphic = infoGraphic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBrigadeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBrigadeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the row's RelativeLayout, not the parent, so bind's cast
    // is valid; the optional addView then attaches it.
    View root = inflater.inflate(R.layout.row_brigade_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBrigadeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup overwrites id before it runs, so the value left when a break happens is the ID
      // that failed; for example, a missing brigade_title leaves id at R.id.brigade_title.
      id = R.id.brigade_context;
      TextView brigadeContext = ViewBindings.findChildViewById(rootView, id);
      if (brigadeContext == null) {
        break missingId;
      }

      id = R.id.brigade_title;
      TextView brigadeTitle = ViewBindings.findChildViewById(rootView, id);
      if (brigadeTitle == null) {
        break missingId;
      }

      id = R.id.infoGraphic;
      ImageView infoGraphic = ViewBindings.findChildViewById(rootView, id);
      if (infoGraphic == null) {
        break missingId;
      }

      return new RowBrigadeListBinding((RelativeLayout) rootView, brigadeContext, brigadeTitle,
          infoGraphic);
    }
    // The message joins the fixed prefix with the full resource name, such as one ending in
    // id/infoGraphic when that image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

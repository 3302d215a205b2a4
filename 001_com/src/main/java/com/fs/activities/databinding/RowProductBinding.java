/*
 * Wraps the row_product layout, whose root is a TableLayout, in an object with a final field for
 * each of nine required child views. The inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id in a fixed order and throws a NullPointerException naming
 * the first id it cannot find, so a returned object always has every field set. Callers then read
 * the fields directly; nothing is cached or shared between instances.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class RowProductBinding implements ViewBinding {
  /**
   * The inflated TableLayout, returned by getRoot; bind casts the given view to this type, so
   * binding a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final LinearLayout linLayModel;

  @NonNull
  public final LinearLayout linLayWeight;

  @NonNull
  public final TextView textViewBrand;

  @NonNull
  public final TextView textViewIndex;

  @NonNull
  public final TextView textViewModel;

  @NonNull
  public final TextView textViewProductName;

  @NonNull
  public final TextView textViewProductName2;

  @NonNull
  public final TextView textViewProductQuantity;

  @NonNull
  public final TextView textViewProductWeight;

  /**
   * Only bind calls this, after confirming every view exists; the constructor performs no checks
   * itself.
   */
  private RowProductBinding(@NonNull TableLayout rootView, @NonNull LinearLayout linLayModel,
      @NonNull LinearLayout linLayWeight, @NonNull TextView textViewBrand,
      @NonNull TextView textViewIndex, @NonNull TextView textViewModel,
      @NonNull TextView textViewProductName, @NonNull TextView textViewProductName2,
      @NonNull TextView textViewProductQuantity, @NonNull TextView textViewProductWeight) {
    this.rootView = rootView;
    this.linLayModel = linLayModel;
    this.linLayWeight = linLayWeight;
    this.textViewBrand = textViewBrand;
    this.textViewIndex = textViewIndex;
    this.textViewModel = textViewModel;
    this.textViewProductName = textViewProductName;
    this.textViewProductName2 = textViewProductName2;
    this.textViewProductQuantity = textViewProductQuantity;
    this.textViewProductWeight = textViewProductWeight;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static RowProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; false keeps the inflater from attaching
    // the view. The explicit addView below does that when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated from row_product, or on any tree with the same ids and view classes.
   * Lookups run from linLayModel to textViewProductWeight, and the first missing one ends the
   * search. Example: a tree lacking textViewIndex passes the first three checks, then breaks with
   * id set to R.id.textViewIndex.
   */
  @NonNull
  public static RowProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.linLayModel;
      // A view found under the id but not assignable to the declared type fails with
      // ClassCastException at this assignment, not with the missing-view exception.
      LinearLayout linLayModel = ViewBindings.findChildViewById(rootView, id);
      if (linLayModel == null) {
        break missingId;
      }

      id = R.id.linLayWeight;
      LinearLayout linLayWeight = ViewBindings.findChildViewById(rootView, id);
      if (linLayWeight == null) {
        break missingId;
      }

      id = R.id.textViewBrand;
      TextView textViewBrand = ViewBindings.findChildViewById(rootView, id);
      if (textViewBrand == null) {
        break missingId;
      }

      id = R.id.textViewIndex;
      TextView textViewIndex = ViewBindings.findChildViewById(rootView, id);
      if (textViewIndex == null) {
        break missingId;
      }

      id = R.id.textViewModel;
      TextView textViewModel = ViewBindings.findChildViewById(rootView, id);
      if (textViewModel == null) {
        break missingId;
      }

      id = R.id.textViewProductName;
      TextView textViewProductName = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductName == null) {
        break missingId;
      }

      id = R.id.textViewProductName2;
      TextView textViewProductName2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductName2 == null) {
        break missingId;
      }

      id = R.id.textViewProductQuantity;
      TextView textViewProductQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductQuantity == null) {
        break missingId;
      }

      id = R.id.textViewProductWeight;
      TextView textViewProductWeight = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductWeight == null) {
        break missingId;
      }

      // All nine lookups succeeded here, so the constructor receives only non-null views.
      return new RowProductBinding((TableLayout) rootView, linLayModel, linLayWeight,
          textViewBrand, textViewIndex, textViewModel, textViewProductName, textViewProductName2,
          textViewProductQuantity, textViewProductWeight);
    }
    // The labeled block is left only by a break, so id names the view that was missing;
    // getResourceName turns it into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

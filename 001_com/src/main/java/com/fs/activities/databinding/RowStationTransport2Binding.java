/*
 * Binds the row_station_transport2 layout: the LinearLayout root plus twelve required child views,
 * each held in a final field. The inflate overloads build the tree and pass it to bind. bind looks
 * up the children by id in a fixed order and throws a NullPointerException naming the first
 * missing one, so any returned instance has every field non-null. The instance keeps no state
 * beyond these view references.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.FlexboxLayout;

public final class RowStationTransport2Binding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot; bind casts the given view to LinearLayout, so a
   * root of another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout adressLinLay;

  /**
   * Typed as plain View, so any view class at this id is accepted; fields with a narrower type
   * need a view assignable to that type.
   */
  @NonNull
  public final View imageViewBottom;

  @NonNull
  public final ImageView imageViewStation;

  @NonNull
  public final View imageViewTop;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final LinearLayout layoutRight;

  @NonNull
  public final FrameLayout layoutStatusHolder;

  @NonNull
  public final FlexboxLayout linLayWithText;

  @NonNull
  public final TextView textViewOrderCountry;

  @NonNull
  public final TextView textViewOrderStreet;

  @NonNull
  public final ImageView threeDots;

  @NonNull
  public final View viewLine;

  /**
   * Private; bind calls it only after every lookup has returned a view, and the constructor does
   * no checks of its own.
   */
  private RowStationTransport2Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout adressLinLay, @NonNull View imageViewBottom,
      @NonNull ImageView imageViewStation, @NonNull View imageViewTop, @NonNull ImageView imgCheck,
      @NonNull LinearLayout layoutRight, @NonNull FrameLayout layoutStatusHolder,
      @NonNull FlexboxLayout linLayWithText, @NonNull TextView textViewOrderCountry,
      @NonNull TextView textViewOrderStreet, @NonNull ImageView threeDots,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.adressLinLay = adressLinLay;
    this.imageViewBottom = imageViewBottom;
    this.imageViewStation = imageViewStation;
    this.imageViewTop = imageViewTop;
    this.imgCheck = imgCheck;
    this.layoutRight = layoutRight;
    this.layoutStatusHolder = layoutStatusHolder;
    this.linLayWithText = linLayWithText;
    this.textViewOrderCountry = textViewOrderCountry;
    this.textViewOrderStreet = textViewOrderStreet;
    this.threeDots = threeDots;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static RowStationTransport2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStationTransport2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so layout params can be generated, and false so the inflater does not
    // attach; the explicit addView below attaches when requested.
    View root = inflater.inflate(R.layout.row_station_transport2, parent, false);
    // attachToParent true needs a non-null parent; the view is attached before bind runs, so it
    // remains in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order adressLinLay, imageViewBottom, imageViewStation, and onward to
   * viewLine, and the first null result breaks out with id set. Example: if imgCheck is missing
   * after four successes, id is R.id.imgCheck and layoutRight and later views are never searched.
   */
  @NonNull
  public static RowStationTransport2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.adressLinLay;
      // A view found under this id but not assignable to RelativeLayout throws ClassCastException
      // at this assignment, rather than the missing-view exception.
      RelativeLayout adressLinLay = ViewBindings.findChildViewById(rootView, id);
      if (adressLinLay == null) {
        break missingId;
      }

      id = R.id.imageViewBottom;
      View imageViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBottom == null) {
        break missingId;
      }

      id = R.id.imageViewStation;
      ImageView imageViewStation = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStation == null) {
        break missingId;
      }

      id = R.id.imageViewTop;
      View imageViewTop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTop == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.layoutRight;
      LinearLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.layoutStatusHolder;
      FrameLayout layoutStatusHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHolder == null) {
        break missingId;
      }

      id = R.id.linLayWithText;
      FlexboxLayout linLayWithText = ViewBindings.findChildViewById(rootView, id);
      if (linLayWithText == null) {
        break missingId;
      }

      id = R.id.textViewOrderCountry;
      TextView textViewOrderCountry = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderCountry == null) {
        break missingId;
      }

      id = R.id.textViewOrderStreet;
      TextView textViewOrderStreet = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderStreet == null) {
        break missingId;
      }

      id = R.id.threeDots;
      ImageView threeDots = ViewBindings.findChildViewById(rootView, id);
      if (threeDots == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // All twelve lookups succeeded, so every argument is non-null as the fields require.
      return new RowStationTransport2Binding((LinearLayout) rootView, adressLinLay, imageViewBottom,
          imageViewStation, imageViewTop, imgCheck, layoutRight, layoutStatusHolder, linLayWithText,
          textViewOrderCountry, textViewOrderStreet, threeDots, viewLine);
    }
    // Only a break reaches this point, so id holds the missing view's id, which getResourceName
    // turns into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

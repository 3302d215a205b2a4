/*
 * Gives typed access to the LinearLayout root of row_documents and eight views inside it. Those
 * views are two ImageViews, three TextViews, a CheckBox, a FrameLayout and a NumberProgressBar
 * from the daimajia library. Both inflate methods build the tree and pass it to bind. bind looks
 * the eight ids up one after another and builds the binding only when all are found. Otherwise it
 * throws with the name of the first missing id. The fields are final and non-null, so callers can
 * use them without checks for as long as they hold the binding.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.fs.activities.R;

public final class RowDocumentsBinding implements ViewBinding {
  /**
   * The root returned by getRoot; all eight lookups in bind are made inside this tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentTV;

  @NonNull
  public final CheckBox documentCheckBox;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final ImageView imageViewDocumentThumb;

  /**
   * Typed as the library's NumberProgressBar, so the view with this id must be that class or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NumberProgressBar progressBarDocument;

  @NonNull
  public final FrameLayout rightLayout;

  @NonNull
  public final TextView textViewDocumentDate;

  @NonNull
  public final TextView textViewDocumentName;

  /**
   * Private; only bind builds instances, once all eight views are known to exist.
   */
  private RowDocumentsBinding(@NonNull LinearLayout rootView, @NonNull TextView commentTV,
      @NonNull CheckBox documentCheckBox, @NonNull ImageView errorImg,
      @NonNull ImageView imageViewDocumentThumb,
      @NonNull NumberProgressBar progressBarDocument, @NonNull FrameLayout rightLayout,
      @NonNull TextView textViewDocumentDate, @NonNull TextView textViewDocumentName) {
    this.rootView = rootView;
    this.commentTV = commentTV;
    this.documentCheckBox = documentCheckBox;
    this.errorImg = errorImg;
    this.imageViewDocumentThumb = imageViewDocumentThumb;
    this.progressBarDocument = progressBarDocument;
    this.rightLayout = rightLayout;
    this.textViewDocumentDate = textViewDocumentDate;
    this.textViewDocumentName = textViewDocumentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater, so parent only shapes the root's layout params. The
    // addView below attaches on request and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDocumentsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a null result breaks out with id naming that view. For
    // example, a missing progressBarDocument stops the search before rightLayout, and the error
    // names progressBarDocument.
    missingId: {
      id = R.id.commentTV;
      TextView commentTV = ViewBindings.findChildViewById(rootView, id);
      if (commentTV == null) {
        break missingId;
      }

      id = R.id.documentCheckBox;
      CheckBox documentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (documentCheckBox == null) {
        break missingId;
      }

      // The resource id is error_img, while the field is errorImg; renaming the id in the layout
      // means changing this reference too.
      id = R.id.error_img;
      ImageView errorImg = ViewBindings.findChildViewById(rootView, id);
      if (errorImg == null) {
        break missingId;
      }

      id = R.id.imageViewDocumentThumb;
      ImageView imageViewDocumentThumb = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDocumentThumb == null) {
        break missingId;
      }

      id = R.id.progressBarDocument;
      NumberProgressBar progressBarDocument = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDocument == null) {
        break missingId;
      }

      // R.id.rightLayout is one int shared by every layout that declares it. The lookup is limited
      // to rootView's tree, so only this layout's FrameLayout is matched.
      id = R.id.rightLayout;
      FrameLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.textViewDocumentDate;
      TextView textViewDocumentDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentDate == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      TextView textViewDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new RowDocumentsBinding((LinearLayout) rootView, commentTV, documentCheckBox,
          errorImg, imageViewDocumentThumb, progressBarDocument, rightLayout, textViewDocumentDate,
          textViewDocumentName);
    }
    // getResourceName turns the int into package:id/name, so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

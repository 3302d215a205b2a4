/*
 * Binds one document row to typed final fields. The row is a LinearLayout root holding name, date
 * and comment text views, a check box, a thumbnail and an error image, a numeric progress bar and
 * a FrameLayout container. inflate builds the row and hands it to bind. bind resolves the eight
 * children in a fixed order and either returns a complete binding or throws naming the first
 * missing ID.
 */
package app.ui.binding;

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

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.fs.activities.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowDocumentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final CheckBox documentCheckBox;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * Typed as the third-party NumberProgressBar class. The cast in bind requires the layout to use
   * exactly that widget, or a subclass, under progressBarDocument.
   */
  @NonNull
  public final NumberProgressBar progressBar;

  @NonNull
  public final FrameLayout rightLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView nameText;

  /**
   * The three TextView parameters sit in different positions here, with comment first and date and
   * name last. The call at the end of bind must keep this order, because a swap would still
   * compile and put text into the wrong view.
   */
  private RowDocumentsBinding(@NonNull LinearLayout rootView, @NonNull TextView commentText,
      @NonNull CheckBox documentCheckBox, @NonNull ImageView errorImage,
      @NonNull ImageView thumbnailImage, @NonNull NumberProgressBar progressBar,
      @NonNull FrameLayout rightLayout, @NonNull TextView dateText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.commentText = commentText;
    this.documentCheckBox = documentCheckBox;
    this.errorImage = errorImage;
    this.thumbnailImage = thumbnailImage;
    this.progressBar = progressBar;
    this.rightLayout = rightLayout;
    this.dateText = dateText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDocumentsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named below.
    int id;
    // The lookups run comment, check box, error image, thumbnail, progress bar, right layout,
    // date, name. A row missing both the date and name views reports only textViewDocumentDate,
    // because the first break ends the search.
    missingId: {
      id = R.id.commentTV;
      TextView commentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.documentCheckBox;
      CheckBox documentCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (documentCheckBox == null) {
        break missingId;
      }

      id = R.id.error_img;
      ImageView errorImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.imageViewDocumentThumb;
      ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.progressBarDocument;
      // A view of another class under this ID, such as a platform ProgressBar, fails here with
      // ClassCastException rather than with the missing-ID exception.
      NumberProgressBar progressBar = (NumberProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      FrameLayout rightLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.textViewDocumentDate;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new RowDocumentsBinding((LinearLayout) rootView, commentText, documentCheckBox,
          errorImage, thumbnailImage, progressBar, rightLayout, dateText, nameText);
    }
    // Converts the numeric ID to its resource name for a readable message. This runs only on the
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the photo_widget layout: a PhotoGallery, three image buttons, a check box
 * and a title text under a LinearLayout root. inflate() inflates the layout and forwards the root
 * to bind(). bind() checks the six ids one after another and either constructs the binding with
 * all of them or throws a NullPointerException naming the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fs.activities.R;
import com.fs.widgets.PhotoGallery;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The gallery field is typed PhotoGallery while its id is flexPhotoContainer. bind() casts
   * whatever view carries that id, so a view of a different type there fails with
   * ClassCastException.
   */
  @NonNull
  public final PhotoGallery photoGallery;

  @NonNull
  public final ImageButton pickPhotoButton;

  @NonNull
  public final ImageButton scanDocumentButton;

  @NonNull
  public final ImageButton takePhotoButton;

  @NonNull
  public final CheckBox photoCheckBox;

  @NonNull
  public final TextView takePhotoTitle;

  private PhotoWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoGallery photoGallery, @NonNull ImageButton pickPhotoButton,
      @NonNull ImageButton scanDocumentButton, @NonNull ImageButton takePhotoButton,
      @NonNull CheckBox photoCheckBox, @NonNull TextView takePhotoTitle) {
    this.rootView = rootView;
    this.photoGallery = photoGallery;
    this.pickPhotoButton = pickPhotoButton;
    this.scanDocumentButton = scanDocumentButton;
    this.takePhotoButton = takePhotoButton;
    this.photoCheckBox = photoCheckBox;
    this.takePhotoTitle = takePhotoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters; addView below does the attaching.
    // That step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.photo_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoWidgetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The gallery is checked first and the title last. If only take_photo_title is missing, all
    // five earlier lookups succeed and the message names take_photo_title.
    missingId: {
      id = R.id.flexPhotoContainer;
      PhotoGallery photoGallery = (PhotoGallery) ViewBindings.findChildViewById(rootView, id);
      if (photoGallery == null) {
        break missingId;
      }

      id = R.id.imgBtnPickPhoto;
      ImageButton pickPhotoButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (pickPhotoButton == null) {
        break missingId;
      }

      id = R.id.imgBtnScanDocument;
      ImageButton scanDocumentButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (scanDocumentButton == null) {
        break missingId;
      }

      id = R.id.imgBtnTakePhoto;
      ImageButton takePhotoButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.photoCheckBox;
      CheckBox photoCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (photoCheckBox == null) {
        break missingId;
      }

      id = R.id.take_photo_title;
      TextView takePhotoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (takePhotoTitle == null) {
        break missingId;
      }

      // Every child was found; the cast then requires the root itself to be a LinearLayout.
      return new PhotoWidgetBinding((LinearLayout) rootView, photoGallery, pickPhotoButton,
          scanDocumentButton, takePhotoButton, photoCheckBox, takePhotoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

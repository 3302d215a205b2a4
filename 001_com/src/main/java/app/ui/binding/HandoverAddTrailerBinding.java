/*
 * Binds the handover_add_trailer_layout: inflate builds the hierarchy, may add it to a parent, and
 * calls bind. bind requires seven views and stops with a NullPointerException naming the first one
 * missing, then looks up thirteen more that may be absent and stores null for those. The root is
 * kept as a plain View with no cast, so any root type is accepted. Code using the image views,
 * type labels, thumbnail recycler, pager or tab layout must check them for null, since a layout
 * without them still binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fs.activities.R;
import com.fs.common.view.EditTextExt;
import com.fs.widgets.PhotoGallery;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HandoverAddTrailerBinding implements ViewBinding {
  /**
   * Stored uncast, so getRoot returns View and bind never throws ClassCastException for the root.
   */
  private final View rootView;

  /**
   * Filled from R.id.damages_details_cancel_button, and saveButton from
   * damages_details_save_button, so renaming those ids affects this binding as well.
   */
  public final Button cancelButton;

  public final Button saveButton;

  /**
   * Filled from R.id.handoverAddTrailerFlexPhotoContainer; the view under that id must be a
   * PhotoGallery or the cast in bind throws.
   */
  public final PhotoGallery photoGallery;

  public final ImageButton takePhotoButton;

  public final TextView titleText;

  /**
   * An EditTextExt from R.id.handoverRegistrationNumberEditText; it is required, so it is never
   * null once the binding exists.
   */
  public final EditTextExt registrationNumberInput;

  public final TextView registrationTitleText;

  /**
   * imageView1 comes from R.id.imageView, without a digit, while imageView2 to imageView5 use ids
   * imageView2 to imageView5; any of the five may be null.
   */
  public final ImageView imageView1;

  public final ImageView imageView2;

  public final ImageView imageView3;

  public final ImageView imageView4;

  public final ImageView imageView5;

  public final RecyclerView thumbnailRecycler;

  /**
   * typeLabel1 to typeLabel5 come from R.id.trailerType1 to trailerType5, and each may be null on
   * its own.
   */
  public final TextView typeLabel1;

  public final TextView typeLabel2;

  public final TextView typeLabel3;

  public final TextView typeLabel4;

  public final TextView typeLabel5;

  /**
   * Filled from R.id.trailerTypePager and may be null, as may typeTabs from
   * R.id.trailerTypeTabIndicator; code that links the two must handle either one being absent.
   */
  public final ViewPager2 typePager;

  public final TabLayout typeTabs;

  private HandoverAddTrailerBinding(View rootView, Button cancelButton,
      Button saveButton, PhotoGallery photoGallery,
      ImageButton takePhotoButton, TextView titleText,
      EditTextExt registrationNumberInput, TextView registrationTitleText,
      ImageView imageView1, ImageView imageView2, ImageView imageView3,
      ImageView imageView4, ImageView imageView5,
      RecyclerView thumbnailRecycler, TextView typeLabel1,
      TextView typeLabel2, TextView typeLabel3, TextView typeLabel4,
      TextView typeLabel5, ViewPager2 typePager, TabLayout typeTabs) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.photoGallery = photoGallery;
    this.takePhotoButton = takePhotoButton;
    this.titleText = titleText;
    this.registrationNumberInput = registrationNumberInput;
    this.registrationTitleText = registrationTitleText;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.thumbnailRecycler = thumbnailRecycler;
    this.typeLabel1 = typeLabel1;
    this.typeLabel2 = typeLabel2;
    this.typeLabel3 = typeLabel3;
    this.typeLabel4 = typeLabel4;
    this.typeLabel5 = typeLabel5;
    this.typePager = typePager;
    this.typeTabs = typeTabs;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static HandoverAddTrailerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; when attachToParent is true,
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.handover_add_trailer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first seven lookups can make bind throw; the rest pass a null result straight to the
   * constructor.
   */
  public static HandoverAddTrailerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.damages_details_cancel_button;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.damages_details_save_button;
      Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.handoverAddTrailerFlexPhotoContainer;
      PhotoGallery photoGallery = (PhotoGallery) ViewBindings.findChildViewById(rootView, id);
      if (photoGallery == null) {
        break missingId;
      }

      id = R.id.handoverAddTrailerTakePhoto;
      ImageButton takePhotoButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.handoverAddTrailerTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.handoverRegistrationNumberEditText;
      EditTextExt registrationNumberInput = (EditTextExt) ViewBindings.findChildViewById(rootView, id);
      if (registrationNumberInput == null) {
        break missingId;
      }

      id = R.id.handoverTrailerRegistrationTitle;
      TextView registrationTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (registrationTitleText == null) {
        break missingId;
      }

      // The remaining views are optional and may be null
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView2);
      ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView3);
      ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView4);
      ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView5);
      // id is not updated for these lookups, so they never change which view the error message
      // names.
      RecyclerView thumbnailRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.trailerThumbnailRecycler);
      TextView typeLabel1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.trailerType1);
      TextView typeLabel2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.trailerType2);
      TextView typeLabel3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.trailerType3);
      TextView typeLabel4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.trailerType4);
      TextView typeLabel5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.trailerType5);
      ViewPager2 typePager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.trailerTypePager);
      TabLayout typeTabs = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.trailerTypeTabIndicator);

      // rootView is passed as given; optional fields that are null here stay null for the life of
      // the binding, since they are final.
      return new HandoverAddTrailerBinding(rootView, cancelButton, saveButton, photoGallery,
          takePhotoButton, titleText, registrationNumberInput, registrationTitleText, imageView1,
          imageView2, imageView3, imageView4, imageView5, thumbnailRecycler, typeLabel1, typeLabel2,
          typeLabel3, typeLabel4, typeLabel5, typePager, typeTabs);
    }
    // id can only hold one of the seven required ids here, because the optional lookups never
    // assign it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the damage detail form, whose root is a ScrollView, to typed view fields. The fields cover
 * a comment field, a date row with picker text and a calendar button, photo controls with a
 * PhotoGallery container and a progress bar, a radio group of damage types, and save and cancel
 * buttons. inflate builds the view tree from fragment_damage_detail and hands its root to bind.
 * bind looks up every view by id in a fixed order, and either returns a fully populated instance
 * or throws naming the first id it could not find. The instance only holds references, so any
 * listeners and state stay with whoever uses it.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.common.view.EditTextExt;
import com.fs.widgets.PhotoGallery;

public final class FragmentDamageDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditTextExt damageCommentEditText;

  @NonNull
  public final LinearLayout damageDateLayout;

  @NonNull
  public final TextView damageDatePickerTextView;

  @NonNull
  public final TextView damageDateTextView;

  @NonNull
  public final ImageButton damageDetailsCalendar;

  @NonNull
  public final ImageButton damageFetchPhotos;

  /**
   * bind requires the view under this id to be a PhotoGallery. If it is another type, the
   * assignment from the generic findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final PhotoGallery damageFlexPhotoContainer;

  @NonNull
  public final ProgressBar damagePhotoProgressView;

  @NonNull
  public final ImageButton damageTakePhoto;

  @NonNull
  public final LinearLayout damageTypeDateLayout;

  @NonNull
  public final RadioButton damageTypeDentRadio;

  @NonNull
  public final RadioButton damageTypeHoleRadio;

  @NonNull
  public final LinearLayout damageTypeLayout;

  @NonNull
  public final RadioButton damageTypeNoneRadio;

  /**
   * This group holds the type radio buttons, and each button is also bound on its own, so callers
   * can check or read a single button without searching the group.
   */
  @NonNull
  public final RadioGroup damageTypeRadio;

  @NonNull
  public final RadioButton damageTypeScratchRadio;

  @NonNull
  public final TextView damageTypeTextView;

  @NonNull
  public final Button damagesDetailsCancelButton;

  @NonNull
  public final Button damagesDetailsSaveButton;

  @NonNull
  public final FrameLayout photoActionSlot;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor just stores references.
   */
  private FragmentDamageDetailBinding(@NonNull ScrollView rootView,
      @NonNull EditTextExt damageCommentEditText, @NonNull LinearLayout damageDateLayout,
      @NonNull TextView damageDatePickerTextView, @NonNull TextView damageDateTextView,
      @NonNull ImageButton damageDetailsCalendar, @NonNull ImageButton damageFetchPhotos,
      @NonNull PhotoGallery damageFlexPhotoContainer, @NonNull ProgressBar damagePhotoProgressView,
      @NonNull ImageButton damageTakePhoto, @NonNull LinearLayout damageTypeDateLayout,
      @NonNull RadioButton damageTypeDentRadio, @NonNull RadioButton damageTypeHoleRadio,
      @NonNull LinearLayout damageTypeLayout, @NonNull RadioButton damageTypeNoneRadio,
      @NonNull RadioGroup damageTypeRadio, @NonNull RadioButton damageTypeScratchRadio,
      @NonNull TextView damageTypeTextView, @NonNull Button damagesDetailsCancelButton,
      @NonNull Button damagesDetailsSaveButton, @NonNull FrameLayout photoActionSlot) {
    this.rootView = rootView;
    this.damageCommentEditText = damageCommentEditText;
    this.damageDateLayout = damageDateLayout;
    this.damageDatePickerTextView = damageDatePickerTextView;
    this.damageDateTextView = damageDateTextView;
    this.damageDetailsCalendar = damageDetailsCalendar;
    this.damageFetchPhotos = damageFetchPhotos;
    this.damageFlexPhotoContainer = damageFlexPhotoContainer;
    this.damagePhotoProgressView = damagePhotoProgressView;
    this.damageTakePhoto = damageTakePhoto;
    this.damageTypeDateLayout = damageTypeDateLayout;
    this.damageTypeDentRadio = damageTypeDentRadio;
    this.damageTypeHoleRadio = damageTypeHoleRadio;
    this.damageTypeLayout = damageTypeLayout;
    this.damageTypeNoneRadio = damageTypeNoneRadio;
    this.damageTypeRadio = damageTypeRadio;
    this.damageTypeScratchRadio = damageTypeScratchRadio;
    this.damageTypeTextView = damageTypeTextView;
    this.damagesDetailsCancelButton = damagesDetailsCancelButton;
    this.damagesDetailsSaveButton = damagesDetailsSaveButton;
    this.photoActionSlot = photoActionSlot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDamageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent to build LayoutParams from, and
    // the view is not attached anywhere; the caller places getRoot in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDamageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater: the parent only guides layout parameters,
    // and attaching happens explicitly below, so the return value is always the inflated root that
    // bind expects. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_damage_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDamageDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking up the view, so a break out of this labelled block leaves
    // id naming the view that was absent. Later lookups are skipped, and only the first gap in
    // field order is ever reported.
    missingId: {
      id = R.id.damageCommentEditText;
      EditTextExt damageCommentEditText = ViewBindings.findChildViewById(rootView, id);
      if (damageCommentEditText == null) {
        break missingId;
      }

      id = R.id.damageDateLayout;
      LinearLayout damageDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (damageDateLayout == null) {
        break missingId;
      }

      id = R.id.damageDatePickerTextView;
      TextView damageDatePickerTextView = ViewBindings.findChildViewById(rootView, id);
      if (damageDatePickerTextView == null) {
        break missingId;
      }

      id = R.id.damageDateTextView;
      TextView damageDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (damageDateTextView == null) {
        break missingId;
      }

      id = R.id.damageDetailsCalendar;
      ImageButton damageDetailsCalendar = ViewBindings.findChildViewById(rootView, id);
      if (damageDetailsCalendar == null) {
        break missingId;
      }

      id = R.id.damageFetchPhotos;
      ImageButton damageFetchPhotos = ViewBindings.findChildViewById(rootView, id);
      if (damageFetchPhotos == null) {
        break missingId;
      }

      id = R.id.damageFlexPhotoContainer;
      PhotoGallery damageFlexPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (damageFlexPhotoContainer == null) {
        break missingId;
      }

      id = R.id.damagePhotoProgressView;
      ProgressBar damagePhotoProgressView = ViewBindings.findChildViewById(rootView, id);
      if (damagePhotoProgressView == null) {
        break missingId;
      }

      id = R.id.damageTakePhoto;
      ImageButton damageTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (damageTakePhoto == null) {
        break missingId;
      }

      id = R.id.damageTypeDateLayout;
      LinearLayout damageTypeDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (damageTypeDateLayout == null) {
        break missingId;
      }

      id = R.id.damageTypeDentRadio;
      RadioButton damageTypeDentRadio = ViewBindings.findChildViewById(rootView, id);
      if (damageTypeDentRadio == null) {
        break missingId;
      }

      // Example: if the layout lacked damageTypeHoleRadio, the eleven lookups before it succeed
      // and this one returns null. id is left at R.id.damageTypeHoleRadio, control jumps past the
      // return, and the exception message ends with that id's resource name.
      id = R.id.damageTypeHoleRadio;
      RadioButton damageTypeHoleRadio = ViewBindings.findChildViewById(rootView, id);
      if (damageTypeHoleRadio == null) {
        break missingId;
      }

      id = R.id.damageTypeLayout;
      LinearLayout damageTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (damageTypeLayout == null) {
        break missingId;
      }

      id = R.id.damageTypeNoneRadio;
      RadioButton damageTypeNoneRadio = ViewBindings.findChildViewById(rootView, id);
      if (damageTypeNoneRadio == null) {
        break missingId;
      }

      id = R.id.damageTypeRadio;
      RadioGroup damageTypeRadio = ViewBindings.findChildViewById(rootView, id);
      if (damageTypeRadio == null) {
        break missingId;
      }

      id = R.id.damageTypeScratchRadio;
      RadioButton damageTypeScratchRadio = ViewBindings.findChildViewById(rootView, id);
      if (damageTypeScratchRadio == null) {
        break missingId;
      }

      id = R.id.damageTypeTextView;
      TextView damageTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (damageTypeTextView == null) {
        break missingId;
      }

      // These layout ids are written in snake_case while the fields use camelCase; the lookup goes
      // only by R.id, so the field names do not have to match the ids.
      id = R.id.damages_details_cancel_button;
      Button damagesDetailsCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (damagesDetailsCancelButton == null) {
        break missingId;
      }

      id = R.id.damages_details_save_button;
      Button damagesDetailsSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (damagesDetailsSaveButton == null) {
        break missingId;
      }

      id = R.id.photoActionSlot;
      FrameLayout photoActionSlot = ViewBindings.findChildViewById(rootView, id);
      if (photoActionSlot == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order. Several share a type (three ImageButtons,
      // four RadioButtons and two Buttons), so swapping two of them would still compile and bind
      // the wrong view to a field.
      return new FragmentDamageDetailBinding((ScrollView) rootView, damageCommentEditText,
          damageDateLayout, damageDatePickerTextView, damageDateTextView, damageDetailsCalendar,
          damageFetchPhotos, damageFlexPhotoContainer, damagePhotoProgressView, damageTakePhoto,
          damageTypeDateLayout, damageTypeDentRadio, damageTypeHoleRadio, damageTypeLayout,
          damageTypeNoneRadio, damageTypeRadio, damageTypeScratchRadio, damageTypeTextView,
          damagesDetailsCancelButton, damagesDetailsSaveButton, photoActionSlot);
    }
    // Reached only through a break. getResourceName turns the last id tried into its full resource
    // name, so the message says which view the layout is missing instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the dp_scenario_page_summary_view layout: a send button,
 * title and value text pairs, eight dpLp text views, a guideline and a summary text, all inside a
 * ScrollView root. inflate loads the layout detached, optionally adds it to a parent, and passes
 * the root to bind. bind looks up each required child by ID in a fixed order. It stops at the
 * first one that is missing and throws with that ID's resource name. Otherwise it builds the
 * binding in one constructor call, and because every field is final the references never change
 * afterwards.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

public final class ZalleVoPageSummaryViewBinding implements ViewBinding {
  /**
   * The layout's root, cast to ScrollView in bind; handoverScrollView below refers to this same
   * object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final TextView dpCauseTitle;

  @NonNull
  public final TextView dpCauseValue;

  @NonNull
  public final TextView dpDateTimeOfDamageTitle;

  @NonNull
  public final TextView dpDateTimeOfDamageValue;

  @NonNull
  public final TextView dpDescriptionTitle;

  @NonNull
  public final TextView dpEventTypeTitle;

  @NonNull
  public final TextView dpEventTypeValue;

  @NonNull
  public final TextView dpInSetWithRegistrationNumberValue;

  @NonNull
  public final TextView dpIsCargoDamageTitle;

  @NonNull
  public final TextView dpIsCargoDamageValue;

  @NonNull
  public final TextView dpIsInSetWithTitle;

  @NonNull
  public final TextView dpLp1;

  @NonNull
  public final TextView dpLp2;

  @NonNull
  public final TextView dpLp3;

  @NonNull
  public final TextView dpLp4;

  @NonNull
  public final TextView dpLp5;

  @NonNull
  public final TextView dpLp6;

  @NonNull
  public final TextView dpLp7;

  @NonNull
  public final TextView dpLp8;

  @NonNull
  public final TextView dpLpTitle;

  @NonNull
  public final TextView dpPhotoCountTitle;

  @NonNull
  public final TextView dpPhotoCountValue;

  @NonNull
  public final TextView dpRefersToTitle;

  @NonNull
  public final TextView dpRefersToValue;

  @NonNull
  public final TextView dpRegistrationNumberTitle;

  @NonNull
  public final TextView dpRegistrationNumberValue;

  /**
   * A ConstraintLayout Guideline rather than a TextView; a view with this ID but another type
   * would fail at the assignment in bind.
   */
  @NonNull
  public final Guideline zalleVoGuideline;

  @NonNull
  public final TextView dpValue;

  /**
   * Not looked up by ID: bind fills it with the root itself, so it and getRoot() return the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView handoverScrollView;

  @NonNull
  public final TextView summaryText;

  /**
   * Parameters arrive in exactly the order bind passes them; since almost all are TextView,
   * swapping two in either place would still compile but wire the wrong views.
   */
  private ZalleVoPageSummaryViewBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnSend, @NonNull TextView dpCauseTitle,
      @NonNull TextView dpCauseValue, @NonNull TextView dpDateTimeOfDamageTitle,
      @NonNull TextView dpDateTimeOfDamageValue, @NonNull TextView dpDescriptionTitle,
      @NonNull TextView dpEventTypeTitle, @NonNull TextView dpEventTypeValue,
      @NonNull TextView dpInSetWithRegistrationNumberValue,
      @NonNull TextView dpIsCargoDamageTitle, @NonNull TextView dpIsCargoDamageValue,
      @NonNull TextView dpIsInSetWithTitle, @NonNull TextView dpLp1, @NonNull TextView dpLp2,
      @NonNull TextView dpLp3, @NonNull TextView dpLp4, @NonNull TextView dpLp5,
      @NonNull TextView dpLp6, @NonNull TextView dpLp7, @NonNull TextView dpLp8,
      @NonNull TextView dpLpTitle, @NonNull TextView dpPhotoCountTitle,
      @NonNull TextView dpPhotoCountValue, @NonNull TextView dpRefersToTitle,
      @NonNull TextView dpRefersToValue, @NonNull TextView dpRegistrationNumberTitle,
      @NonNull TextView dpRegistrationNumberValue, @NonNull Guideline zalleVoGuideline,
      @NonNull TextView dpValue, @NonNull ScrollView handoverScrollView,
      @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.dpCauseTitle = dpCauseTitle;
    this.dpCauseValue = dpCauseValue;
    this.dpDateTimeOfDamageTitle = dpDateTimeOfDamageTitle;
    this.dpDateTimeOfDamageValue = dpDateTimeOfDamageValue;
    this.dpDescriptionTitle = dpDescriptionTitle;
    this.dpEventTypeTitle = dpEventTypeTitle;
    this.dpEventTypeValue = dpEventTypeValue;
    this.dpInSetWithRegistrationNumberValue = dpInSetWithRegistrationNumberValue;
    this.dpIsCargoDamageTitle = dpIsCargoDamageTitle;
    this.dpIsCargoDamageValue = dpIsCargoDamageValue;
    this.dpIsInSetWithTitle = dpIsInSetWithTitle;
    this.dpLp1 = dpLp1;
    this.dpLp2 = dpLp2;
    this.dpLp3 = dpLp3;
    this.dpLp4 = dpLp4;
    this.dpLp5 = dpLp5;
    this.dpLp6 = dpLp6;
    this.dpLp7 = dpLp7;
    this.dpLp8 = dpLp8;
    this.dpLpTitle = dpLpTitle;
    this.dpPhotoCountTitle = dpPhotoCountTitle;
    this.dpPhotoCountValue = dpPhotoCountValue;
    this.dpRefersToTitle = dpRefersToTitle;
    this.dpRefersToValue = dpRefersToValue;
    this.dpRegistrationNumberTitle = dpRegistrationNumberTitle;
    this.dpRegistrationNumberValue = dpRegistrationNumberValue;
    this.zalleVoGuideline = zalleVoGuideline;
    this.dpValue = dpValue;
    this.handoverScrollView = handoverScrollView;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalleVoPageSummaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZalleVoPageSummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Loads dp_scenario_page_summary_view detached; parent, when given, only supplies layout
    // params here, and attaching happens through addView so that bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.dp_scenario_page_summary_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but the lookups assume it is the root of this layout; a root from another
   * layout fails at its first absent ID.
   */
  @NonNull
  public static ZalleVoPageSummaryViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; when a lookup returns null the break leaves it set
    // to that ID, which the code after the labeled block turns into a readable name.
    int id;
    missingId: {
      // Lookups run in this fixed order from btnSend through summaryText, and only the first
      // missing view is reported even if several are absent.
      id = R.id.btnSend;
      // findChildViewById searches the views under rootView, so the result is typed by the
      // variable it is assigned to.
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.dpCauseTitle;
      TextView dpCauseTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpCauseTitle == null) {
        break missingId;
      }

      id = R.id.dpCauseValue;
      TextView dpCauseValue = ViewBindings.findChildViewById(rootView, id);
      if (dpCauseValue == null) {
        break missingId;
      }

      id = R.id.dpDateTimeOfDamageTitle;
      TextView dpDateTimeOfDamageTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpDateTimeOfDamageTitle == null) {
        break missingId;
      }

      id = R.id.dpDateTimeOfDamageValue;
      TextView dpDateTimeOfDamageValue = ViewBindings.findChildViewById(rootView, id);
      if (dpDateTimeOfDamageValue == null) {
        break missingId;
      }

      id = R.id.dpDescriptionTitle;
      TextView dpDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.dpEventTypeTitle;
      TextView dpEventTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpEventTypeTitle == null) {
        break missingId;
      }

      id = R.id.dpEventTypeValue;
      TextView dpEventTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (dpEventTypeValue == null) {
        break missingId;
      }

      id = R.id.dpInSetWithRegistrationNumberValue;
      TextView dpInSetWithRegistrationNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (dpInSetWithRegistrationNumberValue == null) {
        break missingId;
      }

      id = R.id.dpIsCargoDamageTitle;
      TextView dpIsCargoDamageTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpIsCargoDamageTitle == null) {
        break missingId;
      }

      id = R.id.dpIsCargoDamageValue;
      TextView dpIsCargoDamageValue = ViewBindings.findChildViewById(rootView, id);
      if (dpIsCargoDamageValue == null) {
        break missingId;
      }

      id = R.id.dpIsInSetWithTitle;
      TextView dpIsInSetWithTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpIsInSetWithTitle == null) {
        break missingId;
      }

      // The eight dpLp views are looked up one by one as separate required IDs, so each must have
      // its own ID in the layout.
      id = R.id.dpLp1;
      TextView dpLp1 = ViewBindings.findChildViewById(rootView, id);
      if (dpLp1 == null) {
        break missingId;
      }

      id = R.id.dpLp2;
      TextView dpLp2 = ViewBindings.findChildViewById(rootView, id);
      if (dpLp2 == null) {
        break missingId;
      }

      id = R.id.dpLp3;
      TextView dpLp3 = ViewBindings.findChildViewById(rootView, id);
      if (dpLp3 == null) {
        break missingId;
      }

      id = R.id.dpLp4;
      TextView dpLp4 = ViewBindings.findChildViewById(rootView, id);
      if (dpLp4 == null) {
        break missingId;
      }

      id = R.id.dpLp5;
      TextView dpLp5 = ViewBindings.findChildViewById(rootView, id);
      if (dpLp5 == null) {
        break missingId;
      }

      id = R.id.dpLp6;
      TextView dpLp6 = ViewBindings.findChildViewById(rootView, id);
      if (dpLp6 == null) {
        break missingId;
      }

      id = R.id.dpLp7;
      TextView dpLp7 = ViewBindings.findChildViewById(rootView, id);
      if (dpLp7 == null) {
        break missingId;
      }

      id = R.id.dpLp8;
      TextView dpLp8 = ViewBindings.findChildViewById(rootView, id);
      if (dpLp8 == null) {
        break missingId;
      }

      id = R.id.dpLpTitle;
      TextView dpLpTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpLpTitle == null) {
        break missingId;
      }

      id = R.id.dpPhotoCountTitle;
      TextView dpPhotoCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpPhotoCountTitle == null) {
        break missingId;
      }

      id = R.id.dpPhotoCountValue;
      TextView dpPhotoCountValue = ViewBindings.findChildViewById(rootView, id);
      if (dpPhotoCountValue == null) {
        break missingId;
      }

      id = R.id.dpRefersToTitle;
      TextView dpRefersToTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpRefersToTitle == null) {
        break missingId;
      }

      id = R.id.dpRefersToValue;
      TextView dpRefersToValue = ViewBindings.findChildViewById(rootView, id);
      if (dpRefersToValue == null) {
        break missingId;
      }

      id = R.id.dpRegistrationNumberTitle;
      TextView dpRegistrationNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpRegistrationNumberTitle == null) {
        break missingId;
      }

      id = R.id.dpRegistrationNumberValue;
      TextView dpRegistrationNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (dpRegistrationNumberValue == null) {
        break missingId;
      }

      // The Guideline follows the same rule as the text views: it must be present by ID or bind
      // fails.
      id = R.id.zalleVoGuideline;
      Guideline zalleVoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (zalleVoGuideline == null) {
        break missingId;
      }

      id = R.id.dpValue;
      TextView dpValue = ViewBindings.findChildViewById(rootView, id);
      if (dpValue == null) {
        break missingId;
      }

      // The root is reused as handoverScrollView without a search, so a root that is not a
      // ScrollView throws ClassCastException here, before summaryText is checked.
      ScrollView handoverScrollView = (ScrollView) rootView;

      // summaryText is the last lookup; if it alone is missing, id is R.id.summaryText when the
      // break reaches the throw.
      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly, with the root passed twice: once as
      // rootView and once as handoverScrollView.
      return new ZalleVoPageSummaryViewBinding((ScrollView) rootView, btnSend, dpCauseTitle,
          dpCauseValue, dpDateTimeOfDamageTitle, dpDateTimeOfDamageValue, dpDescriptionTitle,
          dpEventTypeTitle, dpEventTypeValue, dpInSetWithRegistrationNumberValue,
          dpIsCargoDamageTitle, dpIsCargoDamageValue, dpIsInSetWithTitle, dpLp1, dpLp2, dpLp3,
          dpLp4, dpLp5, dpLp6, dpLp7, dpLp8, dpLpTitle, dpPhotoCountTitle, dpPhotoCountValue,
          dpRefersToTitle, dpRefersToValue, dpRegistrationNumberTitle, dpRegistrationNumberValue,
          zalleVoGuideline, dpValue, handoverScrollView, summaryText);
    }
    // Resources.getResourceName turns the numeric ID into its package:type/entry name, so e.g. a
    // missing dpLp5 produces a message ending in id/dpLp5 instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than returning null, keeping the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

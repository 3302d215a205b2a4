/*
 * Binds a ConstraintLayout-rooted layout holding a CheckBox, eight TextViews, a Guideline and a
 * Barrier, plus three optional LinearLayout containers. inflate builds the tree, may add it to a
 * parent, and calls bind. bind resolves the views in a fixed order: it requires eleven and accepts
 * null for detailsContainer, transfereeContainer and transferorContainer. The first missing
 * required view ends binding with an exception naming its resource, so a binding is only returned
 * with every required field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class HandoverScenarioRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null when the inflated tree has no view with this id. The same holds for
   * transfereeContainer and transferorContainer, so callers must null-check all three.
   */
  @Nullable
  public final LinearLayout detailsContainer;

  @NonNull
  public final CheckBox handoverCheckBox;

  @NonNull
  public final TextView handoverDate;

  @NonNull
  public final TextView handoverNumber;

  @NonNull
  public final TextView handoverStatus;

  @NonNull
  public final TextView handoverTransferee;

  @NonNull
  public final TextView handoverTransfereeTitle;

  @NonNull
  public final TextView handoverTransferor;

  @NonNull
  public final TextView handoverTransferorTitle;

  @NonNull
  public final TextView handoverVehicle;

  /**
   * Guideline and Barrier are ConstraintLayout helpers that only position other views. They are
   * still required here, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final Guideline protocolRowGuideline;

  @NonNull
  public final Barrier topRowBarrier;

  @Nullable
  public final LinearLayout transfereeContainer;

  @Nullable
  public final LinearLayout transferorContainer;

  private HandoverScenarioRowBinding(@NonNull ConstraintLayout rootView,
      @Nullable LinearLayout detailsContainer, @NonNull CheckBox handoverCheckBox,
      @NonNull TextView handoverDate, @NonNull TextView handoverNumber,
      @NonNull TextView handoverStatus, @NonNull TextView handoverTransferee,
      @NonNull TextView handoverTransfereeTitle, @NonNull TextView handoverTransferor,
      @NonNull TextView handoverTransferorTitle, @NonNull TextView handoverVehicle,
      @NonNull Guideline protocolRowGuideline, @NonNull Barrier topRowBarrier,
      @Nullable LinearLayout transfereeContainer, @Nullable LinearLayout transferorContainer) {
    this.rootView = rootView;
    this.detailsContainer = detailsContainer;
    this.handoverCheckBox = handoverCheckBox;
    this.handoverDate = handoverDate;
    this.handoverNumber = handoverNumber;
    this.handoverStatus = handoverStatus;
    this.handoverTransferee = handoverTransferee;
    this.handoverTransfereeTitle = handoverTransfereeTitle;
    this.handoverTransferor = handoverTransferor;
    this.handoverTransferorTitle = handoverTransferorTitle;
    this.handoverVehicle = handoverVehicle;
    this.protocolRowGuideline = protocolRowGuideline;
    this.topRowBarrier = topRowBarrier;
    this.transfereeContainer = transfereeContainer;
    this.transferorContainer = transferorContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverScenarioRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. It is modified only when attachToParent is true, and
    // must then be non-null.
    View root = inflater.inflate(R.layout.handover_scenario_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverScenarioRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This optional lookup sets no id and never breaks, so a later failure reports a required
      // view, not this container.
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView,
          R.id.detailsContainer);

      id = R.id.handoverCheckBox;
      CheckBox handoverCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (handoverCheckBox == null) {
        break missingId;
      }

      id = R.id.handoverDate;
      TextView handoverDate = ViewBindings.findChildViewById(rootView, id);
      if (handoverDate == null) {
        break missingId;
      }

      id = R.id.handoverNumber;
      TextView handoverNumber = ViewBindings.findChildViewById(rootView, id);
      if (handoverNumber == null) {
        break missingId;
      }

      id = R.id.handoverStatus;
      TextView handoverStatus = ViewBindings.findChildViewById(rootView, id);
      if (handoverStatus == null) {
        break missingId;
      }

      id = R.id.handoverTransferee;
      TextView handoverTransferee = ViewBindings.findChildViewById(rootView, id);
      if (handoverTransferee == null) {
        break missingId;
      }

      id = R.id.handoverTransfereeTitle;
      TextView handoverTransfereeTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverTransfereeTitle == null) {
        break missingId;
      }

      id = R.id.handoverTransferor;
      TextView handoverTransferor = ViewBindings.findChildViewById(rootView, id);
      if (handoverTransferor == null) {
        break missingId;
      }

      id = R.id.handoverTransferorTitle;
      TextView handoverTransferorTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverTransferorTitle == null) {
        break missingId;
      }

      id = R.id.handoverVehicle;
      TextView handoverVehicle = ViewBindings.findChildViewById(rootView, id);
      if (handoverVehicle == null) {
        break missingId;
      }

      id = R.id.protocolRowGuideline;
      Guideline protocolRowGuideline = ViewBindings.findChildViewById(rootView, id);
      if (protocolRowGuideline == null) {
        break missingId;
      }

      id = R.id.topRowBarrier;
      Barrier topRowBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topRowBarrier == null) {
        break missingId;
      }

      // Both containers are optional. Their lookups neither break out nor touch id, and a null
      // result goes straight into the binding.
      LinearLayout transfereeContainer = ViewBindings.findChildViewById(rootView,
          R.id.transfereeContainer);

      LinearLayout transferorContainer = ViewBindings.findChildViewById(rootView,
          R.id.transferorContainer);

      // The cast throws ClassCastException if the root is not a ConstraintLayout. That check
      // happens only after all eleven required lookups have passed.
      return new HandoverScenarioRowBinding((ConstraintLayout) rootView, detailsContainer,
          handoverCheckBox, handoverDate, handoverNumber, handoverStatus, handoverTransferee,
          handoverTransfereeTitle, handoverTransferor, handoverTransferorTitle, handoverVehicle,
          protocolRowGuideline, topRowBarrier, transfereeContainer, transferorContainer);
    }
    // Example: with the check box, date and number present but handoverStatus absent, the checks
    // break with id set to R.id.handoverStatus, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

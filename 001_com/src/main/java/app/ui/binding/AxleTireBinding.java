/*
 * Holds typed references to the views of an axle and tire layout. The static bind method resolves
 * them once from a root the caller has already inflated, and exposes them as public final fields;
 * there is no inflate method here. Only six views are required: axleView, both handover photo
 * buttons, rightTireView and both tread image count labels. Every other field is nullable and may
 * be null when the bound hierarchy lacks that view, so callers must null-check it before use.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

/**
 * Immutable after construction: every field is final and is set only by the private constructor,
 * which only bind calls.
 */
public final class AxleTireBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; kept as a plain View because bind never casts it.
   */
  @NonNull
  private final View rootView;

  /**
   * Looked up without assigning id, so its absence can never be the view named in the exception;
   * it is simply stored as null.
   */
  @Nullable
  public final ConstraintLayout axleContainer;

  /**
   * Required: bind throws before construction if it is absent, so this is never null on a built
   * instance.
   */
  @NonNull
  public final View axleView;

  @Nullable
  public final View bottomAxleView;

  @Nullable
  public final Button btnMinusLeft;

  @Nullable
  public final Button btnMinusRight;

  @Nullable
  public final Button btnPlusLeft;

  @Nullable
  public final Button btnPlusRight;

  /**
   * Required, like handoverTreadRightPhoto; bind aborts if either photo button is missing.
   */
  @NonNull
  public final ImageButton handoverTreadLeftPhoto;

  @NonNull
  public final ImageButton handoverTreadRightPhoto;

  @Nullable
  public final CheckBox leftTireDamageCheckBox;

  @Nullable
  public final View leftTireTwinView2;

  @Nullable
  public final View leftTireView;

  @Nullable
  public final View middleLeftAxleView;

  @Nullable
  public final View middleRightAxleView;

  @Nullable
  public final CheckBox rightTireDamageCheckBox;

  /**
   * Required, although its counterpart leftTireView is optional and may be null.
   */
  @NonNull
  public final View rightTireView;

  @Nullable
  public final Space spaceLeft;

  @Nullable
  public final Space spaceRight;

  @Nullable
  public final View topAxleView;

  @Nullable
  public final TextView tvLeftTreadCount;

  @Nullable
  public final TextView tvLeftTreadDepth;

  /**
   * Required, while the neighbouring tread count and depth labels on the same side are optional.
   */
  @NonNull
  public final TextView tvLeftTreadImageCount;

  @Nullable
  public final ImageView tvLeftTreadImageDamage;

  @Nullable
  public final TextView tvRightTreadCount;

  @Nullable
  public final TextView tvRightTreadDepth;

  @NonNull
  public final TextView tvRightTreadImageCount;

  @Nullable
  public final ImageView tvRightTreadImageDamage;

  @Nullable
  public final ConstraintLayout wheel2;

  @Nullable
  public final ConstraintLayout wheel3;

  private AxleTireBinding(@NonNull View rootView, @Nullable ConstraintLayout axleContainer,
      @NonNull View axleView, @Nullable View bottomAxleView, @Nullable Button btnMinusLeft,
      @Nullable Button btnMinusRight, @Nullable Button btnPlusLeft, @Nullable Button btnPlusRight,
      @NonNull ImageButton handoverTreadLeftPhoto, @NonNull ImageButton handoverTreadRightPhoto,
      @Nullable CheckBox leftTireDamageCheckBox, @Nullable View leftTireTwinView2,
      @Nullable View leftTireView, @Nullable View middleLeftAxleView,
      @Nullable View middleRightAxleView, @Nullable CheckBox rightTireDamageCheckBox,
      @NonNull View rightTireView, @Nullable Space spaceLeft, @Nullable Space spaceRight,
      @Nullable View topAxleView, @Nullable TextView tvLeftTreadCount,
      @Nullable TextView tvLeftTreadDepth, @NonNull TextView tvLeftTreadImageCount,
      @Nullable ImageView tvLeftTreadImageDamage, @Nullable TextView tvRightTreadCount,
      @Nullable TextView tvRightTreadDepth, @NonNull TextView tvRightTreadImageCount,
      @Nullable ImageView tvRightTreadImageDamage, @Nullable ConstraintLayout wheel2,
      @Nullable ConstraintLayout wheel3) {
    this.rootView = rootView;
    this.axleContainer = axleContainer;
    this.axleView = axleView;
    this.bottomAxleView = bottomAxleView;
    this.btnMinusLeft = btnMinusLeft;
    this.btnMinusRight = btnMinusRight;
    this.btnPlusLeft = btnPlusLeft;
    this.btnPlusRight = btnPlusRight;
    this.handoverTreadLeftPhoto = handoverTreadLeftPhoto;
    this.handoverTreadRightPhoto = handoverTreadRightPhoto;
    this.leftTireDamageCheckBox = leftTireDamageCheckBox;
    this.leftTireTwinView2 = leftTireTwinView2;
    this.leftTireView = leftTireView;
    this.middleLeftAxleView = middleLeftAxleView;
    this.middleRightAxleView = middleRightAxleView;
    this.rightTireDamageCheckBox = rightTireDamageCheckBox;
    this.rightTireView = rightTireView;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.topAxleView = topAxleView;
    this.tvLeftTreadCount = tvLeftTreadCount;
    this.tvLeftTreadDepth = tvLeftTreadDepth;
    this.tvLeftTreadImageCount = tvLeftTreadImageCount;
    this.tvLeftTreadImageDamage = tvLeftTreadImageDamage;
    this.tvRightTreadCount = tvRightTreadCount;
    this.tvRightTreadDepth = tvRightTreadDepth;
    this.tvRightTreadImageCount = tvRightTreadImageCount;
    this.tvRightTreadImageDamage = tvRightTreadImageDamage;
    this.wheel2 = wheel2;
    this.wheel3 = wheel3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up every view ID under rootView in field order and returns a binding, or throws
   * NullPointerException naming the first required ID that was not found.
   */
  @NonNull
  public static AxleTireBinding bind(@NonNull View rootView) {
    // Only some views are required; a missing one breaks out to the exception below.
    int id;
    // The labeled block lets any failed required lookup jump past the return to the throw; id must
    // already hold that view's ID when the break happens.
    missingId: {
      ConstraintLayout axleContainer = ViewBindings.findChildViewById(rootView, R.id.axleContainer);

      // Each lookup assigns id inside the call, so after a break id names exactly the view that
      // came back null. Optional lookups overwrite id too, which does no harm because only the
      // required checks break.
      View axleView = ViewBindings.findChildViewById(rootView, id = R.id.axleView);
      if (axleView == null) {
        break missingId;
      }

      // Optional views found from here on are kept even when null; only the checks after required
      // lookups can abort bind.
      View bottomAxleView = ViewBindings.findChildViewById(rootView, id = R.id.bottomAxleView);
      Button btnMinusLeft = ViewBindings.findChildViewById(rootView, id = R.id.btnMinusLeft);
      Button btnMinusRight = ViewBindings.findChildViewById(rootView, id = R.id.btnMinusRight);
      Button btnPlusLeft = ViewBindings.findChildViewById(rootView, id = R.id.btnPlusLeft);
      Button btnPlusRight = ViewBindings.findChildViewById(rootView, id = R.id.btnPlusRight);
      ImageButton handoverTreadLeftPhoto = ViewBindings.findChildViewById(rootView, id = R.id.handoverTreadLeftPhoto);
      if (handoverTreadLeftPhoto == null) {
        break missingId;
      }

      ImageButton handoverTreadRightPhoto = ViewBindings.findChildViewById(rootView, id = R.id.handoverTreadRightPhoto);
      if (handoverTreadRightPhoto == null) {
        break missingId;
      }

      CheckBox leftTireDamageCheckBox = ViewBindings.findChildViewById(rootView, id = R.id.leftTireDamageCheckBox);
      View leftTireTwinView2 = ViewBindings.findChildViewById(rootView, id = R.id.leftTireTwinView2);
      View leftTireView = ViewBindings.findChildViewById(rootView, id = R.id.leftTireView);
      View middleLeftAxleView = ViewBindings.findChildViewById(rootView, id = R.id.middleLeftAxleView);
      View middleRightAxleView = ViewBindings.findChildViewById(rootView, id = R.id.middleRightAxleView);
      CheckBox rightTireDamageCheckBox = ViewBindings.findChildViewById(rootView, id = R.id.rightTireDamageCheckBox);
      View rightTireView = ViewBindings.findChildViewById(rootView, id = R.id.rightTireView);
      if (rightTireView == null) {
        break missingId;
      }

      Space spaceLeft = ViewBindings.findChildViewById(rootView, id = R.id.spaceLeft);
      Space spaceRight = ViewBindings.findChildViewById(rootView, id = R.id.spaceRight);
      View topAxleView = ViewBindings.findChildViewById(rootView, id = R.id.topAxleView);
      TextView tvLeftTreadCount = ViewBindings.findChildViewById(rootView, id = R.id.tvLeftTreadCount);
      TextView tvLeftTreadDepth = ViewBindings.findChildViewById(rootView, id = R.id.tvLeftTreadDepth);
      TextView tvLeftTreadImageCount = ViewBindings.findChildViewById(rootView, id = R.id.tvLeftTreadImageCount);
      if (tvLeftTreadImageCount == null) {
        break missingId;
      }

      ImageView tvLeftTreadImageDamage = ViewBindings.findChildViewById(rootView, id = R.id.tvLeftTreadImageDamage);
      TextView tvRightTreadCount = ViewBindings.findChildViewById(rootView, id = R.id.tvRightTreadCount);
      TextView tvRightTreadDepth = ViewBindings.findChildViewById(rootView, id = R.id.tvRightTreadDepth);
      TextView tvRightTreadImageCount = ViewBindings.findChildViewById(rootView, id = R.id.tvRightTreadImageCount);
      if (tvRightTreadImageCount == null) {
        break missingId;
      }

      ImageView tvRightTreadImageDamage = ViewBindings.findChildViewById(rootView, id = R.id.tvRightTreadImageDamage);
      ConstraintLayout wheel2 = ViewBindings.findChildViewById(rootView, id = R.id.wheel2);
      ConstraintLayout wheel3 = ViewBindings.findChildViewById(rootView, id = R.id.wheel3);

      // Reached only when all six required lookups succeeded; optional views are passed through as
      // found, null or not.
      return new AxleTireBinding(rootView, axleContainer, axleView, bottomAxleView, btnMinusLeft,
          btnMinusRight, btnPlusLeft, btnPlusRight, handoverTreadLeftPhoto, handoverTreadRightPhoto,
          leftTireDamageCheckBox, leftTireTwinView2, leftTireView, middleLeftAxleView,
          middleRightAxleView, rightTireDamageCheckBox, rightTireView, spaceLeft, spaceRight,
          topAxleView, tvLeftTreadCount, tvLeftTreadDepth, tvLeftTreadImageCount,
          tvLeftTreadImageDamage, tvRightTreadCount, tvRightTreadDepth, tvRightTreadImageCount,
          tvRightTreadImageDamage, wheel2, wheel3);
    }
    // Converts the numeric ID to its package:type/entry resource name. For example, when
    // rightTireView is absent the message ends in id/rightTireView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

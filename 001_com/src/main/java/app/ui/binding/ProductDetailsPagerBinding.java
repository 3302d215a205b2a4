/*
 * Binds the product_details_pager_f layout: a ViewPager, left and right image buttons and a page
 * number text, all under a LinearLayout root. inflate() produces the tree and hands the root to
 * bind(), which looks the four children up by id. bind() returns a binding only when all four
 * exist, otherwise it throws with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.fs.activities.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductDetailsPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton leftButton;

  @NonNull
  public final TextView pageNumberText;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageButton rightButton;

  private ProductDetailsPagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton leftButton, @NonNull TextView pageNumberText,
      @NonNull ViewPager viewPager, @NonNull ImageButton rightButton) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.pageNumberText = pageNumberText;
    this.viewPager = viewPager;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters only; the view is added to it below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.product_details_pager_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsPagerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The buttons and text are checked around the pager in id order. If pageNumber and pager are
    // both absent, the first break happens at pageNumber and the message names it.
    missingId: {
      id = R.id.leftButton;
      ImageButton leftButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      // The id is pageNumber but the field is pageNumberText; messages always use the id's
      // resource name.
      id = R.id.pageNumber;
      TextView pageNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageNumberText == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.rightButton;
      ImageButton rightButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // After all four lookups succeed, a root of any type other than LinearLayout throws
      // ClassCastException at this cast.
      return new ProductDetailsPagerBinding((LinearLayout) rootView, leftButton, pageNumberText,
          viewPager, rightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

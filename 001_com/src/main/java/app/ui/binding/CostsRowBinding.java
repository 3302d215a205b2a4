/*
 * Binds the costs_row layout, whose root must be a FrameLayout with a TextView under id
 * txtViewCostName below it. inflate creates the hierarchy, optionally adds it to a parent and
 * calls bind; bind throws a NullPointerException naming that id if the TextView is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fs.activities.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CostsRowBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView costNameText;

  private CostsRowBinding(FrameLayout rootView, TextView costNameText) {
    this.rootView = rootView;
    this.costNameText = costNameText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CostsRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params and the view is not added, so
    // parent may be null unless attachToParent is true, when addView below needs it.
    View root = inflater.inflate(R.layout.costs_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CostsRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.txtViewCostName;
      TextView costNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (costNameText == null) {
        break missingId;
      }

      return new CostsRowBinding((FrameLayout) rootView, costNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the row_detail layout, whose root must be a LinearLayout: inflate builds the hierarchy,
 * optionally adds it to a parent and calls bind. bind requires three TextViews and wraps them with
 * the root; if any is missing it throws a NullPointerException naming the first missing id,
 * checked in the order item, subitem, subitem2.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fs.activities.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowDetailBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView itemText;

  public final TextView subitemText;

  public final TextView subitemText2;

  private RowDetailBinding(LinearLayout rootView, TextView itemText,
      TextView subitemText, TextView subitemText2) {
    this.rootView = rootView;
    this.itemText = itemText;
    this.subitemText = subitemText;
    this.subitemText2 = subitemText2;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout params; the addView below attaches when
    // asked, and a missing view still throws after that attach.
    View root = inflater.inflate(R.layout.row_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.textViewItem;
      // Each failed lookup breaks out of the labelled block with id still set to the failing
      // resource, which the message below reports.
      TextView itemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.textViewSubitem;
      TextView subitemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subitemText == null) {
        break missingId;
      }

      id = R.id.textViewSubitem2;
      TextView subitemText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subitemText2 == null) {
        break missingId;
      }

      // All three arguments are TextViews passed by position, so swapping two of them still
      // compiles but fills the wrong fields; the LinearLayout cast throws ClassCastException for
      // any other root type.
      return new RowDetailBinding((LinearLayout) rootView, itemText, subitemText, subitemText2);
    }
    // Reached only through a break, with id set to the first of the three ids that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

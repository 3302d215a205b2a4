/*
 * Binds a LinearLayout root with one TextView. inflate builds the view, attaches it to parent only
 * when asked, and passes it to bind. bind requires the single text view and throws, naming its
 * resource, if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class SelectAdditionalCostRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView costNameText;

  private SelectAdditionalCostRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView costNameText) {
    this.rootView = rootView;
    this.costNameText = costNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAdditionalCostRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_additional_cost_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAdditionalCostRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required view, this id is the only value the error path below can report.
      id = R.id.txtViewCostName;
      TextView costNameText = ViewBindings.findChildViewById(rootView, id);
      if (costNameText == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a LinearLayout therefore fails with
      // ClassCastException rather than the missing-view error.
      return new SelectAdditionalCostRowBinding((LinearLayout) rootView, costNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout-rooted layout with two TextViews, built from dp_scenario_row. inflate
 * creates the tree, optionally adds it to a parent, and calls bind. bind resolves both text views
 * by id and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class ZalleVoRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dpDamageDate;

  @NonNull
  public final TextView dpRelatesTo;

  private ZalleVoRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dpDamageDate,
      @NonNull TextView dpRelatesTo) {
    this.rootView = rootView;
    this.dpDamageDate = dpDamageDate;
    this.dpRelatesTo = dpRelatesTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalleVoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the view layout params from parent without adding it
    // yet. attachToParent then decides whether addView runs, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dp_scenario_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZalleVoRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // dpDamageDate is checked first, so if both views are missing, only its name appears in the
      // exception.
      id = R.id.dpDamageDate;
      TextView dpDamageDate = ViewBindings.findChildViewById(rootView, id);
      if (dpDamageDate == null) {
        break missingId;
      }

      id = R.id.dpRelatesTo;
      TextView dpRelatesTo = ViewBindings.findChildViewById(rootView, id);
      if (dpRelatesTo == null) {
        break missingId;
      }

      return new ZalleVoRowBinding((ConstraintLayout) rootView, dpDamageDate, dpRelatesTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

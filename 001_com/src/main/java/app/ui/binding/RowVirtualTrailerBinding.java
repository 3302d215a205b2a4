/*
 * Binds a LinearLayout-rooted layout holding two TextViews. inflate creates it without attaching,
 * adds it to parent only when asked, and hands it to bind. bind resolves both views by id and
 * throws, naming the first one absent.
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

public final class RowVirtualTrailerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView registrationText;

  @NonNull
  public final TextView sourceText;

  private RowVirtualTrailerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView registrationText, @NonNull TextView sourceText) {
    this.rootView = rootView;
    this.registrationText = registrationText;
    this.sourceText = sourceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVirtualTrailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_virtual_trailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVirtualTrailerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, so when both text views are missing the exception names
      // tvRegistration, never tvSource.
      id = R.id.tvRegistration;
      TextView registrationText = ViewBindings.findChildViewById(rootView, id);
      if (registrationText == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      return new RowVirtualTrailerBinding((LinearLayout) rootView, registrationText, sourceText);
    }
    // getResourceName yields the full package:type/name string of the missing id, which the
    // exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds four radio buttons of the fragment_tms_nav_activities_rest layout to public fields, so
 * code can read or set them without doing its own lookups. inflate builds the tree and forwards
 * the root to bind. bind finds each button by id in order and either returns the complete binding
 * or throws, naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class EvvaZoRestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four radio fields are set only by the constructor, from views found under rootView, so no
   * field is null in a returned binding.
   */
  @NonNull
  public final RadioButton breakRadio;

  @NonNull
  public final RadioButton driveRadio;

  @NonNull
  public final RadioButton restRadio;

  @NonNull
  public final RadioButton shortRestRadio;

  private EvvaZoRestBinding(@NonNull LinearLayout rootView, @NonNull RadioButton breakRadio,
      @NonNull RadioButton driveRadio, @NonNull RadioButton restRadio,
      @NonNull RadioButton shortRestRadio) {
    this.rootView = rootView;
    this.breakRadio = breakRadio;
    this.driveRadio = driveRadio;
    this.restRadio = restRadio;
    this.shortRestRadio = shortRestRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvvaZoRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind expects; attaching
    // happens below only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvvaZoRestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Order decides which id is reported: with breakRb present and driveRb missing, the message
      // names driveRb.
      id = R.id.breakRb;
      RadioButton breakRadio = ViewBindings.findChildViewById(rootView, id);
      if (breakRadio == null) {
        break missingId;
      }

      id = R.id.driveRb;
      RadioButton driveRadio = ViewBindings.findChildViewById(rootView, id);
      if (driveRadio == null) {
        break missingId;
      }

      id = R.id.restRb;
      RadioButton restRadio = ViewBindings.findChildViewById(rootView, id);
      if (restRadio == null) {
        break missingId;
      }

      id = R.id.shortRestRb;
      RadioButton shortRestRadio = ViewBindings.findChildViewById(rootView, id);
      if (shortRestRadio == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new EvvaZoRestBinding((LinearLayout) rootView, breakRadio, driveRadio, restRadio,
          shortRestRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
